// Stand-in for FirebaseApp: a named app with its options, data collection switch and deleted state.
package app.firebase;

import com.google.firebase.FirebaseOptions;

public class AppInstance {
    public final String name;
    public final FirebaseOptions options;
    /**
     * Starts true here; FirebaseApp reads the stored or manifest setting.
     */
    public volatile boolean dataCollectionEnabled = true;
    public volatile boolean deleted;

    public AppInstance(String name, FirebaseOptions options) {
        this.name = name;
        this.options = options;
    }

    public void checkNotDeleted() {
        if (deleted) throw new IllegalStateException("FirebaseApp was deleted");
    }

    public boolean isDataCollectionEnabled() {
        return dataCollectionEnabled;
    }
}
