// Stand-in for media3's DrmSession.DrmSessionException under its shortened name: a DRM session failed; its
// cause says why.
package v0;

import java.io.IOException;

public class c_2 extends IOException {
}
