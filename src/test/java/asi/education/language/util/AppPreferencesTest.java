/*
 * Checks AppPreferences under Robolectric. One test reads every setting from a fresh instance to
 * pin its default. The other writes each setting, then reads it through a second instance on the
 * same Context, which proves the values are persisted and not just held in the object.
 */
package asi.education.language.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Robolectric gives each test a fresh application, so values written by the other test never
   * leak into these defaults.
   */
  @Test
  public void unsetSettingsGiveTheirDefaults() {
    AppPreferences prefs = new AppPreferences(context);
    assertEquals("1", prefs.getShowBannerSetting());
    assertEquals("1", prefs.getShowSplashSetting());
    assertFalse(prefs.hasConsent());
    assertTrue(prefs.isShowConsent());
    assertTrue(prefs.isAutoPlayAudio());
    assertNull(prefs.getFavorite());
    assertNull(prefs.getLang());
    // The index default is 13 even though getLang gives null, so the two defaults are independent
    // of each other.
    assertEquals(13, prefs.getLangIndex());
  }

  @Test
  public void storedSettingsSurviveIntoANewInstance() {
    AppPreferences prefs = new AppPreferences(context);
    prefs.setShowBannerSetting("0");
    prefs.setShowSplashSetting("0");
    prefs.setConsent(true);
    prefs.setShowConsent(false);
    prefs.setAutoPlayAudio(false);
    prefs.setFavorite("ciao");
    prefs.setLang("it");
    prefs.setLangIndex(4);
    prefs.setAppVersion(7);

    // A new instance sees these writes only if they reached shared storage, not fields of the
    // first object.
    AppPreferences again = new AppPreferences(context);
    assertEquals("0", again.getShowBannerSetting());
    assertEquals("0", again.getShowSplashSetting());
    assertTrue(again.hasConsent());
    assertFalse(again.isShowConsent());
    assertFalse(again.isAutoPlayAudio());
    assertEquals("ciao", again.getFavorite());
    assertEquals("it", again.getLang());
    assertEquals(4, again.getLangIndex());
    // The key must match the one AppPreferences writes character for character; otherwise getInt
    // returns its fallback 0 and the assertion fails.
    assertEquals(7, PreferenceManager.getDefaultSharedPreferences(context)
        .getInt("asi.education.language.learnitalian:appversion", 0));
  }
}
