// Stand-in for media3's MediaCodecUtil under its shortened name: c is the MIME type a decoder may also take a
// format under (Dolby Vision on an HEVC decoder, E-AC-3 JOC on an E-AC-3 decoder), or null.
package z0;

import j0.q_2;

public final class u_2 {
    public static String c(q_2 format) {
        // In this stub Dolby Vision always maps to HEVC; media3 chooses HEVC, AVC or AV1 by the
        // Dolby Vision profile.
        if ("video/dolby-vision".equals(format.n)) return "video/hevc";
        if ("audio/eac3-joc".equals(format.n)) return "audio/eac3";
        return null;
    }
}
