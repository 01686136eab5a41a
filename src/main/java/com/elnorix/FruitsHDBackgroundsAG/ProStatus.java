package com.elnorix.FruitsHDBackgroundsAG;

/**
 * Build settings of this edition. Wallpaper is enabled in this build.
 */
public class ProStatus {
	public static boolean isWallpaperDisabled() {
		return false;
	}
}
