package asi.education.language.util;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Utility class to hold ads and used to switch
 * between activities. Generally it is a 
 * way to pass objects between activities
 */
public class AdHolder {
	/**
	 * Static so they outlive any one activity; null until set.
	 */
	public static AdView adView;
	public static InterstitialAd interstitialAd;
}
