/*
 * Shows a bottom card on an activity's window asking the user to turn on push, either for articles
 * or for a match subscription. The card closes on a button tap, a close tap or after 3 seconds.
 * The view, timer handler and close runnable live in the single shared instance, so showing again
 * replaces the earlier card and cancels its timer. Each path that removes the card first stores
 * the current time in preferences under the article or match key. On the match path, when
 * notifications are allowed, the button posts a signed subscribe request, and for logged-in users
 * it also follows the match.
 */
package cn.com.galvevio.sports.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.CardShadowUtil;
import cn.com.galvevio.sports.utils.NotificationUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.obneren.ObneRen;
import com.obneren.parser.StringParser;
import com.base.encode.SHA256;
import com.base.imp.Code;
import com.base.imp.OnImpListener;
import com.base.util.DensityUtil;
import com.base.util.SharedPrefUtil;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.bean.MatchItem;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.SharedPreferenceData;

import java.util.HashMap;
import java.util.Map;

public enum PushLayerHelper {
    INSTANCE;

    private Handler handler;
    private View view;

    /**
     * Timer task that stores the time, removes the card and clears handler; it is cancelled when
     * the card is replaced or removed early.
     */
    private Runnable coolDownAndClose;

    private TextView firstTipTv;
    private TextView secondTipTv;
    private TextView jumpTv;

    private LottieAnimationView mLottiePush;

    private boolean isArticle;

