/*
 * Comparator whose ordering depends on the kind number: decoder preference for kind 0, view holder
 * entries for 1, Long values for 2, natural order for 3 and rank for any other kind. The shared
 * LONG_ASCENDING instance is kind 2, and DispatchHelper sorts decoder lists with a kind 0
 * instance.
 */
package app.channel;

import androidx.recyclerview.widget.RecyclerView;

import mediacodec.DecoderInfo;
import recycler.ViewHolderEntry;
import sorting.SortableItem;

import java.util.Comparator;
import java.util.List;

public final class ItemComparator implements Comparator {
    public static final ItemComparator LONG_ASCENDING = new ItemComparator(2);
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        boolean same = false;
        switch (this.kind) {
            case 0:
                DecoderInfo decoderInfo = (DecoderInfo) obj;
                List<String> problematicDeviceList = PlayerFactory.problematicDeviceList;
                // A decoder ranks 0 if preferred, else 1 if not hardware accelerated, else 2, and
                // lower ranks sort first. The second object gets the same ranking with the
                // branches written in the other order.
                Integer valueOf = decoderInfo.preferredDecoder ? 0 : !decoderInfo.hardwareAccelerated ? 1 : 2;
                DecoderInfo decoderInfo2 = (DecoderInfo) obj2;
                Integer valueOf2 = decoderInfo2.preferredDecoder ? 0 : decoderInfo2.hardwareAccelerated ? 2 : 1;
                if (valueOf == valueOf2) {
                    same = true;
                }
                if (!same) {
                    return valueOf.compareTo(valueOf2);
                }
                return 0;
            case 1:
                ViewHolderEntry viewHolderEntry = (ViewHolderEntry) obj;
                ViewHolderEntry viewHolderEntry2 = (ViewHolderEntry) obj2;
                RecyclerView recyclerView = viewHolderEntry.view;
                // Entries that have a view sort before entries without one; after that, pinned
                // entries sort before unpinned ones.
                if ((recyclerView == null) != (viewHolderEntry2.view == null)) {
                    if (recyclerView == null) {
                        return 1;
                    }
                    return -1;
                }
                boolean pinned = viewHolderEntry.pinned;
                if (pinned != viewHolderEntry2.pinned) {
                    if (!pinned) {
                        return 1;
                    }
                    return -1;
                }
                // Subtracting first from second puts higher weights first: weights 5 and 2 give
                // -3, so the weight-5 entry comes ahead. Equal weights fall back to ascending
                // index.
                int weightDiff = viewHolderEntry2.weight - viewHolderEntry.weight;
                if (weightDiff != 0) {
                    return weightDiff;
                }
                int indexDiff = viewHolderEntry.index - viewHolderEntry2.index;
                if (indexDiff != 0) {
                    return indexDiff;
                }
                return 0;
            case 2:
                return Long.compare((Long) obj, (Long) obj2);
            case 3:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            default:
                SortableItem sortableItem = (SortableItem) obj;
                SortableItem sortableItem2 = (SortableItem) obj2;
                // Ascending by rank; for example, ranks 1 and 4 give -3, so rank 1 sorts first.
                int rankDiff = sortableItem.rank - sortableItem2.rank;
                if (rankDiff != 0) {
                    return rankDiff;
                }
                return 0;
        }
    }
}
