// Stand-in for a media3 callback posted to a handler, under a readable name: kind 24 opens the audio track
// release notice (a ConditionVariable) it carries.
package app.view;

import android.os.ConditionVariable;

public final class PostedTask implements Runnable {
    private final int kind;
    private final Object target;

    public PostedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ((ConditionVariable) target).open();
                break;
        }
    }
}
