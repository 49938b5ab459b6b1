/*
 * Empty-state page of the user's community tab, with two lists. A horizontal strip shows the clubs
 * the user follows, fetched over the network and sorted. A list shows recommended clubs taken from
 * the app config, or its bundled assets, on a background task. Both adapters are built in
 * onActivityCreated before either load starts, because both callbacks write into them. A join tap
 * on a recommended club sends a follow request and, on err 0, asks the parent
 * MyCommunityTabFragment to reload its clubs.
 */
package com.sina.sports.community.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.CommunityRecommendParser;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.parser.BaseParser;
import android.os.AsyncTask;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.CircleImageView;

import com.sina.sports.community.adapter.CommunityClubAdapter;
import com.sina.sports.community.bean.CommunityClubBean;
import com.sina.sports.community.bean.CommunityClubListBean;
import com.sina.sports.community.request.CommunityRequest;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.PostCallbackListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * Desc: 手机社区俱乐部空页面
 */
public class CommunityClubEmptyFragment extends BaseFragment {

    private RecyclerView clubRv;
    private LinearLayoutManager linearLayoutManager;
    private CommunityClubAdapter communityClubAdapter;
    private CommunityPostModel postModel = new CommunityPostModel();
    /**
     * Backing list of ClubRecommendAdapter. Only LocalLoadTask.onPostExecute replaces its
     * contents, on the main thread, followed by notifyDataSetChanged.
     */
    private List<CommunityRecommendParser.CommunityRecommendBean> mItemBeanList = new ArrayList<>();
    private ListView lvClubs;
    private ClubRecommendAdapter clubRecommendAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_club_empty_community, container, false);
        clubRv = (RecyclerView) mView.findViewById(R.id.club_rv);
        lvClubs = (ListView) mView.findViewById(R.id.lv_clubs);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        communityClubAdapter = new CommunityClubAdapter(getActivity(), false);
        clubRv.setLayoutManager(linearLayoutManager);
        clubRv.setItemAnimator(new DefaultItemAnimator());
        clubRv.requestDisallowInterceptTouchEvent(true);
        clubRv.setAdapter(communityClubAdapter);
        clubRecommendAdapter = new ClubRecommendAdapter(getActivity());
        lvClubs.setAdapter(clubRecommendAdapter);
        // The recommended list loads off the main thread while the followed clubs are requested in
        // parallel; neither waits for the other.
        new LocalLoadTask(this).execute();
        requestClubData();
    }

    /**
     * Sends the follow request for comm_id. Success only makes the parent reload; the recommended
     * list here is left unchanged.
     */
    public void JoinOrQuitComm(String comm_id) {
        ProtocolTask task = new ProtocolTask();
        BaseParser parser = new BaseParser();
        parser.setHttpUriRequest(CommunityRequest.getCommFollow(comm_id));
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                // A missing JSON object is ignored. Otherwise err 0 counts as success, and any
                // other value is dropped silently, as is a parent of any other type.
                JSONObject obj = baseParser.getObj();
                if (obj != null) {
                    int result = obj.optInt("err");
                    if (result == 0 && getParentFragment() instanceof MyCommunityTabFragment) {
                        ((MyCommunityTabFragment) getParentFragment()).requestClubData();
                    }
                }

            }
        });
        task.execute(parser);
    }

    private void requestClubData() {
        Map<String, String> paramMap = new HashMap<>();
        // The user id is the logged-in uid with a fixed prefix. count is CLUB_SHOW_COUNT, 999,
        // rather than the 20 of SHOW_COUNT.
        paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
        paramMap.put("count", CommunityClubBean.CLUB_SHOW_COUNT + "");
        paramMap.put("app", "sports");
        postModel.requestPost(getActivity(), CommunityClubListBean.class, paramMap, "http://unity.galvevio.com.cn/unity/feed/user/follow/comm/list/bytime", this, new PostCallbackListener<CommunityClubListBean>() {
            @Override
            public void onSuccess(CommunityClubListBean response) {
                // Sorts with CommunityClubBean.compareTo, putting clubs whose post_auth is "0"
                // first while keeping server order within each group. data must be non-null here.
                Collections.sort(response.data);
                communityClubAdapter.setList(response.data);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onActivityCreated built the adapter;
        // dismissPop runs on every view teardown.
        if (communityClubAdapter != null) {
            communityClubAdapter.dismissPop();
        }
    }

    /**
     * Inner, non-static adapter that reads the fragment's mItemBeanList directly and calls
     * JoinOrQuitComm, so it is bound to this fragment.
     */
    private class ClubRecommendAdapter extends BaseAdapter {
        private LayoutInflater mLayoutInflater;

        protected ClubRecommendAdapter(Context context) {

            this.mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mItemBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since items have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CommunityRecommendParser.CommunityRecommendBean item = mItemBeanList.get(position);
            ViewHolder viewHolder;
            // Standard holder reuse: views are looked up once per inflated row and cached in the
            // tag.
            if (null == convertView) {
                convertView = mLayoutInflater.inflate(R.layout.item_club, null);
                viewHolder = new ViewHolder();

                viewHolder.itemViewRl = (RelativeLayout) convertView.findViewById(R.id.item_view_rl);
                viewHolder.itemClubCiv = (CircleImageView) convertView.findViewById(R.id.item_club_civ);
                viewHolder.itemTitleTv = (TextView) convertView.findViewById(R.id.item_title_tv);
                viewHolder.itemIntroTv = (TextView) convertView.findViewById(R.id.item_intro_tv);
                viewHolder.itemClubJoinTv = (TextView) convertView.findViewById(R.id.item_club_join_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Logo, name and description are rebound on every call, since a recycled row still
            // shows its previous item.
            AppUtils.setIcon(item.Logo, viewHolder.itemClubCiv, AppUtils.PIC_TYPE.KANDIAN_AUTHOR);
            viewHolder.itemTitleTv.setText(item.Name);
            viewHolder.itemIntroTv.setText(item.Description);

            // Listeners are replaced on each bind so they capture this position's item, not the
            // one the recycled row first showed.
            viewHolder.itemViewRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.startCommunityTeamFragment(getActivity(), item.Comm_id, item.Name);
                }
            });

            viewHolder.itemClubJoinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JoinOrQuitComm(item.Comm_id);
                }
            });


            return convertView;
        }

        class ViewHolder {
            RelativeLayout itemViewRl;
            CircleImageView itemClubCiv;
            TextView itemTitleTv;
            TextView itemIntroTv;
            TextView itemClubJoinTv;
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the fragment is reached only
     * through the weak reference.
     */
    static class LocalLoadTask extends AsyncTask<String, Void, List<CommunityRecommendParser.CommunityRecommendBean>> {

        //创建弱引用句柄,防止内存泄漏
        private WeakReference<CommunityClubEmptyFragment> mWeakContext;

        LocalLoadTask(CommunityClubEmptyFragment fragment) {

            mWeakContext = new WeakReference<CommunityClubEmptyFragment>(fragment);
        }

        @Override
        protected List<CommunityRecommendParser.CommunityRecommendBean> doInBackground(String... params) {
            List<CommunityRecommendParser.CommunityRecommendBean> rets = null;

            // Returns null when the fragment is already gone, which onPostExecute treats as
            // nothing to show.
            CommunityClubEmptyFragment context = mWeakContext.get();
            if (null != context) {
                ConfigInfo configItem = ConfigModel.getInstance().getConfigInfo();
                // The cached config is used unless its recommend parser or list is null or empty;
                // in that case the config is re-read from bundled assets. For example, a list of
                // size 0 triggers the asset read.
                if (null == configItem.mCommunityRecommendVoidParser
                        || null == configItem.mCommunityRecommendVoidParser.list
                        || 0 == configItem.mCommunityRecommendVoidParser.list.size()) {
                    configItem = ConfigModel.getInstance().readAssetsData();
                }


                if (null != configItem) {
                    rets = configItem.mCommunityRecommendVoidParser.list;
                }
            }

            return rets;
        }

        @Override
        protected void onPostExecute(List<CommunityRecommendParser.CommunityRecommendBean> beans) {
            CommunityClubEmptyFragment fragment = mWeakContext.get();

            // Skips the update if the fragment was collected or detached, or if nothing was
            // loaded. Otherwise it replaces the list contents in place, so the same list object
            // stays in use, and then refreshes the adapter.
            if (null != fragment && !fragment.isDetached() && null != beans) {
                fragment.mItemBeanList.clear();
                fragment.mItemBeanList.addAll(beans);

                fragment.clubRecommendAdapter.notifyDataSetChanged();
            }
        }
    }
}
