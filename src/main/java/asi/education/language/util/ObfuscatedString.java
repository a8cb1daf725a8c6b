/*
 * Rebuilds a string from an array of longs. The first long seeds a Random, and each later long is
 * XORed with that generator's next value to give eight bytes. toString runs this through an
 * anonymous Decoder, which trims trailing zero bytes, reads the rest as UTF-8 and then zeroes the
 * buffer.
 */
package asi.education.language.util;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Content of String objects is hidden using non-trivial transformations.
 */
@SuppressWarnings("unchecked")
public final class ObfuscatedString {
  private final static char[] utf8Chars = {'U', 'T', 'F', '8'};
  private final static Charset utf8Charset = Charset.forName(new String(utf8Chars));
  private final long[] values;

  public ObfuscatedString(long[] values_) {
    // Cloned so later changes to the caller's array leave the stored values alone; an empty array
    // throws here.
    values = values_.clone();
    values[0] = values_[0];
  }

  private static void writeLongBytes(long b, byte[] buffer, int offset) {
    final int end = Math.min(buffer.length, offset + 8);
    for (int i = offset; i < end; ++i) {
      // Bytes go out least significant first, and the Math.min bound stops writes past the
      // buffer's end.
      buffer[i] = (byte) b;
      b >>= 8;
    }
  }

  private abstract class Decoder<V> implements Callable<V> {
    abstract V decode(byte[] buffer, int bufsize);

    public final V call() {
      final int count = values.length;
      final int size = (count - 1) * 8;
      final byte[] buffer = new byte[size];
      final Random random = new Random(values[0]);
      for (int i = 1; i < count; ++i) {
        final long bits = values[i] ^ random.nextLong();
        writeLongBytes(bits, buffer, (i - 1) * 8);
      }
      int bufsize = size;
      // With three longs the buffer holds 16 bytes; a 10-byte text leaves 6 trailing zeros,
      // trimmed here before decoding.
      while (bufsize > 0 && buffer[bufsize - 1] == 0)
        --bufsize;

      try {
        return decode(buffer, bufsize);
      } catch (final RuntimeException ex) {
        throw ex;
      } catch (final Exception ex) {
        // Checked exceptions are wrapped because call declares none.
        throw new IllegalStateException(ex);
      } finally {
        Arrays.fill(buffer, 0, bufsize, (byte) 0);
      }
    }
  }
  
  @Override
  public String toString() {
      return (new Decoder<String>() {
        String decode(byte[] data, int length) {
          return new String(data, 0, length, utf8Charset);
        }
      }).call();
  }

}
