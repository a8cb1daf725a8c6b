/*
 * Turns a string into Base64 ciphertext under a key fixed at construction. The constructor builds
 * the cipher and secret key once, and every encrypt call reuses them.
 */
package asi.education.language.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

// Triple DES (DESede) encryption
public class DesEncryptor {
  private String algorithm = "DESede";
  private SecretKey secretKey;
  private Cipher cipher;
  private String key;
  private KeySpec keySpec;
  private byte[] keyBytes;
  private SecretKeyFactory keyFactory;

  public DesEncryptor(final String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
    this.key = key;
    this.keyBytes = key.getBytes("UTF8");
    // DESedeKeySpec needs at least 24 key bytes after UTF-8 encoding and uses only the first 24; a
    // shorter key throws InvalidKeyException.
    this.keySpec = new DESedeKeySpec(this.keyBytes);
    this.keyFactory = SecretKeyFactory.getInstance(algorithm);
    // Only the algorithm is named, so mode and padding are the provider's defaults.
    this.cipher = Cipher.getInstance(algorithm);
    this.secretKey = keyFactory.generateSecret(keySpec);
  }

  public String encrypt(final String value) {
    String encryptedValue = null;
    try {
      // Re-initialised on every call. Any failure is logged and null returned, and Base64.DEFAULT
      // output ends with a newline.
      this.cipher.init(Cipher.ENCRYPT_MODE, this.secretKey);
      byte[] valueBytes = value.getBytes("UTF8");
      byte[] dataEncrypted = this.cipher.doFinal(valueBytes);
      encryptedValue = Base64.encodeToString(dataEncrypted, Base64.DEFAULT);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return encryptedValue;
  }

}
