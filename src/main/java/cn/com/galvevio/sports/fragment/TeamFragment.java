/*
 * Shows one team: a header with name, logo, favorite icon and an optional ad title, above four
 * tabs whose child fragments share the content_frame container. onCreate takes the team fields
 * from the arguments or saved state. onActivityCreated builds a TabInfo per tab and fills their
 * bundles in initTabInfo, then wires the radio buttons and checks the saved tab. That check runs
 * onTabSelect, which adds or shows that tab's fragment and hides the previous one. The favorite
 * icon mirrors TeamAttentionsTable through a listener held in SportsApp from onCreateView to
 * onDestroyView. notifyDataSetChanged repeats the setup once after its flag is raised.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.TabInfo;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.sports.weibo.WeiboUidList;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.TeamADParser;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;
import custom.android.util.BitmapUtil;
import custom.android.util.Config;
import custom.android.util.MD5;

import java.io.File;

/**
 * 球队页面
 */
public class TeamFragment extends BasicFragment {

	private TextView mTitleView;
	private ImageView mTeamLogo;
	private TextView mTeamName;
	private ImageView mTeamCollect;

	private FragmentManager mFragmentManager;
	private FragmentTransaction mTransaction;
	/**
	 * Tab whose fragment is currently shown; onTabSelect hides it in the next transaction and then
	 * replaces it, and it is null until the first selection.
	 */
	private TabInfo mLastTabInfo = null;

	private RadioGroup mTabs;
	private RadioButton mBtnWeibo;
	private TabInfo mInfo_Match;
	private TabInfo mInfo_News;
	private TabInfo mInfo_Data;
	private TabInfo mInfo_Weibo;
	private String team_id;
	private String team_Name;
	private String team_type;
	private String team_logo;
	/**
	 * Derived from team_id in SetDisplayWeibo and never saved in state; empty hides the fourth
	 * tab.
	 */
	private String team_uid;
	private String parent_id;
	private Bundle mArgs;
	/**
	 * Index of the checked button among mTabs' children, saved and restored with the team fields
	 * and mapped back through getChildAt.
	 */
	private int tabSelection = 0;
	private View mTitleLayout;
	private TextView mAdTitleView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state takes precedence over the arguments, and restoring raises isDataSetChanged
		// so the next notifyDataSetChanged call rebuilds the page.
		mArgs = getArguments();
		if (savedInstanceState != null) {
			mArgs = savedInstanceState;
			isDataSetChanged = true;
		}
		if (mArgs != null) {
			team_id = mArgs.getString("key_id");
			team_Name = mArgs.getString("key_name");
			team_type = mArgs.getString("key_type");
			team_logo = mArgs.getString("key_logo");
			parent_id = mArgs.getString("key_parentId");
			// getInt yields 0 when the key is absent, so the first tab is checked by default.
			tabSelection = mArgs.getInt("key_tab");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Same keys that onCreate reads, so a recreated fragment comes back with the same team and
		// tab.
		outState.putString("key_id", team_id);
		outState.putString("key_name", team_Name);
		outState.putString("key_type", team_type);
		outState.putString("key_logo", team_logo);
		outState.putString("key_parentId", parent_id);
		outState.putInt("key_tab", tabSelection);
		super.onSaveInstanceState(outState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViews = inflater.inflate(R.layout.fragment_team, null);
		mTitleLayout=mViews.findViewById(R.id.main_tv_layout);
		mTitleView = (TextView) mViews.findViewById(R.id.tv_title);
		mAdTitleView=(TextView) mViews.findViewById(R.id.tv_ad);
		mTeamLogo = (ImageView) mViews.findViewById(R.id.iv_icon);
		mTeamName = (TextView) mViews.findViewById(R.id.tv_match_type);
		mTeamCollect = (ImageView) mViews.findViewById(R.id.iv_icon2);
		mTabs = (RadioGroup) mViews.findViewById(R.id.rg_tabs);
		mBtnWeibo = (RadioButton) mViews.findViewById(R.id.rb_tab4);

		// Registered here and removed in onDestroyView, so each created view adds exactly one
		// listener.
		SportsApp.getInstance().addListener(mOnAttentionChange);
		return mViews;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Under any other host activity this fragment's own title bar is hidden.
		if(!(getActivity() instanceof MainActivity)){
			mTitleLayout.setVisibility(View.GONE);
		}
		mTitleView.setText(team_Name);
		mFragmentManager = getChildFragmentManager();
		mTeamCollect.setOnClickListener(onClickListener);
		// Each TabInfo starts without a fragment; its title doubles as the fragment tag in
		// onTabSelect.
		mInfo_Match = new TabInfo(getActivity(), "match", MatchListFragment.class,
				null);
		mInfo_News = new TabInfo(getActivity(), "news", NewsListFragment.class, null);
		mInfo_Data = new TabInfo(getActivity(), "data", TeamDataFragment.class,
				null);
		mInfo_Weibo = new TabInfo(getActivity(), "weibo", TeamWeiBoFragment.class,
				null);

		// Must run before the toggle below, because onTabSelect instantiates fragments with
		// tab.arguments and the fourth button's visibility is set here.
		initTabInfo();
		// Listeners are attached before toggling, so the toggle fires onCheckedChanged and shows
		// the first fragment.
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			((RadioButton) mTabs.getChildAt(i)).setOnCheckedChangeListener(mOnCheckedChangeListener);
		}

		((RadioButton) mTabs.getChildAt(tabSelection)).toggle();
		initData();
		
		initAdSdk();
	}
	
