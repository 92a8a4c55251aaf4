// Stand-in for a shared datatransport lambda under its shortened name; kind 9, the one used, cleans up the event store.
package C0;

public class t_2 implements O2.b_2 {
    private final N2.d_2 store;

    public t_2(int kind, N2.d_2 store) {
        this.store = store;
    }

    @Override
    public Object d() {
        return store.cleanUp();
    }
}
