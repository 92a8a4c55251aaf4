// Stand-in for AndroidX RecyclerView: a plain view group of item views (FrameLayout lays them out).
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    public RecyclerView(Context context) {
        super(context);
    }
}
