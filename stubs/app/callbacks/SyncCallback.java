// Stand-in for a library's callback under another name, run by SurfaceSyncGroup.add once the surface is paused for
// the sync; kind 1 has nothing more to do there, adding the surface to the group is the point.
package app.callbacks;

public class SyncCallback implements Runnable {
    public SyncCallback(int kind) {
    }

    @Override
    public void run() {
    }
}
