// Stand-in for the Firebase core plugin's pigeon app message.
package app.core;

import java.util.Map;

public class AppInfoMessage {
    public String name;
    public OptionsMessage options;
    public Boolean dataCollectionEnabled;
    public Map pluginConstants;
}
