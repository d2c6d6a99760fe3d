package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 in CBC mode for the values stored in the databases. The IV is fixed, so the same text
 * always gives the same cipher text and WHERE clauses can compare encrypted values.
 */
public class CryptoUtils {

    public static byte[] ivBytes = new byte[16];

    /**
     * The key is the SHA-256 of the password's UTF-8 bytes.
     */
    public static SecretKeySpec generateKey(String password) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(key, "AES");
    }

    /**
     * Decrypts Base64 (NO_WRAP) text made by GameDataStore.encrypt with the same password. Text
     * that is not Base64 fails with a GeneralSecurityException.
     */
    public static String decrypt(String password, String base64) throws GeneralSecurityException {
        try {
            byte[] data = Base64.decode(base64, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, generateKey(password), new IvParameterSpec(ivBytes));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException(e);
        }
    }
}
