// Stand-in for a library's request to save a view's state under another name: the handle it was made for.
package app.view;

public class StateRequest {
    public final StateHandle handle;

    public StateRequest(StateHandle handle) {
        this.handle = handle;
    }
}
