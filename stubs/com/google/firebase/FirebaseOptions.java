// Stand-in for FirebaseOptions: the keys and ids a Firebase app is set up with.
package com.google.firebase;

public class FirebaseOptions {
    public final String apiKey;
    public final String applicationId;
    public final String gcmSenderId;
    public final String projectId;

    public FirebaseOptions(String apiKey, String applicationId, String gcmSenderId, String projectId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
        this.projectId = projectId;
    }
}
