package com.elnorix.FruitsHDBackgroundsAG;

import android.app.Activity;
import android.content.Intent;

/**
 * How this build sets a wallpaper: through the ATTACH_DATA chooser, with no fallback app.
 */
public class WallpaperSupport {
	public static boolean canUseChooser() {
		return true;
	}

	public static boolean hasFallback() {
		return false;
	}

	public static void startFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
