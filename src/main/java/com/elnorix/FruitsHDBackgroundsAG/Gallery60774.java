/*
 * Shows a grid of thumbnails for images listed in a string-array resource and stored under an
 * asset folder, opens a detail activity on tap, and offers a long-press menu to set an image as
 * wallpaper or share it. onCreate derives a square thumbnail size from the display and wires a
 * RecyclerView to GridAdapter, whose holders report taps through ItemClickListener and add menu
 * items whose item id is the adapter position. Setting a wallpaper first checks the storage
 * permission; the asset is then copied to the public Pictures directory, looked up or added in the
 * media store, and passed to a "set as" chooser, with WallpaperManager as a fallback. A receiver
 * registered in onCreate and unregistered in onDestroy shows a success toast when the wallpaper
 * changes while wallpaperPending is set.
 */
package com.elnorix.FruitsHDBackgroundsAG;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery60774 extends AndromoActivity implements ItemClickListener {
	/**
	 * Computed once when the class loads and read by the static nested holder as well as by the
	 * activity, so it decides both whether the wallpaper menu item appears and whether selecting
	 * it does anything.
	 */
	private static boolean wallpaperEnabled = !ProStatus.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.ParentHelper activityHelper = new AndromoActivity.ParentHelper();
	
	/**
	 * Adapter position waiting for the storage permission, so that onRequestPermissionsResult
	 * knows which image to apply.
	 */
	private int pendingPosition;
	/**
	 * -1 means not yet read; onCreate fills it from the saved preferences only in that case.
	 */
	int viewMode = -1;
	
	private int selectedIndex = -1;
	GridAdapter adapter;
	/**
	 * Set just before a direct WallpaperManager call and cleared on failure or by the receiver, so
	 * the success toast appears only for wallpapers this screen set itself.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	/**
	 * layoutType 1 selects the grid layout manager and the spacing decoration; any other value
	 * gives a single-column list.
	 */
	private int thumbWidth = 0, spanCount = 0, layoutType = 1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// The item id carries the adapter position, because ThumbnailHolder passes
		// getAdapterPosition() as the id when it builds the menu.
		int selectedIndex = item.getItemId();
		if (selectedIndex != -1) {
			// The group ids match those used in onCreateContextMenu: 1 for wallpaper and 3 for
			// share; group 0 is passed to the superclass.
			switch(item.getGroupId()) {
			case 0:
				return super.onContextItemSelected(item);	
			case 1: // Set wallpaper
				if (wallpaperEnabled) {
					// The request code 2 must match the case in onRequestPermissionsResult, or a
					// granted permission would not resume the wallpaper step.
					permissionAction = 2;
					pendingPosition = selectedIndex;
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// When the user has already declined once, a dialog explains why storage
						// access is needed, and only the OK button goes on to request it.
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							String rationaleMessage = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener rationaleListener = new
									DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface ignored, int which) {
											if (which == DialogInterface.BUTTON_POSITIVE) {
												ActivityCompat.requestPermissions(Gallery60774.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionAction);
											}
										}
									};
							new AlertDialog.Builder(this).setMessage(rationaleMessage)
									.setPositiveButton(android.R.string.ok, rationaleListener)
									.setNegativeButton(android.R.string.cancel, rationaleListener)
									.create().show();
						} else {
							ActivityCompat.requestPermissions(this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
						}
					} else
						applyWallpaper(pendingPosition);
				}
				return true;
			case 2:
				return true;
			case 3: // Share
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						// An empty asset path leaves shareIntent null, so no activity is started
						// for that entry.
						String assetPath = getAssetPath(selectedIndex);
						if (assetPath != "") {
							// The image is shared as a content URI made from the app's asset
							// provider authority and the asset path, so the receiving app reads it
							// from the APK assets without a copy.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.elnorix.FruitsHDBackgroundsAG.provider.FileAssetProvider/" + assetPath));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null)
						startActivity(shareIntent);
				}
				return true;
			}
		}
		
		return super.onContextItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		// A value already set before onCreate is kept; the preference is read only while the field
		// is still -1.
		if (viewMode == -1) {
			viewMode = PrefsReader.readViewMode(this);
		}
		
		setToolbarTitle(R.string.Gallery60774_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			// The thumbnail starts at a third of the shorter screen side, then the column count is
			// rounded up so the columns fill the full width. For a 1000x1600 display: min(333,
			// 533) = 333, 1000 / 333 = 3, and since 3 < 3.003 the count becomes 4, giving
			// thumbnails 1000 / 4 = 250 pixels wide.
			thumbWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / thumbWidth;
			if (spanCount < (double)display.getWidth() / thumbWidth)
				spanCount++;
			thumbWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0: layoutManager = new LinearLayoutManager(this); break;
				case 1: layoutManager = new GridLayoutManager(this, spanCount);	break;
				default: layoutManager = new LinearLayoutManager(this); break;
			}
			recyclerView.setLayoutManager(layoutManager);

			// The activity is passed as the ItemClickListener, so taps in the grid arrive in
			// onItemClick.
			adapter = new GridAdapter(this, thumbWidth, this);
			if (layoutType == 1)
				recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
			recyclerView.setAdapter(adapter);

		}
		
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}
	
	public static final class GridAdapter extends RecyclerView.Adapter {
		/**
		 * Thumbnails come from this index array while getAssetPath reads a separate photo array,
		 * so the code relies on both arrays listing the images in the same order.
		 */
		int photoFilesRes = R.array.Gallery60774_photo_index_files;
		String[] photoFiles;
		private final LayoutInflater inflater;
		private ItemClickListener clickListener;
		private int thumbSize;
		Resources resources;
		
		public GridAdapter(Context context, int thumbWidth, ItemClickListener clickListener) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = BitmapLoader.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = resources.getStringArray(photoFilesRes);
			this.thumbSize = thumbWidth;
			this.clickListener = clickListener;
		}
		
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
		
		/**
		 * Holds one thumbnail view, sized to a square of thumbSize pixels, and routes both taps
		 * and long-press menus for its row.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener clickListener;
			
			public ThumbnailHolder(View itemView, int thumbSize, ItemClickListener listener) {
				super(itemView);
				this.clickListener = listener;
				itemView.setOnClickListener(this);
				// The context menu listener is attached only when at least one menu action is
				// enabled, so a long press does nothing otherwise.
				if (wallpaperEnabled || shareEnabled)
					itemView.setOnCreateContextMenuListener(this);
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper); 
				if (shareEnabled)
					menu.add(3, position, 0, R.string.photo_context_menu_share); 
			}

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can be NO_POSITION while the adapter is being updated;
					// the value is passed on unchanged.
					clickListener.onItemClick(getAdapterPosition());
				}
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
			if (holder != null) {
				if (holder.thumbnail != null) {					
					// The tag is set to the asset path before loading and cleared only when
					// loadDrawable returns a drawable at once, so a null result leaves the path on
					// the view together with the ThumbnailRequest.
					String thumbnailPath = "Gallery60774/gallery_0/" + photoFiles[position];
					ThumbnailRequest request = new ThumbnailRequest(holder.thumbnail, thumbnailPath);
					holder.thumbnail.setTag(thumbnailPath);
					BitmapDrawable photo = imageLoader.loadDrawable(thumbnailPath, request);
					if (photo != null) {
						holder.thumbnail.setImageDrawable(photo);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(itemView, thumbSize, clickListener);
		}
		
		private BitmapLoader imageLoader = null;
	}
	
	/**
	 * Copies the asset at a position into the public pictures folder under a name that does not
	 * clash, asks the media scanner to index it, and returns a file URI for the copy. For
	 * wallpapers the base name becomes "wallpaper" and keeps the asset's extension, so "apple.png"
	 * is saved as "wallpaper.png", then "wallpaper1.png" and so on; shares keep the asset's own
	 * name. Returns null when the asset path is empty.
	 */
	private Uri copyAssetToStorage(int position, boolean isWallpaper) {
		String assetFileName = getAssetPath(position);
		File destinationFile = null;
		if (assetFileName != "") {
			Uri assetFileUri = Uri.parse(assetFileName);
			if (assetFileUri != null) {
				String fileName = assetFileUri.getLastPathSegment();
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				if (isWallpaper) {
					if (fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						fileExtension = ".jpg";
					} else {
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileName = "image";
						fileExtension = ".jpg";
					}
				}

				File storageFile;
				// On API 8 and later the public Pictures directory comes from Environment; older
				// devices build the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Fruit Wallpapers HD..");
				} else {
					storageFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Fruit Wallpapers HD..");
				}
				// The folder is created on first use, so uniqueFileUrl always checks names inside
				// an existing directory.
				if (!storageFile.exists()) {
					storageFile.mkdirs();
				}
				String storageFileURL = storageFile.getAbsolutePath();

				if(storageFileURL != null) {
					storageFileURL = uniqueFileUrl(storageFileURL, fileName, fileExtension);
				}

				Uri uri;
				if(storageFileURL != null) {
					uri = Uri.parse(storageFileURL);
					if (uri != null) {
						destinationFile = new File(uri.getPath());
					}
				} else {
					uri = null;
				}

				if (destinationFile != null) {
					try {
						copyStream(getResources().getAssets().openFd(assetFileName), destinationFile);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						// A partial copy is removed, so findOrInsertMediaUri adds no row for it and no chooser
						// offers it.
						destinationFile.delete();
					}
				}
				return uri;
			}
		}

		return null;

	}
	
	/**
	 * Finds the media store row whose DATA column equals the file's absolute path and returns its
	 * content URI built from the _ID column. If no row exists and the file is on disk, a new row
	 * holding only the path is inserted and its URI returned; otherwise the result is null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
	    String path = file.getAbsolutePath();
	    
	    String where = Images.Media.DATA + "=? ";
	    String[] selectionArgs = new String[] {
	    		path
	    };

	    Cursor cursor = context.getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{Images.Media._ID}, where, selectionArgs, null);
	    Uri result = null;
	    
	    if (cursor != null && cursor.moveToFirst()) {
	        int idIndex = cursor.getColumnIndex(Images.Media._ID);
	        int id = cursor.getInt(idIndex);
	        result = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    }
	    else if (file.exists()) {
	        ContentValues values = new ContentValues();
	        values.put(Images.Media.DATA, path);
	        result = context.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
	    }
	    if (cursor != null) {
	        cursor.close();
	    }
	    
	    return result;
	}

	private static String uniqueFileUrl(String baseDirectory, String baseName, String baseExtension) {
		int uniqueFileNumber = 0;
		String fileUrl = baseName + baseExtension;
		File uniqueFile = new File(baseDirectory, fileUrl);
		
		while(uniqueFile.exists()) {
			uniqueFileNumber++;
			fileUrl = baseName + uniqueFileNumber + baseExtension;
			uniqueFile = new File(baseDirectory, fileUrl);
		}
		
		return "file://" + baseDirectory + File.separator + fileUrl;		
	}
	
	/**
	 * Copies the asset in 8192-byte chunks and closes both streams in the finally block; any
	 * IOException from reading, writing or closing is printed and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor assetFile, File destinationFile) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			in = new BufferedInputStream(assetFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));

			final int READ_BUFFER_SIZE = 8192;

			byte[] buffer = new byte[READ_BUFFER_SIZE];
			int bytesRead;
			while ((bytesRead = in.read(buffer)) != -1) {
			    out.write(buffer, 0, bytesRead);
			}		
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds the asset path for a position from the photo file array, or returns an empty string
	 * when that entry is empty; the position must be inside the array's bounds.
	 */
	private String getAssetPath(int position) {
		String assetPath = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery60774_photo_files);		
		if (photoFiles[position] != "") {
			assetPath = "Gallery60774/gallery_0/" + photoFiles[position];
		}

		return assetPath;
	}

	private void applyWallpaper(int position) {
		if (wallpaperEnabled) {
			// From API 9 the chooser route is always taken; older devices use it only when
			// WallpaperSupport allows, and otherwise write the asset stream straight to
			// WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				setAsWallpaper(position);
			}
			else {
				if (WallpaperSupport.canUseChooser()) {
					setAsWallpaper(position);
				} else {
					String assetFileName = getAssetPath(position);
					if (assetFileName != "") {
						try {
							// Set before setStream so the wallpaper-changed broadcast that follows
							// can show the success toast.
							wallpaperPending = true;
							InputStream in = getResources().getAssets().open(assetFileName);
							try {
								WallpaperManager.getInstance(Gallery60774.this).setStream(in);
							} finally {
								in.close();
							}

							getActivityTitleForAnalytics();

						} catch (IOException e) {
							wallpaperPending = false;
							Toast.makeText(Gallery60774.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	/**
	 * Inner class so it can read and clear the activity's wallpaperPending flag.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	}


	
	/**
	 * Prepares a media store URI for a copied asset and offers it to any app that accepts
	 * ACTION_ATTACH_DATA for images, granting read and write access to that URI.
	 */
	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			String assetFileName = getAssetPath(position);
			if (assetFileName != "") {
				// The asset is copied first because the chooser apps receive a media store URI for
				// a file on disk rather than an asset path.
				Uri imageUri = copyAssetToStorage(position, true);
				final File imageFile = new File(imageUri.getPath());

				imageUri = findOrInsertMediaUri(this, imageFile);
				if (imageUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					final Intent chooser = Intent.createChooser(intent,
							getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					getActivityTitleForAnalytics();

					try {
						// When no app handles the chooser, WallpaperSupport's fallback is used if
						// it has one; otherwise the asset stream is set directly through
						// WallpaperManager.
						startActivity(chooser);
					} catch (ActivityNotFoundException activityNotFound) {

						if (WallpaperSupport.hasFallback()) {
							WallpaperSupport.startFallback(this);
						} else {
							InputStream in;
							try {
								if (assetFileName != "") {
									try {
										wallpaperPending = true;
										in = getResources().getAssets().open(assetFileName);
										try {
											WallpaperManager.getInstance(Gallery60774.this).setStream(in);
										} finally {
											in.close();
										}

										getActivityTitleForAnalytics();

									} catch (IOException e) {
										wallpaperPending = false;
										Toast.makeText(Gallery60774.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e) {
							}
						}
					}
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void onItemClick (int position) {
		Class contentActivity;
		
		try {
			contentActivity = Class.forName("com.elnorix.FruitsHDBackgroundsAG.Gallery60774_Content");
			Intent intent = new Intent(Gallery60774.this, contentActivity);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			
			Navigator.startActivity(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery60774_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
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
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// Whether the parent screen can be reached is delegated to the shared static helper with
		// the "material" key.
		return activityHelper.isReachable(this, "material");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);		
	}

	@Override
	public void onDelayedAdLoad() {
		// The ad is loaded again into the same layout that onCreate filled.
		super.onDelayedAdLoad();
		
		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, layout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; unregistering a receiver that was never registered
		// would throw.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Request code saved by the wallpaper menu action and reused when the rationale dialog asks
	 * for the permission.
	 */
	int permissionAction;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				// The wallpaper is applied only when the first result is a grant; an empty result,
				// such as after a cancelled request, leaves pendingPosition unused.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pendingPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