	/**
	 * SetDisplayWeibo runs first because it sets team_uid, which getWeiboArguments reads.
	 */
	private void initTabInfo(){
		SetDisplayWeibo();

		mInfo_Match.arguments = getMatchBundle();
		mInfo_News.arguments = getNewsBundle();
		// The data tab receives every key of this fragment's own bundle: id, name, type, logo,
		// parent id and tab.
		mInfo_Data.arguments = mArgs;
		mInfo_Weibo.arguments = getWeiboArguments();
		
		// Existing fragments rerun onCreate with the new bundle passed as saved state; a fragment
		// that prefers saved state over getArguments, as TeamPlayerFragment does, then reads the
		// new team.
		if (mInfo_Match.fragment != null) {
			mInfo_Match.fragment.onCreate(mInfo_Match.arguments);
		}
		if (mInfo_News.fragment != null) {
			mInfo_News.fragment.onCreate(mInfo_News.arguments);
		}
		if (mInfo_Data.fragment != null) {
			mInfo_Data.fragment.onCreate(mInfo_Data.arguments);
		}
		if (mInfo_Weibo.fragment != null) {
			mInfo_Weibo.fragment.onCreate(mInfo_Weibo.arguments);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Cleared first so one raised flag causes exactly one rebuild.
		if (isDataSetChanged) {
			isDataSetChanged = false;
			mTitleView.setText(team_Name);
			// Drops the previous team's ad title until initAdData sets a new one.
			mAdTitleView.setText(null);
			initData();
			initTabInfo();
			// RadioButton.toggle does nothing on a checked button, so the check is cleared first;
			// the toggle then fires onCheckedChanged and onTabSelect refreshes the shown tab,
			// while the uncheck events are ignored.
			mTabs.clearCheck();
			((RadioButton) mTabs.getChildAt(tabSelection)).toggle();
			initAdSdk();
		}
	}

	private void SetDisplayWeibo() {
		team_uid = WeiboUidList.getInstance(getActivity()).getTeamUid(team_id);
		// A null or empty uid hides the tab, but the button keeps its index in mTabs.
		if (TextUtils.isEmpty(team_uid)) {
			mBtnWeibo.setVisibility(View.GONE);
		} else {
			mBtnWeibo.setVisibility(View.VISIBLE);
		}
	}
	private Bundle getMatchBundle() {
		Bundle args = new Bundle();
		args.putString("key_type", "typeMatches");
		args.putString("key_id", team_id);
		return args;
	}

	private Bundle getNewsBundle() {
		Bundle args = new Bundle();
		args.putStringArray("key_id", new String[] { team_id });
		return args;
	}

	private Bundle getWeiboArguments() {
		Bundle args = new Bundle();
		// Keyed by team_uid rather than team_id, and null when the team has none.
		args.putString("key_id", team_uid);
		return args;
	}

	private OnAttentionChangeListener mOnAttentionChange = new OnAttentionChangeListener() {

		@Override
		public void onAttentionChanged(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
			// Ignores type and from and re-reads the table for this team, so any attention change
			// refreshes the icon.
			if (TeamAttentionsTable.isAttentioned(team_id)) {
				mTeamCollect.setImageResource(R.drawable.ic_menu_favorite);
			} else {
				mTeamCollect.setImageResource(R.drawable.ic_menu_unfavorite);
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SportsApp.getInstance().removeListener(mOnAttentionChange);
	}

	private void initData() {
		LogModel.getInstance(getActivity()).addEvent("SPSportListCellGame");
		mTeamName.setText(team_Name);
		// Placeholder until the callback delivers a bitmap; a null response leaves it in place.
		mTeamLogo.setImageResource(R.drawable.ic_match_team);
		if (!TextUtils.isEmpty(team_logo)) {
			// 以logo地址的MD5作为缓存文件名
			File file = FileManager.getImageFile(MD5.EncoderByMD5(team_logo));
			ImageRunnable request = new ImageRunnable(team_logo, file, new Callback() {

				@Override
				public void handleMessage(Object response) {
					if (response != null) {
						Bitmap conerBit = (Bitmap) response;
						// 网球或台球则处理成圆形
						if (MatchItem.Type.TENNIS == MatchItem.getDisplineType(team_type)
								|| MatchItem.Type.BILLIARD == MatchItem.getDisplineType(team_type)) {
							// The radius is half the width, so a 120×120 bitmap gets radius 60 and
							// becomes a full circle.
							conerBit = BitmapUtil.getRoundedCornerBitmap(conerBit, conerBit.getWidth() / 2);
						}
						mTeamLogo.setImageBitmap(conerBit);
					}
				}
			});
			ExecutorUtil.getSingle().execute(request);

		}

		if (TeamAttentionsTable.isAttentioned(team_id)) {
			mTeamCollect.setImageResource(R.drawable.ic_menu_favorite);
		} else {
			mTeamCollect.setImageResource(R.drawable.ic_menu_unfavorite);
		}
	}

	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the newly checked button acts; the unchecked one's event is ignored, so a
			// switch runs onTabSelect once.
			if (isChecked) {
				// Stored as a child index, matching how onActivityCreated and notifyDataSetChanged
				// pick the button again.
				tabSelection = mTabs.indexOfChild(buttonView);
				int checkedId = buttonView.getId();
				switch (checkedId) {
				case R.id.rb_tab1:
					onTabSelect(mInfo_Match, mTransaction);
					LogModel.getInstance(getActivity()).addEvent("Teaminfo_match");
					break;
				case R.id.rb_tab2:
					onTabSelect(mInfo_News, mTransaction);
					LogModel.getInstance(getActivity()).addEvent("Teaminfo_news");
					break;
				case R.id.rb_tab3:
					onTabSelect(mInfo_Data, mTransaction);
					LogModel.getInstance(getActivity()).addEvent("Teaminfo_data");
					break;
				case R.id.rb_tab4:
					onTabSelect(mInfo_Weibo, mTransaction);
					LogModel.getInstance(getActivity()).addEvent("Teaminfo_weibo");
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * Toggles the favorite state of the team.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An attentioned team gets a task with false, any other team a task with true; onClick
			// itself does not change the icon.
			if (TeamAttentionsTable.isAttentioned(team_id)) {
				new AttentionsActionTask(getActivity(), false, team_id, parent_id).execute();
			} else {
				new AttentionsActionTask(getActivity(), true, team_id, parent_id).execute();
			}
			LogModel.getInstance(getActivity()).addEvent("Teaminfo_favorite");
		}
	};

	/**
	 * Select a tab.
	 */
	private void onTabSelect(TabInfo tab, FragmentTransaction ft) {
		// A fresh transaction per call, so hiding the old tab and adding or showing the new one
		// commit together.
		mTransaction = mFragmentManager.beginTransaction();
		onTabUnselected(mLastTabInfo, mTransaction);
		mLastTabInfo = tab;
		if (tab.fragment == null) {
			// Reuses a fragment the child manager already holds under this tag, such as one
			// restored after recreation, before creating a new one.
			tab.fragment = (BasicFragment) mFragmentManager.findFragmentByTag(tab.title);
		}
		if (tab.fragment == null) {
			// Created with the tab's bundle and added under tab.title, so the lookup above finds
			// it later.
			tab.fragment = (BasicFragment) Fragment.instantiate(tab.activity, tab.fragmentClass.getName(), tab.arguments);
			mTransaction.add(R.id.content_frame, tab.fragment, tab.title);
		} else {
			((BasicFragment) tab.fragment).notifyDataSetChanged();
			mTransaction.show(tab.fragment);
		}
		// Allows the commit after state was saved, at the cost that this change may be lost.
		mTransaction.commitAllowingStateLoss();
	}

	/**
	 * Hide a tab.
	 */
	private void onTabUnselected(TabInfo tab, FragmentTransaction ft) {
		if (tab == null) {
			return;
		}
		if (tab.fragment != null) {
			ft.hide(tab.fragment);
		}
	}
	
	// ------------------------初始化广告位软件---------------------------
	
	private void initAdSdk(){
		// A new AD_SDK is made per call, and its result reaches initAdData through
		// mAdSdkListenter.
		AD_SDK ad_SDK = new AD_SDK(getActivity(), mAdSdkListenter, SportsApp.getIMEI());
		ad_SDK.setTeamAdParms(team_id);
	}
	
	private AdSdkListenter mAdSdkListenter = new AdSdkListenter() {
		
		@Override
		public void onPostExecute(ADParser parser) {
			initAdData((TeamADParser) parser );
		}
	};

	private void initAdData(TeamADParser parser) {
		// A nonzero code, a detached fragment or an empty title leaves the ad title unchanged,
		// which after a refresh means cleared.
		if(parser.getCode() != 0 || getActivity() == null) return ;
		if(TextUtils.isEmpty(parser.getTeamAdTitle()))return ;
		if(getActivity() == null) return ;
		Config.i(parser.getTeamAdTitle());
		mAdTitleView.setText(parser.getTeamAdTitle());
	}
}
