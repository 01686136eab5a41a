/*
 * Walks from the grid to the detail screen and back: a tap on item 1 must start
 * Gallery60774_Content with index_position 1 and CLEAR_TOP, that screen must show the same pixels
 * as the asset decoded independently, and choosing Up must finish it.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoContentTest {

	@Test
	public void tapOpensThatPhotoAndUpReturnsToTheGrid() throws Exception {
		Gallery60774 grid = GalleryTest.launch();
		GalleryTest.item(grid, 1).performClick();
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(Gallery60774_Content.class.getName(), intent.getComponent().getClassName());
		// The default of -1 tells a missing extra apart from position 0.
		assertEquals(1, intent.getIntExtra("index_position", -1));
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Robolectric only records the started intent, so the detail screen is built from that
		// intent here.
		Gallery60774_Content content = Robolectric.buildActivity(Gallery60774_Content.class, intent).setup().get();
		ImageView photo = (ImageView) content.findViewById(R.id.photo);
		assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().sameAs(GalleryTest.photo(content, 1)));
		assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
		// clickMenuItem returned true because onOptionsItemSelected consumed home, which requires
		// isParentReachable to hold for this screen.
		assertTrue(content.isFinishing());
	}
}
