/*
 * Shows one player's detail page: it reads the player id and league from the fragment arguments,
 * requests the player record, then fills the header and builds the tab pager. The lifecycle
 * callbacks run in order: onCreate reads the arguments, onCreateView binds the views and tags the
 * two logos, and onActivityCreated wires the listeners, sets up PushLayout and starts the request.
 * The response reaches refreshData, which stores mPlayerItem. The header and the child-tab adapter
 * both read that shared field. PushLayout callbacks fade the header views and the title as the top
 * area slides.
 */
package com.lorlator.teamplayer.old.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.selvolia.annotation.ARouter;
import com.base.adapter.MyFragmentStatePagerAdapter;
import com.base.app.BaseActivity;
import com.base.util.BitmapUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.lorlator.EmptyFragment;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.bean.TeamItem;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.http.SDKSportRequest;
import com.lorlator.teamplayer.old.player.request.RequestPlayerDataUrl;
import com.lorlator.util.JumpUtil;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 球员详情页面，使用路由进行跳转
 */
@ARouter(activity = "com.lorlator.base.BaseMatchActivity", uri = {"sinasports://player.old", "matchsdk://player.old"})
public class PlayerFragment extends BaseLoadFragment {
    private View mTitleLayout;
    private ViewGroup mTopLayout;
    private TextView mTitleName;
    private View mBottomLayout;

    private PushLayout mPushLayout;

    protected ViewPager mViewPager;
    private PagerSlidingTabStrip mTabs;
    private ImageView mBackBtn;

    private ImageView mTeamLogo;
    private TextView mTeamName;
    private ImageView mPlayerLogo;
    private TextView mPlayerName;
    private TextView mNumLogo;
    private TextView mPosition;

    // Stays null until a successful response, so the team-logo click and the pager's child
    // arguments both check it before use.
    private PlayerItem mPlayerItem;

    // The in-flight request, kept so a new load or onDetach can cancel it.
    private Request<BaseParser> request;
    // Guards PushLayout.init so it runs once, even if the pre-draw callback fires again before it
    // is removed.
    private boolean mIsDrawed;
    private String mPlayerID;
    private String mLeague;
    // Starts as "" rather than null, so the banner link and the isEmpty check see an empty value
    // when no JSON argument was given.
    private String itemJson = "";

    // Runs only after a successful load, because the adapter's pages are built from mPlayerItem.
    // The page limit equals the title count, so every tab stays alive once created.
    private void initTabs() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        String[] mTitles = new String[]{"数据", "微博"};

        if (TextUtils.isEmpty("")) {
            mTitles = new String[]{"数据"};
        }

        mViewPager.setOffscreenPageLimit(mTitles.length);
        MyFragmentStatePagerAdapter mAdapter = new PlayerPagerAdapter(getChildFragmentManager(), mTitles);
        mAdapter.openSelectedObserverFunction(mViewPager);

