// Stand-in for the Acme.Crypto CryptoUtils helpers, which no package registry serves.
package Acme.Crypto;

public final class CryptoUtils {
    /**
     * The bytes as hex text, two digits a byte.
     */
    public static String toStringBlock(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
