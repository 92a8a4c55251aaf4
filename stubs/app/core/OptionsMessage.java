// Stand-in for the Firebase core plugin's pigeon options message.
package app.core;

public class OptionsMessage {
    public String apiKey;
    public String appId;
    public String messagingSenderId;
    public String projectId;
}
