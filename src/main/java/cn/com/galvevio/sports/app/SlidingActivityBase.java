/*
 * Contract for activities hosting a sliding menu: setting the behind view from a layout id or a
 * view, reaching the SlidingMenu, and showing, toggling or hiding menus.
 */
package cn.com.galvevio.sports.app;

import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.widget.SlidingMenu;

public interface SlidingActivityBase {
	public void setBehindContentView(int id);

	public void setBehindContentView(View v, ViewGroup.LayoutParams params);

	public void setBehindContentView(View v);

	public SlidingMenu getSlidingMenu();

	public void toggle();
	
	public void showSecondaryMenu();

	public void showMenu();

	public void showContent();

	public void setSlidingActionBarEnabled(boolean b);
}
