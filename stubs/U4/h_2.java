// Stand-in for Firebase Messaging's intent service under its shortened name: keeps the intents being handled until each is finished.
package U4;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class h_2 {
    public final Set<Intent> pending = new HashSet<>();

    public synchronized void handle(Intent intent) {
        pending.add(intent);
    }

    public synchronized void a(Intent intent) {
        pending.remove(intent);
    }
}
