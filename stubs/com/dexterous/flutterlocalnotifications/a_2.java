// Stand-in for a helper of the flutter_local_notifications plugin, called before a channel is made; the
// platform channel API needs no preparation here.
package com.dexterous.flutterlocalnotifications;

public class a_2 {
    public static void n() {
    }
}
