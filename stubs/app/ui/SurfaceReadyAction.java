// Stand-in for a library's action under another name, run once a root surface has joined a sync group.
package app.ui;

public interface SurfaceReadyAction extends Runnable {
}
