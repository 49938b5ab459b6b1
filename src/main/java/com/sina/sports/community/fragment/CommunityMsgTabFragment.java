/*
 * Hosts the community message screen: a tab strip over a pager with reply, praise and system tabs,
 * plus a fourth tab when isBox is "1". onCreate reads the serialized "msg_info_list" argument and
 * picks out each message group by its type. With isBox "0" it puts unread counts on the tab labels
 * and removes already-read messages. With isBox "1" it adds the extra tab instead. Both modes log
 * a browse event. onActivityCreated styles the host activity's title bar, wires the pager to the
 * tab strip, and handles the first tab's browse log and read request itself. The pager adapter
 * builds each tab's fragment and registers it with the strip as a selection observer. A preference
 * flag is true from onResume until onStop.
 */
package com.sina.sports.community.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.RedPointPagerAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.fragment.MessageBoxFragment;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.PreferDefaultUtils;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;

import com.sina.sports.community.bean.CommunityBaseBean;
import com.sina.sports.community.bean.CommunityMsgBean;
import com.sina.sports.community.bean.CommunityMsgListBean;
import com.sina.sports.community.bean.CommunityMsgTypeBean;
import com.sina.sports.community.utlis.CommunityPostModel;
import com.sina.sports.community.utlis.TabInfo;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommunityMsgTabFragment extends BaseFragment {

    /**
     * Message data passed in through the arguments. It may be null, in which case every tab gets a
     * null group.
     */
    private CommunityMsgListBean communityMsgListBean;
    private CommunityPostModel postModel = new CommunityPostModel();
    private PagerSlidingTabStrip mTabs;
    private cn.com.galvevio.sports.widget.ViewPager mViewPager;
    private CommunityTabPagerAdapter communityTabPagerAdapter;
    private View view;
    /**
     * These three groups are set in onCreate by matching type and are handed to tabs 0, 1 and 2.
     * Each stays null when its type is absent.
     */
    private CommunityMsgTypeBean replyMsgBean;
    private CommunityMsgTypeBean praiseMsgBean;
    private CommunityMsgTypeBean systemMsgBean;

    /**
     * Tab labels and badge numbers for the adapter. Their order must match the positions handled
     * in getItemFragment.
     */
    private List<TabInfo> infoList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        infoList = new ArrayList<>();
        // The arguments bundle is dereferenced without a check, so it must be supplied.
        communityMsgListBean = (CommunityMsgListBean) bundle.getSerializable("msg_info_list");

        // Tab 0 holds the reply group. Its badge stays empty unless isBox is "0".
        final TabInfo info1 = new TabInfo();
        info1.title = "回复";
        info1.num = "";
        infoList.add(info1);

        final TabInfo info2 = new TabInfo();
        info2.title = "赞";
        info2.num = "";
        infoList.add(info2);

        final TabInfo info3 = new TabInfo();
        info3.title = "系统";
        info3.num = "";
        infoList.add(info3);

        // isBox selects the mode. Any value other than "0" or "1", including null, adds no badges,
        // no extra tab and no browse log.
        String isBox = bundle.getString("isBox");
        if (communityMsgListBean != null && communityMsgListBean.msg_type != null) {
            for (CommunityMsgTypeBean bean : communityMsgListBean.msg_type) {
                // Switching on a String throws if bean.type is null. Unknown types are skipped. If
                // a type repeats, the later bean replaces the earlier one.
                switch (bean.type) {
                    case "reply":
                        replyMsgBean = bean;
                        if ("0".equals(isBox)) {
                            info1.num = bean.unread_count;
                        }
                        break;
                    case "praise":
                        praiseMsgBean = bean;
                        if ("0".equals(isBox)) {
                            info2.num = bean.unread_count;
                        }
                        break;
                    case "system":
                        systemMsgBean = bean;
                        if ("0".equals(isBox)) {
                            info3.num = bean.unread_count;
                        }
                        break;
                }
            }
        }
        if ("0".equals(isBox)) {
            //埋点
            StringBuilder attributes = new StringBuilder();
            if (communityMsgListBean != null) {
                // The total unread count is logged exactly as received.
                attributes.append("unread,").append(communityMsgListBean.unread_count_all);
            } else {
                attributes.append("unread,").append("0");
            }
            Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = unread_message");
            LogModel.getInstance().addEvent("COMM_BROWSER", "unread_message", attributes.toString());

            // Keeps only messages whose readed value is 0, so the tabs list and mark as read only
            // unread items. The lists are edited in place before any tab fragment is created.
            if (replyMsgBean != null && replyMsgBean.msg_list != null && replyMsgBean.msg_list.size() > 0) {
                Iterator<CommunityMsgBean> iterator = replyMsgBean.msg_list.iterator();
                while (iterator.hasNext()) {
                    CommunityMsgBean temp = iterator.next();
                    if (temp.readed != 0) {
                        iterator.remove();
                    }
                }
            }
            if (praiseMsgBean != null && praiseMsgBean.msg_list != null && praiseMsgBean.msg_list.size() > 0) {
                Iterator<CommunityMsgBean> iterator = praiseMsgBean.msg_list.iterator();
                while (iterator.hasNext()) {
                    CommunityMsgBean temp = iterator.next();
                    if (temp.readed != 0) {
                        iterator.remove();
                    }
                }
            }
            if (systemMsgBean != null && systemMsgBean.msg_list != null && systemMsgBean.msg_list.size() > 0) {
                Iterator<CommunityMsgBean> iterator = systemMsgBean.msg_list.iterator();
                while (iterator.hasNext()) {
                    CommunityMsgBean temp = iterator.next();
                    if (temp.readed != 0) {
                        iterator.remove();
                    }
                }
            }
        } else if ("1".equals(isBox)) {
            // The fourth tab sits at position 3, which getItemFragment serves with a
            // MessageBoxFragment.
            final TabInfo info4 = new TabInfo();
            info4.title = "推荐";
            info4.num = "";
            infoList.add(info4);

            //埋点
            StringBuilder attributes = new StringBuilder();
            if (communityMsgListBean != null) {
                attributes.append("unread,").append(communityMsgListBean.unread_count_all);
            } else {
                attributes.append("unread,").append("0");
            }
            Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = message_box");
            LogModel.getInstance().addEvent("COMM_BROWSER", "message_box", attributes.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_community_msg_tab, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.theme_red));
        ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.ic_title_back);
        ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        (((SubActivity) getActivity())).setIsExitBySlide(false);
        //监听返回键
        ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the activity.
                getActivity().finish();
            }
        });
        // Built after onCreate, so infoList already holds 3 or 4 tabs.
        communityTabPagerAdapter = new CommunityTabPagerAdapter(getChildFragmentManager(), infoList);

        mViewPager = (cn.com.galvevio.sports.widget.ViewPager) view.findViewById(R.id.pager_view);
        mViewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        // The off-screen limit equals the tab count, so every tab fragment stays alive while the
        // user switches between tabs.
        mViewPager.setOffscreenPageLimit(infoList.size());
        mViewPager.setAdapter(communityTabPagerAdapter);

        mTabs = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabs);
        mTabs.setShouldExpand(true);
        mTabs.setTabPaddingLeftRight(6);
        // The strip is linked to the pager after the adapter is set, so it can read the tabs from
        // that adapter.
        mTabs.setViewPager(mViewPager);
        mTabs.setOnPageChangeListener(onPageChangeListener);
        mTabs.setTabTextInfo(0x991E1E1E, 0xFFDD0000, 15, 17, true, false, 20, AppUtils.dipToPixels(getActivity(), 10));

        // At screen start, performs for the reply group the same browse log and read request that
        // CommunityMsgFragment performs on tab selection. The log tag here is "message_replay"
        // rather than "message_" plus the type.
        if (replyMsgBean != null) {
            if (replyMsgBean.msg_list != null && replyMsgBean.msg_list.size() > 0) {
                StringBuilder attributes = new StringBuilder();
                attributes.append("unread,").append(TextUtils.isEmpty(replyMsgBean.unread_count) ? "0" : replyMsgBean.unread_count);
                Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = message_replay");
                LogModel.getInstance().addEvent("COMM_BROWSER", "message_replay", attributes.toString());

                // Mark the reply messages as read
                Map<String, String> paramMap = new HashMap<>();
                // Uses the same user id format and comma-joined id list as
                // CommunityMsgFragment.requestMsgRead. For example, ids 4, 7 and 8 give "4,7,8".
                paramMap.put("user_id", "sinasports:" + WeiboModel.getInstance().getWeiboToken().getUid());
                StringBuilder msg_ids = new StringBuilder();
                for (CommunityMsgBean bean : replyMsgBean.msg_list) {
                    msg_ids.append(bean.id).append(",");
                }
                if (msg_ids.length() != 0) {
                    msg_ids = msg_ids.deleteCharAt(msg_ids.length() - 1);
                }
                paramMap.put("msg_ids", msg_ids.toString());
                paramMap.put("app", "sports");
                postModel.requestPost(getActivity(), CommunityBaseBean.class, paramMap, "http://api.sports.example/msg/read", this, null);
                Intent intent = new Intent("MSG_NUM_CHANGE");
                // In isBox "0" mode the list was already filtered to unread messages. For example,
                // 5 replies with 2 already read broadcast num 3.
                intent.putExtra("num", replyMsgBean.msg_list.size());
                LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(intent);
            } else {
                StringBuilder attributes = new StringBuilder();
                attributes.append("unread,").append("0");
                Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = message_replay");
                LogModel.getInstance().addEvent("COMM_BROWSER", "message_replay", attributes.toString());
            }
        } else {
            StringBuilder attributes = new StringBuilder();
            attributes.append("unread,").append("0");
            Config.d("event_id =COMM_BROWSER || attributes = " + attributes + "|| tag = message_replay");
            LogModel.getInstance().addEvent("COMM_BROWSER", "message_replay", attributes.toString());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference "community_msg_state" is set to true while this screen is resumed and
        // reset in onStop.
        PreferDefaultUtils.setPrefBoolean(SportsApp.getContext(), "community_msg_state", true);
    }

    @Override
    public void onStop() {
        super.onStop();
        PreferDefaultUtils.setPrefBoolean(SportsApp.getContext(), "community_msg_state", false);
    }

    /**
     * viewpage状态改变监听
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            if (getActivity() != null && !isDetached()) {
                switch (position) {
                    default:
                        break;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * tab的适配器
     */
    private class CommunityTabPagerAdapter extends RedPointPagerAdapter {
        /**
         * The tab info list supplies each tab's title and badge number.
         */
        public CommunityTabPagerAdapter(FragmentManager fm, List<TabInfo> fragments) {
            super(fm, fragments);
        }

        @Override
        protected Fragment getItemFragment(int position) {
            Bundle bundle = new Bundle();
            if (position == 0) {
                // A null group is passed on unchanged, and the tab then shows its empty text.
                bundle.putSerializable("msgBean", replyMsgBean);
                CommunityMsgFragment msgFragment = CommunityMsgFragment.newInstance(bundle);
                mTabs.addSelectedObserver(msgFragment, position);
                return msgFragment;
            } else if (position == 1) {
                bundle.putSerializable("msgBean", praiseMsgBean);
                CommunityMsgFragment msgFragment = CommunityMsgFragment.newInstance(bundle);
                mTabs.addSelectedObserver(msgFragment, position);
                return msgFragment;
            } else if (position == 2) {
                bundle.putSerializable("msgBean", systemMsgBean);
                CommunityMsgFragment msgFragment = CommunityMsgFragment.newInstance(bundle);
                mTabs.addSelectedObserver(msgFragment, position);
                return msgFragment;
            } else if (position == 3) {
                MessageBoxFragment boxFragment = new MessageBoxFragment();
                mTabs.addSelectedObserver(boxFragment, position);
                return boxFragment;
            } else {
                MessageBoxFragment boxFragment = new MessageBoxFragment();
                mTabs.addSelectedObserver(boxFragment, position);
                return boxFragment;
            }
        }
    }
}
