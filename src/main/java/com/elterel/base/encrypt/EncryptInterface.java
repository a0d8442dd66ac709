package com.elterel.base.encrypt;

import android.util.Base64;

import com.elterel.base.util.log.LogUtil;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES 加解密(DES/ECB/PKCS5Padding，密钥 "kefubao!")，密文为不换行的 Base64，与服务器一致
 */
public class EncryptInterface {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final byte[] KEY = "kefubao!".getBytes(Charset.forName("US-ASCII"));
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 明文 -> Base64 密文；出错时返回 ""
     */
    public static String desEncryptData(String data) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(UTF8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LogUtil.e("EncryptInterface", "encrypt: " + e.getMessage());
            return "";
        }
    }

    /**
     * Base64 密文 -> 明文；不是本密钥的密文时返回 ""
     */
    public static String desUnEncryptData(String data) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(decrypted, UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtil.e("EncryptInterface", "decrypt: " + e.getMessage());
            return "";
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "DES"));
        return cipher;
    }
}
