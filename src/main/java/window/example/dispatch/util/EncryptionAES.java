/*
 * Encrypts and decrypts strings with AES in CBC mode, using a fixed key and IV, and carries the
 * ciphertext as Base64 with three characters swapped. Encrypt UTF-8-encodes the input, encrypts,
 * then Base64-encodes and replaces plus, slash and equals with dash, underscore and dot; Decrypt
 * reverses the swap, decodes and decrypts. Both sides must share the key padding and character
 * mapping, or round-tripping fails. OnlineParameterRequest uses Decrypt on the server response.
 */
package window.example.dispatch.util;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionAES {
    public static String Encrypt(String sSrc) throws Exception {
        String sKey = "YOUR_AES_KEY"; //秘钥
        String iv = "AES_IV_PLACEHOLD";//偏移量
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        byte[] raw = sKey.getBytes("utf-8");
        // 秘钥补零或截断为16字节
        byte[] keyBytes = new byte[16];
        // Copies at most 16 bytes: a shorter key leaves trailing zero bytes, a longer one is cut
        // to its first 16 (a 20-byte key keeps bytes 0 to 15), so the cipher always gets a 128-bit
        // key.
        System.arraycopy(raw, 0, keyBytes, 0, raw.length > keyBytes.length ? keyBytes.length : raw.length);
        SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");  // key
        // The IV bytes use the platform default charset, and CBC needs exactly 16 of them.
        IvParameterSpec ivVector = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivVector);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        return encodeBase64(encrypted);//此处使用BASE64做转码。
    }

    private static String encodeBase64(byte[] input) {
        String result = null;
        if (input != null) {
            result = new String(Base64.encode(input));
            // For example, the Base64 text ab+/== becomes ab-_.. after the three swaps.
            result = result.replace('+', '-').replace('/', '_').replace('=', '.');
        }
        return result;
    }

    private static byte[] decodeBase64(String input) {
        byte[] result = null;
        if (input != null) {
            // Undoes the mapping from encodeBase64, so ab-_.. turns back into ab+/== before
            // decoding.
            input = input.replace('-', '+').replace('_', '/').replace('.', '=');
            try {
                result = Base64.decode(input.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String Decrypt(String sSrc) throws Exception {
        String sKey = "YOUR_AES_KEY";      //秘钥
        String iv = "AES_IV_PLACEHOLD";  //偏移量
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // 先用base64解密
            byte[] encrypted = decodeBase64(sSrc);

            byte[] raw = sKey.getBytes("utf-8");
            // 秘钥补零或截断为16字节
            byte[] keyBytes = new byte[16];
            System.arraycopy(raw, 0, keyBytes, 0, raw.length > keyBytes.length ? keyBytes.length : raw.length);
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec ivVector = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivVector);
            byte[] original = cipher.doFinal(encrypted);
            // The plaintext is decoded with the platform default charset, whereas Encrypt encodes
            // its input as UTF-8.
            return new String(original);
    }
}
