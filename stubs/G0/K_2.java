// Stand-in for media3's MediaSourceEventListener.EventDispatcher under its shortened name: the window index (a)
// and media period (b) its events are about.
package G0;

public final class K_2 {
    public final int a;
    public final D b;

    public K_2(int windowIndex, D mediaPeriodId) {
        this.a = windowIndex;
        this.b = mediaPeriodId;
    }
}
