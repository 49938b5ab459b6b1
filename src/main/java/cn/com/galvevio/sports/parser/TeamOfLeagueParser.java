/*
 * Turns the league-and-team answer into one flat list of LeagueItem rows and writes them to the
 * local database. parse may fall back to a bundled asset file. setList then walks each league and
 * records it as the current parent, and setTeamList and setTopList append that league's teams
 * tagged with the parent's id and name. saveToDB runs last, inside one transaction.
 */
package cn.com.galvevio.sports.parser;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.db.LeagueDao;

import com.base.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/****************************************
 * 功能说明:获取 [球队列表]的数据解析类
 ****************************************/
public class TeamOfLeagueParser extends BaseParser {

	private static final long serialVersionUID = -8097688216049782444L;

	/**
	 * 数据列表
	 */
	private List<LeagueItem> list = new ArrayList<LeagueItem>(0);

	/**
	 * 当前的队伍所处的父的联赛
	 */
	private LeagueItem mCurrParentItem;

	/**
	 * 此方法将全部联赛和球队保存至数据库
	 */
	private void saveToDB() {
		// The table is created and every row inserted within one transaction; ending it without
		// setTransactionSuccessful, as after an exception, rolls all of it back.
		SQLiteDatabase database = SportsApp.getDbHelper().getDatabase();
		try {
			database.beginTransaction();
			LeagueDao.createTable(database);
			for (LeagueItem item : list) {
				ContentValues cv = item.toContentValues();
				if (cv != null) {
					LeagueDao.insert(database, cv);
				}
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (database.inTransaction()) {
				database.endTransaction();
			}
		}
	}

	private void setList(JSONArray array) {
		if (array == null) {
			return;
		}
		list = new ArrayList<LeagueItem>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			LeagueItem item = new LeagueItem();
			item.decodeLeague(obj);
			// Must be set before setTeamList runs, since setTopList reads the parent league's id
			// and name from this field.
			mCurrParentItem = item;
			list.add(item);
			setTeamList(obj.optJSONObject("team"));
		}
		saveToDB();
	}

	private void setTeamList(JSONObject teamObj) {
		if (teamObj == null) {
			return;
		}
		setTopList(teamObj.optJSONArray("top"));
		setTopList(teamObj.optJSONArray("more"));
	}

	private void setTopList(JSONArray array) {
		if (array == null) {
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			LeagueItem item = new LeagueItem();
			item.decodeTeam(obj);
			item.setLeagueId(mCurrParentItem.getId());
			item.setLeagueName(mCurrParentItem.getName());
			list.add(item);
		}
	}

	@Override
	public void parse(String data) {
		// 无返回数据时读取本地协议文件
		if (TextUtils.isEmpty(data) && !LeagueDao.hasData()) {
			// The asset is used only when the response is empty and the league table holds nothing
			// yet.
			data = FileUtils.readAsset(SportsApp.getContext(), "protocol/teamofleague");
		}
		super.parse(data);
		// Nothing is listed or saved unless the base parser reports code 0.
		if (getCode() != 0) {
			return;
		}
		setList(getObj().optJSONArray("data"));
	}

}
