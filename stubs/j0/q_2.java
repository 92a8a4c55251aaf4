// Stand-in for media3's Format under its shortened name: n sample MIME type, v height (-1 unknown), r DRM data
// (null when clear). Two formats with the same values are equal.
package j0;

import java.util.Objects;

public final class q_2 {
    public final String n;
    public final int v;
    public final m_2 r;

    public q_2(String sampleMimeType, int height, m_2 drmInitData) {
        this.n = sampleMimeType;
        this.v = height;
        this.r = drmInitData;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof q_2)) return false;
        q_2 format = (q_2) other;
        return Objects.equals(n, format.n) && v == format.v && Objects.equals(r, format.r);
    }

    @Override
    public int hashCode() {
        return Objects.hash(n, v, r);
    }
}
