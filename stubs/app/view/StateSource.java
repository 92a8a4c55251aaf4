// Stand-in for a library's view whose state can be saved under another name: its id and its saved state.
package app.view;

public interface StateSource {
    int getId();

    /** The current state, or null when there is nothing to save. */
    SavedState saveState();
}
