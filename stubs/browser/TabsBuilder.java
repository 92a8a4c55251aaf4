// Stand-in for AndroidX CustomTabsIntent.Builder: a VIEW intent marked for a Custom Tab (no session).
package browser;

import android.content.Intent;
import android.os.Bundle;

import tabs.TabsResult;

public class TabsBuilder {
    public final Object intent = new Intent(Intent.ACTION_VIEW);

    public TabsBuilder(int kind) {
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        ((Intent) intent).putExtras(extras);
    }

    public TabsResult build() {
        return new TabsResult(intent, null);
    }
}
