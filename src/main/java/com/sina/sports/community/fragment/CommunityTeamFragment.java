/*
 * Shows a club's team page: a header with logo, member and post counts, popularity and a blurred
 * background, and below it a child fragment chosen by the club's posting mode. Each load goes
 * through reloadData, which sends the title request and the user sign-in request in parallel.
 * Whichever of the two arrives second sets the right title button. That button's text ("加入" for
 * join, "签到" for sign in, "已签到" for signed in) is shared state: click handlers read it to decide
 * what to do. Child fragments call back through mOnCommTeamCallBack with numbered operations to
 * sign in, post, join or fetch data.
 */
package com.sina.sports.community.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.prompt.DialogUtil;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.task.ProtocolTask;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.widget.CircleImageView;
import cn.com.galvevio.sports.widget.CommonShowToUp;
import cn.com.galvevio.sports.widget.PushLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.sports.community.inter.OnCommTeamCallBack;
import com.sina.sports.community.parser.CommunityTeamTitleParser;
import com.sina.sports.community.parser.ExecuteSignParser;
import com.sina.sports.community.parser.GroupSignInfoParser;
import com.sina.sports.community.parser.PostToServerParser;
import com.sina.sports.community.parser.UserSignInfoParser;
import com.sina.sports.community.request.CommunityRequest;
import com.sina.sports.community.utlis.CommunityClickListener;
import com.sina.sports.community.utlis.CommunityUtil;
import com.util.blur.BlurUtil;

import custom.android.threadpool.CommonThreadPoolFactory;
import custom.android.util.BitmapUtil;

import org.json.JSONObject;

/**
 * 球队二级页
 */
