// Stand-in for the app's API server (it can't be had): the DES it shares with the app.
package com.garteno.kefubao.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The DES of the wire contract (DES/ECB/PKCS5Padding, key "kefubao!", UTF-8 text, Base64 without
 * line breaks), the same as the app's EncryptInterface.
 */
public final class Des {

    private static final byte[] KEY = "kefubao!".getBytes(StandardCharsets.US_ASCII);

    private Des() {
    }

    public static String encrypt(String plain) {
        return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "DES"));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
