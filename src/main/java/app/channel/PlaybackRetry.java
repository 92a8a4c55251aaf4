/*
 * Deferred reload of the current stream: PlayerEventListener.onError fills this task from the
 * controller's URL, headers, position and playback settings and posts it, and run then calls
 * setDataSource with those captured values.
 */
package app.channel;

import java.util.Map;

public final class PlaybackRetry implements Runnable {
    public final VideoPlayerController owner;
    public final String uri;

    public final Map headers;
    public final long position;
    public final boolean muted;

    public final float speed;
    public final float volume;


    public PlaybackRetry(VideoPlayerController owner, String source, Map headers, long position, boolean shouldPlay, float speed, float volume){
        this.owner   = owner;
        this.uri     = source;
        this.headers = headers;

        this.position = position;
        this.muted    = shouldPlay;
        this.speed    = speed;
        this.volume   = volume;
    }


    @Override public final void run(){
        final VideoPlayerController this$ = owner;
        // pendingPositionTask and isPreparing are cleared before the reload, which lets a later
        // error in onError schedule the next retry.
        this$.pendingPositionTask = null;
        this$.isPreparing = false;
        this$.setDataSource(uri, headers, position, muted, speed, volume, false);
    }
}
