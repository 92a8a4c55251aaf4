// Stand-in for the Firebase Analytics Flutter plugin: holds the analytics instance once it is set up.
package app.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsPlugin {
    public FirebaseAnalytics analytics;
}
