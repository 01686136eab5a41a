/*
 * Reads the int stored under view_mode in default shared preferences, 0 when absent.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsReader {
	public static int readViewMode(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("view_mode", 0);
	}
}
