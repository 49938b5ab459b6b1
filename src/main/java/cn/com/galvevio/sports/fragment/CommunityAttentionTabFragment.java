/*
 * Picks which child fragment fills the community attention tab. letsGo checks for a cookie.
 * Without one it shows CommunityRecommendFragment. With one it requests all forums with favourite
 * info, and handlerData shows CommunityAttentionFragment when CommunityUtil.ishaveFav reports
 * favourites, otherwise the recommend fragment. Nothing loads in onCreateView; letsGo runs on any
 * of four local broadcasts or a tap on the no-data layout. The tab name and pager selection are
 * passed to the attention child when one exists.
 */
package cn.com.galvevio.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.cookie.SinaCookiesUtil;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommunityAllForumWithFavParser;
import cn.com.galvevio.sports.utils.CommunityUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.PagerSlidingTabStrip;
import cn.com.galvevio.sports.widget.ViewPager;

public class CommunityAttentionTabFragment extends BaseFragment implements PagerSlidingTabStrip.PagerSelectedObserver {
    private FrameLayout layout_attention_tab;
    private LinearLayout layout_no_data;
    private TextView tv_no_data;
    private ImageView iv_no_data;
    private String mTabName;

    /**
     * Set only when showPage creates an attention child; used to forward the tab name and pager
     * selection.
     */
    CommunityAttentionFragment communityAttentionFragment;
    private LocalBroadcastManager localBroadcastManager;
    private ChangePageBroadcastReceiver mChangePageBroadcastReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_community_attention_tab, container, false);
        layout_no_data = (LinearLayout) mView.findViewById(R.id.layout_no_data);
        tv_no_data = (TextView) mView.findViewById(R.id.tv_no_data);
        iv_no_data = (ImageView) mView.findViewById(R.id.iv_no_data);
        layout_attention_tab = (FrameLayout) mView.findViewById(R.id.layout_attention_tab);
        // The no-data layout doubles as a retry button.
        layout_no_data.setOnClickListener(layout_no_dataClick);

        IntentFilter filter = new IntentFilter();
        // The receiver does not inspect the action, so each of these four actions reruns letsGo
        // the same way.
        filter.addAction("cn.com.galvevio.sports.community.cookieout");
        filter.addAction("cn.com.galvevio.sports.community.cookieok");
        filter.addAction("cn.com.galvevio.sports.community.attenchange");
        filter.addAction("cn.com.galvevio.sports.loadpage");
        localBroadcastManager  =  LocalBroadcastManager.getInstance(SportsApp.getContext());
        mChangePageBroadcastReceiver = new ChangePageBroadcastReceiver();
        localBroadcastManager.registerReceiver(mChangePageBroadcastReceiver,filter);

        return mView;
    }

    private View.OnClickListener layout_no_dataClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hidden before retrying; handlerData shows it again if the request fails.
            layout_no_data.setVisibility(View.GONE);
            letsGo();
        }
    };

    private void letsGo() {
        if (SinaCookiesUtil.isCookieExist()) {
            requestData();
        } else {
            // Without a cookie the recommend page is shown and no request is sent.
            showPage(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        localBroadcastManager.unregisterReceiver(mChangePageBroadcastReceiver);
    }

    /**
     * 显示存在布局
     * @param isHaveData
     */
    private void showPage(boolean isHaveData) {
        // Called from an async callback, so it does nothing once the fragment has lost its
        // activity or been detached.
        if(getActivity() != null && !isDetached()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment fragment;
            if(!isHaveData){
                fragment = new CommunityRecommendFragment();
            }else {
                // A new instance is made on each call and replaces the previous child, so the
                // field tracks the one on screen. It gets the tab name so its selection check has
                // a name to compare.
                communityAttentionFragment = new CommunityAttentionFragment();
                communityAttentionFragment.setTabName(mTabName);
                fragment = communityAttentionFragment;
            }

            fragmentTransaction.replace(R.id.layout_attention_tab, fragment);
            // commitAllowingStateLoss does not throw if the state was already saved, but the
            // change may then be lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void requestData() {
            CommunityUtil.reqAllForums(getActivity(), new CommunityAllForumWithFavParser(), new CommunityUtil.CommunityUtilCallback() {
                @Override
                public void onFinish(BaseParser parser, Object extra) {
                        handlerData((CommunityAllForumWithFavParser) parser);
                }
            });
    }

    /**
     * 通过接口判断是否有板块数据存在
     * @param parser
     */
    private void handlerData(CommunityAllForumWithFavParser parser) {
        if(getActivity() != null && !isDetached()){
            // Code -1 switches the no-data image and text to the click-refresh pair before the
            // layout is shown; other failures keep whatever it already shows.
            if (parser.getCode() == -1) {
                iv_no_data.setImageResource(R.drawable.ic_click_refresh);
                tv_no_data.setText("点击刷新");
            }

            if (parser.getCode() != 0) {
                layout_no_data.setVisibility(View.VISIBLE);
                ToastUtil.showNetErrorToast();
            } else if (parser != null && parser.getCommunityDataWithFav() != null) {
                // On success the chosen child is shown and the no-data layout is made INVISIBLE,
                // keeping its space in the layout.
                showPage(CommunityUtil.ishaveFav(parser.getCommunityDataWithFav()));
                layout_no_data.setVisibility(View.INVISIBLE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
                ToastUtil.showNetErrorToast();
            }
        }
    }

    @Override
    public void setTabName(String tabName) {
        mTabName = tabName;
        // Forwards to an existing child; a child created later receives the name in showPage.
        if (communityAttentionFragment != null) {
            communityAttentionFragment.setTabName( tabName);
        }
    }

    private boolean isSelected = false;
    @Override
    public void pagerSelectedTab(ViewPager viewPager, Object tag, int position, String tabName) {
        if (mTabName.equals(tabName)) {
            isSelected = true;
        } else {
            isSelected = false;
        }
        // Forwarded so the child's own isSelected follows the pager, which its re-tap handler
        // depends on.
        if (communityAttentionFragment != null) {
            communityAttentionFragment.pagerSelectedTab(viewPager, tag, position, tabName);
        }
    }

    class ChangePageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            letsGo();
        }
    }
}
