/*
 * Binds a flat list of TeamItem rows for the "see more" club ranking, using one row layout for
 * every entry. getView keeps a TeamRankHolder in each row view's tag and writes rank, logo, name
 * and sign-in count. It highlights the host team when the Weibo session is valid. Every field is
 * reset on each bind, and tapping a row opens that team's page.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.TeamRankHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import java.util.List;

/**
 * @Title: TeamRankListAdapter.java
 * @description: 俱乐部排行列表,查看更多部分
 */

public class TeamRankListAdapter extends BaseAdapter {
    // ---------------------------------------------
    // 私有变量
    // ---------------------------------------------
    private LayoutInflater mInflater;
    private Context context;

    private List<TeamItem> mList;

    // ---------------------------------------------
    // 构造方法
    // ---------------------------------------------
    public TeamRankListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws; a null list shows as empty through getCount.
     */
    public void setList(List<TeamItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeamRankHolder mHolder = null;
        // View lookups run once per inflated view; recycled views carry their holder in the tag.
        if (convertView == null) {
            mHolder = new TeamRankHolder();
            convertView = mInflater.inflate(R.layout.item_rank_content, parent, false);
            mHolder.rank = (TextView) convertView.findViewById(R.id.rank_content_rank);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.rank_content_icon);
            mHolder.name = (TextView) convertView.findViewById(R.id.rank_content_name);
            mHolder.host = (TextView) convertView.findViewById(R.id.rank_content_host);
            mHolder.count = (TextView) convertView.findViewById(R.id.rank_content_count);
            mHolder.line = convertView.findViewById(R.id.rank_bottom_line);
            mHolder.goTeamPage = (LinearLayout) convertView.findViewById(R.id.rank_content_click);
            convertView.setTag(mHolder);
        } else {
            mHolder = (TeamRankHolder) convertView.getTag();
        }
        final TeamItem rankItem = mList.get(position);
        mHolder.rank.setText(rankItem.getRank());
        AppUtils.setIcon(rankItem.getLogo(), mHolder.icon, AppUtils.PIC_TYPE.TEAM_PIC);
        mHolder.name.setText(rankItem.getName());
        mHolder.count.setText("签到：" + rankItem.getSign_count());
        int hostcolor = context.getResources().getColor(R.color.host_team_color);
        int notcolor = context.getResources().getColor(R.color.nomal_team_color);
        // Both branches set badge visibility and colours, because a reused view may still hold
        // another team's highlight.
        if (rankItem.getHost() == 1 && WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
            mHolder.host.setVisibility(View.VISIBLE);
            mHolder.rank.setTextColor(hostcolor);
            mHolder.name.setTextColor(hostcolor);
        } else {
            mHolder.host.setVisibility(View.GONE);
            mHolder.rank.setTextColor(notcolor);
            mHolder.name.setTextColor(notcolor);
        }
        // The divider is hidden only under the last row. Because views are recycled, every other
        // row must set it back to visible.
        if (position == mList.size() - 1) {
            mHolder.line.setVisibility(View.GONE);
        } else {
            mHolder.line.setVisibility(View.VISIBLE);
        }
        // A new listener on each bind captures the current rankItem, so a recycled view never
        // opens an earlier team.
        mHolder.goTeamPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JumpUtil.team(context, rankItem);
            }
        });

        return convertView;
    }

}
