/*
 * Shows community search results in a ListView and opens a community's team page when a row is
 * tapped. doSearch marks the page as loading, stores the keyword and queues a request whose parser
 * result comes back through initData. initData fills the inner adapter on code 0, shows the
 * no-result text on code -1, logs the search with its result count and marks the page loaded.
 * initData uses the adapter, which exists only after onActivityCreated, so results must not arrive
 * before that.
 */
package com.sina.sports.community.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.sina.sports.community.parser.CommunitySearchParser;
import com.sina.sports.community.parser.CommunitySearchParser.CommunitySearchItem;
import com.sina.sports.community.request.CommunityRequest;

import java.util.List;

public class CommunitySearchDataFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private String keyWord = "";
    private CommunitySearchDataAdapter mCommunitySearchDataAdapter;
    private View mView;
    private ListView mListView;
    private TextView tv_no_search_result;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_search_data, container, false);
        mListView = (ListView) mView.findViewById(R.id.list);
        tv_no_search_result = (TextView) mView.findViewById(R.id.tv_no_search_result);
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked loaded at once so the empty list is not shown as loading before the first
        // doSearch call.
        setPageLoaded();
        mCommunitySearchDataAdapter = new CommunitySearchDataAdapter(getContext());
        mListView.setAdapter(mCommunitySearchDataAdapter);
        mListView.setOnItemClickListener(this);
    }

    public void doSearch(String keyWord) {
        setPageLoading();
        // Kept only for the log in initData; a later doSearch overwrites it, so a late response is
        // logged with whichever keyword was set last.
        this.keyWord = keyWord;
        SportRequest request = new SportRequest(CommunityRequest.getCommunitySearchUrl(keyWord),
                new CommunitySearchParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                initData((CommunitySearchParser) parser);
            }
        });
        HttpUtil.addRequest(request);
    }

    private void initData(CommunitySearchParser parser) {
        // Hidden first so a -1 result from an earlier search does not stay visible. Codes other
        // than 0 and -1 leave both the list and the message unchanged.
        tv_no_search_result.setVisibility(View.GONE);
        if (parser.getCode() == 0) {
            mCommunitySearchDataAdapter.setData(parser.list);
        } else if(-1 == parser.getCode()){
            tv_no_search_result.setVisibility(View.VISIBLE);
        }
        //发送log
        LogModel.getInstance().addEvent("COMM_SEARCH", "search", "keyword", keyWord, "result", "" + parser.list.size());
        setPageLoaded();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns null while no data has been set, so the null check below also covers
        // taps before the first result.
        if (mCommunitySearchDataAdapter != null && position >= 0) {
            CommunitySearchItem item = mCommunitySearchDataAdapter.getItem(position);
            if (item != null) {
                JumpUtil.startCommunityTeamFragment(getActivity(), item.id, item.title);
                //log
                LogModel.getInstance().addEvent("COMM_SEARCH_CLICK", "search", "comm_id", item.id, "title", item.title);
            }
        }
    }

    /**
     * Holds the list reference passed to setData and renders it. Views are recycled through a
     * ViewHolder kept in each row's tag.
     */
    private class CommunitySearchDataAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<CommunitySearchItem> mList;

        public CommunitySearchDataAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setData(List<CommunitySearchItem> l) {
            // The list is stored as given, not copied, and notifyDataSetChanged makes the ListView
            // re-query count and rows.
            mList = l;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports 0 rows until the first setData, and again if setData is given null.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public CommunitySearchItem getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so an id says nothing about which community is in the
            // row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its child views looked up once. Recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_community_search, null, false);
                holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tv_follow = (TextView) convertView.findViewById(R.id.tv_follow);
                holder.tv_title = (TextView) convertView.findViewById(custom.android.R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bindData(holder, getItem(position));
            return convertView;
        }

        private void bindData(ViewHolder holder, CommunitySearchItem item) {
            // A null item leaves the row as it was, so a recycled row would keep its previous
            // community's content.
            if (item != null) {
                AppUtils.setIcon(item.pic, holder.iv_logo, AppUtils.PIC_TYPE.TEAM_PIC);
                // The follower count follows a fixed label, e.g. 120 gives "成员: 120".
                holder.tv_follow.setText("成员: " + item.follower_count);
                holder.tv_title.setText(item.title);
            }
        }

        private class ViewHolder {
            private ImageView iv_logo;
            private TextView tv_follow;
            private TextView tv_title;
        }
    }
}
