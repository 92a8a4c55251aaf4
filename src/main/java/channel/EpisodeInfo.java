/*
 * An immutable value. The player screen makes one per playlist entry and uses empty strings for
 * entries that are not JSON objects.
 */
package channel;

/**
 * One playlist entry as the native player request carries it.
 */
public final class EpisodeInfo {
    public final String title;
    public final String subtitle;
    public final String url;

    public EpisodeInfo(String title, String subtitle, String url) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
    }
}
