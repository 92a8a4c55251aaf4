// Stand-in for emoji2's loader callback wrapper under another name: hands the outcome on to the callback it was
// made with, then shuts the load executor down.
package app.metadata;

import android.graphics.Typeface;
import android.support.v4.media.session.b_2;

import java.util.concurrent.ExecutorService;

public class LoadCallback extends b_2 {
    public final b_2 done;
    public final ExecutorService executor;

    public LoadCallback(b_2 done, ExecutorService executor) {
        this.done = done;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Typeface font) {
        try {
            done.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void s(Throwable error) {
        try {
            done.s(error);
        } finally {
            executor.shutdown();
        }
    }
}
