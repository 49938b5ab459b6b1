/*
 * Turns a match list response into a flat list of MatchsItem rows and replaces the stored match
 * table with them. init reads result.status and result.data with org.json, and setList walks data,
 * adding for each entry a parent row followed by its team top, team more and match children.
 * mCurrParentItem carries the current parent into the three child builders, so children must be
 * built right after their parent. saveToDB then writes the whole list in one transaction.
 */
package cn.com.galvevio.sports.client;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.MatchsTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchsPaser extends BaseResult {
	private List<MatchsItem> list = null;
	/**
	 * Set by setList before each parent's children are built; the child builders copy its id and
	 * type.
	 */
	private MatchsItem mCurrParentItem;

	public MatchsPaser() {

	}

	public MatchsPaser(String resultStr) {
		init(resultStr);
	}

	private void init(String resultStr) {
		if (resultStr != null) {
			try {
				JSONObject object = new JSONObject(resultStr);
				if (object != null) {
					JSONObject resultObj = object.optJSONObject("result");
					if (resultObj != null) {
						JSONObject status = resultObj.optJSONObject("status");
						setResultStatus(status);

						JSONArray jarr = resultObj.optJSONArray("data");
						setList(jarr);
					}
				}
			} catch (JSONException e) {
				// On malformed JSON the list stays null and nothing is written to the database.
				e.printStackTrace();
			}
		}
	}

	private void setList(JSONArray jarr) {
		if (jarr != null) {
			list = new ArrayList<MatchsItem>();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject tmp = jarr.optJSONObject(i);
				// Parents get "0" where children get their parent's id, an empty type, and their
				// index in data. With data [A], where A has two team.top entries and one match,
				// the list becomes A, top 0, top 1, match 0.
				MatchsItem parentItem = new MatchsItem(tmp, "0", "parent", "" , i);
				mCurrParentItem = parentItem;
				list.add(parentItem);	//save parent
				JSONObject team = tmp.optJSONObject("team");	//save child
				setTeamList(team);
				JSONArray match = tmp.optJSONArray("match");	//save child
				setMatchList(match);
			}
			// Also runs for an empty data array, so a successful save then leaves the table with
			// no rows.
			saveToDB();
		}
	}

	private void setTeamList(JSONObject team) {
		if (team != null) {
			JSONArray top = team.optJSONArray("top");
			setTopList(top);
			JSONArray more = team.optJSONArray("more");
			setMoreList(more);
		}
	}

	private void setTopList(JSONArray top) {
		if (top != null) {
			for (int i = 0; i < top.length(); i++) {
				JSONObject t = top.optJSONObject(i);
				// The index counts within this array only, so top, more and match children each
				// start at 0.
				MatchsItem item = new MatchsItem(t, mCurrParentItem.getId(),
						"top",
						mCurrParentItem.getType(), i);
				list.add(item);
			}
		}
	}

	private void setMoreList(JSONArray more) {
		if (more != null) {
			for (int i = 0; i < more.length(); i++) {
				JSONObject m = more.optJSONObject(i);
				MatchsItem item = new MatchsItem(m, mCurrParentItem.getId(),
						"more",
						mCurrParentItem.getType(), i);
				list.add(item);
			}
		}
	}

	private void setMatchList(JSONArray match) {
		if (match != null) {
			for (int i = 0; i < match.length(); i++) {
				JSONObject m = match.optJSONObject(i);

				MatchsItem item = new MatchsItem(m, 
						mCurrParentItem.getId(), 
						"match",
						mCurrParentItem.getType(), i);
				list.add(item);
			}
		}
	}

	private void saveToDB() {
		SQLiteDatabase db = SportsApp.getDatabaseHelper().getDatabase();
		long time = System.currentTimeMillis();
		try {
			db.beginTransaction();
			MatchsTable.detele();
			Log.e("MatchsTable delete ", "fuck");
			// Items whose getContentValues returns null are left out of the table.
			for (MatchsItem item : list) {
				ContentValues cv = item.getContentValues();
				if (cv != null) {
					MatchsTable.insert(db, cv);
				}
			}
			// Reached only after every insert has returned; the finally block logs the elapsed
			// time and list size whatever the outcome.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			// the transaction is left unsuccessful and rolled back below
		} finally {
			db.endTransaction();
			time = System.currentTimeMillis() - time;
			Log.e("insert time ", time + "");
			Log.e("Matchs List longth", list.size() + "");
		}
	}
	
	public void paserListFromDB() {
		list = new ArrayList<MatchsItem>();
	}

	public List<MatchsItem> getList() {
		return list;
	}

	public void setList(List<MatchsItem> list) {
		this.list = list;
	}
}
