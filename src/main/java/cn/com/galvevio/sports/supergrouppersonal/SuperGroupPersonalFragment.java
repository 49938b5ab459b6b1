/*
 * Builds a user's personal home page: a collapsing header with a blurred avatar, name,
 * verification badge, follower count, home team and follow or subscribe buttons, above a tabbed
 * pager of content. onCreate reads the route arguments, onCreateView inflates the fixed title bar,
 * the header and the content area, and onActivityCreated starts requestData. A successful
 * user-info response triggers handleIsMySelf and requestOther. requestOther runs three requests in
 * a pool, and once all of them finish it renders the header with showUserInfo and builds or
 * refreshes the tabs. The superGroupData holder and the supportedTabs list are shared by these
 * callbacks and by the click handlers, which update follow and block state after server calls
 * succeed. Scrolling the app bar fades the title bar in and out through onOffsetChanged.
 */
package cn.com.galvevio.sports.supergrouppersonal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.ModifyAvatarEvent;
import cn.com.galvevio.sports.data.ModifyNicknameEvent;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorCallback;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeHelper;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.WeiBoSilentUtil;
import cn.com.galvevio.sports.personal.PersoanlTabInfoBean;
import cn.com.galvevio.sports.personal.PersonalTabDataParser;
import cn.com.galvevio.sports.personal.PersonalTabInterfaceBean;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ARequest;
import com.obneren.AResponseParser;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.obneren.pool.ObneRenPool;
import com.obneren.pool.ObneRenPoolFinishListener;
import com.base.app.BaseActivity;
import com.base.encode.SHA256;
import com.base.log.Config;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.Status;
import com.lorlator.toast.SportsToast;
import com.lorlator.widget.pullrefresh.NestedScrollPullRefreshLayout;
import com.lorlator.widget.pullrefresh.OnDoRefreshListener;
import com.lorlator.widget.pullrefresh.loading.theme.CartoonPullHeaderView;
import com.lorlator.widget.tabstrip.PagerSlidingTabStrip;
import com.util.blur.BlurUtil;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Binds this fragment to the listed host activity and URI through the ARouter annotation; the
 * Bundle keys read in onCreate are the parameters this entry point accepts.
 */
@ARouter(
        activity = "cn.com.galvevio.sports.app.ShortVideoActivity",
        uri = "sinasports://supergroup/personal")