        mViewPager.setAdapter(mAdapter);
        mTabs.setViewPager(mViewPager);
    }

    // The Chinese name is preferred; player_name is the fallback only when it is empty, and the
    // chosen name goes to both the title bar and the header.
    private void initTop(PlayerItem item) {
        if (item == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        String name = item.getPlayer_name_cn();
        if (TextUtils.isEmpty(name)) {
            name = item.getPlayer_name();
        }
        mTitleName.setText(name);
        mTeamName.setText(item.getTeam_name());
        mPlayerName.setText(name);
        mPosition.setText(item.getPosition_cn());
        mNumLogo.setText(item.getNumber());
        // 设置球队Logo
        Glide.with(mTeamLogo.getContext()).asBitmap().load(item.getTeam_logo()).
                placeholder(R.drawable.sssdk_ic_match_team).
                error(R.drawable.sssdk_ic_match_team).
                listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            // The flag was set in onCreateView: the team logo is tagged 1, so it
                            // is shown unprocessed.
                            int flag = (int) mTeamLogo.getTag(R.id.sssdk_tag_flag);
                            if (flag != 1) {
                                resource = BitmapUtil.getAvatorBitmap(resource);
                            }
                            mTeamLogo.setImageBitmap(resource);
                        }
                        // Returning false lets Glide also deliver the same bitmap to the
                        // ImageView, which is harmless because the team logo was not transformed.
                        return false;
                    }
                }).into(mTeamLogo);

        // 设置球员头像
        Glide.with(mPlayerLogo.getContext()).asBitmap().load(item.getPlayer_logo()).
                placeholder(R.drawable.sssdk_ico_player).
                error(R.drawable.sssdk_ico_player).
                listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Bitmap> target,
                                                boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (resource != null) {
                            // The player logo is tagged 2, so its bitmap goes through
                            // BitmapUtil.getAvatorBitmap before display.
                            int flag = (int) mPlayerLogo.getTag(R.id.sssdk_tag_flag);
                            if (flag != 1) {
                                resource = BitmapUtil.getAvatorBitmap(resource);
                            }
                            mPlayerLogo.setImageBitmap(resource);
                            // Returning true stops Glide from setting the raw bitmap over the
                            // processed one just applied.
                            return true;
                        }
                        return false;
                    }
                }).into(mPlayerLogo);
    }

    // A nonzero code is passed to the page loader to show that status, and the header and tabs are
    // left untouched. Code 0 switches the page to loaded and then builds the header before the
    // tabs.
    private void refreshData(BaseParser parser) {
        int code = parser.getCode();
        if (code != 0) {
            this.setPageLoadedStatus(code);
        } else {
            this.setPageLoaded();
            PlayerParser pp = (PlayerParser) parser;
            mPlayerItem = pp.getItem();
            initTop(mPlayerItem);
            initTabs();
        }
    }

    /**
     * 根据球员ID请求网络
     */
    private void requestData() {
        // Cancels a previous request that has not delivered yet, so a retry through refreshLoad
        // cannot produce two refreshData calls.
        if (this.request != null && !this.request.hasHadResponseDelivered()) {
            this.request.cancel();
        }
        // The league is handed to the parser because the response does not supply it; the parser
        // stamps it onto the parsed item.
        PlayerParser parser = new PlayerParser(mLeague);
        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(parser);
            }
        };
        this.request = new SDKSportRequest<>(RequestPlayerDataUrl.getPlayerInformationURL(mLeague, mPlayerID), parser, listener);
        HttpUtil.addRequest(this.request);
    }

    /**
     * 跳转到球队详情页面
     */
    private void startTeamActivity(String id, String name, String discipline, String logo, String league, String dataFrom) {
        TeamItem item = new TeamItem();
        item.setId(id);
        item.setName(name);
        item.setDiscipline(discipline);
        item.setLogo(logo);
        item.setLeague_type(league);
        item.setDataFrom(dataFrom);
        // The TeamItem carries only the fields set above; every other field is left at its
        // default.
        JumpUtil.team(getContext(), item);
    }

    // Holds the last alpha computed while slid to the top.
    float realPercent;

    // While slid to the top, alpha is percent × 2 − 1, clamped at 0. For example, 0.75 gives 0.5,
    // and 0.4 gives −0.2, which becomes 0, so the header stays hidden for the first half.
    // Otherwise alpha is percent × 2; 0.3 gives 0.6, and this value is not clamped.
    private final PushLayout.OnViewUpdateListener percentUpdateListener = new PushLayout.OnViewUpdateListener() {
        @Override
        public void onUpdate(boolean isSlideTop, float percent) {
            if (isSlideTop) {
                if (getActivity() == null) {
                    return;
                }
                realPercent = percent * 2 - 1;
                if (realPercent < 0) {
                    realPercent = 0;
                }
                ViewHelper.setAlpha(mTeamLogo, realPercent);
                ViewHelper.setAlpha(mTeamName, realPercent);
                ViewHelper.setAlpha(mPlayerLogo, realPercent);
                ViewHelper.setAlpha(mPlayerName, realPercent);
                ViewHelper.setAlpha(mNumLogo, realPercent);
                ViewHelper.setAlpha(mPosition, realPercent);
            } else {
                ViewHelper.setAlpha(mTeamLogo, percent * 2);
                ViewHelper.setAlpha(mTeamName, percent * 2);
                ViewHelper.setAlpha(mPlayerLogo, percent * 2);
                ViewHelper.setAlpha(mPlayerName, percent * 2);
                ViewHelper.setAlpha(mNumLogo, percent * 2);
                ViewHelper.setAlpha(mPosition, percent * 2);
            }
        }
    };
    // Hides the title by alpha on down(). On up() it makes the title visible, since
    // onActivityCreated starts it INVISIBLE, and fades it in over 500 ms.
    private final PushLayout.OnAnimFinishListener mOnAnimFinishListener = new PushLayout.OnAnimFinishListener() {
        @Override
        public void down() {
            ViewHelper.setAlpha(mTitleName, 0.0f);
        }

        @Override
        public void up() {
            mTitleName.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(mTitleName, "alpha", 0.0f, 1.0f);
            anim.setDuration(500);
            anim.start();
        }
    };

    // Finishing is allowed only while the first tab is current; on any other tab it returns false.
    private final BaseActivity.OnFinishListener mOnFinishListener = new BaseActivity.OnFinishListener() {
        @Override
        public boolean canFinish() {
            return mViewPager.getCurrentItem() == 0;
        }
    };

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Tapping the title bar starts the move animation with false, but only when PushLayout
            // reports it is slid to the top.
            if (i == R.id.title_layout) {
                if (mPushLayout.isSlideTop()) {
                    mPushLayout.startMoveAnimation(false);
                }
            } else if (i == R.id.iv_title_left) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else if (i == R.id.iv_icon1) {
                if (mPlayerItem == null) {
                    return;
                }
                String dataFrom = mPlayerItem.getDataFrom();
                String discipline = "";
                if ("nba".equals(dataFrom) || dataFrom.equals("cba")) {
                    discipline = "basketball";
                } else if (dataFrom.equals("opta")) {
                    discipline = "football";
                }
                String name = mPlayerItem.getTeam_name();
                String team_logo = mPlayerItem.getTeam_logo();
                String league = mPlayerItem.getLeague();
                String id = mPlayerItem.getTeamid();
                if (dataFrom.equals("nba")) {
                    id = "nba_" + id;
                } else if (dataFrom.equals("cba")) {
                    id = "cba_" + id;
                }
                startTeamActivity(id, name, discipline, team_logo, league, dataFrom);
            }
        }
    };

    // Sets up the views before starting the load, so the listeners are in place when refreshData
    // fills them in.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On API 23 and later the page draws under the status bar, so the title bar grows by the
        // status bar height. The PushLayout top offset below adds the same amount so the two stay
        // aligned.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).setFullScreen(true, mTitleLayout);
            }
            ViewGroup.LayoutParams layoutParams = mTitleLayout.getLayoutParams();
            layoutParams.height += ScreenUtils.getStatusBarHeight(getResources());
            mTitleLayout.setLayoutParams(layoutParams);
        }
        mTitleName.setVisibility(View.INVISIBLE);
        mTabs.setShouldExpand(true);
        mTitleLayout.setOnClickListener(onClickListener);
        mBackBtn.setOnClickListener(onClickListener);
        mTeamLogo.setOnClickListener(onClickListener);
        if (getActivity() instanceof BaseMatchActivity) {
            ((BaseMatchActivity) getActivity()).setOnFinishListener(mOnFinishListener);
        }

        mPushLayout.setOnViewUpdateListener(percentUpdateListener);
        mPushLayout.setAnimOnFinishListener(mOnAnimFinishListener);
        // 初始化上拉控件组件
        mTopLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!mIsDrawed) {
                    Resources resource = getResources();
                    int top = resource.getDimensionPixelOffset(R.dimen.sssdk_title_bar_height);

                    if (Build.VERSION.SDK_INT >= 23) {
                        top += ScreenUtils.getStatusBarHeight(getResources());
                    }
                    mPushLayout.init(mTopLayout, mBottomLayout, top);
                }
                mIsDrawed = true;
                mPushLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // Shows the loading state first; refreshData replaces it when the response arrives.
        this.setPageLoading();
        this.requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from the route. A key_item_json value takes priority and is parsed with
        // PlayerItem.parseDetail(JSONObject), whose play_id and type keys give the id and league.
        // Without it, the plain id and league arguments are used, defaulting to "".
        final Bundle args = this.getArguments();
        if (args != null) {
            itemJson = args.getString("key_item_json");
            if (!TextUtils.isEmpty(itemJson)) {
                try {
                    PlayerItem item = new PlayerItem();
                    item.parseDetail(new JSONObject(itemJson));

                    mPlayerID = item.getPlay_id();
                    mLeague = item.getLeague();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                mPlayerID = args.getString("id", "");
                mLeague = args.getString("league", "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_fragment_player_detail, container, false);
        mTitleLayout = view.findViewById(R.id.title_layout);
        mTopLayout = view.findViewById(R.id.layout_top);
        mTitleName = view.findViewById(R.id.tv_title);

        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mPushLayout = view.findViewById(R.id.push_layout);
        mBackBtn = view.findViewById(R.id.iv_title_left);

        mTeamLogo = view.findViewById(R.id.iv_icon1);

        // These tags decide whether the Glide listeners in initTop reshape the bitmap: 1 leaves it
        // as is, and any other value processes it.
        mTeamLogo.setTag(R.id.sssdk_tag_flag, 1);
        mPlayerLogo = view.findViewById(R.id.iv_player_icon1);
        mPlayerLogo.setTag(R.id.sssdk_tag_flag, 2);
        mNumLogo = view.findViewById(R.id.iv_icon2);
        // Resets the number's typeface to the default.
        mNumLogo.setTypeface(Typeface.DEFAULT);
        mTeamName = view.findViewById(R.id.tv_name1);
        mPlayerName = view.findViewById(R.id.tv_player_name);
        mPosition = view.findViewById(R.id.tv_name2);

        mTabs = view.findViewById(R.id.pager_tabs);
        mViewPager = view.findViewById(R.id.pager_view);

        // The banner link repeats the route with this page's arguments. It relies on onCreate
        // having already set itemJson, mPlayerID and mLeague, and itemJson is inserted into the
        // link URL-encoded.
        if (LorlaTor.fromSport() && LorlaTor.getISDKShowBanner() != null) {
            LorlaTor.getISDKShowBanner().addBanner((RelativeLayout) view, "player_old", "matchsdk://player.old?key_item_json=" + (itemJson == null ? "" : Uri.encode(itemJson)) + "&id=" + mPlayerID + "&league=" + mLeague);
        }
        return this.onCreatePageLoadView(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.request != null) {
            this.request.cancel();
        }
    }

    // The page loader's retry hook, which starts a fresh request.
    @Override
    protected void refreshLoad() {
        this.requestData();
    }

    /**
     * 页面 Viewpager 的Adapter
     */
    private class PlayerPagerAdapter extends MyFragmentStatePagerAdapter {
        private final String[] mTitles;

        public PlayerPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public int getCount() {
            return mTitles == null ? 0 : mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    fragment = new PlayerDataFragment();
                    // The data page's arguments rename the item fields: league goes under "type",
                    // dataFrom under "key_parentId", and position under "url". If the item is
                    // null, the bundle is left empty.
                    if (mPlayerItem != null) {
                        bundle.putString("id", mPlayerItem.getPlay_id());
                        bundle.putString("type", mPlayerItem.getLeague());
                        bundle.putString("key_parentId", mPlayerItem.getDataFrom());
                        bundle.putString("url", mPlayerItem.getPosition());
                    }
                    break;
                case 1:
                    fragment = new PlayerWeiBoFragment();
                    if (mPlayerItem != null) {
                        bundle.putString("id", mPlayerItem.getPlay_id());
                    }
                    break;
                default:
                    fragment = new EmptyFragment();
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
