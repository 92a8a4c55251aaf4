// Stand-in for FirebaseMessaging: the one instance and its auto-init switch (on until set otherwise).
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    public final AutoInit e = new AutoInit();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public void i(boolean enabled) {
        e.enabled = enabled;
    }

    public static final class AutoInit {
        /**
         * Held only in memory, though FirebaseMessaging persists the setting in shared
         * preferences.
         */
        private volatile Boolean enabled;

        public boolean b() {
            return enabled == null || enabled;
        }
    }
}
