package com.elnorix.FruitsHDBackgroundsAG;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Decodes assets off the main thread and keeps the drawables in a memory cache keyed by asset
 * path. The cache is only touched on the main thread.
 */
public class BitmapLoader {
	private static BitmapLoader instance;

	private final Context context;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String path, BitmapDrawable drawable) {
			return drawable.getBitmap().getByteCount();
		}
	};

	private BitmapLoader(Context context) {
		this.context = context;
	}

	public static synchronized BitmapLoader getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext)
			instance = new BitmapLoader(appContext);
		return instance;
	}

	/**
	 * Returns the cached drawable, or starts a background decode that hands the drawable to the
	 * request on the main thread and returns null.
	 */
	public BitmapDrawable loadDrawable(final String path, final ThumbnailRequest request) {
		BitmapDrawable cached = cache.get(path);
		if (cached != null)
			return cached;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = context.getAssets().open(path);
					final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
					in.close();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							cache.put(path, drawable);
							request.setDrawable(drawable);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		return null;
	}
}