public class CommunityTeamFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Club id read from the "COMM_ID" argument; empty when the argument is missing. It is used in
     * every request this page sends.
     */
    private String comm_id;
    /**
     * Name from the "club_name" argument, shown as a placeholder title until the title response
     * replaces it; may be null.
     */
    private String clubName;
    private FrameLayout fl_team_container;
    private PushLayout mPushLayout;

    private ViewGroup mTopLayout;
    private View mBottomLayout;
    private View mTopLayoutAnim;

    private TextView tv_title;
    private TextView tv_post;
    private TextView tv_member;
    private TextView tv_popularity;
    private TextView tv_up;
    private TextView tv_team_name;
    private TextView tv_title_right_second;
    private ImageView iv_title_right;
    private ImageView iv_title_left;
    private CircleImageView iv_team_logo;
    private LinearLayout l_com_team_detail;

    /**
     * Kept in a field so that a new join or quit request can cancel one that is still running.
     */
    ProtocolTask joinOrQuittask;
    /**
     * Title from the last successful title response; used as the sign fragment's TITLE argument,
     * in log events and in the join dialog.
     */
    private String mTitle;
    private View mView;
    /**
     * True when the title response's my_role is anything other than "notmember", or after a
     * successful join or quit. It picks the options sheet and decides whether sign-in state is
     * shown.
     */
    private boolean isMember = false;
    /**
     * True only when post_auth is "0", meaning the flow fragment is shown; otherwise the club
     * offers the not-active options.
     */
    private boolean isActive = false;
    /**
     * Last title response, successful or not. The share actions read pic, title and text from it
     * and fall back to "" while it is null.
     */
    private CommunityTeamTitleParser mCommunityTeamTitleParser;
    /**
     * Last successful sign-in status, or null while a request is pending. initTitleData reads it,
     * so a null value there means the user-info response has not come back yet.
     */
    private UserSignInfoParser mUserSignInfoParser;

    private LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent, in which case comm_id and clubName stay null.
        if (null != getArguments()) {
            comm_id = getArguments().getString("COMM_ID", "");
            clubName = getArguments().getString("club_name");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds every view once; the listeners are attached later, in onActivityCreated, once the
        // activity exists.
        mView = inflater.inflate(R.layout.fragment_community_team_2, container, false);
        fl_team_container = ((FrameLayout) mView.findViewById(R.id.fl_team_container));
        mPushLayout = ((PushLayout) mView.findViewById(R.id.push_layout));

        mTopLayout = ((ViewGroup) mView.findViewById(R.id.layout_top));
        mBottomLayout = mView.findViewById(R.id.fl_bottom);
        mTopLayoutAnim = mView.findViewById(R.id.layout_top_anim);

        iv_team_logo = ((CircleImageView) mView.findViewById(R.id.iv_team_logo));
        tv_title = ((TextView) mView.findViewById(custom.android.R.id.tv_title));
        tv_up = ((TextView) mView.findViewById(R.id.tv_up));
        tv_member = ((TextView) mView.findViewById(R.id.tv_member));
        tv_post = ((TextView) mView.findViewById(R.id.tv_post));
        tv_popularity = ((TextView) mView.findViewById(R.id.tv_popularity));

        iv_title_right = ((ImageView) mView.findViewById(R.id.iv_title_right));
        tv_team_name = ((TextView) mView.findViewById(R.id.tv_team_name));
        tv_title_right_second = (TextView) mView.findViewById(R.id.tv_title_right_second);
        // Hidden until commitFragmentToContainer learns whether the club is active.
        tv_title_right_second.setVisibility(View.GONE);
        iv_title_left = (ImageView) mView.findViewById(R.id.iv_title_left);
        l_com_team_detail = (LinearLayout) mView.findViewById(R.id.l_com_team_detail);

        // The inflated view goes to onCreatePageLoadView from BaseFragment, and its result is the
        // view returned, which adds the loading and retry states.
        return onCreatePageLoadView(mView);
    }


    private CommonShowToUp mCommonShowToUp;
    /**
     * Guards the pre-draw callback so that mPushLayout.init runs only on the first draw pass, when
     * mTopLayout and mBottomLayout have been measured.
     */
    private boolean mIsDrawed;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(SportsApp.getContext());
        mCommonShowToUp = new CommonShowToUp();
        iv_title_right.setOnClickListener(new CommunityClickListener(this));
        tv_title_right_second.setOnClickListener(new CommunityClickListener(this));
        iv_title_left.setOnClickListener(this);
        // Dragging updates the header overlay alpha, and finished animations fade the team name in
        // or out.
        mPushLayout.setOnViewUpdateListener(percentUpdateListener);
        mPushLayout.setAnimOnFinishListener(mOnAnimFinishListener);

        ViewTreeObserver vto = mTopLayout.getViewTreeObserver();
        // The listener stays registered and fires before every frame, but the flag limits init to
        // the first frame. Returning true lets each draw proceed.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!mIsDrawed) {
                    mPushLayout.init(mTopLayout, mBottomLayout);
                }
                mIsDrawed = true;
                return true;
            }
        });
        // The first load begins here; a tap on the page-load layout shows the loading state and
        // repeats the same two requests.
        reloadData();
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                reloadData();
            }
        });
        // Runs after the requests are queued but before any response can be delivered, so the
        // argument name shows first.
        initData();
    }

    private void initData() {
        tv_title.setText(clubName);
        tv_team_name.setText(clubName);
    }

    /**
     * Fetches the user's sign-in status for this club. The optional callBack gets the raw parser
     * before the header is updated, which lets child fragments reuse the response.
     */
    private void requestUserInfoData(final OnCommTeamCallBack.OnDataCallBack callBack) {
        ProtocolTask task = new ProtocolTask();
        // Cleared before the request so that a title response arriving meanwhile does not show
        // stale sign-in state.
        mUserSignInfoParser = null;
        UserSignInfoParser signInfoParser = new UserSignInfoParser();
        signInfoParser.setHttpUriRequest(CommunityRequest.getUserSignInfo(comm_id));
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (callBack != null) {
                    callBack.callBack(parser);
                }
                initInfoData((UserSignInfoParser) parser);
            }
        });
        task.execute(signInfoParser);
    }


    /**
     * Stores the status only when code is 0. The button is updated here only if the title response
     * has already marked the user a member; otherwise initTitleData does it later from the stored
     * parser.
     */
    private void initInfoData(UserSignInfoParser parser) {
        if (parser.getCode() == 0) {
            mUserSignInfoParser = parser;
            if (isMember) {
                refreshTitelRight(parser);
            }
        }
    }

    /**
     * For a null parser nothing changes. checkToday equal to "no" shows the sign-in label at full
     * opacity, and any other value shows the signed-in label dimmed to 0.4.
     */
    public void refreshTitelRight(UserSignInfoParser parser) {
        if (parser != null) {
            if ("no".equals(parser.checkToday)) {
                tv_title_right_second.setText("签到");
                tv_title_right_second.setAlpha(1.0f);
            } else {
                tv_title_right_second.setText("已签到");
                tv_title_right_second.setAlpha(0.4f);
            }
        }
    }

    /**
     * Unlike the other requests, which use ProtocolTask, this one goes through the shared HttpUtil
     * queue.
     */
    private void requestTitleData() {
        SportRequest request = new SportRequest(CommunityRequest.getTeamTitelRequest(comm_id), new CommunityTeamTitleParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                initTitleData((CommunityTeamTitleParser) parser);
            }
        });
        HttpUtil.addRequest(request);
    }

    private void initTitleData(CommunityTeamTitleParser parser) {
        // The response can arrive after the activity has closed; the views are not touched then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mCommunityTeamTitleParser = parser;
        // The loaded state is set before the result code is checked, then replaced by an error
        // page for codes other than 0.
        setPageLoaded();
        if (parser.getCode() == 0) {
            AppUtils.setIcon(parser.pic, iv_team_logo, AppUtils.PIC_TYPE.KANDIAN_AUTHOR);
            tv_title.setText(parser.title);
            tv_team_name.setText(parser.title);
            tv_member.setText(parser.follower_count);
            tv_post.setText(parser.child_count);
            mTitle = parser.title;
            // The child fragment is committed before the membership branch because it sets the
            // button's visibility, while the branch below sets its text.
            commitFragmentToContainer(parser);
            // A non-member sees the join label. A member gets the sign-in label only if the
            // user-info response is already stored; if not, initInfoData fills it in when that
            // response arrives.
            if ("notmember".equals(parser.my_role)) {
                tv_title_right_second.setText("加入");
                tv_title_right_second.setAlpha(1.0f);
                isMember = false;
            } else {
                isMember = true;
                refreshTitelRight(mUserSignInfoParser);
            }
            displayBgPic(parser.bg_pic);
        } else if (1003 == parser.getCode()) {
            ToastUtil.showToast("俱乐部不存在");
            setPageLoadedDefault(-3);
        } else {
            setPageLoadedDefault(-1);
        }

        // Shown in every case that reaches here, including the error ones.
        l_com_team_detail.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the background URL through the image loader and hands a non-null bitmap to
     * setTopLayoutBg. For an empty URL, a failed load or a cancelled load the header background
     * stays as it is.
     */
    private void displayBgPic(String bg_pic) {

        if (!TextUtils.isEmpty(bg_pic)) {
            ImageLoader.getInstance().loadImage(bg_pic, AppUtils.bg_pic_options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (bitmap != null) {
                        setTopLayoutBg(bitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    Bitmap test;
    Bitmap blurImg;

    /**
     * Blurs with BlurUtil.gaussBlur1 at radius 5 on the shared thread pool, then center-crops to
     * the header's current width and height, which are known because the header has been laid out
     * by the time a network image arrives. The intermediate blur is recycled once the crop is
     * made.
     */
    private void setTopLayoutBg(final Bitmap image) {

        // Blur and crop off the UI thread, then set the background on the UI thread
        CommonThreadPoolFactory.getDefaultExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (image != null && activity != null && !activity.isFinishing()) {
                    Bitmap temp = BlurUtil.gaussBlur1(image, 5);
                    blurImg = BitmapUtil.getCropCenterBitmap(mTopLayout.getWidth(), mTopLayout.getHeight(), temp);
                    temp.recycle();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // getHost returns null once the fragment is detached; getResources
                            // would then fail, so the background is skipped.
                            if (getHost() == null) {
                                return;
                            }
                            BitmapDrawable bg = new BitmapDrawable(getResources(), blurImg);
                            mTopLayout.setBackgroundDrawable(bg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Center-crops src to a 1.44 width-to-height ratio, takes the middle 60% of that area and
     * tints it with a translucent black. Example: a 1000x500 source is trimmed to 720x500, then a
     * 432x300 region starting at (284,100) is cut out.
     */
    private Bitmap createScaledBitmap(final Bitmap src, boolean filter) {
        int dwidth = src.getWidth();
        int dheight = src.getHeight();

        int cx = dwidth / 2;
        int cy = dheight / 2;

        float ratio = 1.44f;

        if (dwidth > dheight * ratio) {
            dwidth = (int) (dheight * ratio);
        }
        // Runs after the width step, so at most one side is trimmed: a too-wide image is limited
        // in width, and a too-tall one in height.
        if (dheight > dwidth / ratio) {
            dheight = (int) (dwidth / ratio);
        }

        float scale = 0.6f;
        int x = (int) (cx - dwidth * scale / 2);
        int y = (int) (cy - dheight * scale / 2);
        int w = (int) (dwidth * scale);
        int h = (int) (dheight * scale);

        Bitmap b = Bitmap.createBitmap(src, x, y, w, h, null, filter);

        Canvas c = new Canvas(b);
        // The color is 0x19 alpha black, roughly 10% opacity, which darkens the crop slightly.
        c.drawColor(0x19000000);
        return b;
    }

    /**
     * A post_auth value of "0" selects the feed flow fragment with a post button and enables the
     * push header. Any other value selects the sign fragment, hides the title button and disables
     * the push header. Both fragments get mOnCommTeamCallBack so they can call back into this
     * page.
     */
    private void commitFragmentToContainer(CommunityTeamTitleParser parser) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        if ("0".equals(parser.post_auth)) {
            isActive = true;
            fragment = new CommunityTeamFlowFragment();
            bundle.putBoolean("IS_APP_NAME", true);
            bundle.putString("URL", "http://api.example/unity/feed/comm/post/list/byreply");
            bundle.putString("TITLE", parser.title);
            bundle.putString("COMM_ID", comm_id);
            bundle.putBoolean("IS_ADD_POST_BTN", true);
            ((CommunityTeamFlowFragment) fragment).setOnTeamCallBack(mOnCommTeamCallBack);
            tv_title_right_second.setVisibility(View.VISIBLE);
            mPushLayout.setIsSupportPush(true);
        } else {
            isActive = false;
            fragment = new CommunityTeamSignFragment();
            bundle.putString("COMM_ID", comm_id);
            bundle.putString("TITLE", mTitle);
            ((CommunityTeamSignFragment) fragment).setOnTeamCallBack(mOnCommTeamCallBack);
            tv_title_right_second.setVisibility(View.GONE);
            mPushLayout.setIsSupportPush(false);
        }
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_team_container, fragment);
        // The title response can arrive after the activity has saved its state; a plain commit
        // would throw then, while this variant lets the replace go through.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Handles clicks on the title-bar views. Clicks on the two right-side views arrive here
     * through CommunityClickListener wrappers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right_second:
                // The action is chosen by the label currently shown: join or sign in. A signed-in
                // label does nothing.
                if ("加入".equals(tv_title_right_second.getText().toString())) {
                    JoinOrQuitComm(true);
                } else if ("签到".equals(tv_title_right_second.getText().toString())) {
                    executeSign();
                }
                break;
            case R.id.iv_title_right:
                int ids;
                // An active club offers quit options to members and join options to non-members;
                // an inactive club always gets the same options array.
                if (isActive) {
                    if (isMember) {
                        ids = R.array.community_team_quit_option;
                    } else {
                        ids = R.array.community_team_join_option;
                    }
                } else {
                    ids = R.array.community_team_not_active_option;
                }
                mCommonShowToUp.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).setOtherItems(getActivity().getResources().getStringArray(ids)).setListener(mActionSheetListener).show();
                break;
            case R.id.iv_title_left:
                getActivity().finish();
                break;
        }

    }

    /**
     * True follows the club and false unfollows it. A success (err 0 in the JSON response)
     * broadcasts COMM_CHANGE so that other screens refresh, reloads this page, updates isMember
     * and logs an event.
     */
    public void JoinOrQuitComm(final boolean aciton) {
        // Only one join or quit request runs at a time; a newer tap cancels an older request still
        // in progress.
        if (joinOrQuittask != null && joinOrQuittask.getStatus() == AsyncTask.Status.RUNNING) {
            joinOrQuittask.cancel(true);
        }
        joinOrQuittask = new ProtocolTask();
        BaseParser parser = new BaseParser();
        parser.setHttpUriRequest(aciton ? CommunityRequest.getCommFollow(comm_id) : CommunityRequest.getCommUnFollow(comm_id));
        joinOrQuittask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                JSONObject object = (JSONObject) parser.getObj();
                if (object != null && object.optInt("err") == 0) {
                    LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("COMM_CHANGE"));
                    reloadData();
                    isMember = aciton;
                    if (aciton) {
                        LogModel.getInstance().addEvent("COMM_FOLLOW", "club", "comm_id", comm_id, "title", mTitle);
                    } else {
                        LogModel.getInstance().addEvent("COMM_UNFOLLOW", "club", "comm_id", comm_id, "title", mTitle);
                    }
                } else if (aciton) {
                    ToastUtil.showToast("加入失败");
                }
            }
        });
        joinOrQuittask.execute(parser);
    }

    /**
     * Both requests run in parallel with no fixed order; see initInfoData and initTitleData for
     * how their results meet.
     */
    private void reloadData() {
        requestTitleData();
        requestUserInfoData(null);
    }

    /**
     * Used by the title button. The local broadcast is sent before the request, so listeners hear
     * of the tap whether or not the sign-in succeeds.
     */
    private void executeSign() {
        mLocalBroadcastManager.sendBroadcast(new Intent("CLICK_COMM_TEAM_EXECUTE_SIGN"));
        executeSign(null);
    }

    /**
     * Sends the sign-in request. The optional callBack gets the parsed response first. Code 0 then
     * switches the button to the dimmed signed-in label and logs COMM_POP; any other code restores
     * full opacity and shows a toast.
     */
    public void executeSign(final OnCommTeamCallBack.OnDataCallBack callBack) {
        ExecuteSignParser parser = new ExecuteSignParser();
        parser.setHttpUriRequest(CommunityRequest.getExecuteSign(comm_id));
        ProtocolTask task = new ProtocolTask();
        task.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (callBack != null) {
                    callBack.callBack((ExecuteSignParser) parser);
                }
                if (parser.getCode() == 0) {
                    tv_title_right_second.setText("已签到");
                    tv_title_right_second.setAlpha(0.4f);
                    LogModel.getInstance().addEvent("COMM_POP", "club", "comm_id", comm_id, "title", mTitle);
                } else {
                    tv_title_right_second.setAlpha(1.0f);
                    ToastUtil.showToast("签到失败");
                }
            }
        });
        task.execute(parser);
    }

    /**
     * Fetches the club's group sign-in totals. When code is 0 the popularity field shows popsum as
     * text, after the optional callBack has seen the response.
     */
    public void requestGroupSignInfo(final OnCommTeamCallBack.OnDataCallBack callBack) {
        GroupSignInfoParser parser = new GroupSignInfoParser();
        parser.setHttpUriRequest(CommunityRequest.getGroupSignInfo(comm_id));
        ProtocolTask protocolTask = new ProtocolTask();
        protocolTask.setOnProtocolTaskListener(new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                if (callBack != null) {
                    callBack.callBack(parser);
                }
                if (parser.getCode() == 0) {
                    tv_popularity.setText("" + ((GroupSignInfoParser) parser).popsum);
                }
            }
        });
        protocolTask.execute(parser);
    }

    /**
     * Maps the push layout's drag percent to the alpha of the animated header overlay.
     */
    private PushLayout.OnViewUpdateListener percentUpdateListener = new PushLayout.OnViewUpdateListener() {

        @Override
        public void onUpdate(boolean isSlipUp, float percent) {
            if (isSlipUp) {
                if (getActivity() != null) {
                    // When sliding up the overlay stays clear for the first half and then fades
                    // in: 0.75 gives 0.5, and 0.3 gives -0.4, which is clamped to 0.
                    realPercent = percent * 2 - 1;
                    if (realPercent < 0) {
                        realPercent = 0;
                    }
                    ViewHelper.setAlpha(mTopLayoutAnim, realPercent);
                }
            } else {
                // When sliding down the alpha is twice the percent with no clamp, so 0.3 gives
                // 0.6.
                ViewHelper.setAlpha(mTopLayoutAnim, percent * 2);
            }
        }
    };
    /**
     * Only written inside the slide-up branch above.
     */
    float realPercent;

    /**
     * Once the push animation ends, the collapsed-header team name fades in over 500 ms after
     * moving up and fades out after moving down.
     */
    private PushLayout.OnAnimFinishListener mOnAnimFinishListener = new PushLayout.OnAnimFinishListener() {

        @Override
        public void up() {
            // Made visible first, because an alpha animation alone does not reveal a view that is
            // gone or invisible.
            tv_team_name.setVisibility(View.VISIBLE);
            ValueAnimator animInOut = ObjectAnimator.ofFloat(tv_team_name, "alpha", 0, 1);
            animInOut.setDuration(500);
            animInOut.start();
        }

        @Override
        public void down() {
            ValueAnimator animInOut = ObjectAnimator.ofFloat(tv_team_name, "alpha", 1, 0);
            animInOut.setDuration(500);
            animInOut.start();

        }
    };

    /**
     * Publishes a fixed announcement post for this club, made of two image addresses and text
     * built from the current title, to the post-add endpoint. Any response, success or failure,
     * reloads the page.
     */
    private void postTriggerPost() {
        String postUrl = CommunityRequest.getCommunityPostBody("https://img.example/bar/2017/03/24/8e0b16d3aedc3b2c234d57e5aa13963a.jpeg", "https://img.example/bar/2017/03/24/00be2e00883985a822934e676ff1bb1a.jpg", "这是个伟大的日子，" + tv_title.getText().toString() + "俱乐部正式激活了，" + tv_title.getText().toString() + "俱乐部的球迷们一起欢庆吧!", comm_id, "");
        SportRequest request = new SportRequest("http://api.example/unity/post/add", postUrl, new PostToServerParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                reloadData();
            }
        });
        HttpUtil.addRequest(request);
    }

    /**
     * Opens the post editor with the club id and the title currently shown.
     */
    private void jumpToPost() {
        JumpUtil.startCommunityPost(getActivity(), comm_id, tv_title.getText().toString());
    }

    /**
     * 页面点击监听器
     */
    CommonShowToUp.ActionSheetListener mActionSheetListener = new CommonShowToUp.ActionSheetListener() {
        @Override
        public void onDismiss(CommonShowToUp actionSheet, boolean isCancel) {

        }

        @Override
        public void onConfirmClick(String option, Object bundleObject, CommonShowToUp actionSheet) {
            switch (option) {
                case "发帖":
                    // A non-member who tries to post first gets a join dialog; its positive button
                    // comes back through onClick(DialogInterface, int).
                    if ("加入".equals(tv_title_right_second.getText().toString())) {
                        DialogUtil.showCommunityTeamDialog(getActivity(), mTitle, CommunityTeamFragment.this);
                    } else {
                        jumpToPost();
                    }
                    break;
                case "加入":
                    JoinOrQuitComm(true);
                    break;
                case "退出":
                    JoinOrQuitComm(false);
                    break;
                case "召集球迷加人气":
                    // The share target is built from the last title response; each field becomes
                    // "" if no response has arrived.
                    JumpUtil.startCommunityPostSelect(getActivity(), CommunityUtil.getComponentUrl("1", comm_id, mCommunityTeamTitleParser == null ? "" : mCommunityTeamTitleParser.pic, mCommunityTeamTitleParser == null ? "" : mCommunityTeamTitleParser.title, mCommunityTeamTitleParser == null ? "" : mCommunityTeamTitleParser.text));
                    break;
            }
            actionSheet.dismiss();
        }
    };

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // 点击了加入
                JoinOrQuitComm(true);
                break;
        }
    }

    /**
     * Entry point for child fragments, keyed by operation number: 1 sign in, 2 group sign-in
     * totals, 3 share, 4 post or ask to join, 5 user sign-in status, 6 announcement post, 7 join,
     * 8 hand back mPushLayout. Numbers outside 1 to 8 are ignored.
     */
    OnCommTeamCallBack mOnCommTeamCallBack = new OnCommTeamCallBack() {
        @Override
        public void callBack(int operateType, final OnDataCallBack callBack) {
            switch (operateType) {
                case 1:
                    // 签到
                    executeSign(callBack);
                    break;
                case 2:
                    requestGroupSignInfo(callBack);
                    break;
                case 3:
                    JumpUtil.startCommunityPostSelect(getActivity(), CommunityUtil.getComponentUrl("1", comm_id, mCommunityTeamTitleParser == null ? "" : mCommunityTeamTitleParser.pic, mCommunityTeamTitleParser == null ? "" : mCommunityTeamTitleParser.title, mCommunityTeamTitleParser == null ? "" : mCommunityTeamTitleParser.text));
                    break;
                case 4:
                    if ("加入".equals(tv_title_right_second.getText().toString())) {
                        DialogUtil.showCommunityTeamDialog(getActivity(), mTitle, CommunityTeamFragment.this);
                    } else {
                        jumpToPost();
                    }
                    break;
                case 5:
                    requestUserInfoData(callBack);
                    break;
                case 6:
                    postTriggerPost();
                    break;
                case 7:
                    JoinOrQuitComm(true);
                    break;
                case 8:
                    // The callBack is called here with no null check, so callers of operation 8
                    // must pass one.
                    callBack.callBack(mPushLayout);
                    break;
            }
        }
    };
}
