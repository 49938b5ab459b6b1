/*
 * Builds the SQL for a news-item table whose name is set at run time, and reads its earliest
 * timestamp. Every row has a category column holding feed, special or focus. Queries pick rows by
 * category, and deletes clear the special and focus rows while feed rows stay. Column names follow
 * the pattern of the bean's simple class name in lower case, an underscore, then the field name.
 */
package cn.com.galvevio.sports.cache;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.base.sqlite.DBManager;
import com.base.sqlite.SQLSentenceCallback;
import com.obneren.jsonreader.TableSqlBuilder;
import com.lorlator.trends.bean.NewsDataItemBean;

public class SQLSentenceCallbackForNewsTab implements SQLSentenceCallback<NewsDataItemBean> {
	public static final String FEED = "feed";
	public static final String SPECIAL = "special";
	public static final String FOCUS = "focus";
	private String mTableName;

	@Override
	public String getTableName() {
		return mTableName;
	}

	public void setTableName(String mTableName) {
		this.mTableName = mTableName;
	}
	
	@Override
	public String onCreateSQL () {
		return TableSqlBuilder.buildCreateTable(getTableName(), NewsDataItemBean.class);
	}
	
	public String onUpgradeSQL () {
		return "drop table if exists " + getTableName();
	}

	
	@Override
	public String isExistSQL(NewsDataItemBean obj) {
		return null;
	}

	@Override
	public String insertSQL(NewsDataItemBean obj) {
		return TableSqlBuilder.buildInsert(getTableName(), obj);
	}

	@Override
	public String updateSQL(NewsDataItemBean oldobj, NewsDataItemBean newobj) {
		return null;
	}

	@Override
	public String querySQL(String... keys) {
		// This is a column prefix, not the table name: for example, NewsDataItemBean gives
		// newsdataitembean, so the category column is newsdataitembean_db_category.
		String tableName = NewsDataItemBean.class.getSimpleName().toLowerCase();
		StringBuilder builder = new StringBuilder();
		builder.append("select * from ").append(getTableName());
		// Only the first key is read. A null or empty key array, or a key other than the three
		// categories, returns every row unfiltered.
		if (keys != null && keys.length > 0) {
			if (keys[0].equals(FOCUS)) {
				builder.append(" where ").append(tableName).append("_").append("db_category").append("='").append(FOCUS).append("'");
			} else if (keys[0].equals(SPECIAL)) {
				builder.append(" where ").append(tableName).append("_").append("db_category").append("='").append(SPECIAL).append("'");
			} else if (keys[0].equals(FEED)) {
				// Feed rows are the only ones given an order: page code first, then auto_time
				// within each page.
				builder.append(" where ").append(tableName).append("_").append("db_category").append("='").append(FEED).append("'");
				builder.append(" order by ").append(tableName).append("_").append("db_page_code").append(" asc,").append("auto_time").append(" asc");
			}
		}
		return builder.toString();
	}

	@Override
	public NewsDataItemBean decodeCursor(Cursor cursor) {
		return null;
	}

	/**
	 * The keys are ignored. The delete always removes the special and focus rows and leaves the
	 * feed rows in place.
	 */
	public String deleteSQL(String... keys) {
		String tableName = NewsDataItemBean.class.getSimpleName().toLowerCase();
		StringBuilder builder = new StringBuilder();
		builder.append("delete from ").append(getTableName());
		builder.append(" where ").append(tableName).append("_").append("db_category").append(" = '").append(SPECIAL).append("'");
		builder.append(" or ").append(tableName).append("_").append("db_category").append(" = '").append(FOCUS).append("'");
		return builder.toString();
	}
	
	/**
	 * Returns auto_time of the first row in feed order (lowest page code, then oldest auto_time).
	 * It returns 0 when the table is empty or the query throws SQLException. The finally block
	 * closes the cursor and releases the database on every path.
	 */
	public long getTableCreatedTime(DBManager databaseManager) {
		long firsttime = 0L;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = databaseManager.getSQLiteDatabase();
			String querysql = "select auto_time from "
					+ getTableName()
					+ " order by "
					+ NewsDataItemBean.class.getSimpleName().toLowerCase()
					+ "_db_page_code"
					+ " asc,"
					+ "auto_time"
					+ " asc"
					+ " limit 1";
			String[] selectionArgs = null;
			cursor = databaseManager.rawQuery(database, querysql,
					selectionArgs);
			if (cursor.moveToFirst()) {
				firsttime = cursor.getLong(cursor.getColumnIndex("auto_time"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			databaseManager.releaseSQLiteDatabase();
		}
		return firsttime;
	}

	public long getTableLastChangedTime(DBManager databaseManager) {
		return 0;
	}
}
