/*
 * Shows a centered prompt about notifications with a shadowed action button and a close icon. It
 * first adjusts the top margins of the title, the content and a placeholder view to offset the
 * extra text padding that TextLineUtils reports. It then styles the button through ShadowHelper.
 * The button opens system settings only when reminders are off in preferences or notifications are
 * not fully enabled, and it closes the dialog either way.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.db.PreferenceUtils;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NotificationUtils;

import com.base.util.DimenUtil;
import com.base.util.ShadowHelper;
import com.base.util.TextLineUtils;
import com.sina.wbsupergroup.main.R;

/**
 * @description 带阴影按钮 Dialog
 */
public class ShadowButtonDialog extends Dialog {

    public ShadowButtonDialog(@NonNull Context context) {
        super(context, R.style.TransparentDimDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside taps do not close the dialog; the back key still can, since cancelable is left
        // at its default.
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }
        setContentView(R.layout.dialog_open_notification);

        //获取布局文件的数据并设置 MARGIN
        final int marginTop2dp = DimenUtil.dpToPx(getContext(), 2);
        final int marginTop6dp = DimenUtil.dpToPx(getContext(), 6);
        final int marginTop8dp = DimenUtil.dpToPx(getContext(), 8);
        final int marginTop20dp = DimenUtil.dpToPx(getContext(), 20);

        final TextView tvTitle = findViewById(R.id.tv_tip_title);
        final TextView tvContent = findViewById(R.id.tv_tip_content);
        final View vPlaceHolderTip = findViewById(R.id.view_placeholder_button_tip);

        //获取 TextView 的添加 padding 的值
        final int view1TopAdd = TextLineUtils.getTopPaddingAdd(tvTitle);
        final int view1BottomFor32 = TextLineUtils.getBottomPaddingAdd(tvTitle);
        final int view2TopAdd = TextLineUtils.getTopPaddingAdd(tvContent);
        final int view2BottomFor32 = TextLineUtils.getBottomPaddingAdd(tvContent);

        //设置 Margin 间隔
        ViewGroup.LayoutParams view1LayoutParams = tvTitle.getLayoutParams();
        // Margins are changed only when the parent supplies MarginLayoutParams; otherwise the
        // layout's own spacing is kept.
        if (view1LayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view1LayoutParams;
            // For example, if dpToPx gives 24 px for 8dp and the title has 4 px of extra top
            // padding, the title's margin becomes 20 px.
            marginLayoutParams.topMargin = marginTop8dp - view1TopAdd;
            tvTitle.setLayoutParams(marginLayoutParams);
        }

        ViewGroup.LayoutParams view2LayoutParams = tvContent.getLayoutParams();
        if (view2LayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2LayoutParams;
            // The content's gap must absorb both the title's extra bottom padding and its own
            // extra top padding, so the result goes negative if they add up to more than 8dp.
            marginLayoutParams.topMargin = marginTop8dp - view1BottomFor32 - view2TopAdd;
            tvContent.setLayoutParams(marginLayoutParams);
        }

        ViewGroup.LayoutParams view3LayoutParams = vPlaceHolderTip.getLayoutParams();
        if (view3LayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view3LayoutParams;
            // The placeholder sits 2dp below the content's visible text, with the content's extra
            // bottom padding taken off.
            marginLayoutParams.topMargin =  marginTop2dp - view2BottomFor32;
            vPlaceHolderTip.setLayoutParams(marginLayoutParams);
        }

        //处理带阴影按钮
        final TextView tvReset = findViewById(R.id.btn_reset_with_shadow);
        ShadowHelper.Builder builder = ShadowHelper.with(tvReset);
        final int[] colors = new int[]{Color.parseColor("#FFFF4E49"), Color.parseColor("#FFFF3934")};
        builder.setColor(colors);
        builder.setRadius(marginTop20dp);
        builder.setShadowColor(Color.parseColor("#7AFF3934"));
        builder.setShadowWidth(marginTop6dp);
        builder.setType(1);
        builder.show();

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing preference counts as enabled, so in that case settings open only if
                // notifications are not fully enabled on the system.
                boolean remindEnable = PreferenceUtils.getBooleanFromRes(v.getContext(), R.string.key_push_switcher_status, true);
                boolean notifyEnable = NotificationUtils.areNotificationsFullyEnabled(v.getContext());
                if (!remindEnable || !notifyEnable) {
                    AppNavigator.openSettings(v.getContext());
                }
                // Dismiss runs on both branches, so the dialog closes even when nothing needed
                // changing.
                dismiss();
            }
        });

        //处理关闭
        findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
