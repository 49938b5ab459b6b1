/*
 * Lets a screen accept or refuse a tab change made in TabGridAdapter.
 */
package com.cysabex.sdk.ui.control;

/**
 * Told when a tab of a TabGridAdapter is tapped; true makes it the selected tab.
 */
public interface TabClickListener {
	boolean tabClick(int gridId, int index);
}
