/*
 * Builds one of two popups, chosen by the constructor: a list of dislike reasons placed next to an
 * anchor point on screen, or a yes/no confirmation that reports its outcome to a listener.
 * onCreate checks for a listener first. Without one, it sizes the window from the number of
 * reasons, puts the list below the anchor when there is room and above it otherwise, and shows the
 * matching arrow.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.DislikeReasonAdapter;
import cn.com.galvevio.sports.R;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.lorlator.trends.bean.Feedback;

public class DislikeDialog extends Dialog {
    private Feedback feedback;
    /**
     * Index 0 is the x used to align the arrows, and index 1 is the y compared with the screen
     * height. The list form needs both.
     */
    private int[] anchorLocation;
    private onDialogClickListener clickListener;

    /** What the confirm form tells its caller: the user confirmed the dislike, or let it go. */
    public interface onDialogClickListener {
        void confirm();

        void cancel();
    }

    public DislikeDialog(@NonNull Context context, Feedback feedback, int[] anchorLocation) {
        super(context, R.style.DislikeDialog);
        this.feedback = feedback;
        this.anchorLocation = anchorLocation;
    }

    /** The confirm form: a question with cancel and confirm, each reported to the listener. */
    public DislikeDialog(@NonNull Context context, onDialogClickListener clickListener) {
        super(context, R.style.DislikeDialog);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (clickListener != null) {
            showConfirm();
            return;
        }

        // With no reasons the method returns before any window placement or layout, so the list
        // form shows no content.
        if (feedback.reasons == null || feedback.reasons.size() == 0) {
            return;
        }

        int gapBottom = ScreenUtils.getScreenHeight(getContext()) - anchorLocation[1];

        // Each reason takes 60dp, plus 6dp of slack. Example at 3px per dp with 3 reasons: 540 +
        // 18 = 558px. On a 2000px screen with the anchor at y 800, 1200px are left, so isShowUp is
        // true and the list opens below the anchor.
        boolean isShowUp = gapBottom > DensityUtil.dp2px(getContext(), 60) *
                feedback.reasons.size() + DensityUtil.dp2px(getContext(), 6);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
            WindowManager.LayoutParams windowAttr = getWindow().getAttributes();
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            windowAttr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowAttr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Below the anchor, y starts 19dp under it. Above the anchor, y is the anchor minus
            // the list height and 8dp. With the numbers above and the anchor at y 1600, that gives
            // 1600 - 540 - 24 = 1036. Both branches then subtract the status bar height.
            if(isShowUp){
                windowAttr.y = anchorLocation[1] + DensityUtil.dp2px(getContext(), 19) - ScreenUtils.getStatusBarHeight(getContext().getResources());
            }else{
                windowAttr.y = anchorLocation[1] -
                        DensityUtil.dp2px(getContext(), 60) * feedback.reasons.size() -
                        DensityUtil.dp2px(getContext(), 8) - ScreenUtils.getStatusBarHeight(getContext().getResources());
            }
            getWindow().setAttributes(windowAttr);
        }

        setContentView(R.layout.dialog_feed_dislike);
        ImageView upView = (ImageView) findViewById(R.id.dislike_arrow_up);
        ImageView downView = (ImageView) findViewById(R.id.dislike_arrow_down);
        LinearLayout.LayoutParams upParams = (LinearLayout.LayoutParams) upView.getLayoutParams();
        LinearLayout.LayoutParams downParams = (LinearLayout.LayoutParams) downView.getLayoutParams();

        if (upParams != null && downParams != null) {
            // Both arrows get the same left margin, 9dp left of the anchor x, so whichever one is
            // shown lines up with the anchor. This is skipped if either view has no layout params.
            upParams.leftMargin = anchorLocation[0] - DensityUtil.dp2px(getContext(), 9);
            downParams.leftMargin = anchorLocation[0] - DensityUtil.dp2px(getContext(), 9);
        }

        upView.setVisibility(isShowUp ? View.VISIBLE : View.GONE);
        downView.setVisibility(isShowUp ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_dislike_reason);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DislikeReasonAdapter adapter = new DislikeReasonAdapter(this, feedback);
        recyclerView.setAdapter(adapter);

    }

    private void showConfirm() {
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.news_dislike_confirm);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the OnCancelListener, so after confirm the listener's
                // cancel is not called.
                clickListener.confirm();
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        // The cancel button and the back key both end here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                clickListener.cancel();
            }
        });
    }
}
