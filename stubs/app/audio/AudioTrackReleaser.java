// Stand-in for media3's DefaultAudioSink release bookkeeping under a readable name: AudioTracks are released on
// a shared pool (releaseExecutor); pendingReleases counts unfinished releases, guarded by LOCK.
package app.audio;

import java.util.concurrent.ExecutorService;

public final class AudioTrackReleaser {
    public static final Object LOCK = new Object();
    public static int pendingReleases;
    public static ExecutorService releaseExecutor;
}
