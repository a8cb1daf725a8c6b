/*
 * Static helpers shared across screens: dialog building, screen size, network checks and fetching,
 * remote config loading, and intents for sharing the app and opening store pages. loadRemoteConfig
 * builds on fetchUrlText, turning the fetched text into an AppConfig. The intent helpers catch
 * launch failures, either logging them or retrying with a web URL.
 */
package asi.education.language.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import asi.education.language.model.AppConfig;
import asi.education.language.learnitalian.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppUtils {
    
	public static AlertDialog.Builder createSingleChoiceDialog(final Context context, final String title, final CharSequence[] items, final int checkedItem, final DialogInterface.OnClickListener listener) {
		// Android M and later get the app's dialog style, and older versions get the Holo light
		// theme. The builder is returned unshown, so callers can add buttons before calling show.
		int style = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.style.AlertDialogStyle : AlertDialog.THEME_HOLO_LIGHT;
		final AlertDialog.Builder builder = new AlertDialog.Builder(context, style);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, checkedItem, listener);
		return builder;
	}
		
	public static int getScreenHeight(Activity activity) {
		// Size is read in pixels from the activity's default display. The width method below does
		// the same.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
		
	public static String fetchUrlText(final String url) throws IOException {
		BufferedReader br = null;
		try {
	        // Connect waits up to 10 seconds and each read up to 5, so a stalled server ends in an
	        // IOException rather than a hang.
	        final HttpURLConnection urlConnection = (HttpURLConnection) (new URL(url)).openConnection();
	        urlConnection.setRequestMethod("GET");
	        urlConnection.setConnectTimeout(10000 /* milliseconds */);
	        urlConnection.setReadTimeout(5000  	  /* milliseconds */);
	        urlConnection.connect();
	        br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
	        StringBuilder sb = new StringBuilder();
	        String line;
	        while ((line = br.readLine()) != null) {
	          // readLine drops line endings, so each line gets a newline back. A non-empty body
	          // therefore always ends with one.
	          sb.append(line + "\n");
	        }
			return  sb.toString();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	// Logs and rethrows. Only IOException can be checked here, so the throws clause still
	    	// covers it.
	    	throw e;
	    } finally {
	        if (br != null) {
	            try {
	            	br.close();
	            } catch (final IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	}	
	
	public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
	}
	
	/**
	 * True when any element contains value as a substring, not the reverse. For value "it" and
	 * ["edit", "go"] it returns true, and an empty list gives false.
	 */
	public static boolean containsSubstring(final String value, final List<String> collection) {
		for (final String s : collection) {
			if (s.contains(value)) return true;
		}
		return false;
	}
	
	public static AppConfig loadRemoteConfig() {
		AppConfig result = null;
		try {
			// The "remote.config.url" system property points the fetch elsewhere, such as a stand-in server.
			final String url = System.getProperty("remote.config.url", "https://config.example/api.txt?dl=1");
			// Any failure lands in the catch and yields null: network, parsing, or a missing
			// showBanner, showSplash or appver key. Android forbids network access on the main
			// thread, so the call belongs on a worker thread.
			final String remoteData = fetchUrlText(url);
			final JSONObject json = new JSONObject(remoteData);
			result = new AppConfig();
			result.setShowBanner(json.getString("showBanner"));
			result.setShowSplash(json.getString("showSplash"));
			result.setAppver(json.getInt("appver"));
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	public static void shareApp(final Context context, final String shareSubject) {
		try {
			final String appLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			final Intent share = new Intent(Intent.ACTION_SEND);
		    share.putExtra(Intent.EXTRA_TEXT, shareSubject);
		    share.setType("text/plain");
		    final PackageManager pm = context.getPackageManager();
			// Lists every activity that accepts plain-text ACTION_SEND, then keeps those whose
			// package name contains one of the five listed fragments.
			final List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
			final List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (final ResolveInfo app : activityList) {
				final String packageName = app.activityInfo.packageName;
				if (packageName.contains("facebook") || packageName.contains("twitter") || packageName.contains("mail") 
						|| packageName.contains("gm")  || packageName.contains("sms")) {
			        final Intent targetedShareIntent = new Intent();
			        targetedShareIntent.setComponent(new ComponentName(packageName, app.activityInfo.name));
			        targetedShareIntent.setAction(Intent.ACTION_SEND);
			        targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
			        // Each targeted intent carries the Play Store link as its text and the given
			        // subject. The probe intent above only served the query.
			        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
			        targetedShareIntent.putExtra(Intent.EXTRA_STREAM, context.getString(R.string.app_name));
			        targetedShareIntent.setType("text/plain");
			        targetedShareIntent.setPackage(packageName);
			        targetedShareIntents.add(targetedShareIntent);
				}		        
			}
			// The first kept intent becomes the chooser's main target and the rest are added as
			// initial intents. If none matched, remove(0) throws and the catch only logs, so no
			// chooser appears.
			final Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
	        context.startActivity(chooserIntent);
  		} catch(Exception e) {
  			e.printStackTrace();
  	    }
	}
	
	public static void rateApp(final Context context) {
		try {
		    // Tries the store app's market scheme first. When no activity handles it, the same
		    // search opens on the web.
		    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub: " ));
		    context.startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
		    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub: "));
		    context.startActivity(rateIntent);
		}	
	}
	
	public static void openMarketPage(final Context context, final String packageName) {
		try {
		    // Same fallback: the market scheme first, then a web URL when no activity handles it.
		    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		    context.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
		    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
		    context.startActivity(marketIntent);
		}	
	}
	
	public static int getColorCompat(final Context context, final int resId) {
	   // The two-argument getColor exists from Android M, and older versions use the
	   // single-argument form.
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	      return context.getResources().getColor(resId, null);
	   } else {
	      return context.getResources().getColor(resId);
	   }
	}
	    	
}
