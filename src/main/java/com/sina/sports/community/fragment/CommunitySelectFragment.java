/*
 * Lets the user pick a community from a RecyclerView list. onCreate seeds the list with
 * recommended items from config, tagged type 1, and reads the URL component and browser flag for
 * the adapter. onActivityCreated sets up the adapter and title styling, then fetches the user's
 * joined communities; a login prompt comes first if needed, and the fetch runs whether login
 * completes or is cancelled. Joined items are tagged type 2 and sorted so those with post_auth "2"
 * come last. The list is then handed to the adapter, with a type-0 placeholder at the front when
 * nothing usable was found. The host activity must be a SubActivityTitle, since it is cast without
 * a check.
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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.bean.CommunityRecommendParser;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;

import com.android.volley.VolleyError;
import com.base.bean.BaseViewHolderBean;
import com.rentarex.VolleyResponseListener;
import com.rentarex.jsonreader.VolleyRequestManager;
import com.sina.sports.community.adapter.CommunitySelectAdapter;
import com.sina.sports.community.parser.PostCoterie;
import com.sina.sports.community.widget.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CommunitySelectFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private View mView;
    private List<BaseViewHolderBean> mList = new ArrayList<BaseViewHolderBean>();
    private CommunityRecommendParser mCommunityRecommendPareser;
    private String UrlComponentData;
    private boolean isFromBrower;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfigData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            UrlComponentData = bundle.getString("URL_COMPONENT");
            isFromBrower = bundle.getBoolean("IS_FROM_BROWER", false);
        }
    }

    private void initConfigData() {
        ConfigInfo mConfigItem = ConfigModel.getInstance().getConfigInfo();
        // Falls back to the assets config when there is no current config or it lacks the
        // recommend data.
        if (mConfigItem == null || mConfigItem.mCommunityRecommendVoidParser == null) {
            mConfigItem = ConfigModel.getInstance().readAssetsData();
        }
        mCommunityRecommendPareser = mConfigItem.mCommunityRecommendVoidParser;
        for (CommunityRecommendParser.CommunityRecommendBean item : mCommunityRecommendPareser.list) {
            // Type 1 tells the adapter to draw these as recommended rows. The joined rows use 2
            // and the placeholder uses 0.
            item.mViewHolderType = 1;
        }
        mList.addAll(mCommunityRecommendPareser.list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_select, container, false);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置item动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerItemDecoration(getContext(), 1));
        return mView;
    }

    private CommunitySelectAdapter mCommunitySelectAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCommunitySelectAdapter = new CommunitySelectAdapter(getActivity(), UrlComponentData, isFromBrower);
        mRecyclerView.setAdapter(mCommunitySelectAdapter);
        ((SubActivityTitle) getActivity()).getBottomLine().setVisibility(View.VISIBLE);
        ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundResource(R.color.white);

        // requestData runs right away when logged in. Otherwise both login outcomes call it, so
        // the page always fetches once.
        if (WeiboModel.getInstance().isLogin()) {
            requestData();
        } else {
            WeiboLogin.login(getActivity(), new LoginListener() {
                @Override public void onComplete() {
                    requestData();
                }

                @Override public void onCancel() {
                    requestData();
                }
            });
        }
    }

    private void requestData() {
        VolleyRequestManager.add(getContext(), PostCoterie.class, new VolleyResponseListener<PostCoterie>() {
            @Override public void configParams(Map<String, String> params) {
                // The user id comes from the Weibo token's community uid, read when the request is
                // configured.
                params.put("user_id", WeiboModel.getInstance().getWeiboToken().getCommunity_uid());
                params.put("count", "999");
                params.put("my_user_id", "");
                params.put("app", "sports");
            }

            @Override public void onSuccessResponse(Context context, PostCoterie response) {
                // Any non-zero response code shows the placeholder above the recommended items.
                if (response.getResponseCode() == 0) {
                    showJoinList(response.data);
                } else {
                    showEmptyList(true);
                }
            }

            @Override public void onFailResponse(Context context, String failMsg) {
                showEmptyList(true);
            }

            @Override public void onErrorResponse(Context context, VolleyError error) {
                showEmptyList(true);
            }
        });
    }

    private void showJoinList(List<PostCoterie.PostCoterieItem> data) {
        if (data == null || data.isEmpty()) {
            showEmptyList(true);
            return;
        }
        // sortList sorts the response list in place and returns the same list.
        List<PostCoterie.PostCoterieItem> postCoterieItems = sortList(data);
        boolean hasJoin = false;
        for (PostCoterie.PostCoterieItem item : postCoterieItems) {
            item.mViewHolderType = 2;
            // hasJoin becomes true as soon as one item has a post_auth other than "2".
            if (!"2".equals(item.post_auth)) {
                hasJoin = true;
            }
        }
        mCommunitySelectAdapter.setHasJoin(hasJoin);
        // With a usable joined item, the recommendations are dropped and the list holds only
        // joined items. Example: 3 recommendations and joined items with post_auth "1" and "2"
        // give [joined "1", joined "2"].
        if (hasJoin) {
            mList = new ArrayList<>();
        }
        mList.addAll(postCoterieItems);
        // Without one, the joined items are appended after the recommendations and a placeholder
        // goes first. Example: 3 recommendations plus two "2" items give [placeholder, r1, r2, r3,
        // j1, j2].
        if (hasJoin) {
            showEmptyList(false);
        } else {
            showEmptyList(true);
        }
    }

    public List<PostCoterie.PostCoterieItem> sortList(List<PostCoterie.PostCoterieItem> list){
        // Items with post_auth "2" sort after all others, and all other pairs compare equal.
        // Collections.sort is stable, so [A "2", B "1", C "2", D null] becomes [B, D, A, C].
        Collections.sort(list, new Comparator<PostCoterie.PostCoterieItem>() {
            @Override
            public int compare(final PostCoterie.PostCoterieItem p1, final PostCoterie.PostCoterieItem p2) {
                if("2".equals(p1.post_auth)){
                    return "2".equals(p2.post_auth) ? 0 : 1;
                }else if("2".equals(p2.post_auth)){
                    return -1;
                }
                return 0;
            }
        });
        return list;
    }

    private void showEmptyList(boolean isEmpty) {
        // Each call with true inserts another type-0 item at index 0 of the current list.
        if (isEmpty) {
            BaseViewHolderBean item = new BaseViewHolderBean();
            item.mViewHolderType = 0;
            mList.add(0, item);
        }
        // The adapter gets the current mList and is told to redraw everything, whether or not a
        // placeholder was added.
        mCommunitySelectAdapter.reset(mList);
        mCommunitySelectAdapter.notifyDataSetChanged();
    }
}
