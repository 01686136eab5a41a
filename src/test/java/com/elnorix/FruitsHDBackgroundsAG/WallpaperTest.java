/*
 * Drives Set as wallpaper from the grid's long-press menu through its branches: storage permission
 * granted, denied, or preceded by a rationale dialog, and no app handling ATTACH_DATA. Each test
 * starts from a fresh launch with LegacyMediaStore registered under MediaStore's authority, so the
 * activity's inserts land there. Granted runs expect the photo copied into a Pictures subfolder
 * under numbered names, a media scan broadcast for the copy and an ATTACH_DATA chooser on a
 * MediaStore row URI. Without a handler, DeviceWallpaper receives the bitmap and a toast confirms
 * only the first change.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private Application app;
	private Gallery60774 activity;

	/**
	 * The device's MediaStore as an app that targets SDK 23 finds it: it takes a row with a file
	 * path and finds none for a new file.
	 */
	public static class LegacyMediaStore extends ContentProvider {
		/**
		 * Row counter: each accepted insert takes the next id, starting at 1.
		 */
		private long rows;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only inserts carrying a DATA file path get a row URI such as EXTERNAL_CONTENT_URI/1;
			// any other insert gets null.
			return values.containsKey(MediaStore.Images.Media.DATA) ? ContentUris.withAppendedId(uri, ++rows) : null;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/**
	 * The device's wallpaper service: keeps the picture that setStream is given. Robolectric's own
	 * shadow names a class that SDK 35 lacks.
	 */
	@Implements(WallpaperManager.class)
	public static class DeviceWallpaper {
		/**
		 * Static so the test can read the bitmap whichever WallpaperManager instance the activity
		 * used.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
			// Decoding keeps the picture for a pixel comparison; the nonzero return reports
			// success, since setStream returns 0 on failure.
			wallpaper = BitmapFactory.decodeStream(data);
			return 1;
		}
	}

	@Before
	public void launch() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Registered before launch, so every insert the activity makes reaches this provider.
		Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
		activity = GalleryTest.launch();
	}

	private void setAsWallpaper(int position) {
		// Item 0 of the long-press menu is Set as wallpaper, as ShareTest checks.
		activity.onContextItemSelected(GalleryTest.contextMenu(activity, position).getItem(0));
	}

	private Intent nextChooser(String action) {
		// If nothing was started, chooser is null and the next line throws.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, target.getAction());
		return target;
	}

	@Test
	public void grantedCopiesToNumberedFilesAndOffersThemThroughTheMediaStore() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Fruit Wallpapers HD..");
		setAsWallpaper(1);
		// The first copy is wallpaper.jpg, and position 1 is banana.jpg.
		File copy = new File(folder, "wallpaper.jpg");
		assertArrayEquals(GalleryTest.assetBytes(app, "banana.jpg"), Files.readAllBytes(copy.toPath()));
		// The media scan is the first broadcast the activity sends.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(copy.getPath(), scan.getData().getPath());
		Intent attach = nextChooser("android.intent.action.ATTACH_DATA");
		// A MediaStore row URI, which LegacyMediaStore issues only for inserts that carry the file
		// path.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		// Compared exactly: the read and write grants and no other flag.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION, attach.getFlags());

		setAsWallpaper(3);
		// The first name is taken, so the second copy gets suffix 1: wallpaper.jpg, then
		// wallpaper1.jpg.
		assertArrayEquals(GalleryTest.assetBytes(app, "grape.jpg"), Files.readAllBytes(new File(folder, "wallpaper1.jpg").toPath()));
		nextChooser("android.intent.action.ATTACH_DATA");
	}

	@Test
	public void withoutPermissionItIsRequestedAndOnlyAGrantGoesOn() throws Exception {
		setAsWallpaper(0);
		// Request code 2 marks the storage request when results come back to
		// onRequestPermissionsResult.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity).clearNextStartedActivities();
		// Neither a denial nor an empty result, as Android sends when the request is interrupted,
		// may start anything.
		activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
		activity.onRequestPermissionsResult(2, new String[0], new int[0]);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Only the granted result resumes the pending action for position 0.
		activity.onRequestPermissionsResult(2, new String[] { STORAGE }, new int[] { PackageManager.PERMISSION_GRANTED });
		nextChooser("android.intent.action.ATTACH_DATA");
	}

	@Test
	public void rationaleComesFirstAndItsOkRequests() throws Exception {
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		setAsWallpaper(0);
		// While a rationale is due, nothing is requested until the user agrees.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets any main-thread work queued by the OK click run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	@Config(shadows = DeviceWallpaper.class)
	public void withNoAppForAttachDataTheWallpaperIsSetDirectlyAndConfirmedOnce() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		// With activity checking on, an intent that no activity resolves cannot be started, so the
		// ATTACH_DATA route has no taker.
		shadowOf(app).checkActivities(true);
		setAsWallpaper(2);
		// The bitmap reached the wallpaper service synchronously, within the menu action.
		assertTrue(DeviceWallpaper.wallpaper.sameAs(GalleryTest.photo(app, 2)));
		shadowOf(Looper.getMainLooper()).idle();
		// No toast appears before the system reports the change.
		assertEquals(0, ShadowToast.shownToastCount());

		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// The first WALLPAPER_CHANGED after the set shows the success toast.
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		// A later change was not started here and shows nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
