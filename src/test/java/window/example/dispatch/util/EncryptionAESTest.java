/*
 * Round-trips 40 payloads whose UTF-8 size grows by 6 bytes each step, so they cross many 16-byte
 * AES block boundaries, and checks that each ciphertext contains no +, / or =.
 */
package window.example.dispatch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pridabex.free.bookstore.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// AES-CBC with the code's URL-safe Base64 variant.
@RunWith(RobolectricTestRunner.class)
public class EncryptionAESTest {

    @BeforeClass
    public static void noServer() throws Exception {
        TestSupport.noServer();
    }

    @Test
    public void decryptGivesBackWhatEncryptGivesInUrlSafeText() throws Exception {
        for (int n = 1; n <= 40; n++) {
            String text = "{\"Detail\":\"" + "好评".repeat(n) + "\"}";
            String encrypted = EncryptionAES.Encrypt(text);
            // The ciphertext itself is the failure message, so an offending character can be seen.
            assertFalse(encrypted, encrypted.contains("+") || encrypted.contains("/") || encrypted.contains("="));
            assertEquals(text, EncryptionAES.Decrypt(encrypted));
        }
    }
}
