/*
 * Header screen for one match parsed from the "key_item_json" extra. onCreate inflates the title
 * bar and finds its views; onPostCreate parses the match, fills teams, round and score or kickoff
 * time, and sets the attention icon. The right icon toggles the match's attention state through
 * AttentionsActionTask, and an app-wide listener redraws the icon on any attention change until
 * onDestroy unregisters it. A handler drives timed refreshes, started on resume for ongoing
 * matches and cleared on pause.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.MatchAttentionsTable;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.model.MatchHighSpeep;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.task.AttentionsActionTask;

import custom.android.util.Config;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SubActivityWCMatch extends SubActivity {
	private MatchItem mMatchItem;
	protected ImageView mLeftView;
	protected ImageView mRightView;
	private TextView mType;
	private TextView mSorce;
	private TextView mTeam1;
	private TextView mTeam2;
	private TextView mTime;
	private MatchHighSpeep dataRefresh;
	
	/**
	 * Any attention change redraws the icon of this screen's match (the app's listener carries no
	 * match id).
	 */
	private OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
		@Override
		public void onAttentionChanged(OnAttentionChangeListener.Type type, OnAttentionChangeListener.From from) {
			if (mMatchItem != null) {
				RightViewRefresh(mMatchItem.getLivecast_id());
			}
		}
	};
	
	/**
	 * The left icon closes the screen; the right icon follows the table state, so a match already
	 * in the attention table is removed by the task and any other is added. The click is logged
	 * even when no match was parsed.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.iv_title_right:
				if (mMatchItem != null){
					if (MatchAttentionsTable.isAttentioned(mMatchItem.getLivecast_id())){
						new AttentionsActionTask(SubActivityWCMatch.this, false, mMatchItem.getLivecast_id()).execute();
					}else{
						new AttentionsActionTask(SubActivityWCMatch.this, true, mMatchItem.getLivecast_id()).execute();
					}
				}
				LogModel.getInstance(SubActivityWCMatch.this).addEvent("Matchinfo_favorite");
				break;
			}
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitleLayout.addView(getTitleView());
		mSorce = (TextView) findViewById(R.id.tv_title);
		mTime = (TextView) findViewById(R.id.tv_time);
		mType = (TextView) findViewById(R.id.tv_type);
		mTeam1 = (TextView) findViewById(R.id.tv_name1);
		mTeam2 = (TextView) findViewById(R.id.tv_name2);
		mLeftView = (ImageView) findViewById(R.id.iv_title_left);
		mRightView = (ImageView) findViewById(R.id.iv_title_right);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		String json = getIntent().getStringExtra("key_item_json");
		try {
			// A malformed JSON string leaves mMatchItem null, and the later steps check for that.
			mMatchItem = new MatchItem(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mLeftView.setOnClickListener(mOnClickListener);
		mRightView.setOnClickListener(mOnClickListener);

		initData();
		
		if (mMatchItem != null){
			RightViewRefresh(mMatchItem.getLivecast_id());
		}
		
		// Registered after the icon is first drawn; onDestroy removes this same instance.
		SportsApp.getInstance().addListener(onAttentionChangeListener);
	}



	@Override
	protected void onResume() {
		super.onResume();
		startTimingRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		endTimingRefresh();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		SportsApp.getInstance().removeListener(onAttentionChangeListener);
	}

	protected View getTitleView() {
		View layout = LayoutInflater.from(this).inflate(R.layout.layout_sub_title_wc_match, null);
		return layout;
	}

	public MatchItem getMatchItem() {
		return mMatchItem;
	}

	private void RightViewRefresh(String matchId){
		if (!TextUtils.isEmpty(matchId)){
			// The icon shows the pressed drawable when the match is in the attention table and the
			// normal one otherwise; an empty id leaves it unchanged.
			if (MatchAttentionsTable.isAttentioned(matchId)){
				mRightView.setImageResource(R.drawable.ico_wc_title_attention_p);
			}else{
				mRightView.setImageResource(R.drawable.ico_wc_title_attention_n);
			}
		}
	}
	
	private void initData(){
		if (mMatchItem != null){
			mTeam1.setText(mMatchItem.getTeam1());
			mTeam2.setText(mMatchItem.getTeam2());
			mType.setText(mMatchItem.getRound_cn());
			switch (mMatchItem.getStatus()) {
			case FUTURE:
				// INVISIBLE keeps the hidden view's space, so the header layout does not shift
				// between states. Example: a finished match with scores 2 and 1 shows "2-1" and
				// hides the time.
				mSorce.setVisibility(View.INVISIBLE);
				mTime.setText(getDate()+" "+mMatchItem.getTime());
				break;
			default:
				mSorce.setText(mMatchItem.getScore1() + "-" + mMatchItem.getScore2());
				mTime.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
	
	private String getDate(){
		String strDate = "";
		try {
			Date d = MatchItem.DateFormat.parse(mMatchItem.getDate());
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);
			StringBuffer sb  = new StringBuffer();
			// Calendar.MONTH is zero-based, hence +1; a date parsing to 5 March yields "3-5". On
			// ParseException an empty string is returned, so only the time text follows it.
			sb.append(cal.get(Calendar.MONTH) + 1).append("-");
			sb.append(cal.get(Calendar.DATE));
			strDate = sb.toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return strDate;
	}
	
	private Handler handler = new RefreshHandle();
	private class RefreshHandle extends Handler {

		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1:
				initData();
				// After redrawing, message 0 is queued 30000 ms (30 s) later.
				handler.sendEmptyMessageDelayed(0, 30000);
				break;
			}
		}

	}
	
	/********************************* 实时数据刷新 ***************************/
	private void startTimingRefresh() {
		// Only ONGOING matches get timed refreshes; future and other statuses stay static.
		if (mMatchItem != null && MatchItem.Status.ONGOING == mMatchItem.getStatus()) {
			handler.sendEmptyMessage(0);
		}
	}

	private void endTimingRefresh() {
		Config.e("endRefresh");
		// Both message kinds are removed so no refresh runs while the screen is paused.
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
	}
}
