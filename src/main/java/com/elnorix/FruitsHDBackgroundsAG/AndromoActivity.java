package com.elnorix.FruitsHDBackgroundsAG;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

/**
 * The base screen: sets the content view through the setContentView() hook, shows the action bar
 * and Up where a parent is reachable, and logs a screen view in place of analytics.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			if (isToolbarEnabled()) {
				actionBar.show();
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else
				actionBar.hide();
		}
		Log.i("AndromoActivity", "Screen view: " + getActivityTypeForAnalytics() + " / " + getActivityTitleForAnalytics());
	}

	public void setToolbarTitle(int titleRes) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
			actionBar.setTitle(titleRes);
	}

	/**
	 * Called by the ad network when a delayed ad may load. Nothing calls it here.
	 */
	public void onDelayedAdLoad() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up leaves for the parent, which started this screen and is below it on the stack.
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isParentReachable();

	public static class ParentHelper {
		/**
		 * A parent is reachable when the activity's parent array names a class other than its
		 * own, so the home screen has no Up.
		 */
		public boolean isReachable(AndromoActivity activity, String style) {
			for (String className : activity.getParentClassNamesArray()) {
				if (!className.equals(activity.getClass().getName()))
					return true;
			}
			return false;
		}
	}
}
