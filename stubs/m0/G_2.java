// Stand-in for media3's MediaMetricsListener report task under its shortened name: hands one platform metrics
// event (kind 8 network, 9 error, 10 playback metrics, 11 state, 12 track change) to the metrics session. The
// platform metrics service is not here: the event is kept, in order, in the listener's reported list.
package m0;

import r0.h_2;

public final class G_2 implements Runnable {
    private final h_2 listener;
    private final Object event;

    public G_2(int kind, h_2 listener, Object event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run() {
        listener.reported.add(event);
    }
}
