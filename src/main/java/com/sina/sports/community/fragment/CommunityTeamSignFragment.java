/*
 * Shows a club's sign-in panel: today's popularity, the total, the target, a round progress bar,
 * and a button that signs in or then rallies fans. Like the feed fragment, it gets data and runs
 * actions only through an OnCommTeamCallBack set with setOnTeamCallBack; code 2 fills the club
 * figures, code 5 the user's own status, and code 1 performs the sign-in. The button's label
 * doubles as its state: the sign-in label means "not yet signed today", and any other label sends
 * code 3 instead. After a successful sign-in, the fragment waits one second, marks the button as
 * successful and plays a "+N" animation; when the animation ends, it notifies the owner. A local
 * broadcast can also force the button into its progress state.
 */
package com.sina.sports.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.base.widget.RoundProgressBar;
import com.sina.sports.community.inter.OnCommTeamCallBack;
import com.sina.sports.community.parser.ExecuteSignParser;
import com.sina.sports.community.parser.GroupSignInfoParser;
import com.sina.sports.community.parser.UserSignInfoParser;
import com.sina.sports.community.widget.CProgressButton;

import custom.android.util.DensityUtil;

public class CommunityTeamSignFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_pop_today, tv_pop_need, tv_pop_sum, tv_plus, tv_bottom_summary;
    private CProgressButton btn_progress;
    private ImageView tv_pop_more_info;

    private RoundProgressBar progress_bar_round;
    private View mView;
    private LinearLayout layout_title;
    private String group_id;
    private String title;

    private OnCommTeamCallBack mCallBack;
    Animation animation;
    /**
     * Target popularity from the last successful club load; stays 0 until then, and 0 stops
     * initExecuteSign from updating the progress bar.
     */
    private int mPopNeed;
    /**
     * Today's popularity, set on load and on each sign-in; 100 is the threshold for the "+2" label
     * and for the text of the drop-down pop.
     */
    private int mPopToday;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            group_id = arguments.getString("COMM_ID");
            title = arguments.getString("TITLE");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (group_id != null){
            outState.putString("COMM_ID",group_id);
        }
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_community_team_sign, container, false);
        tv_pop_today = (TextView) mView.findViewById(R.id.tv_pop_today);
        tv_pop_more_info = (ImageView) mView.findViewById(R.id.tv_pop_more_info);
        btn_progress = (CProgressButton) mView.findViewById(R.id.btn_progress);
        progress_bar_round = (RoundProgressBar) mView.findViewById(R.id.progress_bar_round);

        tv_plus = (TextView) mView.findViewById(R.id.tv_plus);
        tv_pop_need = (TextView) mView.findViewById(R.id.tv_pop_need);
        tv_pop_sum = (TextView) mView.findViewById(R.id.tv_pop_sum);
        tv_bottom_summary = (TextView) mView.findViewById(R.id.tv_bottom_summary);
        layout_title = (LinearLayout) mView.findViewById(R.id.layout_title);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLICK_COMM_TEAM_EXECUTE_SIGN");
        // Any sender of this action can put the button into its progress state; the receiver is
        // released in onDestroy.
        LocalBroadcastManager.getInstance(SportsApp.getContext()).registerReceiver(mClickReceiver, intentFilter);

        // The call's arguments give the button's bordered background, its initial sign-in label
        // and a one-pixel blue stroke.
        btn_progress.setbgDrawable(R.drawable.cprogress_bounder, 60);
        btn_progress.setText("签到加人气");
        btn_progress.setStroke(1, R.color.cpb_blue);

        // Loaded once here and reused by each successful sign-in, which attaches a fresh listener
        // before starting it.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.plus_add);
        btn_progress.setOnClickListener(this);
        layout_title.setOnClickListener(this);
        tv_bottom_summary.setOnClickListener(this);

        // The initial load needs mCallBack to be set already; if it is not, the panel keeps its
        // layout defaults.
        requestData();
        LogModel.getInstance().addEvent("COMM_BROWSER", "club_stream", "comm_id", group_id, "title", title, "active", "0");
    }

    BroadcastReceiver mClickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "CLICK_COMM_TEAM_EXECUTE_SIGN":
                    btn_progress.setState(CProgressButton.STATE.PROGRESS);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only while the fragment is still attached to an activity.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(SportsApp.getContext()).unregisterReceiver(mClickReceiver);
    }

    private void requestData() {
        // Two independent requests: code 2 returns the club figures as a GroupSignInfoParser, and
        // code 5 returns the current user's status as a UserSignInfoParser.
        if (mCallBack != null) {
            mCallBack.callBack(2, new OnCommTeamCallBack.OnDataCallBack() {
                @Override
                public void callBack(BaseParser parser) {
                    initData((GroupSignInfoParser) parser);
                }

                @Override
                public void callBack(View view) {

                }

            });
            mCallBack.callBack(5, new OnCommTeamCallBack.OnDataCallBack() {
                @Override
                public void callBack(BaseParser parser) {
                    initUserData((UserSignInfoParser) parser);
                }

                @Override
                public void callBack(View view) {

                }
            });
        }
    }

    private void initUserData(UserSignInfoParser parser) {
        // A checkToday value other than "no" means the user has already signed today, so the
        // button switches to the rally-fans label, which later makes a click send code 3.
        if (parser.getCode() == 0 && !"no".equals(parser.checkToday)) {
            btn_progress.setText("召集球迷加人气");
        }

        if (WeiboModel.getInstance().isLogin()) {
            // For example, popsum 3 and sum 6 read as having signed 3 times and contributed 6
            // popularity points.
            if (parser != null)
                tv_bottom_summary.setText("你已经签到" + parser.popsum + "次,贡献累积" + parser.sum + "点人气");
        } else {
            // Logged-out users see a prompt with a coloured login word; tapping this text view
            // starts the login flow.
            String des = "您尚未登录,<font color='#116faa'>登录</font>后查看你的贡献";
            tv_bottom_summary.setText(Html.fromHtml(des));
        }
    }

    private void initData(GroupSignInfoParser parser) {
        // Nothing changes when the code is not 0, so the earlier values and the stored target stay
        // in place.
        if (parser.getCode() == 0) {
            tv_pop_today.setText(parser.poptoday + "");
            tv_pop_sum.setText(parser.popsum + "");
            tv_pop_need.setText(parser.popneed + "");
            // The bar is driven as total against target, e.g. popsum 40 and popneed 100 shows 40
            // out of 100.
            progress_bar_round.setProgress(parser.popsum, parser.popneed);

            mPopNeed = parser.popneed;
            mPopToday = parser.poptoday;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title:
                // The info pop is anchored to the small info icon, not the clicked title row, and
                // uses the "up" style placed below it.
                new TeamSignPop(getActivity(), TeamSignPop.pop_team_sign_up).show(tv_pop_more_info);
                break;
            case R.id.btn_progress:
                // Logged-out users are sent to Weibo login first; on completion, both requests run
                // again so the label reflects whether they already signed today.
                if (!WeiboModel.getInstance().isLogin()) {
                    WeiboLogin.login(getActivity(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            requestData();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }
                // The label text is the only signed or unsigned flag; the button shows progress at
                // once and the result arrives in initExecuteSign.
                if ("签到加人气".equals(btn_progress.mText)) {
                    btn_progress.setState(CProgressButton.STATE.PROGRESS);
                    executeSign();
                } else {
                    if (mCallBack != null)
                        mCallBack.callBack(3, null);
                }
                break;
            case R.id.tv_bottom_summary:
                // This text view acts as a login shortcut only; when already logged in, the tap
                // does nothing.
                if (!WeiboModel.getInstance().isLogin()) {
                    WeiboLogin.login(getActivity(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            requestData();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                break;
        }
    }

    private void executeSign() {
        if (mCallBack != null) {
            mCallBack.callBack(1, new OnCommTeamCallBack.OnDataCallBack() {
                @Override
                public void callBack(BaseParser parser) {
                    initExecuteSign((ExecuteSignParser) parser);
                }

                @Override
                public void callBack(View view) {

                }
            });
        }
    }

    private void initExecuteSign(final ExecuteSignParser parser) {
        if (parser.getCode() == 0) {
            // The bar is redrawn from the user's sum only when a target is known, which avoids a
            // progress call with a zero maximum.
            if (mPopNeed != 0) {
                progress_bar_round.setProgress(parser.userPopSum, mPopNeed);
            }
            tv_pop_sum.setText(parser.objPopSum + "");
            tv_pop_today.setText(parser.todayPopSum + "");

            mPopToday = parser.todayPopSum;
            // At 100 or more popularity today, the floating label shows "+2", matching the pop's
            // promise that sign-ins count double past 100; otherwise it keeps its layout text.
            if (mPopToday >= 100) tv_plus.setText("+2");
            // The one-second delay lets the progress state stay visible before the button turns
            // successful and the label animates.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_progress.setState(CProgressButton.STATE.SUCCESS);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            tv_plus.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tv_plus.setVisibility(View.GONE);
                            if (mCallBack != null) {
                                if (parser.triggerActive) {
                                    mCallBack.callBack(6, null);
                                }
                                mCallBack.callBack(7, null);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    tv_plus.startAnimation(animation);
                    // The label switches to rally-fans, so the next click sends code 3 instead of
                    // signing again.
                    btn_progress.setText("召集球迷加人气");
                }
            }, 1000);
        } else {
            // On failure, the server message is shown, and after one second the button returns to
            // its normal state with the sign-in label, so the user can retry.
            ToastUtil.showToast(parser.getMsg());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn_progress.setState(CProgressButton.STATE.NORMAL);
                    btn_progress.setText("签到加人气");
                }
            }, 1000);
        }
    }

    /**
     * An arrow-shaped hint pop whose text and arrow background depend on its type:
     * pop_team_sign_up points up at an anchor above it, and pop_team_sign_down points down at an
     * anchor below it.
     */
    public class TeamSignPop extends PopupWindow {
        TextView tv_title;
        TextView tv_content;
        View mContentView;
        public static final int pop_team_sign_up = 1;
        public static final int pop_team_sign_down = 2;
        private int mType = pop_team_sign_up;
        private TeamSignPop mTeamSignPop;

        public TeamSignPop(Context context, int type) {
            mType = type;
            init(context);
        }

        private TeamSignPop init(Context context) {
            mContentView = LayoutInflater.from(context).inflate(R.layout.pop_window_team_sign, null, false);
            tv_title = (TextView) mContentView.findViewById(custom.android.R.id.tv_title);
            tv_content = (TextView) mContentView.findViewById(R.id.tv_content);
            initData();
            setContentView(mContentView);
            setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable is set along with outside-touchable so a touch outside the
            // window dismisses it on platform versions that need a background for this.
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
            return this;
        }

        private void initData() {
            switch (mType) {
                case pop_team_sign_up:
                    tv_title.setText("签到大提速");
                    tv_content.setText("今日人气满100,人气值翻倍!");
                    mContentView.setBackgroundResource(R.drawable.bg_pop_up_arrow);
                    break;
                case pop_team_sign_down:
                    tv_title.setText("一支穿云箭,千军万马来相见");
                    // The drop-down message picks its shortfall wording from the fragment's
                    // current mPopToday, using the same 100 threshold as the "+2" label.
                    if (mPopToday >= 100) {
                        tv_content.setText("还差2点,签到人气就加倍了!\n赶紧召集小伙伴吧!");
                    } else {
                        tv_content.setText("还差1点,签到人气就加倍了!\n赶紧召集小伙伴吧!");
                    }
                    mContentView.setBackgroundResource(R.drawable.bg_pop_drop_arrow);
                    break;
            }
        }

        public void show(View view) {
            if (getActivity() == null) return;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // The content is measured unconstrained so its natural width and height can place it
            // before it is shown.
            mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int height = mContentView.getMeasuredHeight();
            int width = mContentView.getMeasuredWidth();

            int view_width = view.getWidth();
            switch (mType) {
                case pop_team_sign_up:
                    int margin = DensityUtil.dip2px(getContext(), 10);
                    // Centred under the anchor, 20 px below it: an anchor at x 300 and width 40,
                    // with a pop width of 200, gives x = 300 - 100 + 20 = 220.
                    showAtLocation(view,
                            Gravity.TOP | Gravity.START, location[0] - (width / 2) + (view_width / 2), location[1] + view.getHeight() + 20);
                    break;
                case pop_team_sign_down:
                    // Centred over the anchor and lifted its own height plus 30 px, so the
                    // downward arrow sits just above the anchor.
                    showAtLocation(view, Gravity.NO_GRAVITY, location[0] + (view_width - width) / 2, location[1] - height - 30);
                    break;
            }
        }
    }

    public void setOnTeamCallBack(OnCommTeamCallBack listener) {
        mCallBack = listener;
    }

}
