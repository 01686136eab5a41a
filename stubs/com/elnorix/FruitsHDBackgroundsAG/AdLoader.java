package com.elnorix.FruitsHDBackgroundsAG;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's loader, which can't be had here: it requests and shows no ad and
 * leaves the layout empty.
 */
public class AdLoader {
	public static void loadAd(Activity activity, LinearLayout layout) {
	}
}
