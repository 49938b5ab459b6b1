/*
 * Shows a drop-down list of post coteries below an anchor view and reports the picked item through
 * OnPopupItemClick. The constructor only inflates the layout and keeps the anchor; the list stays
 * empty until setPostCoterie stores the data and callback and attaches TitleAdapter to the
 * ListView. mTitle is shared between the click handler and the adapter: a click on an active item
 * records its title, and the row whose title matches it is drawn as selected. Items whose
 * post_auth is "2" are shown as inactive and cannot be picked.
 */
package com.sina.sports.community.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.sina.sports.community.parser.PostCoterie;

public class PostTitlePopup extends PopupWindow {
    private View mShowView;
    private View mContentView;
    private PostCoterie mPostCoterie;
    private ListView mListView;
    TitleAdapter mTitleAdapter;
    OnPopupItemClick mOnPopupItemClick;
    /**
     * Title of the current choice; it starts empty, so no row is highlighted until setTitle or a
     * click sets it. bindData calls equals on it, so it must stay non-null.
     */
    private String mTitle = "";

    public PostTitlePopup(Context context, View showView, PostCoterie coteries) {
        mShowView = showView;
        mPostCoterie = coteries;
        initPopupWindow(context);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPostCoterie(PostCoterie coteries, OnPopupItemClick onPopupItemClick) {
        // Keeps what sortList returns rather than the passed object. The adapter reads
        // mPostCoterie on every getCount and getItem, so notifying after attaching redraws the
        // rows from the new data.
        mPostCoterie = coteries.sortList();
        mOnPopupItemClick = onPopupItemClick;
        mListView.setAdapter(mTitleAdapter);
        mTitleAdapter.notifyDataSetChanged();
    }

    private void initPopupWindow(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_post_title_drop, null, false);
        setContentView(mContentView);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        mListView = (ListView) mContentView.findViewById(R.id.list);
        mTitleAdapter = new TitleAdapter();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i >= 0) {
                    PostCoterie.PostCoterieItem coterieItem = mTitleAdapter.getItem(i);
                    // Inactive items fire no callback and leave mTitle unchanged, but the popup is
                    // still dismissed below. The callback comes from setPostCoterie, which is also
                    // what attaches the adapter, so rows only exist once it has been set.
                    if (coterieItem != null && !"2".equals(coterieItem.post_auth)) {
                        mOnPopupItemClick.onItemClick(coterieItem);
                        mTitle = coterieItem.title;
                    }
                    dismiss();
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void show() {
        int[] location = new int[2];
        mShowView.getLocationOnScreen(location);
        showAsDropDown(mShowView);
    }

    public interface OnPopupItemClick {
        void onItemClick(PostCoterie.PostCoterieItem postCoterieItem);
    }

    private class TitleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows when there is no coterie or no data list, so getItem is never asked for a
            // position in a null list.
            return mPostCoterie != null && mPostCoterie.data != null ? mPostCoterie.data.size() : 0;
        }

        @Override
        public PostCoterie.PostCoterieItem getItem(int position) {
            return mPostCoterie != null && mPostCoterie.data != null ? mPostCoterie.data.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated and its three views are looked up once; a recycled row reuses
            // the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContentView.getContext()).inflate(R.layout.item_layout_post_title_drop, null);
                holder = new Holder();
                holder.tv_title = (TextView) convertView.findViewById(custom.android.R.id.tv_title);
                holder.iv_Logo = (ImageView) convertView.findViewById(R.id.iv_Logo);
                holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            PostCoterie.PostCoterieItem coterieItem = getItem(position);

            bindData(holder, coterieItem, convertView);

            return convertView;
        }

        private void bindData(Holder holder, PostCoterie.PostCoterieItem coterieItem, View convertView) {
            if (coterieItem != null) {
                AppUtils.setIcon(coterieItem.pic, holder.iv_Logo, AppUtils.PIC_TYPE.TEAM_PIC);
                // A recycled row may still carry the highlight background or status icon of an
                // earlier item, so both are cleared before styling.
                convertView.setBackgroundResource(0);
                holder.iv_status.setImageResource(0);
                // An inactive item gets grey text with a not-activated suffix and the inactivated
                // icon. It is never highlighted, even when its title matches mTitle.
                if ("2".equals(coterieItem.post_auth)) {
                    holder.tv_title.setTextColor(Color.parseColor("#999999"));
                    holder.tv_title.setText(coterieItem.title+"(尚未激活)");
                    holder.iv_status.setImageResource(R.drawable.ic_inactivated);
                } else {
                    holder.tv_title.setText(coterieItem.title);
                    holder.tv_title.setTextColor(Color.parseColor("#1e1e1e"));
                    // After clicking an item titled A, mTitle is A. On the next bind that row gets
                    // red text, the selection icon and the bg_channel_fix background, while other
                    // active rows keep the dark color set above.
                    if (mTitle.equals(coterieItem.title)) {
                        holder.tv_title.setTextColor(Color.parseColor("#dd0000"));
                        holder.iv_status.setImageResource(R.drawable.ic_after_seleciton);
                        convertView.setBackgroundDrawable(convertView.getResources().getDrawable(R.color.bg_channel_fix));
                    }
                }
            }
        }

        private class Holder {
            TextView tv_title;
            ImageView iv_Logo;
            ImageView iv_status;
        }

    }
}
