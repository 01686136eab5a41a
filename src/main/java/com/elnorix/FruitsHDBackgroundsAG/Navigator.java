/*
 * Starts the given intent from the given activity, adding no handling.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import android.app.Activity;
import android.content.Intent;

public class Navigator {
	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
