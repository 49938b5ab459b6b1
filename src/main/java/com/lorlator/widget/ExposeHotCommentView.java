/*
 * Shows a feed item's hot comment as a bordered box holding a small icon and up to two lines of
 * text: the user's nick in grey, then the comment. setCommentText binds the data and hides the
 * view when there is nothing to show. The view intercepts every touch. When a click listener is
 * set, ACTION_DOWN marks the comment clicked, posts it on EventBus, and passes the gesture on.
 * Otherwise, a press shorter than 500 ms sends a click report, and a longer press clears the
 * clicked flag.
 */
package com.lorlator.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.base.util.DensityUtil;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.holder.BaseFeedHolderBean;
import com.lorlator.trends.bean.HotComment;

import org.greenrobot.eventbus.EventBus;

public class ExposeHotCommentView extends FrameLayout {
    public WeiboTextView commentText;
    private View holderView;
    private BaseFeedHolderBean data;
    private long downTime, downTime2;

    public ExposeHotCommentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ExposeHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExposeHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExposeHotCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private SpannableString getSpannableString(String username, String content) {
        String sourceString = username + content;
        // Only the first line is indented by 40 dp, which keeps it clear of the 33 dp icon at the
        // top-left; the second line uses the full width.
        int paddingLetf = DensityUtil.dp2px(getContext(), 40);
        SpannableString spannableString = new SpannableString(sourceString);
        LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(paddingLetf, 0);
        int sourceStringLength = sourceString.length();
        spannableString.setSpan(span, 0, sourceStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //用户名颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#626262")), 0, username.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    private void init(Context context) {
        int m = DensityUtil.dp2px(context, 8);
        setPadding(m, m, m, m);
        setBackgroundResource(R.drawable.sssdk_bg_hot_comment);
        ImageView icon = new ImageView(context);
        icon.setBackgroundResource(R.drawable.sssdk_ic_hot_comment);
        icon.setLayoutParams(new LayoutParams(DensityUtil.dp2px(context, 33), DensityUtil.dp2px(context, 20)));
        addView(icon);
        //评论文字
        commentText = new WeiboTextView(context);
        commentText.setMaxLines(2);
        commentText.setLineSpacing(DensityUtil.dp2px(context, 5), 1);
        commentText.setTextColor(Color.parseColor("#1e1e1e"));
        commentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(commentText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void reportClick() {
        LorlaTor.sendSinaSportsSIMA("CL_news_hotcomment", "custom", "click", "", "", "sinasports", null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting sends every touch to this view's onTouchEvent, so commentText never
        // receives one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //焦点穿透
        if (hasOnClickListeners() && event.getAction() == MotionEvent.ACTION_DOWN) {
            data.hotComment.clicked = true;
            EventBus.getDefault().post(data.hotComment);
            // Returning false for ACTION_DOWN means the rest of the gesture is not delivered here,
            // so the parent handles the touch.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            data.hotComment.clicked = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A release within 500 ms of the press counts as a tap and is reported; a longer press
            // clears the flag set at ACTION_DOWN.
            if (System.currentTimeMillis() - downTime < 500) {
                reportClick();
            } else {
                data.hotComment.clicked = false;
            }
        }
        return true;
    }

    public void setCommentText(View holderView, BaseFeedHolderBean data) {
        // A null argument or an item without a hot comment hides the view; earlier holderView and
        // data values are kept.
        if (holderView == null || data == null || !data.hasHotComment()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.holderView = holderView;
        this.data = data;
        HotComment hotComment = data.hotComment;
        // The nick plus the colon form the span that getSpannableString colours.
        commentText.setText(getSpannableString(hotComment.user.nick + "：", hotComment.text));
    }
}
