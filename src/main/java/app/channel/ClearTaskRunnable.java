/*
 * Runnable posted for a VideoPlayerController that first clears the controller's pendingSeekTask
 * field and then calls applyPendingSeek, so the controller has no outstanding task recorded while
 * the seek is applied.
 */
package app.channel;

public final class ClearTaskRunnable implements Runnable {
    public final int kind;
    public final VideoPlayerController owner;

    public ClearTaskRunnable(VideoPlayerController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Both branches run the same steps, so the kind value does not change what run does.
        switch (this.kind) {
            case 0:
                VideoPlayerController controller = this.owner;
                controller.pendingSeekTask = null;
                controller.applyPendingSeek();
                return;
            default:
                VideoPlayerController controller2 = this.owner;
                controller2.pendingSeekTask = null;
                controller2.applyPendingSeek();
                return;
        }
    }
}
