/*
 * Builds a football roster table over two parse passes. With getCurParseIndex() at 0, the data
 * object yields a coach row; later passes append the player array and regroup the list by
 * position. changeList sorts rows by the position field and inserts a one-cell heading row each
 * time that field changes, giving a sectioned list. Tapping a row opens the player whose id is its
 * last element, using the league type of the TeamItem from setRowJumpObj.
 */
package com.lorlator.teamplayer.old.table;

import android.text.TextUtils;
import android.view.View;

import com.lorlator.Table;
import com.lorlator.bean.TeamItem;
import com.lorlator.util.JumpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 足球阵容:
 * 第一个数组是 教练被映射为Item
 * 后面的直接使用 list
 */
public class FootballTeamPlayers extends Table {

	private TeamItem mTeamItem;

	@Override
	public void onRowClick(View view) {
		int pos = (Integer) view.getTag();
		String[] row = (String[]) getRows().get(pos);

		// The coach row's id is "", so tapping it does nothing.
		String id = row[row.length-1];
		if(TextUtils.isEmpty(id)){
			return;
		}
		JumpUtil.jumpToFootBallPlayer(view.getContext(), id,mTeamItem.getLeague_type());
	}
	
	@Override
	public void setJSONObject(JSONObject obj) {
		if(obj == null){
			return;
		}
		if(getCurParseIndex() == 0) {
			// 解析教练
			ParserTrainer(obj.optJSONObject("data"));
		} else {
			// 直接解析
			setRows(obj.optJSONArray("data"));
			// 二级Item 数组形式
			changeList();
		}
	}

	// 解析教练
	private void ParserTrainer(JSONObject obj){
		if(obj == null){
			return;
		}
		String name = obj.optString("trainer_cn");
		if(TextUtils.isEmpty(name)){
			return;
		}
		// A coach row alone is enough to mark the table non-empty.
		setEmpty(false);
		if(list == null){
			list = new ArrayList<String[]>();
		}
		// The seven slots follow getColumnKey: the name, two blank columns, "pic", "教练" as
		// position_cn, "0" as position, and an empty id.
		String[] row = {name,"","","pic","教练","0",""};
		list.add(row);
	}


	@Override
    public int getColCount() {
        return 3;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"player_name_cn", "country_cn", "jersey_num","pic","position_cn","position","id"};
    }

    @Override
    public String[] getHeader() {
        return null;
    }

    @Override
    public String getTitle() {
        return "阵容";
    }

    @Override
    public int getType() {
        return 5;
    }

    /**
     * 重排成 二级列表的形式
     */
     private void changeList(){
         //排序
        Collections.sort(list,
                new Comparator <String[]>() {
                    // This is a string comparison, so "10" sorts before "2". Collections.sort is
                    // stable, so rows with equal positions keep their order.
                    @Override
                    public int compare(String[] lhs,
                            String[] rhs) {
                        // 按位置字段分组排序
                        return lhs[5].compareTo(rhs[5]);
                    }
                });

        List<String[]> newList = new ArrayList<>();

        String typeId = null;
        for (String[] row : list) {
            // After sorting, equal positions sit together, so each new value starts a heading
            // taken from that row's position_cn. For example, positions 0, 1, 1 give a "教练"
            // heading, the coach row, then one heading and two rows.
            if(!row[5].equals(typeId)){
                typeId = row[5];
                String[] head = {row[4]};
                newList.add(head);
            }
            newList.add(row);
        }
        list = newList;

    }

	@Override
	public void setRowJumpObj(Object obj) {
		mTeamItem = (TeamItem)obj;
		
	}
}
