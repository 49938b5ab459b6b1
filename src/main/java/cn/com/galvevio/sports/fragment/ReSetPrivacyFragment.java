/*
 * Shows a full-screen privacy-reset page with a back button, a reset button, and intro text
 * carrying two tappable links to bundled agreement pages. onActivityCreated hides the host's title
 * bar when the host is SubActivityTitle, since the layout has its own title row. onViewCreated
 * builds the linked text and wires the buttons. Tapping reset stores the RESET privacy status,
 * posts UserStateResetEvent on the default EventBus, logs a stat event and opens
 * ResetSuccessDialog, whose only exit is a button that returns to MainActivity.
 */
package cn.com.galvevio.sports.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.MainActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.data.UserStateResetEvent;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.PrivacyUtil;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;

import org.greenrobot.eventbus.EventBus;

@ARouter(activity = "cn.com.galvevio.sports.app.SubActivityTitle", uri = "sinasports://privacy/reset")
public class ReSetPrivacyFragment extends BaseFragment {

    private RelativeLayout titleLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // For any other host activity the cast and chrome changes are skipped, so that host's own
        // title bar stays visible above the layout's title row.
        if (getActivity() instanceof SubActivityTitle) {
            SubActivityTitle activity = (SubActivityTitle) getActivity();
            activity.getTitleLayout().setVisibility(View.GONE);
            activity.setFullScreen(true);
            activity.setActivityContentColor(Color.WHITE);
            activity.setNavigationBarBackgroundColor(Color.WHITE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_privacy,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleLayout = view.findViewById(R.id.rl_title_for_reset_privacy);
        TextView messageView1 = view.findViewById(R.id.tv_message_first);
        // The spans below use fixed character indexes into this string resource, so editing the
        // resource text without moving the indexes shifts the links. The first covers characters
        // 13 to 22 (end 23 is exclusive), and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge is not linked.
        SpannableStringBuilder span1 = new SpannableStringBuilder(getResources().getString(R.string.reset_privacy_info_msg_1));
        // 《服务协议》
        span1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Routes to the in-app web page, whose percent-encoded url parameter points at a
                // local asset file, with sharing and native pull-to-refresh turned off.
                com.selvolia.ARouter.jump(widget.getContext(),
                        "sinasports://web.detail?url=file%3A%2F%2F%2Fandroid_asset%2Fservice_protocol.html&is_show_share=false&__native_pull_refresh=0");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // After the default link styling, the color is replaced and the underline and
                // shadow are removed, so the link reads as colored text only.
                ds.setColor(Color.parseColor("#1980F8"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 13, 23, 33);
        // 《信息保护政策》
        span1.setSpan(new ClickableSpan() {
            // The second link covers characters 24 to 33, starting one character after the first
            // link ends.
            @Override
            public void onClick(@NonNull View widget) {
                com.selvolia.ARouter.jump(widget.getContext(),
                        "sinasports://web.detail?url=file%3A%2F%2F%2Fandroid_asset%2Finfo_protection.html&is_show_share=false&__native_pull_refresh=0");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1980F8"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 24, 34, 33);
        // LinkMovementMethod is what routes taps on the ClickableSpans to their onClick; without
        // it the text is styled but taps do nothing.
        messageView1.setMovementMethod(LinkMovementMethod.getInstance());
        messageView1.setText(span1);
        // A transparent highlight stops the TextView drawing a colored box behind a link while it
        // is pressed.
        messageView1.setHighlightColor(Color.TRANSPARENT);
        View backView = view.findViewById(R.id.iv_title_go_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        View resetBtn = view.findViewById(R.id.tv_reset_privacy);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order here: the status is persisted first, then listeners are told through
                // UserStateResetEvent, then the stat event is logged, and only then does the
                // confirmation dialog appear.
                PrivacyUtil.setPrivacyStatus(v.getContext(),PrivacyUtil.STATUS.RESET);
                EventBus.getDefault().post(new UserStateResetEvent());
                //签名:CL_set_pribacysetting_reset隐私协议重新设置
                SimaManager.getInstance().sendEvent("CL_set_pribacysetting_reset","custom","CLICK","","","sinasports");
                ResetSuccessDialog resetSuccessDialog = new ResetSuccessDialog(v.getContext());
                resetSuccessDialog.show();
            }
        });
    }



    /**
     * Modal confirmation shown after a reset, styled with ablsdk_AlertDialogStyle and centered in
     * its window; being non-cancelable, it closes only through its button.
     */
    static class ResetSuccessDialog extends Dialog {

        public ResetSuccessDialog(Context context) {
            super(context, R.style.ablsdk_AlertDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_privacy_reset_success);
            TextView iKnowView = findViewById(R.id.tv_i_know);
            iKnowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResetSuccessDialog.this.dismiss();
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing
                    // MainActivity, which closes the screens opened on top of it, and "news" is
                    // passed under the "tab" extra.
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("tab", "news");
                    v.getContext().startActivity(intent);
                }
            });

            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }

            setCancelable(false); // 设置对话框消失的方式为不现对话框按返回键消失
            setCanceledOnTouchOutside(false);// 设置对话框点击外围不消失
        }

    }
}
