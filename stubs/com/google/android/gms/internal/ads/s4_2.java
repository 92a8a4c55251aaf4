// Stand-in for a library's checksum listener under its shortened name; the platform's OnChecksumsReadyListener.
package com.google.android.gms.internal.ads;

import android.content.pm.PackageManager;

public interface s4_2 extends PackageManager.OnChecksumsReadyListener {
}
