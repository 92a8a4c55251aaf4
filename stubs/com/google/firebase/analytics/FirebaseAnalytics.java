// Stand-in for FirebaseAnalytics: records through its measurement client (a).
package com.google.firebase.analytics;

import com.google.android.gms.internal.measurement.n0_2;

public class FirebaseAnalytics {
    public final n0_2 a;

    public FirebaseAnalytics(n0_2 client) {
        this.a = client;
    }
}
