// Stand-in for media3's DrmInitData under its shortened name: F the scheme datas (each with its scheme UUID G),
// I how many.
package j0;

import java.util.UUID;

public final class m_2 {
    public static final class SchemeData {
        public final UUID G;

        public SchemeData(UUID uuid) {
            this.G = uuid;
        }
    }

    public final SchemeData[] F;
    public final int I;

    public m_2(SchemeData... schemeDatas) {
        // media3 sorts the scheme datas; here they keep their order.
        this.F = schemeDatas.clone();
        this.I = F.length;
    }
}
