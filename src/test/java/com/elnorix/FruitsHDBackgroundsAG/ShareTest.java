/*
 * Checks the long-press menu on a grid thumbnail and the share path behind it. Sharing must send
 * an ACTION_SEND chooser whose stream is a FileAssetProvider URI, and reading that URI through the
 * content resolver must yield the asset's exact bytes and MIME type. The URI's authority has to
 * match the provider's registration for the resolver to reach it.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * The path after this prefix is the asset name FileAssetProvider opens.
	 */
	private static final String PROVIDER = "content://com.elnorix.FruitsHDBackgroundsAG.provider.FileAssetProvider/";

	@Test
	public void longPressOffersWallpaperAndShareForThatPosition() throws Exception {
		Gallery60774 activity = GalleryTest.launch();
		ContextMenuBuilder menu = GalleryTest.contextMenu(activity, 2);
		assertEquals(activity.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
		// With position 2, both items carry id 2, and the group tells the actions apart: 1 for
		// wallpaper, 3 for share.
		assertEquals(2, menu.size());
		assertItem(menu.getItem(0), 1, 2, "Set as wallpaper");
		assertItem(menu.getItem(1), 3, 2, "Share");
	}

	private static void assertItem(MenuItem item, int group, int id, String title) {
		assertEquals(group, item.getGroupId());
		assertEquals(id, item.getItemId());
		assertEquals(title, item.getTitle().toString());
	}

	@Test
	public void shareSendsAProviderUriThatReadsThePhotosBytes() throws Exception {
		Gallery60774 activity = GalleryTest.launch();
		// getItem(1) is Share, per the order checked above; the expected URI below shows position
		// 2 maps to orange.jpg.
		activity.onContextItemSelected(GalleryTest.contextMenu(activity, 2).getItem(1));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(PROVIDER + "Gallery60774/gallery_0/orange.jpg", stream.toString());

		ContentResolver resolver = activity.getContentResolver();
		// This type comes from FileAssetProvider.getType, which guesses from the .jpg extension.
		assertEquals("image/jpeg", resolver.getType(stream));
		try (InputStream in = resolver.openInputStream(stream)) {
			assertArrayEquals(GalleryTest.assetBytes(activity, "orange.jpg"), in.readAllBytes());
		}
	}

	@Test(expected = FileNotFoundException.class)
	public void missingAssetIsNotFound() throws Exception {
		// openAssetFile turns the missing asset's IOException into FileNotFoundException, which
		// openInputStream passes on.
		RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(PROVIDER + "Gallery60774/gallery_0/none.jpg"));
	}
}
