// Stand-in for the Firebase core plugin registry: gathers each registered plugin's constants for an app.
package io.flutter.plugins.firebase.core;

import app.firebase.AppInstance;
import app.tasks.TaskCompletion;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class FlutterFirebasePluginRegistry {
    public static final Map<String, Function<AppInstance, Object>> plugins = new HashMap<>();

    public static Y3.i_2 getPluginConstantsForFirebaseApp(AppInstance app) {
        Map<String, Object> constants = new HashMap<>();
        synchronized (plugins) {
            plugins.forEach((channel, plugin) -> constants.put(channel, plugin.apply(app)));
        }
        TaskCompletion task = new TaskCompletion();
        task.setResult(constants);
        return task;
    }
}
