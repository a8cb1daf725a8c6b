/*
 * Checks DesEncryptor against the JCE directly. Text it encrypts must decrypt with a DESede cipher
 * built from the same key, and null input gives null. A key too short for a DESede key spec must
 * be refused by the constructor.
 */
package asi.education.language.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesEncryptorTest {
  /**
   * 26 ASCII bytes; DESedeKeySpec uses only the first 24, so the last two never affect the key.
   */
  private static final String KEY = "0123456789abcdefghijklmnop";

  @Test
  public void encryptedTextDecryptsWithTheSameKey() throws Exception {
    String encrypted = new DesEncryptor(KEY).encrypt("buongiorno");
    // A bare "DESede" takes the provider's default mode and padding, so this decryption works only
    // if DesEncryptor made the same choice.
    Cipher cipher = Cipher.getInstance("DESede");
    cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede")
        .generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
    // encrypt is expected to return Base64 text, so it is decoded back to cipher bytes before
    // decrypting.
    byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
    assertEquals("buongiorno", new String(plain, StandardCharsets.UTF_8));
  }

  @Test
  public void nullValueGivesNull() throws Exception {
    assertNull(new DesEncryptor(KEY).encrypt(null));
  }

  @Test(expected = InvalidKeyException.class)
  public void keyShorterThan24BytesThrows() throws Exception {
    // "short key" is 9 bytes, under the 24 that DESedeKeySpec needs, so InvalidKeyException must
    // come out of the constructor.
    new DesEncryptor("short key");
  }
}
