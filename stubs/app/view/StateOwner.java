// Stand-in for a library's owner of saved view state under another name: its label and its container.
package app.view;

public class StateOwner {
    public String label;
    public final StateContainer container;

    public StateOwner(StateContainer container) {
        this.container = container;
    }
}
