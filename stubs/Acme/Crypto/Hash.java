// Stand-in for the Acme.Crypto Hash base class, which no package registry serves; it hands the
// digest on to java.security.MessageDigest.
package Acme.Crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Hash {
    private final MessageDigest digest;

    protected Hash(String algorithm) {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addASCII(String text) {
        digest.update(text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * Returns the hash of everything added, and starts over.
     */
    public byte[] get() {
        return digest.digest();
    }
}
