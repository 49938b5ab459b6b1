/*
 * Shows a titled list of recommended communities in the same list layout as NewestActiveHolder,
 * with the divider hidden. show attaches a new adapter over the parser's list on each call, and
 * each row shows a logo, name and description. Tapping a row opens that community's page by its
 * Comm_id and Name. The inflater kept from onCreateView serves both for row inflation and as the
 * context for that jump.
 */
package com.sina.sports.community.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.CommunityRecommendParser;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import com.lorlator.widget.MyListView;

import com.base.adapter.BaseHolder;

import java.util.List;

public class SearchTeamRecHolder extends BaseHolder<CommunityRecommendParser> implements AdapterView.OnItemClickListener {

    private MyListView mListView;
    private TextView tv_title;
    private View view_divider;
    private Adapter mAdapter;
    private LayoutInflater mInflater;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRoot = inflater.inflate(R.layout.layout_my_listview, null);
        mInflater = inflater;
        return mRoot;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The list widget is cast to MyListView, so the layout's list view must be of that type.
        mListView = (MyListView) view.findViewById(R.id.list);
        tv_title = (TextView) view.findViewById(custom.android.R.id.tv_title);
        view_divider = view.findViewById(R.id.view_divider);
        view_divider.setVisibility(View.GONE);
    }

    @Override
    public void show(final Context context, View convertView, CommunityRecommendParser data, int position, Bundle savedInstanceState) throws Exception {
        tv_title.setText("为您推荐");
        tv_title.setVisibility(View.VISIBLE);
        mAdapter = new Adapter(data.list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on show having set mAdapter and on the position being a valid row; a null bean
        // opens nothing.
        CommunityRecommendParser.CommunityRecommendBean item = mAdapter.getItem(position);
        if (item != null) {
            JumpUtil.startCommunityTeamFragment(mInflater.getContext(), item.Comm_id, item.Name);
        }
    }

    private class Adapter extends BaseAdapter {

        List<CommunityRecommendParser.CommunityRecommendBean> list;

        public Adapter(List<CommunityRecommendParser.CommunityRecommendBean> list) {
            this.list = list;
        }

        /**
         * Swaps the backing list in place and calls notifyDataSetChanged so the attached list
         * redraws without a new adapter.
         */
        public void setData(List<CommunityRecommendParser.CommunityRecommendBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reads the list directly, so the parser's list must be non-null before show builds
            // the adapter.
            return list.size();
        }

        @Override
        public CommunityRecommendParser.CommunityRecommendBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_community_search_recommend, null);
                viewHolder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                viewHolder.tv_title = (TextView) convertView.findViewById(custom.android.R.id.tv_title);
                viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(viewHolder);
            }

            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            // The background is set on every bind because recycled rows change position; the last
            // row, for example position 2 of 3, gets the plain colour and all others the item
            // drawable.
            if (position == getCount() - 1) {
                convertView.setBackgroundColor(0xf1f1f1);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_item_community);
            }
            bindData(viewHolder, getItem(position));
            return convertView;
        }

        private class ViewHolder {
            ImageView iv_logo;
            TextView tv_title;
            TextView tv_desc;
        }

        private void bindData(ViewHolder viewHolder, CommunityRecommendParser.CommunityRecommendBean mItem) {
            viewHolder.tv_title.setText(mItem.Name);
            viewHolder.tv_desc.setText(mItem.Description);
            // The logo is loaded with the team-picture type, unlike SelectRecommendHolder, which
            // uses a different type for the same field.
            AppUtils.setIcon(mItem.Logo, viewHolder.iv_logo, AppUtils.PIC_TYPE.TEAM_PIC);
        }
    }
}
