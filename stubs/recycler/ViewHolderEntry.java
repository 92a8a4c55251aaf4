// Stand-in for RecyclerView's prefetch task under another name: the view it is for (null: none), whether it is
// pinned, its weight and its index.
package recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderEntry {
    public final RecyclerView view;
    public final boolean pinned;
    public final int weight;
    public final int index;

    public ViewHolderEntry(RecyclerView view, boolean pinned, int weight, int index) {
        this.view = view;
        this.pinned = pinned;
        this.weight = weight;
        this.index = index;
    }
}
