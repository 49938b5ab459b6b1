/*
 * Shows a list of clubs in a RecyclerView, followed by one trailing "add team" item while
 * mBottomCount is non-zero. The adapter is its own click listener. onBindViewHolder tags each club
 * row with its CommunityClubBean and the trailing row with a String, and onClick picks the jump by
 * the tag's type. Binding position 0 can schedule a tip popup 500 ms later, and mPopWindow keeps
 * it to one at a time. Dismissing the popup calls Variable's setter, and dismissPop closes it so a
 * later bind can show it again.
 */
package com.sina.sports.community.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.widget.RoundImageView;

import com.rentarex.VolleyManager;
import com.sina.sports.community.bean.CommunityClubBean;
import com.sina.sports.community.utlis.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

public class CommunityClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced by reference in setList, which can also set it to null. getContentItemCount counts
     * null as zero, but onBindViewHolder indexes it directly for club rows.
     */
    private List<CommunityClubBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Checked together with Variable's first-show flag whenever position 0 is bound, so setShowTip
     * only affects later binds.
     */
    private boolean isShowTip;

    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_BOTTOM = 1;

    public CommunityClubAdapter(Context context, boolean isShowTip) {
        if (context != null) {
            mContext = context;
            this.isShowTip = isShowTip;
            mInflater = LayoutInflater.from(context);
        }
    }

    public void setShowTip(boolean isShowTip) {
        this.isShowTip = isShowTip;
    }

    //底部按钮item数量。0:不显示
    public int mBottomCount = 1;

    public void setList(List<CommunityClubBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to whatever list setList last stored, so the caller's list grows too. If
     * mData is null, the given list is adopted as it is.
     */
    public void addList(List<CommunityClubBean> list) {
        if (mData == null) {
            mData = list;
        } else {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 clubs and mBottomCount 1, positions 0 to 2 are content and position 3 is the
        // bottom item.
        return isBottomView(position) ? ITEM_TYPE_BOTTOM : ITEM_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both view types inflate item_club_icon and differ only in how onBindViewHolder fills
        // them. Any other viewType returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == ITEM_TYPE_CONTENT) {
            final View view = mInflater.inflate(R.layout.item_club_icon, viewGroup, false);
            viewHolder = new ClubViewHolder(view);
        } else if (viewType == ITEM_TYPE_BOTTOM) {
            final View view = mInflater.inflate(R.layout.item_club_icon, viewGroup, false);
            viewHolder = new BottomViewHolder(view);
        }
        return viewHolder;
    }

    public int getContentItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        // The bottom row carries the String "add" and club rows carry their bean. A view with
        // neither tag does nothing.
        if (v.getTag() instanceof String) {
            JumpUtil.startCommunitySearchTeam(v.getContext());
        } else {
            if (v.getTag() instanceof CommunityClubBean) {
                JumpUtil.startCommunityTeamFragment(v.getContext(), (CommunityClubBean) v.getTag());
            }
        }
    }

    public boolean isBottomView(int position) {
        // Setting mBottomCount to 0 makes no position a bottom view, and getItemCount then equals
        // the club count.
        return mBottomCount != 0 && position >= getContentItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClubViewHolder) {
            CommunityClubBean clubBean = mData.get(position);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) ((ClubViewHolder) holder).itemView.getLayoutParams();
            // The first item gets 10 dp on both sides and the rest only on the right, so each gap
            // and both ends measure 10 dp.
            if (position == 0) {
                params.setMargins(AppUtils.dipToPixels(mContext, 10), 0, AppUtils.dipToPixels(mContext, 10), 0);
                // The popup anchors on the first item's view. Each rebind of position 0 schedules
                // it again, and the null check inside run keeps it to one window.
                if (Variable.getInstance().isFirstShowCommunityClubTip() && isShowTip) {
                    showPopDrop(((ClubViewHolder) holder).itemView);
                }
            } else {
                params.setMargins(0, 0, AppUtils.dipToPixels(mContext, 10), 0);
            }
            // Only a post_auth of exactly "0" gives full opacity. Any other value, null included,
            // dims the row to half.
            if ("0".equals(clubBean.post_auth)) {
                ((ClubViewHolder) holder).itemView.setAlpha(1f);
            } else {
                ((ClubViewHolder) holder).itemView.setAlpha(0.5f);
            }
            ((ClubViewHolder) holder).itemView.setTag(clubBean);
            ((ClubViewHolder) holder).itemView.setOnClickListener(this);
            ((ClubViewHolder) holder).userRIv.setImageUrl(clubBean.pic, VolleyManager.INSTANCE.getImageLoader(mContext));
            ((ClubViewHolder) holder).userRIv.setDefaultImageResId(R.drawable.community_userface_img_default);
            ((ClubViewHolder) holder).userRIv.setErrorImageResId(R.drawable.community_userface_img_default);
            ((ClubViewHolder) holder).nameTv.setText(clubBean.title);
        } else if (holder instanceof BottomViewHolder) {
            ((BottomViewHolder) holder).itemView.setTag("add");
            ((BottomViewHolder) holder).itemView.setOnClickListener(this);
            ((BottomViewHolder) holder).userRIv.setDefaultImageResId(R.drawable.community_follow_icon);
            ((BottomViewHolder) holder).nameTv.setText("添加球队");
        }
    }

    @Override
    public int getItemCount() {
        // The bottom count is added even with no clubs, so an empty list still shows one "add
        // team" item by default.
        return getContentItemCount() + mBottomCount;
    }

    class ClubViewHolder extends RecyclerView.ViewHolder {
        RoundImageView userRIv;
        TextView nameTv;

        public ClubViewHolder(View itemView) {
            super(itemView);
            userRIv = itemView.findViewById(R.id.user_civ);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        RoundImageView userRIv;
        TextView nameTv;

        public BottomViewHolder(View itemView) {
            super(itemView);
            userRIv = itemView.findViewById(R.id.user_civ);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }

    /**
     * Set inside the delayed run and cleared only by dismissPop, so a dismissal by touch leaves it
     * non-null and blocks further tips.
     */
    private CustomPopWindow mPopWindow;

    private void showPopDrop(final View itemView) {
        // The content view is inflated at call time, but the window is built only when the 500 ms
        // post runs on itemView's queue.
        final View mContentView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_drop_community_tip, null);
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPopWindow != null) {
                    return;
                }
                mPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                        .setView(mContentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Runs on any dismissal, including a touch outside, since the
                                // builder makes the window outside touchable.
                                Variable.getInstance().setShowedCommunityClubTip();
                            }
                        })
                        .create().showAsDropDown(itemView, 10, 10);
            }
        }, 500);
    }

    /**
     * Clearing the reference lets the next bind of position 0 build a fresh popup if the tip
     * conditions still hold.
     */
    public void dismissPop() {
        if (mPopWindow != null) {
            mPopWindow.dissmiss();
            mPopWindow = null;
        }
    }
}
