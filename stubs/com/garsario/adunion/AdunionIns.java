// Stand-in for the Adunion ad service SDK, which is not available here.
// It shows no ads; each call is only logged.
package com.garsario.adunion;

import android.app.Activity;
import android.util.Log;

public class AdunionIns {
	private static final String TAG = "AdunionIns";
	private static AdunionIns instance;

	private AdunionIns() {
	}

	/** Returns the one shared instance. */
	public static synchronized AdunionIns GetInstance(Activity activity) {
		if (instance == null)
			instance = new AdunionIns();
		return instance;
	}

	public void InitAds() {
		Log.i(TAG, "InitAds");
	}

	public void ShowAds(String place) {
		Log.i(TAG, "ShowAds " + place);
	}

	public void DestroyAd() {
		Log.i(TAG, "DestroyAd");
	}

	public void ShowBannerAd(JoyBannerAdPosition pos) {
		Log.i(TAG, "ShowBannerAd " + pos);
	}

	public void CloseBannerAd() {
		Log.i(TAG, "CloseBannerAd");
	}

	public void DestroyBannerAd() {
		Log.i(TAG, "DestroyBannerAd");
	}
}
