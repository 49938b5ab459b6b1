/*
 * Header of the personal page: avatar, name, a power-value line, a check-in button, a message icon
 * with a red-point badge, and shortcuts for history, favorites and power value. The holder is the
 * click listener for all of these and drops repeat clicks within 500 ms. Each click posts an event
 * bus message, navigates directly, or asks for login first. The owner sets the display through
 * updateUserInfo, setPowerValue and the check-in methods, and pairs registerRedPoints with
 * unregisterRedPoints.
 */
package cn.com.galvevio.sports.personal.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.data.CollectionClickEvent;
import cn.com.galvevio.sports.data.HistoryClickEvent;
import cn.com.galvevio.sports.data.TiliClickEvent;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.SportsUserInfo;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.stat.LogReporter;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ClickFilterKt;
import cn.com.galvevio.sports.widget.GradientTextView;

import com.selvolia.ARouter;
import com.lorlator.widget.redpoint.RedPointImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息
 */

public class PersonalHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener{



    private TextView nameView;
    private TextView descView;
    private GradientTextView checkInTextView;
    private ImageView checkInBgView;
    private RedPointImageView messageView;
    private ImageView avatarView;

    public PersonalHeaderHolder(@NonNull View itemView) {
        super(itemView);

        itemView.findViewById(R.id.iv_setting).setOnClickListener(this);
        avatarView = itemView.findViewById(R.id.iv_head);
        avatarView.setOnClickListener(this);

        nameView = itemView.findViewById(R.id.tv_name);
        nameView.setOnClickListener(this);
        descView = itemView.findViewById(R.id.tv_name_desc);
        descView.setOnClickListener(this);
        checkInBgView = itemView.findViewById(R.id.iv_check_in_bg);
        checkInTextView = itemView.findViewById(R.id.tv_check_in_text);
        // Same white-to-gold gradient that showCheckInButton sets for the state before checking
        // in.
        checkInTextView.setOrientation(GradientTextView.Orientation.LEFT_TOP_TO_RIGHT_BOTTOM);
        checkInTextView.setColor("#FFFFFFFF", "#FFFFD8A3");

        checkInBgView.setOnClickListener(this);
        messageView = itemView.findViewById(R.id.iv_message) ;
        messageView.setOnClickListener(this);


        // Each shortcut's icon and text share this listener, and onClick sends each pair to the
        // same case.
        itemView.findViewById(R.id.iv_history).setOnClickListener(this);
        itemView.findViewById(R.id.tv_history).setOnClickListener(this);

        itemView.findViewById(R.id.iv_collection).setOnClickListener(this);
        itemView.findViewById(R.id.tv_collection).setOnClickListener(this);

        itemView.findViewById(R.id.iv_tili).setOnClickListener(this);
        itemView.findViewById(R.id.tv_tili).setOnClickListener(this);




    }

    /**
     * A null or empty value shows as "0" after the label and the " · " separator.
     */
    public void setPowerValue (String value) {
        if (TextUtils.isEmpty(value)) {
            value = "0";
        }
        descView.setText(String.format("%s · %s", "体力值", value));
    }

    /**
     * Registers the message badge with the listed red-point groups; unregisterRedPoints removes
     * that registration, so the two calls go in pairs.
     */
    public void registerRedPoints() {
        if (messageView != null) {
            messageView.registerRedGroup(2, 1, 3, 4, 5, 8);
        }

    }

    /**
     * The avatar loads in both states and falls back to the default portrait. When logged out, the
     * name and subtitle show fixed prompts and the check-in views are hidden. When logged in, only
     * the name changes, so the subtitle comes from setPowerValue and the check-in views from
     * showCheckInButton or showCheckedIn.
     */
    public void updateUserInfo() {


        AppUtils.loadCircleImageOrDefault(avatarView, SportsUserInfo.getInstance().getAvatarLarge(), R.drawable.head_portrait);

        if (AccountUtils.isLogin()) {
            nameView.setText(SportsUserInfo.getInstance().getNickName());

        } else {
            nameView.setText("登录");
            descView.setText("与全国球迷分享比赛");

            checkInTextView.setVisibility(View.GONE);
            checkInBgView.setVisibility(View.GONE);
        }
    }

