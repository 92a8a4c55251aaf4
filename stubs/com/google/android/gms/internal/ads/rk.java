// Stand-in for media3's audio track release notice under its shortened name: opened on the audio thread once a
// released AudioTrack is gone; android.os.ConditionVariable does the work.
package com.google.android.gms.internal.ads;

import android.os.ConditionVariable;

public class rk extends ConditionVariable {
}
