/*
 * Builds data sections directly into a parent ViewGroup, not through a list adapter: each Table
 * passed to add is stored, then inflated and bound at once. addView may insert a title row, picks
 * a plain or scrolling layout by table type, and dispatches to a DataAdapterUtil binder chosen by
 * the same type. Two flags make the overview and upcoming-match headers appear only once until
 * reset is called. clear drops the list and all child views.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import com.lorlator.TableHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.model.table.Table;
import cn.com.galvevio.sports.parser.MatchItem;

import java.util.ArrayList;
import java.util.List;

public class MatchDataAdapter {
	
	private LayoutInflater mInflater;
	private MatchItem mMatchItem;

	private List<Table> mList;
	private ViewGroup mParent;
	
	/**
	 * Both header flags start false, so the first qualifying table of each kind gets its header.
	 */
	public MatchDataAdapter(ViewGroup parent, MatchItem matchItem) {
		Context context = parent.getContext();
		mInflater = LayoutInflater.from(context);
		mParent = parent;
		mMatchItem = matchItem;
		isShowedGaiShu = false;
		isShowMatchPreTitle = false;
	}

	public void setList(List<Table> list) {
		this.mList = list;
	}

	/**
	 * Appends and renders at once, so sections appear in the order they are added.
	 */
	public void add(Table t){
		if(null == mList)
			mList = new ArrayList<Table>();
		mList.add(t);
		addView(t, mParent);
	}
	
	private boolean isShowedGaiShu;
	private boolean isShowMatchPreTitle;
	
	/**
	 * Lets the one-time headers appear again, for example before rebuilding the sections; clear
	 * does not reset them.
	 */
	public void reset(){
		isShowedGaiShu = false;
		isShowMatchPreTitle = false;
	}
	
	/**
	 * Removes the list and every child view but leaves the header flags as they are, so call reset
	 * too if headers should reappear.
	 */
	public void clear(){
		mList = null;
		mParent.removeAllViews();
	}

	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	/**
	 * A table with a title first gets a separate title row in mParent. The body goes into the
	 * given parent, which add passes as mParent.
	 */
	public void addView(Table table, ViewGroup parent) {
		int type = table.getType();
		
		View convertView;
		
		if(!TextUtils.isEmpty(table.getTitle())){
			convertView = mInflater.inflate(R.layout.item_data_title,mParent,false);
			mParent.addView(convertView);
			TitleHolder holder =DataAdapterUtil.getTitleHolder(convertView);
			DataAdapterUtil.setTitleView(table, holder);
		}
		
		// Only types 6 to 10, 24 and 25 use the scrolling layout. All other types, including 17
		// and 21 to 23, use the plain table layout. The holder is read back below from the view's
		// tag, not from these calls' return values.
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 13:
		case 14:
		case 15:
		case 16:
		case 18:
		case 19:
		case 20:
		case 26:
		default:
			convertView = mInflater.inflate(R.layout.item_data_table, parent, false);
			DataAdapterUtil.getTableHolder(convertView);
			break;

		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 24:
		case 25:
			convertView = mInflater.inflate(R.layout.item_data_scroll_table, parent, false);
			DataAdapterUtil.getScrollTableHolder(convertView);
			break;
		}
		
		parent.addView(convertView);
		
		// Every branch below casts this tag to TableHolder.
		BasicHolder holder = (BasicHolder) convertView.getTag();
		
		switch (type) {
		
		case 7:
		case 8:
		case 9:
		case 10:
			DataAdapterUtil.setScrollTable(table, (TableHolder) holder);
			break;
			
		case 1://事件
			DataAdapterUtil.setFootTimeLine(table, (TableHolder) holder,mMatchItem);
			break;
			
		case 3:
			DataAdapterUtil.setFootballOdAndAo(table, (TableHolder) holder);
			break;
			
		case 4:
			DataAdapterUtil.setFootLottery(table, (TableHolder) holder);
			break;
			
		case 16://更多事件
			DataAdapterUtil.setFootTimeLineMore(table, (TableHolder) holder,mMatchItem.toString());
			break;
			
		case 5: //统计
			DataAdapterUtil.setFootballMatchStatistic(table,(TableHolder) holder,mMatchItem.toString());
			break;
			
		case 17: // 统计详情
			DataAdapterUtil.setFootballMatchStatisticDetail(table,(TableHolder) holder,
					mMatchItem.getType());
			break;
			
		case 2://阵容
			DataAdapterUtil.setFootballLineUp(table, (TableHolder) holder);
			break;
			
		case 18:
		case 19:
			DataAdapterUtil.setFootAgainst(table, (TableHolder) holder,mMatchItem.getLeagueType(),type);
			break;
		
		case 6:
		case 24:
		case 25:
			DataAdapterUtil.setPlayerScrollTable(table, (TableHolder) holder,mMatchItem);
			break;
		
		// Only the first table of types 13 to 15 that has rows clears its table1 container and
		// gets the overview header. Later ones bind without a header until reset is called.
		case 13:
		case 14:
		case 15:
			// Insert the overview header only once
			if(table.getRows() != null && !isShowedGaiShu){
				((TableHolder) holder).table1.removeAllViews();
				isShowedGaiShu = true;
				View view = mInflater.inflate(R.layout.item_data_title,((TableHolder) holder).table1,false);
				((TextView) view.findViewById(R.id.tv_title)).setText("概述");
				((TableHolder) holder).table1.addView(view);
			}
			DataAdapterUtil.setNormalTableContent(table, (TableHolder) holder,mMatchItem);
			break;
			
		case 20:
			DataAdapterUtil.setNBAAgainst(table, (TableHolder) holder,mMatchItem.getLeagueType(),type);
			break;
			
		case 21:
		case 22:
		case 23:
			DataAdapterUtil.setMatchTeamOrderOfPreject(table, (TableHolder) holder,mMatchItem.getTeam1(),mMatchItem.getTeam2(),mMatchItem);
			break;
			
		case 26://未来比赛
			if(table.getRows() != null && !isShowMatchPreTitle){
				((TableHolder) holder).table1.removeAllViews();
				// The flag is set before the header is inflated, so only the first type-26 table
				// with rows gets the upcoming-match header.
				isShowMatchPreTitle = true;
				View view = mInflater.inflate(R.layout.item_data_title,((TableHolder) holder).table1,false);
				((TextView) view.findViewById(R.id.tv_title)).setText("未来比赛");
				((TableHolder) holder).table1.addView(view);
			}
			DataAdapterUtil.setNormalDetailTableContent(table, mMatchItem.getType() , (TableHolder) holder);
			break;
			
		case 0:
			DataAdapterUtil.setNormalDetailTableContent(table, mMatchItem.getType() , (TableHolder) holder);
			break;
			
		// Any type without its own case, such as 11 or 12, gets the generic table binder.
		default:
			DataAdapterUtil.setTableContent(table, (TableHolder) holder);
			break;
			
		}
		
	}
}
