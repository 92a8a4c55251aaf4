// Stand-in for emoji2's FontRequestEmojiCompatConfig under another name: the loader of the emoji font.
package app.emojiconfig;

import app.metadata.MetadataLoader;

public class FontEmojiConfig {
    public final MetadataLoader loader;

    public FontEmojiConfig(MetadataLoader loader) {
        this.loader = loader;
    }
}
