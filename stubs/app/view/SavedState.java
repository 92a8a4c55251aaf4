// Stand-in for a library's saved view state under another name; the registry keeps it by the source's id.
package app.view;

public class SavedState {
}
