/*
 * Shows a titled list of newly activated clubs inside one holder, with the divider above it
 * visible. onCreateView keeps the inflater: the inner adapter inflates rows with it, and
 * onItemClick takes from it the context used to open a club page. show sets the fixed title and
 * attaches a new adapter over the parser's list on each call. Each row shows the club's background
 * picture, name and counts, with the picture loaded through Universal Image Loader and its scale
 * type switched as the load starts and succeeds. Tapping a row opens that club's community page.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.base.adapter.BaseHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.sports.community.parser.NewestActiveParser;

import java.util.List;

public class NewestActiveHolder extends BaseHolder<NewestActiveParser> implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private TextView tv_title;
    private View view_divider;
    private Adapter mAdapter;
    /**
     * Must be set by onCreateView before show runs, because Adapter.getView inflates rows with it.
     */
    private LayoutInflater mInflater;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.layout_my_listview, null);
        mInflater = inflater;
        return mRoot;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        mListView = (ListView) view.findViewById(R.id.list);
        tv_title = (TextView) view.findViewById(custom.android.R.id.tv_title);
        view_divider = view.findViewById(R.id.view_divider);
        // Made visible here, while SearchTeamRecHolder hides the same view from the shared layout.
        view_divider.setVisibility(View.VISIBLE);
    }

    @Override
    public void show(final Context context, View convertView, NewestActiveParser data, int position, Bundle savedInstanceState) throws Exception {
        tv_title.setText("新晋激活俱乐部");
        tv_title.setVisibility(View.VISIBLE);
        // A null list is allowed: the adapter then reports 0 rows and the list shows nothing.
        mAdapter = new Adapter(data.list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 3 items, position 3 is ignored, and a null item opens nothing.
        if (mAdapter != null && position < mAdapter.getCount()) {
            NewestActiveParser.NewestActiveItem team = mAdapter.getItem(position);
            if (team != null) {
                JumpUtil.startCommunityTeamFragment(mInflater.getContext(), team.groupId, team.groupName);
            }
        }
    }

    private class Adapter extends BaseAdapter {

        List<NewestActiveParser.NewestActiveItem> list;
        /**
         * One listener is shared by all rows. While loading, it shows the placeholder drawable
         * centred inside the view, and it switches to center-crop only when a bitmap arrives. On
         * failure or cancel the placeholder stays.
         */
        private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                ImageView iv = (ImageView) view;
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageResource(R.drawable.ic_item_topic_news_load);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ImageView iv = (ImageView) view;
                if (loadedImage != null) {
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        };

        public Adapter(List<NewestActiveParser.NewestActiveItem> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public NewestActiveParser.NewestActiveItem getItem(int position) {
            // Returns null when there is no list; otherwise callers must keep the position below
            // getCount, as onItemClick does.
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and their child views are cached in the tag; recycled
            // rows skip the inflate and findViewById calls.
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_community_newsest_active, null);
                viewHolder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                viewHolder.tv_title = (TextView) convertView.findViewById(custom.android.R.id.tv_title);
                viewHolder.tv_member = (TextView) convertView.findViewById(R.id.tv_member);
                convertView.setTag(viewHolder);
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            bindData(viewHolder, getItem(position));

            // Both branches set a background because a recycled view can move between the last
            // position and any other; only the last row, for example position 4 of 5, gets the
            // plain colour.
            if (position == getCount() - 1) {
                convertView.setBackgroundColor(0xf1f1f1);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_item_community);
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_bg;
            TextView tv_title;
            TextView tv_member;
        }

        /**
         * A null item binds nothing, so a recycled row keeps its earlier text and image.
         */
        private void bindData(ViewHolder viewHolder, NewestActiveParser.NewestActiveItem mItem) {
            if (mItem != null) {
                viewHolder.tv_title.setText(mItem.groupName);
                // The counts are joined into one label; followerCount 120 and popsum 3400 put
                // "120" and "3400" after their two labels.
                viewHolder.tv_member.setText("成员: " + mItem.followerCount + "  人气: " + mItem.popsum);
                ImageLoader.getInstance().displayImage(mItem.backPic, viewHolder.iv_bg, AppUtils.topicNewsOptions,
                        mImageLoadingListener);
            }
        }
    }

}
