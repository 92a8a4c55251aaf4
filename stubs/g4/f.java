// Stand-in for a Tink key under its shortened name: gives its key material.
package g4;

public class f {
    private final byte[] key;

    public f(byte[] key) {
        this.key = key;
    }

    public byte[] a() {
        return key.clone();
    }
}
