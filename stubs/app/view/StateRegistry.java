// Stand-in for a library's registry of saved view states under another name: store.states holds them by view id.
package app.view;

import android.util.SparseArray;

public class StateRegistry {
    public final Store store = new Store();

    public static class Store {
        public final SparseArray<SavedState> states = new SparseArray<>();
    }
}
