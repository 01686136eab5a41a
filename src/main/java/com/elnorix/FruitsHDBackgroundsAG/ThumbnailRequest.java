package com.elnorix.FruitsHDBackgroundsAG;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a decoded drawable to the view that asked for it, unless the view has since been bound to
 * another path.
 */
public class ThumbnailRequest {
	private final ImageView imageView;
	private final String path;

	public ThumbnailRequest(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	public void setDrawable(BitmapDrawable drawable) {
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
