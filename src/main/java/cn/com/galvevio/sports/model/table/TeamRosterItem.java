/*
 * Lists a team's roster from the data array in three columns, using either the full-name or the
 * short-name field set; clicking a player opens that player's page, using the team set through
 * setTeam.
 */
package cn.com.galvevio.sports.model.table;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.BundleFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamRosterItem extends BaseTable {
	private boolean fullNames;
	/**
	 * Must be set through setTeam before any click, because onClick reads its data source and
	 * league type.
	 */
	private TeamItem team;

	public TeamRosterItem(boolean fullNames){
		this.fullNames = fullNames;
	}

	@Override
	public void parseData(JSONObject json) {
		if(json==null){
			return;
		}
		JSONArray field = json.optJSONArray("data");
		this.parseRows(field);
	}

	@Override
	public String[] getHeaders() {
		return null;
	}

	@Override
	public String[] getFieldNames() {
		if(fullNames){
			// Both field sets end with id, which onClick reads from the last cell.
			return new String[]{"fullname_cn", "position_cn", "number", "pic_url","id"};
		}

		return new String[]{"name", "pos", "num", "pic", "id"};
	}

	@Override
	public String getTitle() {
		return "阵容";
	}

	@Override
	public int getViewType() {
		return 5;
	}

	/**
	 * Any non-null object that is not a TeamItem makes this cast throw.
	 */
	public void setTeam(Object item){
		team = (TeamItem) item;
	}

	@Override
	public void onClick(View view){
		// The view's tag must hold the row index as an Integer.
		int row = (Integer)view.getTag();
		String[] rowData = this.getRows().get(row);
		String id = rowData[rowData.length - 1];
		// Rows without an id open nothing.
		if(TextUtils.isEmpty(id)){
			return;
		}
		Bundle bundle = BundleFactory.createJsonBundle(id, team.getDataFrom(), team.getLeague_type());
		AppNavigator.openPlayer(view.getContext(), bundle);
	}

	@Override
	public int getColumns() {
		return 3;
	}
}
