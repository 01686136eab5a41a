/*
 * Shows one full-size photo: the intent's index_position picks a file name from the
 * Gallery60774_photo_files array, and that asset under Gallery60774/gallery_0/ is decoded on the
 * main thread into the photo view. The base onCreate sets the layout through setContentView() and
 * decides on Up, so the title and view lookup must come after super.onCreate.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The detail screen: shows the photo at index_position of Gallery60774_photo_files.
 */
public class Gallery60774_Content extends AndromoActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery60774_activity_title);

		// A missing extra gives 0, the first photo; an index outside the array throws, since only
		// IOException is caught below.
		int position = getIntent().getIntExtra("index_position", 0);
		String[] photoFiles = getResources().getStringArray(R.array.Gallery60774_photo_files);
		try {
			InputStream in = getAssets().open("Gallery60774/gallery_0/" + photoFiles[position]);
			((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			// An unreadable asset is only logged, and the screen stays open with no photo set.
			e.printStackTrace();
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery60774_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Content";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// Up is shown and handled only when the activity_000_classes array names a class other
		// than this one.
		return new AndromoActivity.ParentHelper().isReachable(this, "material");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content);
	}
}
