/*
 * Shows one category of community messages as a list inside a tabbed pager and reacts when its tab
 * is chosen. The message group arrives as the serialized "msgBean" argument, which
 * onActivityCreated reads to show either the list or the empty text. setTabName must run before
 * pagerSelectedTab, because that method compares against the stored name. When the names match and
 * the group holds messages, it logs a browse event, posts every message id as read and broadcasts
 * the count. A tap opens a post's content page or a community team page, chosen by the message's
 * target_id prefix.
 */
package com.sina.sports.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.BaseFragmentHasFooter;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

import com.sina.sports.community.adapter.CommunityCommMsgAdapter;
import com.sina.sports.community.bean.CommentBean;
import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.CommunityMsgBean;
import com.sina.sports.community.bean.CommunityMsgTypeBean;
import com.sina.sports.community.utlis.CommunityPostModel;

import custom.android.util.Config;

import java.util.HashMap;
import java.util.Map;

public class CommunityMsgFragment extends BaseFragmentHasFooter
        implements PagerSlidingTabStrip.PagerSelectedObserver, AdapterView.OnItemClickListener {
    private View mView;
    private TextView emptyTv;
    /**
     * Sends the read request from requestMsgRead.
     */
    private CommunityPostModel postModel = new CommunityPostModel();
    /**
     * Name of the tab this fragment belongs to. It stays null until setTabName is called.
     */
    private String mTabName;
    private CommunityMsgTypeBean communityMsgTypeBean;
    private CommunityCommMsgAdapter mCommunityCommMsgAdapter;
    private boolean isSelected = false;

    /**
     * The bundle is expected to carry the message group under "msgBean", which onActivityCreated
     * reads.
     */
    public static CommunityMsgFragment newInstance(Bundle bundle) {
        CommunityMsgFragment fragment = new CommunityMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_msg, container, false);
        emptyTv = ((TextView) mView.findViewById(R.id.empty_tv));
        // Assigns the list view field inherited from the footer base class.
        mListView = ((ListView) mView.findViewById(R.id.lv_posts));
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced here, so the fragment must be created through newInstance
        // or given arguments in some other way.
        communityMsgTypeBean = (CommunityMsgTypeBean) getArguments().getSerializable("msgBean");
        if (communityMsgTypeBean != null) {
            // A null group and a group with a null or empty list are treated alike and show only
            // the empty text.
            if (communityMsgTypeBean.msg_list != null && communityMsgTypeBean.msg_list.size() > 0) {
                emptyTv.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mCommunityCommMsgAdapter = new CommunityCommMsgAdapter(getActivity());
                mCommunityCommMsgAdapter.setList(communityMsgTypeBean.msg_list);
                mListView.setAdapter(mCommunityCommMsgAdapter);
                // The click listener is attached only when msg_list has items. onItemClick indexes
                // msg_list by the clicked position, so it relies on the adapter keeping that
                // list's order.
                mListView.setOnItemClickListener(this);
            } else {
                emptyTv.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        } else {
            emptyTv.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks all messages of this tab as read and broadcasts the changed count.
     */
    private void requestMsgRead() {
        Map<String, String> paramMap = new HashMap<>();
        // The server user id is the Weibo uid with a "sinasports:" prefix.
        paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
        StringBuilder msg_ids = new StringBuilder();
        // Joins the ids with commas and then drops the trailing comma. For example, ids 5 and 9
        // give "5,9," and then "5,9". An empty list leaves "" and skips the deletion.
        for (CommunityMsgBean bean : communityMsgTypeBean.msg_list) {
            msg_ids.append(bean.id).append(",");
        }
        if (msg_ids.length() != 0) {
            msg_ids = msg_ids.deleteCharAt(msg_ids.length() - 1);
        }
        paramMap.put("msg_ids", msg_ids.toString());
        paramMap.put("app", "sports");
        postModel.requestPost(getActivity(), CommunityBaseBean.class, paramMap, "http://api.sports.example/msg/read", this, null);
        Intent intent = new Intent("MSG_NUM_CHANGE");
        // "num" is the number of messages in this tab, not the unread_count field.
        intent.putExtra("num", communityMsgTypeBean.msg_list.size());
        LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
    }

    @Override
    public void setTabName(String tabName) {
        mTabName = tabName;
    }

    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabName) {
        // mTabName must already be set here, otherwise equals is called on null.
        if (mTabName.equals(tabName)) {
            isSelected = true;
            if (communityMsgTypeBean != null) {
                if (communityMsgTypeBean.msg_list != null && communityMsgTypeBean.msg_list.size() > 0) {
                    StringBuilder attributes = new StringBuilder();
                    // An empty unread_count is logged as "0". For example, a count of "3" gives
                    // the attributes "unread,3".
                    attributes.append("unread,").append(TextUtils.isEmpty(communityMsgTypeBean.unread_count) ? "0" : communityMsgTypeBean.unread_count);
                    Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = message_" + communityMsgTypeBean.type);
                    LogModel.getInstance().addEvent("COMM_BROWSER", "message_" + communityMsgTypeBean.type, attributes.toString());
                    // A read request is sent only when the list has messages.
                    requestMsgRead();
                } else {
                    // An empty group is logged with zero unread only if its type is known, and it
                    // sends no read request.
                    if (!TextUtils.isEmpty(communityMsgTypeBean.type)) {
                        StringBuilder attributes = new StringBuilder();
                        attributes.append("unread,").append("0");
                        Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = message_" + communityMsgTypeBean.type);
                        LogModel.getInstance().addEvent("COMM_BROWSER", "message_" + communityMsgTypeBean.type, attributes.toString());
                    }
                }
            }
        } else {
            isSelected = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // There is no bounds or null check here. The listener is registered only for non-empty
        // lists.
        CommunityMsgBean communityMsgBean = communityMsgTypeBean.msg_list.get(position);
        if(!TextUtils.isEmpty(communityMsgBean.target_id)){
            // Targets starting with "post1" open the content page. A "reply" message also carries
            // the sender's nickname, the referenced id and the title as the comment text.
            if (communityMsgBean.target_id.startsWith("post1")) {
                CommentBean commentBean = new CommentBean();
                commentBean.postId = communityMsgBean.target_id;
                if ("reply".equals(communityMsgBean.type)) {
                    commentBean.replyNickName = communityMsgBean.user_from_info.nickname;
                    commentBean.referId = communityMsgBean.refer_id;
                    commentBean.commentContent = communityMsgBean.title;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("COMMENT_BEAN", commentBean);
                JumpUtil.toCommunityContent(mContext, bundle);
            }else if(communityMsgBean.target_id.startsWith("comm")){
                String name="";
                if(communityMsgBean.target_info!=null){
                    name=communityMsgBean.target_info.title;
                }
                JumpUtil.startCommunityTeamFragment(mContext,communityMsgBean.target_id,name);
            }
        }

    }
}
