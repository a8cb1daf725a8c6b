package asi.education.language.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import org.junit.Test;

public class ObfuscatedStringTest {
  /** Hides text the way ObfuscatedString reads it: 8 bytes a long, low byte first. */
  private static long[] hide(String text, long seed) {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    // One slot for the seed plus one per started group of 8 bytes, so 17 bytes give 1 + 3 = 4
    // longs.
    long[] values = new long[1 + (bytes.length + 7) / 8];
    values[0] = seed;
    Random random = new Random(seed);
    for (int i = 1; i < values.length; i++) {
      long bits = 0;
      // The last group may be short: with 17 bytes the third group holds one byte, so j starts at
      // 0.
      for (int j = Math.min(8, bytes.length - (i - 1) * 8) - 1; j >= 0; j--) {
        bits = (bits << 8) | (bytes[(i - 1) * 8 + j] & 0xff);
      }
      // The reader must draw the same sequence in the same order from a Random with the same seed
      // to undo each XOR.
      values[i] = bits ^ random.nextLong();
    }
    return values;
  }

  @Test
  public void hiddenTextReadsBack() {
    // Letters such as à take two bytes in UTF-8, so this checks that bytes, not chars, are packed.
    String text = "Città, caffè: 17 bytes and more";
    assertEquals(text, new ObfuscatedString(hide(text, 42L)).toString());
  }
}