public class SuperGroupPersonalFragment extends BaseLoadFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Profile id used by every request and by every follow, block and subscribe call; comes from
     * the "uid" or "user_domain" argument, or from the server's "uid" field when the page was
     * opened with only a nickname.
     */
    private String uid;
    private String nick;

    /**
     * Status bar height in pixels; onCreateView reads it before the section builders run, because
     * they size the top bar and the header margins from it.
     */
    private int statusBarHeight;
    /**
     * Pixel sizes computed once in onCreateView. In onOffsetChanged, DP_50 and DP_66 bound the
     * band where the title bar fades in, and DP_16 is the width of that band.
     */
    private int DP_50;
    private int DP_66;
    private int DP_16;
    private int DP_84;
    private int DP_249;

    private ImageView topGoBackIV;
    private ImageView menuGoBackIV;//页面顶部的返回按钮
    private ImageView menuMoreIV;//页面顶部的更多按钮

    private Toolbar topBarContainer;
    private ConstraintLayout titleLayout;

    private TextView titleTV;
    private ImageView parkBackgroundView;//页面头部背景
    private ImageView headerBackgroundShadowView;//页面头部背景蒙层
    private ImageView userLogoIV;//用户Logo
    private ImageView userVIV;//用户V标识

    private LinearLayout bottomContentLayout;
    private TextView userNameTV;//用户昵称
    private ImageView userSexIV;//用户性别标识
    private TextView userVerifiedTV;//用户认证信息
    private LinearLayout followersCountLL;
    private TextView userFollowersCountTV;//用户粉丝数
    private TextView userAttentionTV;//用户关注按钮

    private TextView kandianSubscribeTV;//看点关注按钮
    private TextView textHint;
    private TextView userInfoEditTV;//用户编辑按钮

    private LinearLayout homeTeamInfoLL;
    private ImageView homeTeamIconIV;
    private TextView homeTeamNameTV;

    /**
     * Tabs the server marked as enabled. The same list object lives for the whole fragment: the
     * tab response clears it and refills it in place, and the pager listener and configInitPage
     * index into it by position.
     */
    private List<PersoanlTabInfoBean> supportedTabs;
    private AppBarLayout appBarLayout;
    private NestedScrollPullRefreshLayout pullRefreshLayout;
    private View headerSeparatorLine;
    private View emptyViewForContent;//无内容时，用来显示空白地址

    /**
     * Shared holder for the three responses, so the pool's finishAll callback and the click
     * handlers all read the latest user info, home team and block flag from one place.
     */
    private SuperGroupPersonalData superGroupData;

    private ViewPager viewPager;//内容页ViewPager
    private PagerSlidingTabStrip tabStrip;//内容页TabStrip
    private SuperGroupPersonalPagerAdapter pagerAdapter;

    /**
     * Tab id to select on first display; the "tab" argument overrides it when non-empty, and it is
     * also sent to the tab-config request as "default".
     */
    private String defaultTab = "weibo";  //默认选中tab
    private String mp = "0"; //0表示微博个人主页  1表示看点个人主页
    /**
     * Stays false until the callback in handleIsMySelf compares the logged-in uid with uid, so
     * anything that reads it earlier treats the page as someone else's.
     */
    private boolean isMySelf;//是否为本人


    /**
     * Runs after onCreateView, so every view requestData's callbacks touch already exists. The
     * EventBus registration here is paired with the unregister call in onDestroy.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        requestData();
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the route arguments. Without a Bundle, uid and nick stay null and mp keeps its "0"
     * default, and requestData then sends neither "uid" nor "screen_name".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // "uid" is preferred; "user_domain" is the fallback, so a page opened with either key
            // ends up with the same uid field.
            uid = bundle.getString("uid", "");
            if (TextUtils.isEmpty(uid)) {
                uid = bundle.getString("user_domain", "");
            }
            nick = bundle.getString("nick", "");
            // getString without a default may return null; the isEmpty check keeps the "weibo"
            // default for both null and "".
            String tab = bundle.getString("tab");
            if(!TextUtils.isEmpty(tab)){
                defaultTab = tab;
            }
            mp = bundle.getString("mp", "0");
        }

        // Created here rather than in a callback so the error and success listeners can always
        // dereference superGroupData without a null check.
        superGroupData = new SuperGroupPersonalData();

        setActivityExitBySlide(false);
        SimaManager.getInstance().sendEvent("SYS_ch_homepage", "system", "", "", "", "sinasports");

        supportedTabs = new ArrayList<>();
    }

    /**
     * Inflates the page shell and fills its three containers. Statements run in a required order:
     * pixel sizes are computed first and topBarContainer is looked up before onCreateTopBarView,
     * because that method resizes it from statusBarHeight and DP_84.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supergroup_personal, container, false);
        statusBarHeight = ScreenUtils.getStatusBarHeight(view.getResources());
        DP_50 = DensityUtil.dp2px(view.getContext(), 50);
        DP_16 = DensityUtil.dp2px(view.getContext(), 16);
        DP_66 = DensityUtil.dp2px(view.getContext(), 66);
        DP_84 = DensityUtil.dp2px(view.getContext(), 84);
        DP_249 = DensityUtil.dp2px(view.getContext(), 254);

        topGoBackIV = view.findViewById(R.id.iv_top_goback);
        topGoBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        if (getActivity() instanceof BaseActivity) {
            BaseActivity fragmentActivity = (BaseActivity) getActivity();
            // Runs only when hosted by a BaseActivity; for any other host the full-screen and
            // navigation-bar settings are skipped.
            fragmentActivity.setFullScreen(true, null, new View[]{topGoBackIV});
            fragmentActivity.setNavigationBarBackgroundColor(Color.WHITE);
        }

        appBarLayout = view.findViewById(R.id.base_appbar);
        pullRefreshLayout = view.findViewById(R.id.swipe_container);
        pullRefreshLayout.setRefreshView(new CartoonPullHeaderView(view.getContext()));
        // Pull-to-refresh starts disabled; the refresh listener set in onViewCreated only fires
        // while the layout is enabled.
        pullRefreshLayout.setEnabled(false);
        topBarContainer = view.findViewById(R.id.top_bar);//固定位置，不受滑动影响
        onCreateTopBarView(view.findViewById(R.id.title_content));//固定位置，不受滑动影响
        onCreateHeaderView(view.findViewById(R.id.header_content));
        onCreateContentView(view.findViewById(R.id.fl_content));
        // Hands the inflated view to the base class, which wraps it with its loading and error
        // views; its return value is what the fragment shows.
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull refresh re-runs requestData without setPageLoading, so the loaded page stays
        // visible and the error path keeps it when user info is already cached.
        pullRefreshLayout.setOnRefreshListener(new OnDoRefreshListener() {
            @Override
            public void doRefresh() {
                requestData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Reacts to the logged-in user's avatar change on the main thread by reloading the large
     * avatar from SportsUserInfo. It fires whenever the event is posted, even while another user's
     * profile is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyAvatar(ModifyAvatarEvent event){
        ((RequestBuilder)((RequestBuilder)Glide.with(parkBackgroundView.getContext())
                .asBitmap()
                .load(SportsUserInfo.getInstance().getAvatarLarge())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .skipMemoryCache(false))
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                    }


                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Blurs the decoded avatar with radius 30 before it becomes the header
                        // background; the logo view below gets the sharp image.
                        Bitmap blurBitmap = BlurUtil.gaussBlur1(bitmap, 30);
                        parkBackgroundView.setImageBitmap(blurBitmap);
                    }
                });

        AppUtils.loadImage(userLogoIV, SportsUserInfo.getInstance().getAvatarLarge(), R.drawable.head_portrait);
    }

    /**
     * Replaces both the collapsed title and the header name with the logged-in user's nickname
     * from SportsUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyNickname(ModifyNicknameEvent event){
        String name = SportsUserInfo.getInstance().getNickName();
        titleTV.setText(name);
        userNameTV.setText(name);
    }

    /**
     * Packs four 0..1 floats into an ARGB int, rounding each channel with +0.5. For example,
     * argb(0.5f, 1f, 1f, 1f) gives alpha (int)(127.5 + 0.5) = 128, so the result is 0x80FFFFFF, a
     * half-transparent white.
     */
    private int argb(float alpha, float red, float green, float blue) {
        return (int) (alpha * 255.0f + 0.5f) << 24 |
                (int) (red * 255.0f + 0.5f) << 16 |
                (int) (green * 255.0f + 0.5f) << 8 |
                (int) (blue * 255.0f + 0.5f);
    }

    /**
     * AppBarLayout reports 0 when the header is fully expanded and more negative values as it
     * collapses. Each call recomputes icon colours, title-bar background, title visibility and
     * header corner background from that one value, so the result does not depend on earlier
     * calls.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //verticalOffset为0时 Header 完全显示
        Config.e("AppBarLayout_verticalOffset = " + verticalOffset);

        // A fully expanded header scrolls every child list back to the top.
        if (verticalOffset == 0) {
            if (pagerAdapter != null) {
                pagerAdapter.scrollAllToTop();
            }
        }

        // Converts the offset to a positive distance, so every threshold below compares against
        // pixels scrolled.
        int currentOffset = -verticalOffset;
        if (currentOffset < DP_50) {

            //改变状态栏颜色和倒返回键颜色，背景逐渐消失
            menuGoBackIV.setImageResource(R.drawable.ic_menu_goback_white);
            // Below 50dp of scroll, white icons are drawn over the dark blurred header.
            menuMoreIV.setImageResource(R.drawable.ic_menu_more_white);

            // On API 23 and later the status bar call depends on mRootLoadView: it passes true
            // while the base class's load view is visible and false otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mRootLoadView.getVisibility() == View.VISIBLE) {
                    ScreenUtils.setStatusBarColor(getActivity(), true);
                } else {
                    ScreenUtils.setStatusBarColor(getActivity(), false);
                }
            }
        } else {

            //改变状态栏颜色和倒返回键颜色，背景逐渐出现
            menuGoBackIV.setImageResource(R.drawable.sssdk_ic_menu_goback);
            // Past 50dp the dark icon set replaces the white one, matching the title bar that is
            // turning white.
            menuMoreIV.setImageResource(R.drawable.sssdk_ic_menu_more);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ScreenUtils.setStatusBarColor(getActivity(), true);
            }
        }

        // Three ranges: transparent below DP_50, opaque white from DP_66, and a linear fade in
        // between.
        if (currentOffset < DP_50) {
            titleLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            if (currentOffset >= DP_66) {
                titleLayout.setBackgroundColor(Color.WHITE);
            } else {
                // Fraction of the 16dp fade band already scrolled. At 58dp this is (58 - 50) / 16
                // = 0.5, which argb turns into half-transparent white.
                float percent = (float) (currentOffset - DP_50) / (float) DP_16;
                Config.e("percent = " + percent);
                titleLayout.setBackgroundColor(argb(percent, 1f, 1f, 1f));
            }
        }

        //处理标题字体
        if (currentOffset < DP_66) {//完隐后到常态，或者常态到完隐
            // The title text appears only once the title bar is fully white, at DP_66 or more; the
            // rounded-corner background is then swapped for plain white once the header has
            // scrolled its whole range.
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
        }

        //处理圆角
        if (currentOffset >= appBarLayout.getTotalScrollRange()) {

            //足够小，则隐藏Header
            bottomContentLayout.setBackgroundResource(R.drawable.white);

        } else {

            //未充分隐藏Header,则显示圆角
            bottomContentLayout.setBackgroundResource(R.drawable.bg_supergroup_top_corner);
        }
    }

    /**
     * Removing the listener while paused, and adding it back in onResume, keeps exactly one
     * registration and stops status-bar and icon updates while the page is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    /**
     * 页面头部：返回和更多按钮
     */
    private void onCreateTopBarView(ViewGroup parent) {
        //标题栏
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_supergroup_personal_title_bar, parent, true);
        // The title-bar views are kept in fields because onOffsetChanged and the user-info
        // callbacks change them long after this method returns.
        titleLayout = view.findViewById(R.id.ll_title_layout);
        // Setting a click listener makes the bar clickable, so taps on it are consumed here and do
        // not reach views behind it.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // On API 23 and later a spacer matching the status bar is inserted, and the top bar grows
        // to status bar plus 84dp so its content sits below the status bar.
        View statusHolderView = view.findViewById(R.id.v_zhan_wei);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams stp = statusHolderView.getLayoutParams();
            stp.height = statusBarHeight;
            statusHolderView.setLayoutParams(stp);
            ViewGroup.LayoutParams hp = topBarContainer.getLayoutParams();
            hp.height = statusBarHeight + DP_84;
            topBarContainer.setLayoutParams(hp);
        }
        titleTV = view.findViewById(R.id.tv_toolbar_title);
        menuGoBackIV = view.findViewById(R.id.iv_menu_goback);
        menuGoBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        // The more button sends its clicks to this fragment's onClick, under the iv_menu_more
        // case.
        menuMoreIV = view.findViewById(R.id.iv_menu_more);
        menuMoreIV.setOnClickListener(this);
        // On the first view creation isMySelf is still false, so the button starts visible;
        // handleIsMySelf hides it later for the user's own page.
        if (isMySelf) {
            menuMoreIV.setVisibility(View.GONE);
        } else {
            menuMoreIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面头部：信息栏和加关注按钮
     */
    private void onCreateHeaderView(FrameLayout parent) {

        // Inflates the header straight into parent (attachToRoot true), so the returned view is
        // parent and the lookups below search the new children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_supergroup_personal_header, parent, true);

        parkBackgroundView = view.findViewById(R.id.iv_park_bg);
        headerBackgroundShadowView = view.findViewById(R.id.iv_header_bg_shadow);
        userLogoIV = view.findViewById(R.id.iv_user_logo);
        textHint = view.findViewById(R.id.text_hint);
        // Two layouts. On API 23 and later the avatar and hint are pushed down by the status bar
        // height; on older versions the background and its shadow are shortened by that height and
        // the hint gets no status-bar offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup.LayoutParams llp = userLogoIV.getLayoutParams();
            if (llp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) llp;
                // The avatar's top margin is 50dp plus the status bar, so it clears the fixed
                // title bar, which also grows by the status bar height on these versions.
                mp.topMargin = DensityUtil.dip2px(view.getContext(), 50f) + statusBarHeight;
                userLogoIV.setLayoutParams(mp);
            }

            ViewGroup.LayoutParams lpNew = textHint.getLayoutParams();
            if (lpNew instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lpNew;
                mp.topMargin = DensityUtil.dip2px(view.getContext(), 14f) + statusBarHeight;
                textHint.setLayoutParams(mp);
            }

        } else {
            ViewGroup.LayoutParams layoutParams = parkBackgroundView.getLayoutParams();
            layoutParams.height = DP_249 - statusBarHeight;
            parkBackgroundView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = parkBackgroundView.getLayoutParams();
            layoutParams1.height = DP_249 - statusBarHeight;
            headerBackgroundShadowView.setLayoutParams(layoutParams1);

            ViewGroup.LayoutParams llp = textHint.getLayoutParams();
            if (llp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) llp;
                mp.topMargin = DensityUtil.dip2px(view.getContext(), 14f);
                textHint.setLayoutParams(mp);
            }
        }
        userVIV = view.findViewById(R.id.iv_user_v);
        userNameTV = view.findViewById(R.id.tv_user_name);

        // Caps the name width at screen width minus 125dp, leaving room for the gender icon and
        // badges beside the name.
        userNameTV.setMaxWidth(ScreenUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 125f));
        userSexIV = view.findViewById(R.id.iv_user_sex);
        userVerifiedTV = view.findViewById(R.id.tv_user_ren_zheng);
        followersCountLL = view.findViewById(R.id.ll_fensi_info);
        userFollowersCountTV = view.findViewById(R.id.tv_user_fen_si_count);
        userAttentionTV = view.findViewById(R.id.tv_user_attention);
        userInfoEditTV = view.findViewById(R.id.tv_edit);
        kandianSubscribeTV = view.findViewById(R.id.tv_kandian_subscribe);
        bottomContentLayout = view.findViewById(R.id.ll_bottom_content);
        tabStrip = view.findViewById(R.id.pager_tabs);

        homeTeamInfoLL = view.findViewById(R.id.ll_home_team);
        homeTeamIconIV = view.findViewById(R.id.iv_home_team);
        homeTeamNameTV = view.findViewById(R.id.tv_home_team_name);
        headerSeparatorLine = view.findViewById(R.id.v_bottom_separator);

        // The edit button is hidden or shown later by handleIsMySelf and by the subscribe state
        // methods; its click goes to the tv_edit case of onClick.
        userInfoEditTV.setOnClickListener(this);
    }

    /**
     * 页面内容：tab区域
     */
    private void onCreateContentView(FrameLayout parent) {
        // Only the pager and the empty-state view are kept; the tab strip belongs to the header
        // layout and was found in onCreateHeaderView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_supergroup_personal_content, parent, true);
        viewPager = view.findViewById(R.id.pager_view);
        emptyViewForContent = view.findViewById(R.id.cl_content_empty);
    }

    /**
     * Loads the profile. The user is identified by uid, or by screen_name when uid is empty; a
     * success goes on to handleIsMySelf and requestOther, and an error settles the load state at
     * once.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        } else if (!TextUtils.isEmpty(nick)) {
            params.put("screen_name", nick);
        }
        params.put("mp", mp);
        // A fresh millisecond timestamp per call feeds the signature, so each request carries a
        // different "time" and "sign" pair.
        long time = System.currentTimeMillis();
        String sign;
        if (!TextUtils.isEmpty(uid)) {
            // The signature is the SHA256 string of a fixed prefix, the timestamp and, when known,
            // the uid, cut to the 20 characters at indices 5 through 24.
            sign = SHA256.get("SIGN_SALT_PLACEHOLDER" + time + uid).substring(5, 25);
        } else {
            sign = SHA256.get("SIGN_SALT_PLACEHOLDER" + time).substring(5, 25);
        }
        params.put("time", String.valueOf(time));
        params.put("sign", sign);
        // Each call builds a fresh SuperGroupUserInfoData parser; its parse method fills and
        // returns that same object, so a later response never overwrites the one already stored in
        // superGroupData.
        ObneRen.with()
                .url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.example/api/user/userinfov2")
                .params(params)
                .header("Referer", "http://saga.sports.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".sports.example"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example"))
                .cookie("sso_domain", ".sports.example")
                .parser(new SuperGroupUserInfoData())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // An error only leaves the page when nothing was ever loaded; after a
                        // successful earlier load, a failed refresh keeps the old content and just
                        // stops the spinner.
                        if (superGroupData.userInfo == null) {
                            setPageLoadedStatus(-1);
                        } else {
                            setPageLoaded();
                        }
                        pullRefreshLayout.setRefreshing(false);
                    }
                })
                .success(new Response.Listener<SuperGroupUserInfoData>() {
                    @Override
                    public void onResponse(SuperGroupUserInfoData response) {
                        // Ignores the response when the fragment is detached or hidden, so no view
                        // is touched after it has gone.
                        if (getActivity() == null || !isVisible()) {
                            return;
                        }

                        // A non-zero code comes from the parser's failure branch, which copies the
                        // server's code and msg; the message is shown in the -3 state with the
                        // empty-content icon.
                        if (response != null && response.code != 0) {
                            setPageLoadedStatus(-3, R.drawable.sssdk_empty_content, response.msg, null);
                            return;
                        }

                        // A null response is fatal only when there is no cached user; with a
                        // cached user the flow continues on the old data.
                        if (response == null && superGroupData.userInfo == null) {
                            setPageLoadedStatus(-1);
                            return;
                        }
                        if (response != null) {
                            superGroupData.userInfo = response;
                        }
                        // Fills uid from the server's "uid" field when the page was opened by
                        // nickname, so the follow-up requests and actions have an id.
                        if (TextUtils.isEmpty(uid) && superGroupData.userInfo != null) {
                            uid = superGroupData.userInfo.id;
                        }
                        // Both follow-up calls run in parallel and use the uid settled just above.
                        if (uid != null) {
                            handleIsMySelf();
                            requestOther();
                        }
                    }
                }).execute();
    }


    /**
     * Asks WeiBoSilentUtil for the logged-in user and sets isMySelf. This callback is independent
     * of the request pool, and the show* methods also read isMySelf, so each uses whatever value
     * is set when it runs.
     */
    private void handleIsMySelf() {
        WeiBoSilentUtil.getWeiBoInfo(new WeiBoSilentUtil.OnWeiBoSilentInfoGetListener() {
            @Override
            public void success(WeiBoSilentUtil.WeiBoUserInfo info) {
                // A null info or empty uid leaves isMySelf and all buttons untouched; the failed
                // callback does nothing either.
                if (info != null && !TextUtils.isEmpty(info.uid)) {
                    Config.e("MY_UID = " + info.uid);
                    // Plain string equality between the logged-in uid and the page uid decides
                    // ownership.
                    isMySelf = info.uid.equals(uid);
                    if (isMySelf) {
                        if (userInfoEditTV != null) {
                            userInfoEditTV.setVisibility(View.VISIBLE);
                        }
                        if (userAttentionTV != null) {
                            userAttentionTV.setVisibility(View.GONE);
                        }
                        if (kandianSubscribeTV != null) {
                            kandianSubscribeTV.setVisibility(View.GONE);
                        }
                        if (menuMoreIV != null) {
                            menuMoreIV.setVisibility(View.GONE);
                        }
                    } else {
                        // For another user's page, mp "1" shows the subscribe button and hides
                        // follow, and any other value shows follow and hides subscribe.
                        if (mp.equals("1")) {
                            if (kandianSubscribeTV != null) {
                                kandianSubscribeTV.setVisibility(View.VISIBLE);
                            }
                            if (userAttentionTV != null) {
                                userAttentionTV.setVisibility(View.GONE);
                            }
                        } else {
                            if (userAttentionTV != null) {
                                userAttentionTV.setVisibility(View.VISIBLE);
                            }
                            if (kandianSubscribeTV != null) {
                                kandianSubscribeTV.setVisibility(View.GONE);
                            }
                        }

                        if (userInfoEditTV != null) {
                            userInfoEditTV.setVisibility(View.GONE);
                        }
                        if (menuMoreIV != null) {
                            menuMoreIV.setVisibility(View.VISIBLE);
                        }
                    }

                    // An adapter that already exists is told the new ownership; one built later
                    // receives isMySelf in its constructor in initContentTabs.
                    if (pagerAdapter != null) {
                        pagerAdapter.setSignEnabled(isMySelf);
                    }
                }
            }

            @Override
            public void failed(String errorCode) {

            }
        });

    }

    /**
     * Builds three independent requests (home team, block status, tab config) and runs them as one
     * pool. Each success listener only stores data, and all rendering waits for finishAll.
     */
    private void requestOther() {
        // One CookieManager is shared by the block-status and tab-config requests; the team
        // request does not use it.
        final CookieManager cookieManager = new CookieManager();
        // Stores the parsed home team; a null result, which TeamAttentionData returns for missing
        // data or an empty team list, clears it.
        ARequest team_request = ObneRen.with()
                .url(DevelopOptionsFragment.httpDomainPrefix + "credits.sports.example/sub/get/uteams")
                .param("uid", uid)
                .header("Referer", "http://saga.sports.example")
                .parser(new TeamAttentionData())
                .success(new Response.Listener<TeamAttentionData>() {
                    @Override
                    public void onResponse(TeamAttentionData response) {
                        superGroupData.teamAttention = response;
                    }
                }).create();

        // Asks which of the given uids are blocked; only uid is sent, with "type" 8, and the reply
        // is parsed as a plain string.
        ARequest blocked_request = ObneRen.with()
                .url(DevelopOptionsFragment.httpDomainPrefix + "saga.sports.example/api/weibo/blockstat")
                .method(1)
                .cookieManager(cookieManager)
                .cookie("SUB", SportsCookiesUtil.getSubToken(".sports.example"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example"))
                .cookie("sso_domain", ".sports.example")
                .header("Referer", "http://saga.sports.example")
                .param("uids", uid)
                .param("type", "8")
                .parser(new StringParser())
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each missing or unsuccessful layer ends the listener without changing
                        // superGroupData.blocked.
                        Status status = Status.parse(response);
                        if (status == null || status.result == null || !status.isSuccess()) {
                            return;
                        }
                        JSONObject dataObject = status.result.optJSONObject("data");
                        if (dataObject == null) {
                            return;
                        }
                        JSONArray blockedArray = dataObject.optJSONArray("blocked");
                        if (blockedArray == null || blockedArray.length() == 0) {
                            return;
                        }
                        // Sets blocked when any entry equals uid. The flag is only ever set true
                        // here, so a previous true value stays when the uid is absent.
                        int len = blockedArray.length();
                        for (int i = 0; i < len; i++) {
                            String blocked = blockedArray.optString(i);
                            if (!TextUtils.isEmpty(blocked) && blocked.equals(uid)) {
                                superGroupData.blocked = true;
                                return;
                            }
                        }
                    }
                })
                .create();


        String url = DevelopOptionsFragment.httpDomainPrefix + "saga.sports.example/api/user/get_user_page_config";
        // Requests tab config version 3 for this uid, with defaultTab passed as "default".
        ARequest tab_request = ObneRen.with()
                .url(url)
                .cookieManager(cookieManager)
                .cookie("SUB", SportsCookiesUtil.getSubToken(".sports.example"))
                .cookie("SUBP", SportsCookiesUtil.getSubPToken(".sports.example"))
                .cookie("sso_domain", ".sports.example")
                .header("Referer", "http://saga.sports.example")
                .param("uid", uid)
                .param("default", defaultTab)
                .param("config_version", "3")//获取新版本
                .parser(new PersonalTabDataParser())
                .success(new Response.Listener<PersonalTabDataParser>() {
                    @Override
                    public void onResponse(PersonalTabDataParser response) {
                        if (response == null) {
                            return;
                        }
                        // An empty or missing tab list returns before clearing, so a refresh that
                        // yields no tabs keeps the tabs from the previous load.
                        List<PersoanlTabInfoBean> resultTabs = response.tabs;
                        if (resultTabs == null || resultTabs.size() == 0) {
                            return;
                        }
                        List<PersoanlTabInfoBean> allTabs = response.tabs;
                        supportedTabs.clear();
                        for (int i = 0; i < allTabs.size(); i++) {
                            PersoanlTabInfoBean tabInfoBean = allTabs.get(i);
                            PersonalTabInterfaceBean tabInterfaceBean = tabInfoBean.tabInterface;
                            // Only tabs whose interface status is "1" are kept, in server order.
                            // They replace the previous contents of supportedTabs.
                            if (tabInterfaceBean != null && "1".equals(tabInterfaceBean.status)) {
                                supportedTabs.add(tabInfoBean);//只显示 status 为 "1" 的
                            }
                        }
                    }
                }).create();


        // The pool calls finishAll after all three requests are done; finishRequest ignores the
        // per-request events.
        ObneRenPool.create()
                .add(team_request)
                .add(blocked_request)
                .add(tab_request)
                .finishListener(new ObneRenPoolFinishListener() {

                    @Override
                    public void finishRequest(Request<?> request) {
                    }

                    @Override
                    public void finishAll() {
                        // Same guard as the first request, so nothing is rendered into a detached
                        // or hidden fragment.
                        if (getActivity() == null || !isVisible()) {
                            return;
                        }

                        // Renders with whatever the three listeners stored; showUserInfo returns
                        // at once when userInfo is null.
                        showUserInfo(superGroupData.userInfo, superGroupData.teamAttention);

                        if (superGroupData.userInfo == null) {
                            setPageLoadedStatus(-1);
                        } else {
                            setPageLoaded();
                        }

                        // With no enabled tabs the empty view replaces the pager and the separator
                        // is hidden.
                        if (supportedTabs.size() == 0) {

                            emptyViewForContent.setVisibility(View.VISIBLE);
                            headerSeparatorLine.setVisibility(View.GONE);
                            // Dragging the app bar is switched off so the header cannot be dragged
                            // over an empty body. The behavior is only read once the app bar has
                            // been laid out; before that this step is skipped.
                            if (ViewCompat.isLaidOut(appBarLayout)) {
                                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                                if (behavior != null) {
                                    ((AppBarLayout.Behavior) behavior).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                                        @Override
                                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                                            return false;
                                        }
                                    });
                                }
                            }

                        } else {

                            emptyViewForContent.setVisibility(View.GONE);
                            headerSeparatorLine.setVisibility(View.VISIBLE);
                            initContentTabs();
                        }
                        pullRefreshLayout.setRefreshing(false);
                    }
                })
                .execute();
    }

    /**
     * Fills the header from the parsed user and, when present, the home team. The button state
     * comes from mp and user.following: mp "1" uses the subscribe button and other values use the
     * follow button.
     */
    private void showUserInfo(SuperGroupUserInfoData user, TeamAttentionData teamAttention) {

        if (user == null) {
            return;
        }

        //UI Render
        Glide.with(parkBackgroundView.getContext())
                .asBitmap()
                .load(user.avatar_large)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .into(new SimpleTarget<Bitmap>() {
                    // The blurred copy of the large avatar becomes the header background, and the
                    // same URL is loaded sharp into the logo just below.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        //添加模糊效果
                        Bitmap blurBitmap = BlurUtil.gaussBlur1(resource, 30);
                        parkBackgroundView.setImageBitmap(blurBitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                    }
                });
        AppUtils.loadImage(userLogoIV, user.avatar_large, R.drawable.head_portrait);

        titleTV.setText(user.screen_name);
        userNameTV.setText(user.screen_name);

        // verified_ic_type is worked out in SuperGroupUserInfoData.parse: 1 orange, 2 golden, 3
        // blue; 0 or any other value hides the badge.
        switch (user.verified_ic_type) {
            case 1:
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setImageResource(R.drawable.icon_orange_v_big);
                break;
            case 2:
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setImageResource(R.drawable.icon_golden_v_big);
                break;
            case 3:
                userVIV.setVisibility(View.VISIBLE);
                userVIV.setImageResource(R.drawable.icon_blue_v_big);
                break;
            default:
                userVIV.setVisibility(View.GONE);
                break;
        }

        // gender is never null because parse reads it with optString; values other than "m" and
        // "f" leave the icon as it was.
        if (user.gender.equals("m")) {
            userSexIV.setImageResource(R.drawable.ic_male);
        } else if (user.gender.equals("f")) {
            userSexIV.setImageResource(R.drawable.ic_female);
        }

        userVerifiedTV.setText(user.user_message);

        // followers_count is "0" when the server sent no count, which hides the row; a shown row
        // displays the server's followers_count_str.
        if (user.followers_count.equals("0")) {
            followersCountLL.setVisibility(View.GONE);
        } else {
            followersCountLL.setVisibility(View.VISIBLE);
            userFollowersCountTV.setText(user.followers_count_str);
        }

        // Without a home team, or when the team request failed, a fixed "not set" message is shown
        // in place of the team.
        if (teamAttention != null && teamAttention.homeTeam != null) {
            TeamInfo teamInfo = teamAttention.homeTeam;
            if (TextUtils.isEmpty(teamInfo.logoBig)) {
                homeTeamIconIV.setVisibility(View.GONE);
            } else {
                homeTeamIconIV.setVisibility(View.VISIBLE);
                Glide.with(parkBackgroundView.getContext())
                        .asBitmap()
                        .load(teamInfo.logoBig)
                        .into(homeTeamIconIV);
            }

            // Appends the fans suffix to the team's Chinese name; an empty nameCn leaves just the
            // suffix.
            String name = teamInfo.nameCn + "球迷";
            homeTeamNameTV.setText(name);

        } else {

            homeTeamIconIV.setVisibility(View.GONE);
            homeTeamNameTV.setText("暂未设置主队");
        }

        // Four combinations: following with mp "1" shows subscribed, following otherwise shows
        // followed, and the two unfollowed cases show the active subscribe or follow button.
        if (user.following) {
            if (mp.equals("1")) {
                showSubscribed();
            } else {
                showAttentioned();
            }

        } else {
            if (mp.equals("1")) {
                showUnSubscribe();
            } else {
                showAttention();
            }
        }
    }

    /**
     * Builds the pager on the first load with tabs, and on later loads only asks the existing
     * adapter to refresh. Returns early when the fragment has no context.
     */
    private void initContentTabs() {
        if (getContext() == null) {
            return;
        }


        if (pagerAdapter == null) {
            // Keeps two pages on each side of the current one alive, so moving between nearby tabs
            // does not rebuild them.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Reports one statistics event per tab change. The "weibo" tab maps to an empty id
                // and unknown ids stay empty, so neither sends anything.
                @Override
                public void onPageSelected(int position) {
                    // The size check guards against the list having shrunk since the pager last
                    // counted it, because supportedTabs is cleared and refilled in place.
                    if (position < supportedTabs.size()) {
                        PersoanlTabInfoBean pti = supportedTabs.get(position);
                        String pageId = "";
                        if (!TextUtils.isEmpty(pti.id)) {
                            if ("weibo".equals(pti.id)) {//微博
                                pageId = "";
                            } else if ("weiboVideo".equals(pti.id)) {//视频
                                pageId = "CL_ch_homepage_video";
                            } else if ("hudong".equals(pti.id)) {//评论
                                pageId = "CL_ch_homepage_comment";
                            } else if ("wenzhang".equals(pti.id)) {//头条文章
                                pageId = "CL_ch_homepage_article";
                            }
                            if (!TextUtils.isEmpty(pageId)) {
                                SimaManager.getInstance().sendEvent(pageId, "custom", "CLICK", "", "", "sinasports");
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The adapter gets the supportedTabs list, uid and the current isMySelf;
            // handleIsMySelf updates the sign flag later through setSignEnabled.
            pagerAdapter = new SuperGroupPersonalPagerAdapter(getChildFragmentManager(), uid, isMySelf, supportedTabs);
            pagerAdapter.openSelectedObserverFunction(viewPager);
            viewPager.setAdapter(pagerAdapter);

            // Runs after setAdapter, since setCurrentItem needs the adapter in place to select the
            // default tab.
            configInitPage();

            // Colours are opaque grey for unselected text, near-black for selected text and red
            // for the indicator; both text sizes are 15.
            tabStrip.setShouldExpand(true);
            tabStrip.setViewPager(viewPager);
            tabStrip.setPagerStrip(PagerSlidingTabStrip.PagerStrip.TRIANGLE_WITHOUT_ANIMATION);
            tabStrip.setTabTextInfoWithDifferentIndicatorColor(
                    0xffaaaaaa,
                    0xff1e1e1e,
                    0xffff3934,
                    15,
                    15,
                    true,
                    true,
                    0);

        } else {
            // Later loads reuse the adapter and the pager's listener, so configInitPage does not
            // run and the selected tab is kept.
            pagerAdapter.refreshAll();
        }
    }

    /**
     * Active follow button: enabled, white text, clickable into the tv_user_attention case. Hidden
     * on the user's own page, and the subscribe button is always hidden.
     */
    private void showAttention() {
        kandianSubscribeTV.setVisibility(View.GONE);
        if (isMySelf) {
            userAttentionTV.setVisibility(View.GONE);
        } else {
            userAttentionTV.setVisibility(View.VISIBLE);
        }

        // setEnabled(true) is needed because showAttentioned disables the same view.
        userAttentionTV.setEnabled(true);
        userAttentionTV.setText("关注");
        userAttentionTV.setTextColor(Color.parseColor("#FFFFFF"));
        userAttentionTV.setBackgroundResource(R.drawable.bg_supergroup_personal_attention);
        userAttentionTV.setOnClickListener(this);
    }

    /**
     * Followed state: the button stays visible for other users but is disabled and registers no
     * click, so unfollowing goes through the more menu.
     */
    private void showAttentioned() {
        kandianSubscribeTV.setVisibility(View.GONE);
        if (isMySelf) {
            userAttentionTV.setVisibility(View.GONE);
        } else {
            userAttentionTV.setVisibility(View.VISIBLE);
        }

        userAttentionTV.setEnabled(false);
        userAttentionTV.setText("已关注");
        userAttentionTV.setTextColor(Color.parseColor("#AAAAAA"));
        userAttentionTV.setBackgroundResource(R.drawable.bg_supergroup_personal_attention_d);
    }

    /**
     * Subscribe mode hides the follow button; the edit button shows only on the user's own page.
     */
    private void showSubscribed() {
        kandianSubscribeTV.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
        userAttentionTV.setVisibility(View.GONE);
        userInfoEditTV.setVisibility(isMySelf ? View.VISIBLE : View.GONE);

        // Disabled after subscribing, so the button cannot be tapped again; unsubscribing goes
        // through KandianMenuDialog.
        kandianSubscribeTV.setEnabled(false);
        kandianSubscribeTV.setText("已关注");
        kandianSubscribeTV.setTextColor(Color.parseColor("#AAAAAA"));
        kandianSubscribeTV.setBackgroundResource(R.drawable.bg_supergroup_personal_attention_d);
    }

    /**
     * Active subscribe state for pages in mp "1" mode; clicks go to the tv_kandian_subscribe case.
     * On the user's own page the button is hidden and the edit button shown.
     */
    private void showUnSubscribe() {
        kandianSubscribeTV.setVisibility(isMySelf ? View.GONE : View.VISIBLE);
        userAttentionTV.setVisibility(View.GONE);
        userInfoEditTV.setVisibility(isMySelf ? View.VISIBLE : View.GONE);
        kandianSubscribeTV.setEnabled(true);
        kandianSubscribeTV.setText("关注");
        kandianSubscribeTV.setTextColor(Color.parseColor("#FFFFFF"));
        kandianSubscribeTV.setBackgroundResource(R.drawable.bg_supergroup_personal_attention);
        kandianSubscribeTV.setOnClickListener(this);
    }

    /**
     * 打开fragment的时候，选中默认tab并上报
     */
    private void configInitPage() {
        // Picks the first tab whose id equals defaultTab and falls back to index 0. For example,
        // with tabs [weibo, weiboVideo] and defaultTab "weiboVideo", the index is 1 and the event
        // reported is CL_ch_homepage_video.
        if (supportedTabs.size() > 0) {
            int index = 0;
            for (int i = 0; i < supportedTabs.size(); i++) {
                PersoanlTabInfoBean tabInfoBean = supportedTabs.get(i);
                if (!TextUtils.isEmpty(tabInfoBean.id)) {
                    if (defaultTab.equals(tabInfoBean.id)) {
                        index = i;
                        break;
                    }
                }
            }
            // Selects the chosen tab, then reports it with the same id-to-event mapping as
            // onPageSelected.
            viewPager.setCurrentItem(index);
            PersoanlTabInfoBean pti = supportedTabs.get(index);
            String pageId = "";
            if (!TextUtils.isEmpty(pti.id)) {
                if ("weibo".equals(pti.id)) {//微博
                    pageId = "";
                } else if ("weiboVideo".equals(pti.id)) {//视频
                    pageId = "CL_ch_homepage_video";
                } else if ("hudong".equals(pti.id)) {//评论
                    pageId = "CL_ch_homepage_comment";
                } else if ("wenzhang".equals(pti.id)) {//头条文章
                    pageId = "CL_ch_homepage_article";
                }
                if (!TextUtils.isEmpty(pageId)) {
                    SimaManager.getInstance().sendEvent(pageId, "custom", "CLICK", "", "", "sinasports");
                }
            }
        }
    }

    /**
     * Shows the always-present top back button for any non-zero status (failure or empty) and
     * hides it for 0, then lets the base class draw the state.
     */
    @Override
    public void setPageLoadedStatus(int type) {
        if (type != 0) {
            topGoBackIV.setVisibility(View.VISIBLE);
        } else {
            topGoBackIV.setVisibility(View.GONE);
        }
        super.setPageLoadedStatus(type);
    }

    /**
     * Same back-button rule for the four-argument variant used with a custom icon and message.
     */
    @Override
    public void setPageLoadedStatus(int type, @DrawableRes int iconRes, String message, String errorMsg) {
        if (type != 0) {
            topGoBackIV.setVisibility(View.VISIBLE);
        } else {
            topGoBackIV.setVisibility(View.GONE);
        }
        super.setPageLoadedStatus(type, iconRes, message, errorMsg);
    }

    /**
     * Handles the header buttons and the buttons of the menu and confirmation dialogs, which
     * receive this fragment as their click listener. Each successful server call updates
     * superGroupData and the button state.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_user_attention:

                //微博关注
                SimaManager.getInstance().sendEvent("CL_ch_homepage_follow", "custom", "CLICK", "", "", "sinasports");
                // A successful follow switches to the followed state and updates the cached
                // following flag, so the more menu offers unfollow next time.
                WeiboRelationUtil.follow(v.getContext(), uid, new WeiboRelationUtil.FollowCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String message) {
                        if (isSuccess) {
                            showAttentioned();
                            if (superGroupData != null && superGroupData.userInfo != null) {
                                superGroupData.userInfo.following = true;
                            }
                            SportsToast.showSuccessToast(message);

                        } else {
                            SportsToast.showErrorToast(message);
                        }
                    }
                });

                break;
            // Unfollow asks for confirmation first; the relation call runs only when the dialog's
            // confirm listener fires.
            case R.id.tv_attention_cancel:

                //微博取消关注，需确认
                SimaManager.getInstance().sendEvent("CL_ch_homepage_canclefollow", "custom", "CLICK", "", "", "sinasports");
                // Inside the confirm listener, v is the dialog's button, so its context is used
                // for the relation call.
                new AddSupergroupAttentionDialog(v.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeiboRelationUtil.unfollow(v.getContext(), uid, new WeiboRelationUtil.UnfollowCallback() {
                            @Override
                            public void onResult(boolean isSuccess, String message) {
                                if (isSuccess) {
                                    showAttention();
                                    if (superGroupData != null && superGroupData.userInfo != null) {
                                        superGroupData.userInfo.following = false;
                                    }
                                    SportsToast.showSuccessToast(message);

                                } else {
                                    SportsToast.showErrorToast(message);
                                }
                            }
                        });
                    }
                }).show();

                break;
            case R.id.tv_blacklist_add:

                //微博拉黑，同时取消关注
                new AddSupergroupBlacklistDialog(v.getContext(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WeiboRelationUtil.block(v.getContext(), uid, new WeiboRelationUtil.BlockCallback() {
                            @Override
                            public void onResult(boolean isSuccess, String message) {

                                // A successful block also drops the follow, so the button returns
                                // to "follow" and the cached flags become following false and
                                // blocked true.
                                if (isSuccess) {
                                    showAttention();
                                    if (superGroupData != null) {
                                        if (superGroupData.userInfo != null) {
                                            superGroupData.userInfo.following = false;
                                        }
                                        superGroupData.blocked = true;
                                    }
                                    SportsToast.showSuccessToast(message);

                                } else {
                                    SportsToast.showErrorToast(message);
                                }
                            }
                        });
                    }
                }).show();

                break;
            // Unblocking only clears the cached flag; the follow button is left as it is.
            case R.id.tv_blacklist_cancel:

                //微博取消拉黑
                WeiboRelationUtil.unblock(v.getContext(), uid, new WeiboRelationUtil.UnblockCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String message) {
                        if (isSuccess) {
                            if (superGroupData != null) {
                                superGroupData.blocked = false;
                            }
                            SportsToast.showSuccessToast(message);

                        } else {
                            SportsToast.showErrorToast(message);
                        }
                    }
                });

                break;
            case R.id.tv_edit:

                //设置界面跳转,历史逻辑
                AppNavigator.openPersonalInfo(mActivity);
                LogReporter.reportClick("CL_uc_userinfor");
                break;

            // Opens a menu only after user info has loaded. mp "1" gets the subscribe menu; others
            // get the follow menu with the current follow and block state, so its items match the
            // cached flags.
            case R.id.iv_menu_more:

                //点击更多
                SimaManager.getInstance().sendEvent("CL_ch_homepage_more", "custom", "CLICK", "", "", "sinasports");
                if (superGroupData != null && superGroupData.userInfo != null) {
                    if (mp.equals("1")) {
                        new KandianMenuDialog(v.getContext(), superGroupData.userInfo.following, this).show();
                    } else {
                        new SuperGroupMenuDialog(v.getContext(), superGroupData.userInfo.following, superGroupData.blocked, this).show();
                    }
                }
                break;

            // Toggles the subscription from the subscribe menu. A subscribed user is confirmed and
            // sent status "1"; an unsubscribed one is sent status "0" directly.
            case R.id.tv_subscribe_cancel:

                //点击取消关注
                if (superGroupData != null && superGroupData.userInfo != null) {

                    if (superGroupData.userInfo.following) {

                        new AddSupergroupAttentionDialog(v.getContext(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
                                request.showToast = true;
                                request.fuid = uid;
                                // Status "1" is used when leaving the subscribed state; on success
                                // the cached flag is cleared and the active subscribe button is
                                // shown.
                                request.status = "1";
                                SubscribeHelper.toggleSubscribeWithLogin(v.getContext(), request, v.getContext(), new SubscribeAuthorCallback() {
                                    @Override
                                    public void onSuccess(String message) {
                                        superGroupData.userInfo.following = false;
                                        showUnSubscribe();
                                    }

                                    @Override
                                    public void onFailure() {

                                    }
                                });
                            }
                        }).show();

                    } else {
                        SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
                        request.showToast = true;
                        // Status "0" is used when entering the subscribed state; on success the
                        // cached flag is set and the disabled "subscribed" button is shown.
                        request.status = "0";
                        request.fuid = uid;

                        SubscribeHelper.toggleSubscribeWithLogin(v.getContext(), request, v.getContext(), new SubscribeAuthorCallback() {
                            @Override
                            public void onSuccess(String message) {
                                superGroupData.userInfo.following = true;
                                showSubscribed();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                }

                break;

            case R.id.tv_kandian_subscribe:

                //点击关注
                SimaManager.getInstance().sendEvent("CL_newspage_subscribe", "custom", "CLICK", "", "", "sinasports");
                if (superGroupData != null && superGroupData.userInfo != null) {
                    // Only acts when not already subscribed, so a second tap after success does
                    // nothing even if the button were still enabled.
                    if (!superGroupData.userInfo.following) {

                        SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
                        request.showToast = true;
                        request.status = "0";
                        request.fuid = uid;
                        SubscribeHelper.toggleSubscribeWithLogin(v.getContext(), request, v.getContext(), new SubscribeAuthorCallback() {
                            @Override
                            public void onSuccess(String message) {
                                superGroupData.userInfo.following = true;
                                showSubscribed();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Expands the header by setting the app bar behavior's offset back to 0. It does nothing when
     * the behavior is not an AppBarLayout.Behavior or the offset is already 0.
     */
    void scrollToTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }


    /**
     * Shows the loading view and repeats the first-load path; unlike a pull refresh, the page is
     * replaced by the loading state.
     */
    @Override
    protected void refreshLoad() {
        setPageLoading();
        requestData();
    }

    /**
     * Parses the team response. It returns itself on success, and it returns null when the status
     * fails, "data" is missing, or the "team" array is missing or empty.
     */
    static class TeamAttentionData implements AResponseParser<TeamAttentionData> {

        public List<TeamInfo> attentionItems;
        public TeamInfo homeTeam;

        @Override
        public TeamAttentionData parse(byte[] data, String charsetName) throws Exception {
            Status status;
            status = Status.parse(data, charsetName);
            if (status == null || status.result == null || !status.isSuccess()) {
                return null;
            }

            JSONObject result = status.result;

            JSONObject dataObject = result.optJSONObject("data");
            if (dataObject == null) {
                return null;
            }

            // The home team is optional and parsed before the team list, but an empty "team" array
            // still makes parse return null, which the caller stores as no home team.
            JSONObject homeTeam = dataObject.optJSONObject("home");
            if (homeTeam != null) {
                this.homeTeam = new TeamInfo();
                this.homeTeam.discipline = homeTeam.optString("Discipline");
                this.homeTeam.leagueType = homeTeam.optString("LeagueType");
                this.homeTeam.slId = homeTeam.optString("sl_id");
                this.homeTeam.logoBig = homeTeam.optString("logo_big");
                this.homeTeam.nameCn = homeTeam.optString("name_cn");
            }

            JSONArray itemsArray = dataObject.optJSONArray("team");
            if (itemsArray == null || itemsArray.length() == 0) {
                return null;
            }
            this.attentionItems = new ArrayList<>();
            int len = itemsArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject itemObject = itemsArray.optJSONObject(i);
                if (itemObject == null) {
                    continue;
                }
                TeamInfo teamInfo = new TeamInfo();
                itemObject.optString("Discipline");
                itemObject.optString("LeagueType");
                itemObject.optString("sl_id");
                teamInfo.logoBig = itemObject.optString("logo_big");
                teamInfo.nameCn = itemObject.optString("name_cn");
                attentionItems.add(teamInfo);
            }
            return this;
        }
    }

    /**
     * Plain holder for one team's fields, read as strings with optString, so a missing key yields
     * an empty string rather than null.
     */
    static class TeamInfo {
        public String discipline;
        public String leagueType;
        public String slId;
        public String logoBig;
        public String nameCn;
    }

    static class SuperGroupAttentionData implements AResponseParser<SuperGroupAttentionData> {

        public String moreUrl;
        public String count;
        public List<SuperGroupAttentionItem> attentionItems;

        @Override
        public SuperGroupAttentionData parse(byte[] data, String charsetName) throws Exception {
            Status status;
            status = Status.parse(data, charsetName);
            if (status == null || status.result == null || !status.isSuccess()) {
                return null;
            }

            JSONObject result = status.result;

            moreUrl = result.optString("more");
            count = result.optString("count");

            JSONArray itemsArray = result.optJSONArray("data");
            if (itemsArray == null || itemsArray.length() == 0) {
                return null;
            }
            attentionItems = new ArrayList<>();
            int len = itemsArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject itemObject = itemsArray.optJSONObject(i);
                if (itemObject == null) {
                    continue;
                }
                SuperGroupAttentionItem item = new SuperGroupAttentionItem();
                itemObject.optString("description");
                itemObject.optString("id");
                itemObject.optString("idstr");
                itemObject.optString("name");
                itemObject.optString("profile_image_url");
                itemObject.optString("screen_name");
                itemObject.optString("type");
                itemObject.optString("url");
                attentionItems.add(item);
            }
            return this;
        }
    }

    static class SuperGroupAttentionItem {
    }

    /**
     * Parses the user-info response and returns itself. It yields null only when the status or its
     * result is missing, or a successful result has no "data" object.
     */
    static class SuperGroupUserInfoData implements AResponseParser<SuperGroupUserInfoData> {

        //此数据和Status不同，有单独的code和msg，需要特殊处理
        public int code;
        public String msg;

        /**
         * Stays 0 when the user is not verified or the type values fall outside the mapped cases.
         */
        public int verified_ic_type;//1 橙v    2 金v    3 蓝v
        //uid
        public String id;
        public String screen_name;
        public String avatar_large;
        public String gender;
        public boolean following;
        public String user_message = "";
        public String followers_count;
        public String followers_count_str;

        /**
         * Missing fields never become null: optString gives "", optBoolean gives false and optInt
         * gives 0.
         */
        @Override
        public SuperGroupUserInfoData parse(byte[] data, String charsetName) {
            Status status = Status.parse(data, charsetName);
            if (status == null || status.result == null) {
                return null;
            }

            // An unsuccessful status still returns this object with code and msg copied; on
            // success code keeps its default 0, which is how requestData tells the two apart.
            if (!status.isSuccess()) {
                code = status.code;
                msg = status.msg;
                return this;
            }

            JSONObject result = status.result;

            JSONObject userObject = result.optJSONObject("data");
            if (userObject == null) {
                return null;
            }

            id = userObject.optString("uid");
            screen_name = userObject.optString("screen_name");
            avatar_large = userObject.optString("avatar_large");
            gender = userObject.optString("gender");

            following = userObject.optBoolean("following");
            boolean verified = userObject.optBoolean("verified");
            int verified_type = userObject.optInt("verified_type");
            int verified_type_ext = userObject.optInt("verified_type_ext");
            // Maps verification: type 0 with ext 0 gives 1, type 0 with ext 1 gives 2, types 1 to
            // 7 give 3, and anything else leaves 0.
            if (verified) {

                if (verified_type == 0) {
                    if (verified_type_ext == 0) {
                        this.verified_ic_type = 1;
                    } else if (verified_type_ext == 1) {
                        this.verified_ic_type = 2;
                    }

                } else if (verified_type >= 1 && verified_type <= 7) {
                    this.verified_ic_type = 3;
                }
            }
            // followers_count is "0" when the server gave none, so showUserInfo can hide the row.
            String tFansStr = userObject.optString("followers_count");
            //粉丝数达到万级时以"万"为单位
            if(TextUtils.isEmpty(tFansStr)){
                followers_count = "0";
            }else{
                // Strings shorter than five characters are kept; longer ones drop their last four
                // digits and gain the ten-thousand unit. For example, "123456" becomes "12" plus
                // the unit, and "9999" stays as it is.
                if(tFansStr.length() < 5){
                    followers_count = tFansStr;
                }else{
                    followers_count = tFansStr.substring(0,tFansStr.length()-4) + "万";
                }
            }
            followers_count_str = userObject.optString("followers_count_str");

            // A verified user shows the verification reason. Otherwise the description is shown,
            // or a fixed "no introduction" text when it is empty.
            if (verified) {
                user_message = "微博认证: " + userObject.optString("verified_reason", "");
            } else {
                String des = userObject.optString("description", "");
                if (!TextUtils.isEmpty(des)) {
                    user_message = des;
                } else {
                    user_message = "暂无介绍";
                }
            }

            //sports 中的昵称和头像优先
            JSONObject jincaiObject = userObject.optJSONObject("sports");
            // A non-empty nickname or avatar under the "sports" object replaces the values read
            // above, so these take precedence.
            if (jincaiObject != null) {
                String nick = jincaiObject.optString("nickname");
                if (!TextUtils.isEmpty(nick)) {
                    screen_name = nick;
                }

                String avator = jincaiObject.optString("avator");
                if (!TextUtils.isEmpty(avator)) {
                    avatar_large = avator;
                }
            }

            return this;
        }
    }

    /**
     * Mutable holder shared by all request callbacks and click handlers. blocked starts false and
     * is changed only by the block-status response and the block and unblock actions.
     */
    static class SuperGroupPersonalData {

        SuperGroupUserInfoData userInfo;
        TeamAttentionData teamAttention;
        boolean blocked = false;
    }
}
