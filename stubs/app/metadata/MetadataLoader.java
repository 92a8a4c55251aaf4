// Stand-in for emoji2's MetadataRepoLoader under another name: loads the emoji font and tells the callback.
package app.metadata;

import android.support.v4.media.session.b_2;

public interface MetadataLoader {
    void load(b_2 callback);
}
