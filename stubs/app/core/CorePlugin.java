// Stand-in for the Firebase core Flutter plugin: its app cache and the options-to-message conversion.
package app.core;

import com.google.firebase.FirebaseOptions;

import java.util.HashMap;

public class CorePlugin {
    public static final HashMap appCache = new HashMap();

    public static OptionsMessage toOptionsMessage(FirebaseOptions options) {
        // Four fields here; the plugin also copies databaseURL and storageBucket.
        OptionsMessage message = new OptionsMessage();
        message.apiKey = options.apiKey;
        message.appId = options.applicationId;
        message.messagingSenderId = options.gcmSenderId;
        message.projectId = options.projectId;
        return message;
    }
}