    public void showCheckInButton () {

        checkInBgView.setVisibility(View.VISIBLE);
        checkInTextView.setVisibility(View.VISIBLE);

        checkInBgView.setBackgroundResource(R.drawable.bg_check_in_btn_normal);
        checkInTextView.setColor("#FFFFFFFF", "#FFFFD8A3");
        checkInTextView.setText("打卡");
    }

    /**
     * Uses the same gray for both gradient colors so the checked-in label looks flat;
     * showCheckInButton brings back the white-to-gold gradient.
     */
    public void showCheckedIn () {

        checkInBgView.setVisibility(View.VISIBLE);
        checkInTextView.setVisibility(View.VISIBLE);

        checkInBgView.setBackgroundResource(R.drawable.bg_check_in_btn_checked);
        checkInTextView.setColor("#FF828282", "#FF828282");
        checkInTextView.setText("已打");
    }


    public void unregisterRedPoints() {
        if (messageView != null) {
            messageView.unregisterRedGroup();
        }
    }

    @Override
    public void onClick(View view) {
        // Repeat clicks on the same view within 500 ms are dropped before any stats or navigation
        // run.
        if (ClickFilterKt.isRepeatClick(view, 500L )) {
            return;
        }

        switch (view.getId()) {

            case R.id.iv_history:
            case R.id.tv_history:
                // History is not opened here; the click is posted as an event on the default
                // EventBus, so its subscribers decide what happens.
                EventBus.getDefault().post(new HistoryClickEvent());

                SimaManager.getInstance().sendEventWithAttribute("CL_uc_history", "custom", "CLICK", "", "", "sinasports", "", "");

                break;
            case R.id.iv_setting:
                AppNavigator.openSettings(view.getContext());
                AppStatManager.getInstance().trackEvent("uc_more");
                break;
            case R.id.iv_message:

                SimaManager.getInstance().sendEventWithAttribute("CL_uc_usermessage", "custom", "CLICK", "", "", "sinasports", "", "");
                AppStatManager.getInstance().trackEvent("uc_messagebox");

                // The stats above are sent before login either way. The message list opens only
                // from onComplete, and cancelling does nothing.
                AccountUtils.login(view.getContext(), new LoginListener() {
                    @Override
                    public void onComplete() {
                        AppNavigator.openMessages(view.getContext());
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            case R.id.iv_collection:
            case R.id.tv_collection:
                EventBus.getDefault().post(new CollectionClickEvent());
                SimaManager.getInstance().sendEventWithAttribute("CL_uc_favorite", "custom", "CLICK", "", "", "sinasports", "", "");

                break;
            case R.id.iv_head:
            case R.id.tv_name:
            case R.id.tv_name_desc:
                // Logged-out users get login with a null listener, so nothing opens afterwards.
                // Logged-in users go to the personal route with their uid appended.
                if (!AccountUtils.isLogin()) {
                    AccountUtils.login(view.getContext(), null);
                    AppStatManager.getInstance().trackEvent("uc_login");

                } else {
                    String router = "sinasports://supergroup/personal?uid="+ AccountUtils.getUid();
                    ARouter.jump(view.getContext(), router);
                }

                break;
            case R.id.iv_check_in_bg:
            case R.id.iv_tili:
            case R.id.tv_tili:
                // The check-in background, power icon and power text all post this same event, so
                // check-in is also handled by its subscribers.
                EventBus.getDefault().post(new TiliClickEvent());
                LogReporter.reportClick("CL_uc_tili");
                break;


            default:
                break;

        }

    }

    /**
     * Leaves the check-in views hidden, just as updateUserInfo does for a logged-out user.
     */
    public void hideCheckIn() {
        checkInBgView.setVisibility(View.GONE);
        checkInTextView.setVisibility(View.GONE);
    }
}
