// Stand-in for emoji2's DefaultEmojiCompatConfig under another name: finds a system font provider for the emoji
// font and makes the config that loads from it.
package app.fonts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import app.emojiconfig.FontEmojiConfig;
import app.metadata.FontMetadataLoader;

public class EmojiConfigFactory {
    /** Null when no system app provides the emoji font. */
    public static FontEmojiConfig create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // No certificates here; emoji2 passes the provider package's signing certificates
                // in its FontRequest.
                FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font");
                return new FontEmojiConfig(new FontMetadataLoader(context, request));
            }
        }
        return null;
    }
}
