// Stand-in for emoji2's loader callback wrapper under another name: hands the outcome on to the callback it was
// made with, then shuts the load executor down.
package app.metadata;

import android.graphics.Typeface;

import java.util.concurrent.ExecutorService;

public class LoadCallback extends MetadataLoaderCallback {
    public final MetadataLoaderCallback done;
    public final ExecutorService executor;

    public LoadCallback(MetadataLoaderCallback done, ExecutorService executor) {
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
    public void onFailed(Throwable error) {
        try {
            done.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
