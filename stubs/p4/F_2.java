// Stand-in for Tink key parameters under their shortened name: give the algorithm name.
package p4;

public class F_2 {
    private final String algorithm;

    public F_2(String algorithm) {
        this.algorithm = algorithm;
    }

    public String a() {
        return algorithm;
    }
}
