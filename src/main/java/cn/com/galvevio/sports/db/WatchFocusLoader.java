/*
 * Loads every row of the watch_focus table on the loader's background thread by returning
 * WatchFocusTable.getAllData instead of running the default query.
 */
package cn.com.galvevio.sports.db;

import android.content.Context;
import android.database.Cursor;
import androidx.loader.content.CursorLoader;

public class WatchFocusLoader extends CursorLoader{

	public WatchFocusLoader(Context context) {
		super(context);
	}
	
	@Override
	protected Cursor onLoadInBackground() {         
		Cursor watchFocusCursor =WatchFocusTable.getAllData();
		
		return watchFocusCursor;                 
	}
}
