/*
 * Robolectric tests of the launcher grid, plus helpers that the other test classes reuse: launch()
 * starts the app as a launcher does, waitFor() runs the main looper until a condition holds, and
 * item, thumbnail and contextMenu reach into the grid's view holders. waitForThumbnails treats a
 * null tag on every thumbnail as loading finished, because ThumbnailRequest clears the tag when it
 * delivers a drawable. Expected pictures are decoded straight from the assets, so the grid's
 * bitmaps can be compared pixel by pixel.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
	static final String PHOTOS = "Gallery60774/gallery_0/";

	/** Starts the app's MAIN/LAUNCHER activity, as a launcher does. */
	static Gallery60774 launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the package manager's launch intent, so the test follows whichever
		// activity the manifest marks as launcher; the cast below fails if that is not
		// Gallery60774.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (Gallery60774) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about 5 s), running queued main-thread tasks each round
	 * so drawables posted by BitmapLoader are delivered before the check.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/**
	 * Works only for positions currently laid out; otherwise the holder is null and this throws
	 * NullPointerException.
	 */
	static View item(Gallery60774 activity, int position) {
		return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
	}

	static ImageView thumbnail(Gallery60774 activity, int position) {
		return item(activity, position).findViewById(R.id.thumbnail);
	}

	static void waitForThumbnails(final Gallery60774 activity) throws InterruptedException {
		waitFor(() -> {
			for (int i = 0; i < activity.adapter.getItemCount(); i++)
				if (thumbnail(activity, i).getTag() != null)
					return false;
			return true;
		});
	}

	/** Builds the long-press menu of a thumbnail as the window does. */
	static ContextMenuBuilder contextMenu(Gallery60774 activity, int position) {
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		item(activity, position).createContextMenu(menu);
		return menu;
	}

	static byte[] assetBytes(Context context, String file) throws IOException {
		try (InputStream in = context.getAssets().open(PHOTOS + file)) {
			return in.readAllBytes();
		}
	}

	/**
	 * Decodes the reference picture for a position directly from the assets, bypassing
	 * BitmapLoader and its cache.
	 */
	static Bitmap photo(Context context, int position) throws IOException {
		String file = context.getResources().getStringArray(R.array.Gallery60774_photo_files)[position];
		try (InputStream in = context.getAssets().open(PHOTOS + file)) {
			return BitmapFactory.decodeStream(in);
		}
	}

	@Test
	public void launcherShowsTitledGridOfThumbnailsLoadedInBackground() throws Exception {
		Gallery60774 activity = launch();
		ActionBar actionBar = activity.getSupportActionBar();
		assertEquals(activity.getString(R.string.Gallery60774_activity_title), actionBar.getTitle());
		// Up stays off on the launcher screen, meaning isParentReachable returned false there.
		assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		int photos = activity.getResources().getStringArray(R.array.Gallery60774_photo_index_files).length;
		assertEquals(4, photos);
		// Every one of the four photos has a child view, so the whole grid is laid out at once.
		assertEquals(photos, activity.recyclerView.getChildCount());
		// Pixels are compared only after every tag is cleared, that is, after each background
		// decode has been delivered.
		waitForThumbnails(activity);
		for (int i = 0; i < photos; i++)
			assertTrue(((BitmapDrawable) thumbnail(activity, i).getDrawable()).getBitmap().sameAs(photo(activity, i)));
	}

	@Test
	@Config(qualifiers = "w1000dp-h1920dp-mdpi")
	public void columnsAreRoundedUpToFillTheDisplayWidth() throws Exception {
		// At mdpi one dp is one pixel, so columns times thumbnail width must equal the display
		// width: 4 × 250 = 1000 here and 3 × 360 = 1080 below.
		assertGrid(launch(), 4, 250);
		RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
		assertGrid(launch(), 3, 360);
	}

	private static void assertGrid(Gallery60774 activity, int columns, int width) {
		assertEquals(columns, ((GridLayoutManager) activity.layoutManager).getSpanCount());
		assertEquals(width, thumbnail(activity, 0).getLayoutParams().width);
	}

	@Test
	public void lateThumbnailDoesNotOverwriteAViewBoundAgain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Built without an activity, so both holders can be bound by hand.
		Gallery60774.GridAdapter adapter = new Gallery60774.GridAdapter(context, 100, null);
		LinearLayout parent = new LinearLayout(context);
		final Gallery60774.GridAdapter.ThumbnailHolder bound = (Gallery60774.GridAdapter.ThumbnailHolder) adapter.onCreateViewHolder(parent, 0);
		final Gallery60774.GridAdapter.ThumbnailHolder other = (Gallery60774.GridAdapter.ThumbnailHolder) adapter.onCreateViewHolder(parent, 0);
		adapter.onBindViewHolder(other, 1);
		// Binding photo 1 first and waiting for it puts it in BitmapLoader's cache, so the later
		// bind of photo 1 is served at once.
		waitFor(() -> other.thumbnail.getTag() == null);

		// Photo 0 is still loading when the view is bound again to photo 1, which is cached.
		adapter.onBindViewHolder(bound, 0);
		adapter.onBindViewHolder(bound, 1);
		Drawable second = bound.thumbnail.getDrawable();
		assertSame(other.thumbnail.getDrawable(), second);
		// Loads finish in order, so once this one is in, the stale load of photo 0 has arrived.
		adapter.onBindViewHolder(other, 0);
		waitFor(() -> other.thumbnail.getTag() == null);
		// The stale photo 0 delivery found a tag no longer naming its path and left the view
		// alone.
		assertSame(second, bound.thumbnail.getDrawable());
	}
}
