package pickerview.bigkoo.com.otoappsv.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the passwords the app sends (the backend keeps them AES-encoded and the app compares
 * encode(typed) with the stored value, so the same text always gives the same cipher text) and
 * for the account numbers it receives encoded.
 * AES/ECB/PKCS5Padding, key = the 16 ASCII bytes below (the backend's copy:
 * stubs/server/data/keys/aes.key), Base64 (no wrap).
 */
public class AESUtils {

    private static final String KEY = "zkyl4b686de8c971";
    private static final String CIPHER = "AES/ECB/PKCS5Padding";

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return cipher;
    }

    public static String encode(String content) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Gives "" for text that is not AES cipher text. */
    public static String decrypt(String content) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
