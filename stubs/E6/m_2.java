// Stand-in for audioplayers' WrappedPlayer under its shortened name: a the plugin that owns it, b its event
// handler, e its platform player (null: none yet), j its release mode, n whether it is playing; k() stops.
package E6;

public class m_2 {
    public final Object a;
    public final EventHandler b;
    public f e;
    public D6.f j = D6.f.RELEASE;
    public boolean n;

    public m_2(Object a, EventHandler b) {
        this.a = a;
        this.b = b;
    }

    /** In RELEASE mode the platform player is released; in the other modes it is rewound to play again. */
    public void k() {
        n = false;
        if (e == null) return;
        if (j == D6.f.RELEASE) {
            e.release();
            e = null;
        } else {
            e.stop();
        }
    }
}
