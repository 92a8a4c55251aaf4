// Stand-in for a library helper under another name: makes a new, empty platform SurfaceControl.Transaction.
package app.graphics;

import android.view.SurfaceControl;

public class TransactionFactory {
    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }
}
