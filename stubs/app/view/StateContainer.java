// Stand-in for a library's container of saved view state under another name: its registry, whether a state
// changed, and refresh(), which tells the listener it was made with.
package app.view;

public class StateContainer {
    public final StateRegistry registry;
    public final Runnable listener;
    public boolean stateChanged;

    public StateContainer(StateRegistry registry, Runnable listener) {
        this.registry = registry;
        this.listener = listener;
    }

    public void refresh() {
        listener.run();
    }
}
