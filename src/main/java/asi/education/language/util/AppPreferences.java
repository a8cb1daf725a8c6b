/*
 * Reads and writes the app's settings in the default SharedPreferences, each under a key prefixed
 * with the package name. Getters supply a default when a key is absent. Every setter writes
 * through one shared editor and commits at once, so the value is stored before the setter returns.
 */
package asi.education.language.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Utility to manage application preferences and settings
 */
public class AppPreferences {
  private SharedPreferences prefs = null;
  /**
   * Shared by all setters; each setter commits right after its put, so no edit waits for a later
   * call.
   */
  private SharedPreferences.Editor editor = null;

  public AppPreferences(final Context context) {
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    this.editor = prefs.edit();
  }
  
  /**
   * Banner and splash flags are strings, defaulting to "1" when never set.
   */
  public String getShowBannerSetting() {
	  return prefs.getString("asi.education.language.learnitalian:showbanner", "1");
	}
  
  public String getShowSplashSetting() {
	  return prefs.getString("asi.education.language.learnitalian:showsplash", "1");
	}
  
  /**
   * Consent defaults to false and the show-consent flag to true, so a fresh install reads as not
   * consented, with the prompt flag on.
   */
  public boolean hasConsent() {
	  return prefs.getBoolean("asi.education.language.learnitalian:consent", false);
  }
  
  public boolean isShowConsent() {
	  return prefs.getBoolean("asi.education.language.learnitalian:showconsent", true);
  }

  public boolean isAutoPlayAudio() {
	  return prefs.getBoolean("asi.education.language.learnitalian:auto_play_audio", true);
	}
  
  /**
   * Favorite and language return null when never stored, so callers must handle null.
   */
  public String getFavorite() {
	  return prefs.getString("asi.education.language.learnitalian:favorite", null);
  }
  
  public String getLang() {
	  return prefs.getString("asi.education.language.learnitalian:lang", null);
  }
  
  /**
   * Falls back to index 13 when no index has been stored.
   */
  public int getLangIndex() {
	  return prefs.getInt("asi.education.language.learnitalian:langindex", 13); // default - 13
  }
  
  public void setAppVersion(int version) {
	  editor.putInt("asi.education.language.learnitalian:appversion", version);
	  // commit writes synchronously, blocking the calling thread until the value is stored.
	  editor.commit();
  }
  
  public void setShowBannerSetting(String showBanner) {
	  editor.putString("asi.education.language.learnitalian:showbanner", showBanner);
	  editor.commit();
  }
  
  public void setConsent(boolean consent) {
	  editor.putBoolean("asi.education.language.learnitalian:consent", consent);
	  editor.commit();
  }
  
  public void setFavorite(String favorite) {
	  editor.putString("asi.education.language.learnitalian:favorite", favorite);
	  editor.commit();
  }
  
  public void setLang(String lang) {
	  editor.putString("asi.education.language.learnitalian:lang", lang);
	  editor.commit();
  }
  
  public void setLangIndex(int langIndex) {
	  editor.putInt("asi.education.language.learnitalian:langindex", langIndex);
	  editor.commit();
  }
  
  public void setAutoPlayAudio(boolean autoPlayAudio) {
	  editor.putBoolean("asi.education.language.learnitalian:auto_play_audio", autoPlayAudio);
	  editor.commit();
  }
  
  public void setShowConsent(boolean showConsent) {
	  editor.putBoolean("asi.education.language.learnitalian:showconsent", showConsent);
	  editor.commit();
  }
  
  public void setShowSplashSetting(String showSplash) {
	  editor.putString("asi.education.language.learnitalian:showsplash", showSplash);
	  editor.commit();
  }

}
