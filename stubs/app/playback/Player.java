// Stand-in for a media library's playback loop state under another name (not the player itself): whether
// updates are forced or enabled, their target, and the handler that carries message codes to its callback.
package app.playback;

import android.os.Handler;
import android.os.Looper;

public class Player {
    public boolean forceUpdate;
    public boolean updateEnabled;
    public Object updateTarget;
    public final MessageHandler handler;

    public Player(Looper looper, Handler.Callback callback) {
        handler = new MessageHandler(looper, callback);
    }

    public static class MessageHandler extends Handler {
        public MessageHandler(Looper looper, Handler.Callback callback) {
            super(looper, callback);
        }

        public boolean sendMessage(int what) {
            return sendEmptyMessage(what);
        }
    }
}
