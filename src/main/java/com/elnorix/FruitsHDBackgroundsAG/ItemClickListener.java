/*
 * Callback that receives the position of a clicked item.
 */
package com.elnorix.FruitsHDBackgroundsAG;

public interface ItemClickListener {
	void onItemClick(int position);
}
