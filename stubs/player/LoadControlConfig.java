// Stand-in for media3's DefaultLoadControl: the buffer durations (ms) and target sizes a player loads by.
package player;

import allocation.BufferAllocator;

import java.util.Map;

public class LoadControlConfig {
    public final BufferAllocator allocator;
    public final int[] durationsMs;
    public final Map targetBufferBytesByTrackType;

    public LoadControlConfig(BufferAllocator allocator, int minBufferAudioMs, int minBufferVideoMs, int maxBufferAudioMs,
                             int maxBufferVideoMs, int bufferForPlaybackMs, int bufferForPlaybackVideoMs,
                             int bufferAfterRebufferMs, int bufferAfterRebufferVideoMs, boolean prioritizeTime,
                             int backBufferDurationMs, boolean retainBackBufferFromKeyframe, Map targetBufferBytes) {
        this.allocator = allocator;
        // This drops prioritizeTime and retainBackBufferFromKeyframe and checks no bound, unlike
        // DefaultLoadControl, which keeps both flags and asserts its durations.
        this.durationsMs = new int[]{minBufferAudioMs, minBufferVideoMs, maxBufferAudioMs, maxBufferVideoMs,
                bufferForPlaybackMs, bufferForPlaybackVideoMs, bufferAfterRebufferMs, bufferAfterRebufferVideoMs,
                backBufferDurationMs};
        this.targetBufferBytesByTrackType = targetBufferBytes;
    }

    public static void assertGreaterOrEqual(int value, int minimum, String name, String minimumName) {
        if (value < minimum) throw new IllegalArgumentException(name + " cannot be less than " + minimumName);
    }
}
