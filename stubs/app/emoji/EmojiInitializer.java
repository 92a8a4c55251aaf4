// Stand-in for emoji2's EmojiCompat initializer under another name: the context the emoji font is loaded for.
package app.emoji;

import android.content.Context;

public class EmojiInitializer {
    public final Context context;

    public EmojiInitializer(Context context) {
        this.context = context;
    }
}
