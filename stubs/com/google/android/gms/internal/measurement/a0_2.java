// Stand-in for a measurement client operation under its shortened name: what to record (a name) and its kind.
package com.google.android.gms.internal.measurement;

public class a0_2 {
    public final n0_2 client;
    public final String name;
    public final int kind;

    public a0_2(n0_2 client, String name, int kind) {
        this.client = client;
        this.name = name;
        this.kind = kind;
    }
}
