// Stand-in for the Acme.Crypto SHA-1 hash, which no package registry serves.
package Acme.Crypto;

public class ShaHash extends Hash {
    public ShaHash() {
        super("SHA-1");
    }
}
