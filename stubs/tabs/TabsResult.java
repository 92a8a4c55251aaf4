// Stand-in for AndroidX CustomTabsIntent: the intent that opens a Custom Tab, and its start options.
package tabs;

public class TabsResult {
    public final Object intent;
    public final Object options;

    public TabsResult(Object intent, Object options) {
        this.intent = intent;
        this.options = options;
    }
}
