// Stand-in for the measurement client under its shortened name: queues the operations it is given; Play services
// are not reachable, so nothing is sent.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class n0_2 {
    public final List<a0_2> queue = new ArrayList<>();

    public synchronized void c(a0_2 operation) {
        queue.add(operation);
    }
}
