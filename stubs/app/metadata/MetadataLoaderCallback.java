// Stand-in for emoji2's metadata loader callback: told onLoaded with the emoji font, or onFailed with the failure.
package app.metadata;

import android.graphics.Typeface;

public abstract class MetadataLoaderCallback {
    /**
     * Typeface here; emoji2's onLoaded receives a MetadataRepo.
     */
    public abstract void onLoaded(Typeface font);

    public abstract void onFailed(Throwable error);
}
