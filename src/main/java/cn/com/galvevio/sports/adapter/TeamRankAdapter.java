/*
 * Feeds a sectioned list of club rankings that mixes three row kinds: title headers, team rows and
 * "show all" jump rows. Each DisplayItem's type picks its row kind. setList or addList replaces or
 * extends the data and then rebuilds two indexes: mSections maps each section number to the list
 * position of its title row, and mPositions maps each position back to its section number. The
 * SectionListView callbacks read those indexes to report whether a title follows a row and to fill
 * a pinned header with the current section's title. Team rows open a team page, and jump rows open
 * the full ranking for their sport.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.TeamRankHolder;
import cn.com.galvevio.sports.adapter.holder.TitleHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.TeamRankFragment;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.TeamItem;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.SectionListView;

import java.util.List;

/**
 * @Title: TeamRankAdapter.java
 * @description: 俱乐部排行榜
 */

public class TeamRankAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
    // ---------------------------------------------
    // 私有变量
    // ---------------------------------------------
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Row type codes must match the values returned by DisplayItem.getType and stay within 0..2,
     * because getViewTypeCount reports three types.
     */
    public static final int DISPLAY_TITLE = 0;
    public static final int DISPLAY_CONTENT = 1;
    public static final int DISPLAY_JUMP = 2;
    /**
     * Maps a section number to the position of its title row; rebuilt by updateSectionIndexer.
     */
    private SparseIntArray mSections;
    /**
     * Holds each position's section number, with -1 for rows before the first title.
     */
    private int[] mPositions;
    private List<DisplayItem> mList;
    /**
     * Position of the title last written into the pinned header, so configureSectionView rebinds
     * the text only when the section changes; -1 means nothing has been written yet.
     */
    private int currentPosition = -1;

    // ---------------------------------------------
    // 构造方法
    // ---------------------------------------------
    public TeamRankAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setList(List<DisplayItem> list) {
        this.mList = list;
        this.notifyDataSetChanged();
        updateSectionIndexer();
    }

    /**
     * Appends to the existing list, so setList must first have been given a list that can grow.
     * The section indexes are then rebuilt over the whole list.
     */
    public void addList(List<DisplayItem> list) {
        this.mList.addAll(list);
        this.notifyDataSetChanged();
        updateSectionIndexer();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public DisplayItem getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {

        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item yields -1, which matches none of the cases in getView.
        return getItem(position) == null ? -1 : getItem(position).getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int Type = getItemViewType(position);
        TitleHolder mTitleHolder = null;
        TeamRankHolder mHolder = null;
        JumpHolder mJumpHolder = null;
        // ListView hands back only views inflated for the same view type, so the tag cast in the
        // else branch matches the holder created here.
        if (convertView == null) {
            switch (Type) {
                case DISPLAY_CONTENT:
                    convertView = mInflater.inflate(R.layout.item_rank_content, parent, false);
                    mHolder = new TeamRankHolder();
                    mHolder.rank = (TextView) convertView.findViewById(R.id.rank_content_rank);
                    mHolder.icon = (ImageView) convertView.findViewById(R.id.rank_content_icon);
                    mHolder.name = (TextView) convertView.findViewById(R.id.rank_content_name);
                    mHolder.host = (TextView) convertView.findViewById(R.id.rank_content_host);
                    mHolder.count = (TextView) convertView.findViewById(R.id.rank_content_count);
                    mHolder.goTeamPage = (LinearLayout) convertView.findViewById(R.id.rank_content_click);
                    convertView.setTag(mHolder);
                    break;
                case DISPLAY_JUMP:
                    mJumpHolder = new JumpHolder();
                    convertView = mInflater.inflate(R.layout.item_rank_jump, parent, false);
                    mJumpHolder.showAll = (LinearLayout) convertView.findViewById(R.id.rank_jump_showall);
                    convertView.setTag(mJumpHolder);
                    break;
                case DISPLAY_TITLE:
                    convertView = mInflater.inflate(R.layout.item_rank_title, parent, false);
                    mTitleHolder = new TitleHolder();
                    mTitleHolder.title = (TextView) convertView.findViewById(R.id.rank_title);
                    convertView.setTag(mTitleHolder);
                    break;

            }
        } else {
            switch (Type) {
                case DISPLAY_JUMP:
                    mJumpHolder = (JumpHolder) convertView.getTag();
                    break;
                case DISPLAY_CONTENT:
                    mHolder = (TeamRankHolder) convertView.getTag();
                    break;
                case DISPLAY_TITLE:
                    mTitleHolder = (TitleHolder) convertView.getTag();
                    break;
            }
        }
        final DisplayItem item = mList.get(position);

        switch (Type) {
            case DISPLAY_CONTENT:
                final TeamItem rankItem = (TeamItem) item.getData();
                mHolder.rank.setText(rankItem.getRank());
                AppUtils.setIcon(rankItem.getLogo(), mHolder.icon, AppUtils.PIC_TYPE.TEAM_PIC);
                mHolder.name.setText(rankItem.getName());
                mHolder.count.setText("签到：" + rankItem.getSign_count());
                // Both branches below set the badge and colours, because a recycled row may still
                // show the host badge and colours of a previous team.
                int hostcolor = context.getResources().getColor(R.color.host_team_color);
                int notcolor = context.getResources().getColor(R.color.nomal_team_color);
                // The host badge and highlight colour appear only when the team is flagged host
                // (1) and the Weibo session is valid; otherwise the row uses the normal colour.
                if (rankItem.getHost() == 1 && WeiboModel.getInstance().isSessionValid(SportsApp.getContext())) {
                    mHolder.host.setVisibility(View.VISIBLE);
                    mHolder.rank.setTextColor(hostcolor);
                    mHolder.name.setTextColor(hostcolor);
                } else {
                    mHolder.host.setVisibility(View.GONE);
                    mHolder.rank.setTextColor(notcolor);
                    mHolder.name.setTextColor(notcolor);
                }

                // The listener is replaced on every bind, so a click opens the team bound now
                // rather than the one the recycled view first showed.
                mHolder.goTeamPage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JumpUtil.team(context, rankItem);
                    }
                });
                break;
            case DISPLAY_JUMP:
                mJumpHolder.showAll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TeamRankFragment.JumpItem type = (TeamRankFragment.JumpItem) item.getData();
                        String title = "";
                        // "football" picks the football title and any other sport value falls back
                        // to the basketball title. The same type string is passed on to build the
                        // list arguments.
                        if (type.getType().equals("football")) {
                            title = "足球俱乐部排行";
                        } else {
                            title = "篮球俱乐部排行";
                        }
                        JumpUtil.TeamRankList(context, title, DataBundleUtils.getTeamRankListArgs(type.getType()));
                    }
                });

                break;
            case DISPLAY_TITLE:
                TitleItem titleItem = (TitleItem) item.getData();
                mTitleHolder.title.setText(titleItem.getTitle());
                break;
        }
        return convertView;
    }

    /**
     * Walks the list once. For example, types [title, content, jump, title, content] give
     * mSections {0→0, 1→3} and mPositions [0, 0, 0, 1, 1]. section is incremented before
     * mPositions is written, so a title row belongs to its own section.
     */
    public void updateSectionIndexer() {
        final int count = getCount();
        mPositions = new int[count];
        mSections = new SparseIntArray();
        for (int i = 0, section = 0; i < count; i++) {
            if (isSection(i)) {
                mSections.put(section++, i);
            }

            mPositions[i] = section - 1;
        }

    }

    public boolean isSection(int position) {
        // The bounds check lets callers ask about one past the last row, as getSectionState does,
        // and get false instead of an exception.
        return position < mList.size() && getItemViewType(position) == 0;
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * SparseIntArray.get returns 0 for an unknown key, so section -1 from a row before any title
     * maps to position 0.
     */
    public int getPositionForSection(int section) {
        return mSections.get(section);
    }

    public int getSectionForPosition(int position) {
        return mPositions[position];
    }

    /**
     * Returns 0 for a negative position, 2 when the next row is a title, and 1 otherwise. With
     * titles at 0 and 3, position 2 gives 2 and position 3 gives 1.
     */
    @Override
    public int getSectionState(int position) {
        if (position < 0) {
            return 0;
        } else {
            return isSection(position + 1) ? 2 : 1;
        }

    }

    @Override
    public View getSectionView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_rank_title, parent, false);
    }

    /**
     * Maps the row to its section, then to that section's title row, and copies that title into
     * the pinned header; the item at that position must hold a TitleItem.
     */
    @Override
    public void configureSectionView(View sectionView, int position, int alpha) {
        int section = getSectionForPosition(position);
        int realPositon = getPositionForSection(section);
        TitleHolder holder = null;
        // getSectionView inflates the header without a holder, so the holder is attached here on
        // first use.
        if (sectionView.getTag() == null) {
            holder = new TitleHolder();
            holder.title = (TextView) sectionView.findViewById(R.id.rank_title);
            sectionView.setTag(holder);
        }
        holder = (TitleHolder) sectionView.getTag();
        // Text is set only when the section's title position changes, which skips rebinding while
        // scrolling within one section.
        if (currentPosition != realPositon) {
            currentPosition = realPositon;
            DisplayItem item = mList.get(realPositon);
            TitleItem title = (TitleItem) item.getData();
            holder.title.setText(title.getTitle());
        }
    }

    private class JumpHolder {
        public LinearLayout showAll;

    }

}
