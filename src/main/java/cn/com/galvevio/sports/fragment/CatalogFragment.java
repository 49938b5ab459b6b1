/*
 * Builds the side menu as an expandable list. Group 0 is a fixed local home entry with no
 * children, and each row of the project cursor adds a group whose children are its "top" rows,
 * then its "more" rows or a single "更多..." placeholder, then its "match" rows. requestData runs
 * the catalog and GIF league type parsers in one ProtocolTask, and only catalog progress rebuilds
 * the menu through initData. Click handlers turn group and child positions into flat list
 * positions for the checked state and forward the item to the outside listeners. The attention
 * listener is added in onCreateView and removed in onDestroyView.
 */
package cn.com.galvevio.sports.fragment;

import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.CatalogAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.client.MatchsItem;
import cn.com.galvevio.sports.db.MatchsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.BasicParser;
import cn.com.galvevio.sports.parser.CatalogParser;
import cn.com.galvevio.sports.parser.GifLeagueTypeParser;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.SinaUrl;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class CatalogFragment extends Fragment {

	private View mLeftView;

	private ExpandableListView mEListView;

	private CatalogAdapter mAdapter;

	private List<MatchsItem> mGroupList;

	private List<List<MatchsItem>> mChildList;

	public static final String TYPE_HOTS = "hots";

	private MenuGroupClickListener mMenuGroupClickListener;

	private MenuChildClickListener mMenuChildClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLeftView = inflater.inflate(R.layout.fragment_catalog, null);
		mEListView = (ExpandableListView) mLeftView.findViewById(R.id.elv_menu);
		mEListView.setGroupIndicator(null);

		// 添加联赛关注监听
		SportsApp.getInstance().addListener(mOnAttentionChangeListener);
		return mLeftView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter must exist before initData runs, because initData hands it the lists and
		// refreshAttentions checks it.
		mAdapter = new CatalogAdapter(getActivity(), mEListView);
		mEListView.setOnGroupClickListener(mOnGroupClickListener);
		mEListView.setOnChildClickListener(mOnChildClickListener);

		mEListView.setAdapter(mAdapter);
		initData();
		// Flat position 0 is always the home group, because initData puts it first.
		mEListView.setItemChecked(0, true);
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();
		String userType = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "custom_home", "1,2,3,4,5,6");
		// 有自定义过
		if (!"1,2,3,4,5,6".equals(userType)) {
			int TipStatus = SharedPrefUtil.getInstance().getInt(getActivity(), "custom_tips", 0);
			if (0 == TipStatus) {
				SharedPrefUtil.getInstance().putInt(getActivity(), "custom_tips", 1);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// 注销联赛关注监听
		SportsApp.getInstance().removeListener(mOnAttentionChangeListener);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onClosed() {
		int TipStatus = SharedPrefUtil.getInstance().getInt(getActivity(), "custom_tips", 0);
		if (1 == TipStatus) {
			SharedPrefUtil.getInstance().putInt(getActivity(), "custom_tips", 2);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		mGroupList = new ArrayList<MatchsItem>();
		mChildList = new ArrayList<List<MatchsItem>>();

		// 首页
		MatchsItem hot = new MatchsItem();
		hot.setId("0");
		hot.setName("首页");
		hot.setCategory("local");
		hot.setType(TYPE_HOTS);
		hot.setLogo(String.valueOf(R.drawable.ic_menu_child_hot));
		mGroupList.add(hot);
		// This null keeps mChildList indexes in line with mGroupList, so code reading mChildList
		// must expect null at index 0.
		mChildList.add(null);

		Cursor cur = MatchsTable.getProjectCursor();
		while (cur.moveToNext()) {
			MatchsItem item = new MatchsItem(cur);
			mGroupList.add(item);

			List<MatchsItem> tempList = new ArrayList<MatchsItem>();
			Cursor topCur = MatchsTable.getCursor(item.getId(), "top");
			while (topCur.moveToNext()) {
				MatchsItem child = new MatchsItem(topCur);
				tempList.add(child);
			}
			topCur.close();

			Cursor moreCur = MatchsTable.getCursor(item.getId(), "more");
			// An unopened group with "more" rows gets one placeholder with category "open" instead
			// of those rows. Otherwise the rows are added directly; with zero rows the loop adds
			// nothing.
			if (moreCur.getCount() > 0 && !item.isOpenMore()) {
				MatchsItem child = new MatchsItem();
				child.setName("更多...");
				child.setIndex(0);
				child.setCategory("open");
				tempList.add(child);
			}else{
			    while (moreCur.moveToNext()) {
	                MatchsItem child = new MatchsItem(moreCur);
	                tempList.add(child);
	            }
			}
			moreCur.close();

			Cursor matchCur = MatchsTable.getCursor(item.getId(), "match");
			while (matchCur.moveToNext()) {
				MatchsItem child = new MatchsItem(matchCur);
				tempList.add(child);
			}
			matchCur.close();

			// Children are added in a fixed order: top, then more or the placeholder, then match.
			mChildList.add(tempList);
		}
		cur.close();

		refreshAttentions();

		mAdapter.setData(mGroupList, mChildList);

		// The stored index counts only database groups, so 1 is added to skip the home group. A
		// stored 0 expands group 1, the first database group; size > 1 requires that at least one
		// such group exists.
		if(Variable.getInstance().getCatalog_expand() >= 0 && mGroupList.size() > 1){
			mEListView.expandGroup(Variable.getInstance().getCatalog_expand() + 1);
		}
	}
	
	private void refreshAttentions(){
	    if(mAdapter != null){
	        mAdapter.notifyDataSetChanged();
	    }
	}

	private OnAttentionChangeListener mOnAttentionChangeListener = new OnAttentionChangeListener() {

		@Override
		public void onAttentionChanged(Type type, From from) {
			mAdapter.notifyDataSetChanged();
		}
	};

	private ExpandableListView.OnGroupClickListener mOnGroupClickListener = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			parent.setItemChecked(groupPosition, true);
			int index = groupPosition;
			// Flat index = groupPosition plus the child counts of expanded groups above it.
			// Example: group 0 collapsed, group 1 expanded with 3 children, clicking group 2 gives
			// 2 + 3 = 5.
			for (int i = 0; i < groupPosition; i++) {
				if (parent.isGroupExpanded(i)) {
					index += mAdapter.getChildrenCount(i);
				}
			}
			parent.setItemChecked(index, true);

			if (mMenuGroupClickListener != null) {
				MatchsItem group = mGroupList.get(groupPosition);
				mAdapter.notifyDataSetChanged();//重置其他group被选中的item状态
				mMenuGroupClickListener.onGroupClick(group);
			}
			// Returning true consumes the click, so the list does not expand or collapse the group
			// by itself.
			return true;
		}
	};


	private ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Only the placeholder built in initData has category "open".
			boolean isOpenMore = mAdapter.getChild(groupPosition, childPosition).getCategory().equals("open");
			if (isOpenMore) {
				openMoreList(groupPosition, childPosition);
				return true;
			} else {
				int index = groupPosition;
				for (int i = 0; i < groupPosition; i++) {
					if (parent.isGroupExpanded(i)) {
						index += mAdapter.getChildrenCount(i);
					}
				}
				// The extra 1 skips the child's own group row. Example: group 0 collapsed,
				// clicking child 1 of expanded group 1 gives 1 + 1 + 1 = 3.
				index += childPosition + 1;
				parent.setItemChecked(index, true);

				if (mMenuChildClickListener != null) {
					MatchsItem child = mAdapter.getChild(groupPosition, childPosition);
					mMenuChildClickListener.onChildClick(child);
				}
				// Returning false leaves the list's default child-click handling in effect.
				return false;
			}
		}
	};

	private void openMoreList(int groupPosition, int childPosition) {
		MatchsItem parent = mAdapter.getGroupObject(groupPosition);
		// The flag is set on the adapter's group object, which initData checks before adding a
		// placeholder.
		parent.setOpenMore(true);

		List<MatchsItem> childList = mChildList.get(groupPosition);
		// The "more" rows are inserted at the placeholder's old position in cursor order, so they
		// stay before the group's "match" children. The list in mChildList is edited in place
		// before the adapter is notified.
		childList.remove(childPosition);

		Cursor moreCur = MatchsTable.getCursor(parent.getId(), "more");
		int index = childPosition;
		while (moreCur.moveToNext()) {
			MatchsItem child = new MatchsItem(moreCur);
			childList.add(index, child);
			index++;
		}
		moreCur.close();
		mAdapter.notifyDataSetChanged();
	}

	private void requestData() {
		BaseParser[] parsers = new BaseParser[2];
		parsers[0] = new CatalogParser();
		parsers[0].setHttpUriRequest(SinaUrl.getCatalog());
		parsers[1] = new GifLeagueTypeParser();
		parsers[1].setHttpUriRequest(SinaUrl.getGifLeagueType());

		ProtocolTask mProtocolTask = new ProtocolTask();
		mProtocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
			@Override
			public void onProgressUpdate(BaseParser parser) {
				// GifLeagueTypeParser results are not used here. Each CatalogParser progress
				// update rebuilds both lists from the database.
				if (parser instanceof CatalogParser) {
					initData();
				}
			}
		});
		mProtocolTask.execute(parsers);
	}

	public void setMenuGroupClickListener(MenuGroupClickListener l) {
		mMenuGroupClickListener = l;
	}

	public void setMenuChildClickListener(MenuChildClickListener l) {
		mMenuChildClickListener = l;
	}

	public interface MenuGroupClickListener {

		public boolean onGroupClick(MatchsItem item);
	}

	public interface MenuChildClickListener {

		public boolean onChildClick(MatchsItem item);
	}

}
