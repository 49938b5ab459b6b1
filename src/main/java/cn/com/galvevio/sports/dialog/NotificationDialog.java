/*
 * Shows a centered prompt about notifications with two message lines, a divider, an open button
 * and a close icon. After the layout is set, the top margins of the messages and the divider are
 * reduced by the font padding UIUtil reports for each text view, so the visible gaps come out near
 * the dp values. The open button sends the user to settings only when push is off in preferences
 * or notifications are disabled, and both buttons close the dialog.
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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.utils.NotificationUtils;

import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;
import com.base.util.UIUtil;
import com.lorlator.util.SharedPreferenceData;

public class NotificationDialog extends Dialog {
    public NotificationDialog(@NonNull Context context) {
        super(context, R.style.NotificationDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
        }

        setContentView(R.layout.dialog_notification);

        // These are pixel sizes, because the margins below subtract pixel paddings from them.
        int spacing2dp = DensityUtil.dp2px(getContext(), 2);
        int spacing6dp = DensityUtil.dp2px(getContext(), 6);
        int spacing8dp = DensityUtil.dp2px(getContext(), 8);
        int spacing20dp = DensityUtil.dp2px(getContext(), 20);

        TextView message1 = findViewById(R.id.tv_notification_message_1);
        TextView message2 = findViewById(R.id.tv_notification_message_2);
        View messageLine = findViewById(R.id.v_notification_message_line);

        int topPadding1 = UIUtil.getFontTopPadding(message1);
        int bottomPadding1 = UIUtil.getFontBottomPadding(message1);
        int topPadding2 = UIUtil.getFontTopPadding(message2);
        int bottomPadding2 = UIUtil.getFontBottomPadding(message2);

        ViewGroup.LayoutParams layoutParams = message1.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            // Example: if 8dp is 24px and message1 reports a 5px top padding, its margin becomes
            // 19px. A padding larger than the spacing gives a negative margin.
            margins.topMargin = spacing8dp - topPadding1;
            message1.setLayoutParams(margins);
        }

        layoutParams = message2.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            // The single 8dp gap between the messages loses both message1's bottom padding and
            // message2's top padding.
            margins.topMargin = spacing8dp - bottomPadding1 - topPadding2;
            message2.setLayoutParams(margins);
        }

        layoutParams = messageLine.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            margins.topMargin = spacing2dp - bottomPadding2;
            messageLine.setLayoutParams(margins);
        }

        TextView openSettingBtn = findViewById(R.id.tv_notification_open);
        ShadowHelper.with(openSettingBtn).setColor(
                new int[]{Color.parseColor("#FFFF4E49"), Color.parseColor("#FFFF3934")})
        .setRadius(spacing20dp)
        .setShadowColor(Color.parseColor("#7AFF3934"))
        .setShadowWidth(spacing6dp)
        .setType(1).show();
        openSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference defaults to true when it was never stored. So only an explicit
                // false, or notifications being disabled, opens settings.
                boolean switcherStatus = SharedPreferenceData.getBooleanSp(
                        v.getContext(), R.string.key_push_switcher_status, true);
                boolean isEnabled = NotificationUtils.isNotificationEnabled(v.getContext());
                if(!switcherStatus || !isEnabled){
                    AppNavigator.openSettings(v.getContext());
                }
                // The dialog closes whether or not settings were opened.
                dismiss();
            }
        });
        findViewById(R.id.iv_notification_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
