/*
 * Runs the whole remote-settings flow under Robolectric. It starts a local ConfigServer on a JSON
 * file and loads an AppConfig through AppUtils.loadRemoteConfig. It then copies the banner, splash
 * and version values into AppPreferences, prints them and stops the server.
 */
package asi.education.language;

import android.content.Context;
import asi.education.language.model.AppConfig;
import asi.education.language.util.AppPreferences;
import asi.education.language.util.AppUtils;
import configserver.ConfigServer;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's example: a caller loads the remote settings and stores them. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() throws Exception {
    ConfigServer server = new ConfigServer(Paths.get("stubs/config.json"));
    // Set before loadRemoteConfig so that the load reaches this server. The property stays set
    // after this test, unlike in RemoteConfigTest, whose tearDown clears it.
    System.setProperty("remote.config.url", server.url());
    Context context = RuntimeEnvironment.getApplication();

    // RemoteConfigTest shows this gives null when a key is missing or no server answers, so the
    // getters below would then throw NullPointerException.
    AppConfig config = AppUtils.loadRemoteConfig();
    AppPreferences prefs = new AppPreferences(context);
    prefs.setShowBannerSetting(config.getShowBanner());
    prefs.setShowSplashSetting(config.getShowSplash());
    // The version is not read back below; AppPreferencesTest shows it is stored as an int.
    prefs.setAppVersion(config.getAppver());
    System.out.println("showBanner=" + prefs.getShowBannerSetting()
        + " showSplash=" + prefs.getShowSplashSetting() + " appver=" + config.getAppver());
    server.stop();
  }
}
