/*
 * Copies the MD's fields a, b and c into a timestamp, a speed and a bitrate. Two instances are
 * equal, and hash alike, when all three numbers match.
 */
package app.playback;

import com.google.android.gms.internal.ads.MD;

import java.util.Objects;

public final class FrameStats {

  public final long timestampUs;

  public final float speed;

  public final long bitrate;

  public FrameStats(MD mediaFrameStats) {
    timestampUs = mediaFrameStats.a;
    speed = mediaFrameStats.b;
    bitrate = mediaFrameStats.c;
  }

  @Override
  public final boolean equals(Object other){
    if (this == other)
      return true;
    // Also rejects null, so equals returns false for it.
    if (!(other instanceof FrameStats))
      return false;
    FrameStats that = (FrameStats)other;
    return (timestampUs == that.timestampUs)
            && (speed == that.speed)
            && (bitrate == that.bitrate);
  }

  @Override
  public final int hashCode(){
    // Hashes the same three fields that equals compares.
    return Objects.hash(timestampUs, speed, bitrate);
  }
}
