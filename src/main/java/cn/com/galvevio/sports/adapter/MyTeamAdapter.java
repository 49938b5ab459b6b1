/*
 * Binds a list of followed teams to rows whose left half shows the team and whose right half shows
 * its associated match. setAttentionList swaps in the backing list and triggers a redraw. getView
 * then reads each MyTeamInfo's TeamItem and optional MatchItem, highlights the host team only
 * while a Weibo session is valid, and orders score and opponent from the followed team's side.
 * Rows are recycled through MyTeamHolder, so each visibility toggled here is set on both sides of
 * its condition. Taps on the left open the team page, and taps on the right open match detail when
 * a livecast id exists.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.MyTeamInfo;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class MyTeamAdapter extends BaseAdapter {

	/**
	 * Null until setAttentionList is called; getCount then reports 0, so the list asks for no
	 * rows.
	 */
	private List<MyTeamInfo> attentionsList;
	private Context context;

	public static final String FOOTBALL = "football";

	public MyTeamAdapter(Context context) {
		this.context = context;
	}

	// 数据 刷新
	public void setAttentionList(List<MyTeamInfo> attentionsList) {
		// The list is kept by reference, not copied. A caller that changes it later must call this
		// again or call notifyDataSetChanged itself.
		this.attentionsList = attentionsList;
		notifyDataSetChanged();
	}

	public int getCount() {
		return attentionsList == null ? 0 : attentionsList.size();
	}

	public MyTeamInfo getItem(int position) {
		// Returns null when no list is set. With a list, an out-of-range position throws as
		// List.get does.
		return attentionsList == null ? null : attentionsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyTeamHolder mHolder;
		if (convertView == null) {
			mHolder = new MyTeamHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_myteam, parent, false);
			mHolder.team1_icon = (ImageView) convertView.findViewById(R.id.myteam_icon_1);
			mHolder.team1_name = (TextView) convertView.findViewById(R.id.myteam_name_1);
			mHolder.team1_host = (TextView) convertView.findViewById(R.id.myteam_name_host);
            mHolder.team1_rank = (TextView) convertView.findViewById(R.id.myteam_rank);
			mHolder.team2_icon = (ImageView) convertView.findViewById(R.id.myteam_icon_2);
			mHolder.status1 = (TextView) convertView.findViewById(R.id.myteam_status1);
			mHolder.status2 = (TextView) convertView.findViewById(R.id.myteam_status2);
			mHolder.click_left = (RelativeLayout) convertView.findViewById(R.id.click_left);
			mHolder.click_right = (RelativeLayout) convertView.findViewById(R.id.click_right);
			mHolder.line_left = convertView.findViewById(R.id.myteam_line_left);
			mHolder.line_bottom = convertView.findViewById(R.id.myteam_line_bottom);
            mHolder.gap = convertView.findViewById(R.id.myteam_gap);
			convertView.setTag(mHolder);
		} else {
			mHolder = (MyTeamHolder) convertView.getTag();
		}
		
		// Captured as final because the left click listener below reads it after getView returns.
		final TeamItem attentionsItem = attentionsList.get(position).getTeamItem();
		int hostColor = context.getResources().getColor(R.color.host_team_color);
        int normalColor = context.getResources().getColor(R.color.nomal_team_color);
		int matchTextColor = context.getResources().getColor(R.color.match_status_text_color);

		mHolder.team1_name.setText(attentionsItem.getName());
		AppUtils.setIcon(attentionsItem.getLogo(), mHolder.team1_icon, AppUtils.PIC_TYPE.TEAM_PIC);
		// Host styling needs both getHost() == 1 and a valid Weibo session; without a session the
		// host team is drawn like any other.
		if (attentionsItem.getHost() == 1 && WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
			mHolder.team1_name.setTextColor(hostColor);
            if(TextUtils.isEmpty(attentionsItem.getRank())){
                mHolder.team1_rank.setVisibility(View.GONE);
            }else{
                mHolder.team1_rank.setVisibility(View.VISIBLE);
                // Rank is shown only when non-empty, e.g. rank "5" gives 签到排行：第5名.
                mHolder.team1_rank.setText("签到排行：第"+attentionsItem.getRank()+"名");
            }
			mHolder.team1_host.setVisibility(View.VISIBLE);
            mHolder.gap.setVisibility(View.VISIBLE);
            mHolder.line_bottom.setVisibility(View.GONE);
		} else {
			mHolder.team1_name.setTextColor(normalColor);
			mHolder.team1_host.setVisibility(View.GONE);
            mHolder.team1_rank.setVisibility(View.GONE);
            mHolder.gap.setVisibility(View.GONE);
            mHolder.line_bottom.setVisibility(View.VISIBLE);
		}
        //最下面一条隐藏
        if(position == attentionsList.size()-1){
            mHolder.line_bottom.setVisibility(View.GONE);
        }
		// A fresh listener is attached on every bind, so a recycled row opens the team at its
		// current position.
		mHolder.click_left.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				JumpUtil.team(context, attentionsItem);
			}
		});

		if (attentionsList.get(position).getMatchItem() != null) {
			// A match whose team1 id is empty is handled like a null MatchItem: the divider and
			// the right half are hidden.
			if (TextUtils.isEmpty(attentionsList.get(position).getMatchItem().getTeam1Id())) {
				mHolder.line_left.setVisibility(View.GONE);
				mHolder.click_right.setVisibility(View.GONE);
			} else {
				mHolder.line_left.setVisibility(View.VISIBLE);
				mHolder.click_right.setVisibility(View.VISIBLE);
				
				final MatchItem matchItem = attentionsList.get(position).getMatchItem();
				// isRight is true when the followed team is the match's team1. The opponent is
				// then team2, so its logo is flag2, and the score is written with the followed
				// team's score first.
				boolean isRight = attentionsItem.getId().equals(matchItem.getTeam1Id()) ? true : false;
				String tmpLogo = "";
				if (isRight) {
					tmpLogo = matchItem.getFlag2();
				} else {
					tmpLogo = matchItem.getFlag1();
				}
				
				String status1 = "";
				// If either score is empty the text is the fixed 0 - 0. Otherwise, with score1 "3"
				// and score2 "1", the text is 3-1 when the team is team1 and 1-3 when it is team2.
				if (TextUtils.isEmpty(matchItem.getScore1()) || TextUtils.isEmpty(matchItem.getScore2())) {
					status1 = "0 - 0";
				} else {
					if (isRight) {
						status1 = matchItem.getScore1() + "-" + matchItem.getScore2();
					} else {
						status1 = matchItem.getScore2() + "-" + matchItem.getScore1();
					}
				}

				AppUtils.setIcon(tmpLogo, mHolder.team2_icon, AppUtils.PIC_TYPE.TEAM_PIC);
				
				MatchItem.Status status = matchItem.getStatus();
				// Future matches show the kickoff time above the date, ongoing ones the score
				// above the period text, and finished ones the score above the date. Dates are
				// parsed as year-month-day and shown as month-day.
				if (status == MatchItem.Status.FUTURE) {
					try {
						Date date = AppUtils.simpleDateFormat_YYYY_MM_DD.parse(matchItem.getDate());
						mHolder.status1.setText(matchItem.getTime());
						mHolder.status2.setText(AppUtils.simpleDateFormat_MM_DD.format(date));
						mHolder.status2.setTextColor(matchTextColor);
					} catch (ParseException e) {
						mHolder.status2.setText(" ");
					}
				} else if (status == MatchItem.Status.ONGOING) {
					mHolder.status1.setText(status1);
					mHolder.status2.setText(matchItem.getPeriod_cn());
					// Repeats the host condition from above, so a live match of the host team uses
					// the host color for its period text.
					if (attentionsItem.getHost() == 1 && WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
						mHolder.status2.setTextColor(hostColor);
					} else {
						mHolder.status2.setTextColor(matchTextColor);
					}
				} else if (status == MatchItem.Status.FINISH) {
					mHolder.status1.setText(status1);
					try {
						Date date = AppUtils.simpleDateFormat_YYYY_MM_DD.parse(matchItem.getDate());
						mHolder.status2.setText(AppUtils.simpleDateFormat_MM_DD.format(date));
						mHolder.status2.setTextColor(matchTextColor);
					} catch (ParseException e) {
						mHolder.status2.setText(" ");
					}
				} 
				
				mHolder.click_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Without a livecast id the tap does nothing. FLAG_ACTIVITY_NEW_TASK lets
						// startActivity work when context is not an Activity.
						if (!TextUtils.isEmpty(matchItem.getLivecast_id())) {
							Intent intent = JumpUtil.getMatchDetail(context, matchItem.getLivecast_id(), matchItem.toString(), false);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					}
				});
			}
		} else {
			mHolder.line_left.setVisibility(View.GONE);
			mHolder.click_right.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Stored in the row's tag, so findViewById runs only when a row is first inflated.
	 */
	private class MyTeamHolder {
		public ImageView team1_icon;
		public TextView  team1_name;
        public TextView  team1_host;
        public TextView  team1_rank;
		public RelativeLayout click_left;
		public View line_left;
        public View line_bottom;
        public View gap;

		public ImageView team2_icon;
		public TextView status1;
		public TextView status2;
		public RelativeLayout click_right;
	}
}
