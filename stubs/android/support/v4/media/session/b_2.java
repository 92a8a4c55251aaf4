// Stand-in for kotlin.io.ByteStreamsKt.copyTo; hands on to kotlin-stdlib.
package android.support.v4.media.session;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

public class b_2 {
    public static long b(InputStream input, OutputStream output) {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }
}
