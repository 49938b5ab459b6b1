/*
 * Binds a flat list of teams, one row layout per item, in one of two modes fixed at construction.
 * In team-manager mode the right icon shows each team's flag, and a tap starts an
 * AttentionsActionTask to add or remove the team, passing whether TeamAttentionsTable already
 * records it. Otherwise the icon shows host status, and tapping a non-host team opens a dialog
 * that makes it the host. Outside team-manager mode, setData first loads the current football and
 * basketball host names used in that dialog's text.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.TeamAttentionsTable;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.task.AttentionsActionTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.SportsDialog;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.lorlator.bean.TeamItem;

import java.util.List;

public class TeamManagerDetailAdapter extends BaseAdapter {
	private List<TeamItem> mList = null;
	private Context mContext = null;
	/**
	 * Per-discipline host team names from initHostName, read only by setHostDialog; null when no
	 * host row is found.
	 */
	private String footballHostName=null;
    private String basketballHostName=null;
	private boolean mIsTeamManager;

	public TeamManagerDetailAdapter(Context context,boolean isTeamManager) {
		mContext = context;
		mIsTeamManager = isTeamManager;
	}

	public void setData(List<TeamItem> list) {
		mList = list;
        // Host names are only needed for the dialog, which team-manager mode never opens.
        if(!mIsTeamManager)
            initHostName();
		notifyDataSetChanged();
	}

    private void initHostName(){
        // Reset first so a cleared host does not leave a stale name; if several rows match, the
        // last row per discipline wins.
        footballHostName = null;
        basketballHostName = null;
        Cursor cur = TeamAttentionsTable.getHostCursor();
        if (cur != null) {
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
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			// Every row uses the same layout, so any recycled view carries a ViewHolder in its
			// tag.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_manager, parent, false);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		final TeamItem item = mList.get(position);
		AppUtils.setIcon(item.getLogo(),
				mViewHolder.getIconView(), AppUtils.PIC_TYPE.TEAM_PIC);
		mViewHolder.getTeamNameView().setText(item.getName());
        // Label and colour are reset on each bind because rows are recycled between host and
        // non-host teams.
        setHostViewRefresh(mViewHolder,item);
		// In team-manager mode the icon depends on whether the flag is 1. In the other mode it
		// depends on host status, and any discipline other than football gets the basketball host
		// icon.
		if(mIsTeamManager){
            if (item.getFlag() == 1) {
                mViewHolder.getRightIconView().setImageResource(R.drawable.ico_title_attention_p);
            } else {
                mViewHolder.getRightIconView().setImageResource(
                        R.drawable.ico_title_attention_n);
            }
        } else if(item.getHost()==1) {
            if ("football".equals(item.getDiscipline()))
                mViewHolder.getRightIconView().setImageResource(R.drawable.ic_host_football_p);
            else
                mViewHolder.getRightIconView().setImageResource(R.drawable.ic_host_basketball_p);
        } else {
            mViewHolder.getHostView().setVisibility(View.GONE);
            mViewHolder.getRightIconView().setImageResource(R.drawable.ic_host_n);
        }

		// A new listener is set on each bind so the tap acts on the item now shown in this
		// recycled row.
		mViewHolder.getRightIconView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Read at tap time so the task gets the table's current state, not the
                        // state when the row was bound.
                        boolean isAlreadyAttention = TeamAttentionsTable.isAttentioned(item.getId());
						if(mIsTeamManager) {
                            // Flag 1 on a host team only toasts and returns before logging. Flag 1
                            // on any other team starts the task with the first boolean false, and
                            // any other flag starts it with true. Both task paths log the same
                            // event.
                            if (item.getFlag() == 1) {
                                if(item.getHost()==1){
                                    ToastUtil.showToast("你不能取消对主队的关注");
                                    return;
                                }else {
                                    new AttentionsActionTask(mContext, false, item
                                            .getId(), item.getLeague_type(), item
                                            .getDiscipline(), false, isAlreadyAttention).execute();
                                }
                            } else {
                                new AttentionsActionTask(mContext, true,
                                        item.getId(), item.getLeague_type(),
                                        item.getDiscipline(), false, isAlreadyAttention).execute();
                            }
                            LogModel.getInstance().addEvent("Teaminfo_favorite");
                        } else if(item.getHost()!=1) {
                            setHostDialog(item);
                        }
					}
				});
		return convertView;
	}

    /**
     * Picks the message by whether the discipline already has a host: a replace-host tip naming
     * the current host and the new team, or else a plain tip naming only the team.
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
        builder.setDoubleCancel(R.string.cancel, null);
        builder.setDoubleConfirm(R.string.ok,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Read when the user confirms, which can be after the table changed while the
                    // dialog was open.
                    boolean isAlreadyAttention = TeamAttentionsTable.isAttentioned(item.getId());
                    new AttentionsActionTask(mContext, true, item
                            .getId(), item.getLeague_type(), item
                            .getDiscipline(), true, isAlreadyAttention).execute();
                    // Logged only on confirm; cancelling starts no task and logs nothing.
                    LogModel.getInstance().addEvent("uc_myteamlist");
                }});
        builder.createDialog().show();
    }

    private void setHostViewRefresh(ViewHolder holder, TeamItem item) {
        if (item.getHost() == 1) {
            holder.getHostView().setVisibility(View.VISIBLE);
            holder.getHostView().setText("(主队)");
            holder.getTeamNameView().setTextColor(
                    mContext.getResources().getColor(R.color.host_team_color));
        } else {
            holder.getHostView().setVisibility(View.GONE);
            holder.getTeamNameView().setTextColor(
                    mContext.getResources().getColor(android.R.color.black));
        }
    }

	/**
	 * Child views are found by id on first access and cached for the life of the recycled row.
	 */
	private class ViewHolder {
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
}
