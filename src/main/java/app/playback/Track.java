/*
 * A track holds a settable source and a duration; tracks are not live unless overridden.
 */
package app.playback;

import media.Source;

public interface Track {

    default boolean isLive() {
        return false;
    }

    void setSource(Source mediaSource);

    Source getSource();

    long getDurationUs();
}
