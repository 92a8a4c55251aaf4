// Stand-in for media3's MediaMetricsListener.ErrorInfo under its shortened name: a platform error code (a) and
// its sub code (b).
package J1;

public final class E_2 {
    public final int a;
    public final int b;

    public E_2(int errorCode, int subErrorCode) {
        this.a = errorCode;
        this.b = subErrorCode;
    }
}
