// Stand-in for a library item under another name that sorts by its rank.
package sorting;

public class SortableItem {
    public final int rank;

    public SortableItem(int rank) {
        this.rank = rank;
    }
}
