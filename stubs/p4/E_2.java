// Stand-in for a Tink primitive constructor under its shortened name: makes a MAC from key material and algorithm.
package p4;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class E_2 {
    public Object a(byte[] key, String algorithm) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(algorithm);
        mac.init(new SecretKeySpec(key, algorithm));
        return mac;
    }
}
