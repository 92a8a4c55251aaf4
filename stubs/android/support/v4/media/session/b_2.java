// Stand-in for a shortened name shared by kotlin.io.ByteStreamsKt.copyTo (static b, handed on to kotlin-stdlib)
// and emoji2's metadata loader callback: told onLoaded with the emoji font, or s with the failure.
package android.support.v4.media.session;

import android.graphics.Typeface;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public abstract class b_2 {
    public static long b(InputStream input, OutputStream output) {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }

    public abstract void onLoaded(Typeface font);

    public abstract void s(Throwable error);
}
