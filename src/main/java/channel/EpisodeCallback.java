/*
 * success, error and notImplemented all call the same reopen action. A failing or absent Dart
 * handler therefore never blocks the episode switch, and kind is never read.
 */
package channel;

import app.channel.ActivityPendingTask;

import reply.MethodResult;

/**
 * Answer to showEpisodeInterstitialBeforeNativeSwitch: whatever the Flutter side replies, the next episode opens
 * once it has replied.
 */
public final class EpisodeCallback implements MethodResult {
    public final int kind;
    public final ActivityPendingTask reopenAction;

    public EpisodeCallback(int kind, ActivityPendingTask reopenAction) {
        this.kind = kind;
        this.reopenAction = reopenAction;
    }

    @Override
    public void success(Object result) {
        reopenAction.invoke();
    }

    @Override
    public void error(Object details, String code, String message) {
        reopenAction.invoke();
    }

    @Override
    public void notImplemented() {
        reopenAction.invoke();
    }
}
