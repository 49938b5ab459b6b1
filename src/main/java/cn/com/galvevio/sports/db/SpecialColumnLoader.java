/*
 * Loads every row of SpecialColumnTable through getAllData on the loader's background thread, so
 * CursorLoader delivers that cursor instead of running a content query.
 */
package cn.com.galvevio.sports.db;

import android.content.Context;
import android.database.Cursor;
import androidx.loader.content.CursorLoader;

public class SpecialColumnLoader extends CursorLoader{

	public SpecialColumnLoader(Context context) {
		super(context);
	}

	@Override
	protected Cursor onLoadInBackground() {
		Cursor cursor = SpecialColumnTable.getAllData();
		return cursor;
	}
	
	

}
