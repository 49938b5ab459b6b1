/*
 * Binds a mixed list of section titles and team rows to a sectioned list view, in one of two modes
 * fixed at construction. setData stores the list. Outside team-manager mode it also loads the
 * current football and basketball host team names from TeamAttentionsTable. It then rebuilds a
 * position-to-section index that getSectionState and configureSectionView read to drive the pinned
 * header. Tapping the right icon of a team row either starts an AttentionsActionTask (team-manager
 * mode) or opens a dialog that makes the team a host (other mode), while catalog rows show only a
 * logo, a name and an arrow.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.TitleItem;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.SportsDialog;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.lorlator.bean.CatalogItem;
import com.lorlator.bean.TeamItem;

import custom.android.widget.SectionListView;

import java.util.List;

public class TeamManagerAdapter extends BaseAdapter implements SectionListView.SectionAdapter {
    /**
     * Row type values returned by DisplayItem.getType(); they double as view-type indices, so they
     * have to stay within 0..getViewTypeCount()-1.
     */
    private final static int SECTION_TITLE = 0;
    private final static int SECTION_CONTENT = 1;

    /**
     * Fixed at construction; true selects attention-toggle behaviour for the right icon, false
     * selects host-setting behaviour and loading of host names.
     */
    private boolean mIsTeamManager;
    /**
     * List position of the title last bound into the pinned header; -1 means none, so the next
     * configureSectionView call always rebinds.
     */
    private int currentPosition = -1;
    private List<DisplayItem> mList = null;
    /**
     * Current host team names per discipline, filled by initHostName and read only to format the
     * replace-host dialog message; null when no host row is found.
     */
    private String footballHostName=null;
    private String basketballHostName=null;
    private Context mContext = null;
    /**
     * Maps a section index to the list position of its title row, e.g. types [0,1,1,0,1] give
     * {0:0, 1:3}.
     */
    private SparseIntArray mSections;
    /**
     * Maps each list position to the index of its section; the same example gives [0,0,0,1,1], and
     * rows before the first title get -1.
     */
    private int[] mPositions;

    public TeamManagerAdapter(Context context,boolean isTeamManager) {
        mContext = context;
        mIsTeamManager = isTeamManager;
    }

    public void setData(List<DisplayItem> list) {
        // Reset so the pinned header rebinds its text for the new list, even if the first title
        // sits at the same position as before.
        currentPosition = -1;
        mList = list;
        // Host names are only needed by setHostDialog, which can only be reached outside
        // team-manager mode.
        if(!mIsTeamManager)
            initHostName();
        notifyDataSetChanged();
        // Rebuilt from the new list so the section arrays match its positions; both are sized from
        // getCount(), so a null list gives empty ones.
        updateSectionIndexer();
    }

    private void initHostName(){
        // Cleared first so a discipline that no longer has a host does not keep a stale name.
        footballHostName = null;
        basketballHostName = null;
        Cursor cur = TeamAttentionsTable.getHostCursor();
        if (cur != null) {
            // Every row is read; if several rows of one discipline have host 1, the last one wins.
            while (cur.moveToNext()) {
                TeamItem teamItem = new TeamItem();
                teamItem.getAttentionCursor(cur);
                if ("football".equals(teamItem.getDiscipline()) && teamItem.getHost()==1) {
                    footballHostName=teamItem.getName();
                } else if ("basketball".equals(teamItem.getDiscipline()) && teamItem.getHost()==1) {
                    basketballHostName=teamItem.getName();
                }
            }
            cur.close();
        }
    }

    @Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

    @Override
    public int getViewTypeCount() {
        // Two layouts: index 0 for title rows and 1 for content rows, matching getItemViewType.
        return 2;
    }

    @Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public boolean areAllItemsEnabled() {
        // False because title rows are disabled through isEnabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return mList.get(position).getType() != SECTION_TITLE;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or an out-of-range position gives -1, which matches neither case in getView.
        return mList != null && mList.size() > position && position >= 0?
                mList.get(position).getType() : - 1;
    }

    /**
     * Inflates or reuses a row by its view type, then binds it; a recycled view's tag holds the
     * holder that was created for that same type.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder mViewHolder = null;
        TitleViewHolder mTitleHolder = null;
        if (convertView == null) {
            switch (type) {
                case SECTION_TITLE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_manager_title, parent, false);
                    mTitleHolder = new TitleViewHolder(convertView);
                    convertView.setTag(mTitleHolder);
                    break;
                case SECTION_CONTENT:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_manager, parent, false);
                    mViewHolder = new ViewHolder(convertView);
                    convertView.setTag(mViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case SECTION_TITLE:
                    mTitleHolder = (TitleViewHolder) convertView.getTag();
                    break;
                case SECTION_CONTENT:
                    mViewHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case SECTION_TITLE:
                TitleItem titleItem = (TitleItem)mList.get(position).getData();
                mTitleHolder.getLeftTitleView().setText(titleItem.getTitle());
                // Only the first title in team-manager mode shows the long-press hint; other
                // titles clear it because a recycled title view may still carry it.
                if(position == 0 && mIsTeamManager){
                    mTitleHolder.getRightTitleView().setText(R.string.long_press_team_info);
                } else {
                    mTitleHolder.getRightTitleView().setText("");
                }
            break;
            case SECTION_CONTENT:
                // A content row carries either a TeamItem or a CatalogItem; any other object
                // leaves the recycled view as it was.
                Object obj = mList.get(position).getData();
                if(obj instanceof TeamItem){
                    final TeamItem item = (TeamItem)obj;
                    AppUtils.setIcon(item.getLogo(), mViewHolder.getIconView(), AppUtils.PIC_TYPE.TEAM_PIC);
                    mViewHolder.getTeamNameView().setText(item.getName());
                    // Name colour and host label are reset on every bind because views are
                    // recycled between host and non-host teams.
                    setHostViewRefresh(mViewHolder,item);
                    // In team-manager mode the icon is always the attention icon; otherwise a host
                    // team gets a discipline icon (any discipline other than football gets the
                    // basketball one), and a non-host team gets the plain icon.
                    if(mIsTeamManager){
                        mViewHolder.getRightIconView().setImageResource(R.drawable.ico_title_attention_p);
                    } else if(item.getHost()==1) {
                        if ("football".equals(item.getDiscipline()))
                            mViewHolder.getRightIconView().setImageResource(R.drawable.ic_host_football_p);
                        else
                            mViewHolder.getRightIconView().setImageResource(R.drawable.ic_host_basketball_p);
                    } else {
                        mViewHolder.getRightIconView().setImageResource(R.drawable.ic_host_n);
                    }
                    mViewHolder.getRightIconView().setClickable(true);
                    mViewHolder.getRightIconView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In team-manager mode a host team cannot be removed and only gets a
                            // toast; a non-host team starts an AttentionsActionTask with the first
                            // boolean false and logs an event.
                            if(mIsTeamManager) {
                                if(item.getHost()==1){
                                    ToastUtil.showToast("你不能取消对主队的关注");
                                }else {
                                    new AttentionsActionTask(mContext, false, item
                                            .getId(), item.getLeague_type(), item
                                            .getDiscipline(), false, true).execute();
                                    LogModel.getInstance().addEvent("Teaminfo_favorite");
                                }
                            } else {
                                // Outside team-manager mode, tapping a team that is already the
                                // host does nothing.
                                if(item.getHost()!=1)
                                    setHostDialog(item);
                            }
                        }
                    });
                } else if(obj instanceof CatalogItem){
                    final CatalogItem item = (CatalogItem)obj;
                    AppUtils.setIcon(item.logo, mViewHolder.getIconView(), AppUtils.PIC_TYPE.TEAM_PIC);
                    mViewHolder.getTeamNameView().setText(item.name);
                    // Catalog rows hide the host label, reset the colour, show an arrow and turn
                    // off clicking, undoing what a recycled team row left behind.
                    mViewHolder.getHostView().setVisibility(View.GONE);
                    mViewHolder.getTeamNameView().setTextColor(mContext.getResources().getColor(android.R.color.black));
                    mViewHolder.getRightIconView().setImageResource(R.drawable.wc_arrow_icon);
                    mViewHolder.getRightIconView().setClickable(false);
                }
                break;
        }
        return convertView;
    }

    /**
     * Picks the message by whether the item's discipline already has a host: if so, the tip names
     * the current host (from initHostName) and the new team; otherwise it names only the new team.
     * Confirming starts an AttentionsActionTask with the first boolean true and logs an event;
     * cancelling just closes the dialog.
     */
    private void setHostDialog(final TeamItem item){
        String tips=null;
        if(TeamAttentionsTable.isDisplineHosted(item.getDiscipline())){
            if ("football".equals(item.getDiscipline())) {
                tips = mContext.getResources().getString(R.string.set_football_host_tip);
                tips = String.format(tips, footballHostName, item.getName());
            }
            if("basketball".equals(item.getDiscipline())){
                tips = mContext.getResources().getString(R.string.set_basketball_host_tip);
                tips = String.format(tips, basketballHostName, item.getName());
            }
        }else {
            tips = mContext.getResources().getString(R.string.set_host_tip);
            tips = String.format(tips, item.getName());
        }
        SportsDialog.Builder builder = new SportsDialog.Builder(mContext,2);
        builder.setMessage(tips);
        builder.setDoubleConfirm(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new AttentionsActionTask(mContext, true, item
                        .getId(), item.getLeague_type(), item
                        .getDiscipline(), true, true).execute();
                LogModel.getInstance().addEvent("uc_myteamlist");
            }
        });
        builder.setDoubleCancel(R.string.cancel, null);
        builder.createDialog().show();
    }

    private void setHostViewRefresh(ViewHolder holder,TeamItem item){
        if(item.getHost() == 1){
            holder.getHostView().setVisibility(View.VISIBLE);
            holder.getHostView().setText("(主队)");
            holder.getTeamNameView().setTextColor(mContext.getResources().getColor(R.color.host_team_color));
        } else {
            holder.getHostView().setVisibility(View.GONE);
            holder.getTeamNameView().setTextColor(mContext.getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Holds one content row; each child view is looked up by id on first use and cached, so later
     * binds of a recycled row skip findViewById.
     */
    private class ViewHolder{
        private View mView;
        private ImageView mIconView;
        private TextView mTeamNameView;
        private TextView mHostView;
        private ImageView mRightIconView;

        public ViewHolder(View view) {
            mView = view;
        }

        private ImageView getIconView() {
            if (mIconView == null) {
                mIconView = (ImageView) mView.findViewById(R.id.iv_icon);
            }
            return mIconView;
        }

        private TextView getTeamNameView() {
            if (mTeamNameView == null) {
                mTeamNameView = (TextView) mView.findViewById(R.id.tv_content);
            }
            return mTeamNameView;
        }

        private TextView getHostView() {
            if (mHostView == null) {
                mHostView = (TextView) mView.findViewById(R.id.tv_host);
            }
            return mHostView;
        }

        private ImageView getRightIconView() {
            if (mRightIconView == null) {
                mRightIconView = (ImageView) mView.findViewById(R.id.iv_button);
            }
            return mRightIconView;
        }
    }

    /**
     * Same lazy lookup for title rows; configureSectionView also attaches one to the pinned header
     * view.
     */
    private class TitleViewHolder {
        private View mView;
        private TextView mLeftTileView;
        private TextView mRightTitleView;

        TitleViewHolder(View view) {
            mView = view;
        }

        private TextView getLeftTitleView() {
            if (mLeftTileView == null) {
                mLeftTileView = (TextView) mView.findViewById(R.id.team_left_title_view);
            }
            return mLeftTileView;
        }

        private TextView getRightTitleView() {
            if (mRightTitleView == null) {
                mRightTitleView = (TextView) mView.findViewById(R.id.team_right_title_view);
            }
            return mRightTitleView;
        }
    }

    /**
     * Walks the list once: each title row opens a new section, and every row, title rows included,
     * records the index of the latest section. Example: types [1,0,1,0] give mSections {0:1, 1:3}
     * and mPositions [-1,0,0,1].
     */
    private void updateSectionIndexer() {
        int count = getCount();
        int section = 0;
        mPositions = new int[count];
        mSections = new SparseIntArray();
        for (int i = 0; i < count; i++) {

            if (isSection(i)) {
                mSections.put(section++, i);
            }
            mPositions[i] = section - 1;
        }
    }

    // 判断给定的位置是否是Section
    private boolean isSection(int position) {
        // Goes through getItemViewType, so a position equal to the size gives -1 and is not a
        // section.
        return !isEmpty() && position <= mList.size() && getItemViewType(position) == 0;
    }

    // 根据给定的Section索引获得起始位置
    private int getPositionForSection(int section) {
        // SparseIntArray returns 0 for a key it does not hold.
        return mSections.get(section);
    }

    // 获得给定位置上的Section索引
    private int getSectionForPosition(int position) {
        return mPositions[position];
    }

    @Override
    public int getSectionState(int position) {

        // Returns 0 for a negative position or an empty list, 2 when the next row is a title (the
        // current row ends its section), and 1 otherwise.
        if (position < 0 || getCount() == 0) {
            return 0;
        } else if (isSection(position + 1)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void configureSectionView(View section, int position,int alpha) {
        int sectionIndex = getSectionForPosition(position);
        // Rows before the first title have section -1, so the header is left unchanged.
        if (sectionIndex < 0) {
            return;
        }
        int realPositon = getPositionForSection(sectionIndex);
        // The header view gets its holder on first use.
        if (section.getTag() == null) {
            TitleViewHolder holder = new TitleViewHolder(section);
            section.setTag(holder);
        }
        TitleViewHolder holder = (TitleViewHolder)section.getTag();
        // Rebinds the text only when the header moves to another section's title, so scrolling
        // within a section does not reset it.
        if(currentPosition != realPositon){
            currentPosition = realPositon;
            DisplayItem item = mList.get(realPositon);
            TitleItem titleItem = (TitleItem)item.getData();
            holder.getLeftTitleView().setText(titleItem.getTitle());
        }
    }
}
