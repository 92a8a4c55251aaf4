// Stand-in for a library helper under another name: applies a transaction to a root surface on its next draw.
package app.audio;

import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

public class SurfaceControlHelper {
    public static boolean applyTransaction(AttachedSurfaceControl root, SurfaceControl.Transaction transaction) {
        return root.applyTransactionOnDraw(transaction);
    }
}