    /**
     * Stores the current time in milliseconds as a string, under one preference key for the
     * article layer and another for the match layer.
     */
    private void coolDown(boolean isArticle) {
        if (isArticle) {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "NewsOpenPushLayerShowTime", String.valueOf(System.currentTimeMillis()));
        } else {
            SharedPrefUtil.getInstance().putString(SportsApp.getContext(), "MatchSubscribeLayerShowTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Follows the match; the result passed to the callback is ignored.
     */
    private void doOrderMatch(MatchItem item) {
        MatchAttentionHelper.attention(item, true, new OnImpListener<Boolean>() {
            @Override
            public void callback(Boolean param, Code code, String message) {
            }
        });
    }

    /**
     * Acts only while a card exists and its timer is still pending: it cancels the timer, records
     * the time for the given kind and takes the card off this activity's root. Once the timer has
     * run, handler is null and nothing happens.
     */
    public void remove(Activity activity, boolean isArticle) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View rootView = activity.getWindow().getDecorView();
        ViewGroup rootGroup = null;
        if (rootView instanceof ViewGroup) {
            rootGroup = (ViewGroup) rootView;
        }
        if (rootGroup == null) {
            return;
        }

        if (view != null) {
            if (handler != null) {
                handler.removeCallbacks(coolDownAndClose);
                handler = null;
                coolDown(isArticle);
                rootGroup.removeView(view);
            }
        }
    }

    public void showOpenPushLayer(Activity activity, boolean isArticle, String firstTip, String secondTip, String jumpText, String selectedId, Object data) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View rootView = activity.getWindow().getDecorView();
        ViewGroup rootGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        if (rootGroup == null) {
            return;
        }
        // The timer task reads the view field, not a copy, so an earlier timer left pending would
        // close the new card; it is cancelled here along with the old view.
        if (view != null) {
            rootGroup.removeView(view);
        }
        if (handler != null) {
            handler.removeCallbacks(coolDownAndClose);
            handler = null;
        }

        this.isArticle = isArticle;

        view = LayoutInflater.from(activity).inflate(R.layout.layout_push_open, null);

        firstTipTv = view.findViewById(R.id.tv_first_tip);
        secondTipTv = view.findViewById(R.id.tv_second_tip);
        jumpTv = view.findViewById(R.id.tv_open_push);
        mLottiePush = view.findViewById(R.id.li_praise_animation_view);

        firstTipTv.setText(firstTip);
        secondTipTv.setText(secondTip);
        jumpTv.setText(jumpText);

        // When a current activity is known, the bottom margin is the navigation bar height plus 59
        // dp, for example 126 px + 177 px at 3x = 303 px.
        CardView cardView = view.findViewById(R.id.card_push_layer);
        if (SportsApp.getCurrentActivity() != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            int marginBottom = AppUtils.getNavigationBarHeight(SportsApp.getCurrentActivity()) + DensityUtil.dp2px(SportsApp.getContext(), 59);
            params.bottomMargin = marginBottom;
            cardView.setLayoutParams(params);
        }
        CardShadowUtil.setShadowColors(cardView, Color.parseColor("#06000000"), Color.parseColor("#00000000"));
        // The card slides up 157 dp while fading from 60% to full opacity over 600 ms, slowing at
        // the end. The Lottie animation starts only after that, and only if it is not already
        // playing.
        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, DensityUtil.dp2px(SportsApp.getContext(), 157), 0);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(600);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new DecelerateInterpolator());

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!mLottiePush.isAnimating()) {
                    mLottiePush.playAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        cardView.startAnimation(animationSet);
        // Push counts as allowed only if the app's own switch (default on), system notifications
        // and notification channels all pass; if any fails, settings open.
        jumpTv.setOnClickListener(v -> {
            boolean isAllowSystemPush = SharedPreferenceData.getBooleanSp(view.getContext(), R.string.key_push_switcher_status, true);
            boolean isEnable = NotificationUtils.isNotificationEnabled(view.getContext());
            boolean isCt = NotificationUtils.hasEnoughNotificationChannels(view.getContext());

            // The article path always closes the card and records the time, whether or not
            // settings open.
            if (isArticle) {
                coolDown(true);
                rootGroup.removeView(view);
                LogReporter.reportClick("SYS_push_text_guide_open");
                if (!isAllowSystemPush || !isEnable || !isCt) {
                    AppNavigator.openSettings(view.getContext());
                }
            } else {
                // The match path keeps the card open while the user goes to settings; the card
                // closes only after a successful subscribe.
                if (!isAllowSystemPush || !isEnable || !isCt) {
                    AppNavigator.openSettings(view.getContext());
                } else {
                    // request signature: SHA-256 of device id, salt, team id and uid (when logged in)
                    String did = SportsApp.getAppDeviceId();
                    String sign = did + "SIGN_SALT_PLACEHOLDER" + selectedId;
                    if (AccountUtils.isLogin()) {
                        sign = sign + AccountUtils.getUid();
                    }
                    // Only characters 5 through 24 of the digest string, 20 in all, are sent as
                    // sign.
                    sign = SHA256.get(sign).substring(5, 25);

                    Map<String, String> map = new HashMap<>();
                    map.put("team_id", selectedId);
                    map.put("did", did);
                    // uid is added under the same login check used for the sign, so the params and
                    // the sign inputs match.
                    if (AccountUtils.isLogin()) {
                        map.put("uid", AccountUtils.getUid());
                    }
                    map.put("sign", sign);
                    String url = DevelopOptionsFragment.httpDomainPrefix + "credits.sports.example/sub/push/add";
                    ObneRen.with().method(Request.Method.POST).url(url).params(map).header("Referer", "http://sports.example").parser(new StringParser())
                            .success(response -> {
                                // A null body counts as no result: no toast is shown and the card
                                // stays.
                                if (response == null) {
                                    return;
                                }
                                SportsToast.showSuccessToast("预约成功");
                                coolDown(false);
                                rootGroup.removeView(view);

                            }).error(error -> {
                                SportsToast.showErrorToast("预约失败");
                            }).execute();
                    // Runs right after the request is queued, without waiting for its result; data
                    // is cast to MatchItem, so it must be one when the user is logged in.
                    if (AccountUtils.isLogin()) {
                        doOrderMatch((MatchItem) data);
                    }
                }
                LogReporter.reportClick("SYS_push_match_guide_open");
            }
        });
        ImageView closeIv = view.findViewById(R.id.iv_close);
        // Records the time for this kind and removes the card; the pending timer is not cancelled.
        closeIv.setOnClickListener(og -> {
            coolDown(isArticle);
            rootGroup.removeView(view);
            if (isArticle) {
                LogReporter.reportClick("SYS_push_text_guide_close");
            } else {
                LogReporter.reportClick("SYS_push_match_guide_close");
            }
        });
        rootGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (isArticle) {
            LogReporter.reportSystem("SYS_push_text_guide");
        } else {
            LogReporter.reportSystem("SYS_push_match_guide");
        }

        // The handler is bound to the calling thread's looper; after 3000 ms the card closes on
        // its own unless remove or a newer show cancels the task first.
        handler = new Handler();
        coolDownAndClose = () -> {
            coolDown(isArticle);
            rootGroup.removeView(view);
            handler = null;
        };
        handler.postDelayed(coolDownAndClose, 3000);
    }
}
