/*
 * Exercises AppUtils helpers against a Robolectric Activity: a single-choice dialog, screen size
 * under a fixed device qualifier, a substring search, the network check, share and store intents,
 * and a colour lookup. Robolectric shadows set the platform state. The connectivity shadow sets
 * the active network, and the package-manager shadow records which apps answer which intents. The
 * activity shadow hands back each started Intent in order so the test can inspect it.
 */
package asi.education.language.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.ContextThemeWrapper;
import android.widget.ListView;
import asi.education.language.learnitalian.R;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
  /**
   * A field, so JUnit builds a new, fully set-up Activity for every test method.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void choiceDialogShowsItemsAndCheckedOneInAppStyle() {
    AlertDialog.Builder builder = AppUtils.createSingleChoiceDialog(
        activity, "Language", new CharSequence[] {"English", "Italiano", "Deutsch"}, 1, null);
    // The builder's context must be a themed wrapper carrying the app's dialog style, which proves
    // the style was applied to the dialog.
    assertEquals(R.style.AlertDialogStyle, ((ContextThemeWrapper) builder.getContext()).getThemeResId());
    ListView list = builder.show().getListView();
    assertEquals(3, list.getAdapter().getCount());
    assertEquals("Italiano", list.getAdapter().getItem(1).toString());
    // The checked index 1 passed in comes back as the list's checked position, the "Italiano" row.
    assertEquals(1, list.getCheckedItemPosition());
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public void screenSizeInPixels() {
    assertEquals(720, AppUtils.getScreenWidth(activity));
    assertEquals(1280, AppUtils.getScreenHeight(activity));
  }

  @Test
  public void substringSearchLooksInsideEachElement() {
    assertTrue(AppUtils.containsSubstring("mail", Arrays.asList("sms", "com.example.mail")));
    // The match runs one way only: the needle must lie inside an element, so a longer needle that
    // merely contains an element fails. An empty list matches nothing, even for an empty needle.
    assertFalse(AppUtils.containsSubstring("com.example.mail", Arrays.asList("mail")));
    assertFalse(AppUtils.containsSubstring("", Collections.<String>emptyList()));
  }

  @Test
  public void networkCheckFollowsTheActiveNetwork() {
    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A connected Wi-Fi network makes the check true, and clearing the active network to null
    // makes it false.
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertTrue(AppUtils.isNetworkAvailable(activity));
    shadowOf(cm).setActiveNetworkInfo(null);
    assertFalse(AppUtils.isNetworkAvailable(activity));
  }

  /**
   * Registers a made-up activity of packageName as a handler for exactly this Intent, so the
   * shadow package manager resolves that Intent to it.
   */
  private void installApp(String packageName, Intent handled) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = packageName;
    info.activityInfo.name = packageName + ".Main";
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(handled, info);
  }

  private void installSharingApp(String packageName) {
    // A text/plain ACTION_SEND is the kind of intent the share tests expect shareApp to look up.
    installApp(packageName, new Intent(Intent.ACTION_SEND).setType("text/plain"));
  }

  @Test
  public void shareOffersOnlyMatchingApps() {
    installSharingApp("com.example.mail");
    installSharingApp("com.example.notes");
    installSharingApp("com.example.sms");
    // Three apps answer, but only mail and sms are expected: mail as the chooser's main intent and
    // sms as its single initial intent, so notes is left out.
    AppUtils.shareApp(activity, "Try this");

    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent main = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("com.example.mail", main.getPackage());
    assertEquals("Try this", main.getStringExtra(Intent.EXTRA_SUBJECT));
    // The text must end in "?id=" plus this app's own package, which makes it a link to the app's
    // store page.
    assertTrue(main.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
    Parcelable[] extra = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
    assertEquals(1, extra.length);
    assertEquals("com.example.sms", ((Intent) extra[0]).getPackage());
  }

  @Test
  public void shareWithNoMatchingAppStartsNothing() {
    installSharingApp("com.example.notes");
    AppUtils.shareApp(activity, "Try this");
    // Only notes answers, and it is not one of the wanted apps, so no chooser starts and the queue
    // of started activities stays empty.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void storeIntentsUseMarketScheme() {
    AppUtils.rateApp(activity);
    // With checkActivities off, which is Robolectric's default, the market intent is recorded even
    // though no installed app handles it.
    assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    AppUtils.openMarketPage(activity, "com.example.app");
    assertEquals(Uri.parse("market://details?id=com.example.app"),
        shadowOf(activity).getNextStartedActivity().getData());
  }

  @Test
  public void storeIntentsFallBackToTheWebWithoutAStoreApp() {
    // With checkActivities on, starting an intent that nothing resolves throws
    // ActivityNotFoundException. The market intents therefore fail, and the test expects AppUtils
    // to fall back to web URLs.
    shadowOf(activity.getApplication()).checkActivities(true);
    // These URLs must equal what AppUtils builds exactly, including the space after "pub:" and the
    // http scheme of the page link, or the browser registered below would not resolve them.
    String web = "https://play.google.com/store/search?q=pub: ";
    String page = "http://play.google.com/store/apps/details?id=com.example.app";
    installApp("com.example.browser", new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
    installApp("com.example.browser", new Intent(Intent.ACTION_VIEW, Uri.parse(page)));

    AppUtils.rateApp(activity);
    assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
    AppUtils.openMarketPage(activity, "com.example.app");
    assertEquals(Uri.parse(page), shadowOf(activity).getNextStartedActivity().getData());
  }

  @Test
  public void colorComesFromResources() {
    // The framework's white resource must come back as Color.WHITE, 0xFFFFFFFF.
    assertEquals(Color.WHITE, AppUtils.getColorCompat(activity, android.R.color.white));
  }
}
