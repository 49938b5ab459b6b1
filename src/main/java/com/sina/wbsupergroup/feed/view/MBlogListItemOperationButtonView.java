/*
 * Renders one operation button of a feed item from a JsonButton and routes its clicks. update()
 * stores the button, wraps it in an MblogOperationButton that carries the current source type,
 * then showButton() picks how to draw it. The forward, comment, like and share types are left to
 * the ActionListener, both for drawing (onUpdateButton) and for clicks (onAction). "link" and
 * "default" get their icon and name shown here, and any other type hides the button area.
 * setSourceType must precede update(), because the source type is copied into the wrapper only
 * there, and a listener set after update() misses that update's onUpdateButton call.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.foundation.utils.ClipChildUitls;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.wbsupergroup.sdk.models.OperationButton;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class MBlogListItemOperationButtonView extends LinearLayout {

    private View mLyButton;
    private ImageView mIvButton;
    private TextView mTvButton;
    private JsonButton mJsonButton;
    /**
     * Rebuilt on every non-null update(), and left pointing at the last wrapper after a null
     * update, which is why the click handler also checks mJsonButton.
     */
    private MblogOperationButton mOperationButton;
    private String mSourceType;

    private ActionListener actionListener;

    private int minTextWidth = 0;

    /**
     * Receives the four listener-handled button types; onUpdateButton can also arrive from
     * setEnabled with a null button when update() has not yet received one.
     */
    public interface ActionListener {
        void onUpdateButton(JsonButton jsonButton, MBlogListItemOperationButtonView view);

        void onAction(JsonButton jsonButton, MBlogListItemOperationButtonView view);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public class MblogOperationButton extends OperationButton {
        public MblogOperationButton(Context context, JsonButton json) {
            super(context, json);
            // Sets the inherited icon size to 18dp by 18dp, converted to pixels.
            mButtonIconWidthHeight = new Pair<>(DeviceInfo.convertDpToPx(18), DeviceInfo.convertDpToPx
                    (18));
        }

        /**
         * A null drawable hides the icon view rather than showing an empty one; otherwise the
         * bounds are set to the drawable's own intrinsic size before it is shown.
         */
        @Override
        protected void setButtonIcon(Drawable drawable) {
            if (drawable == null) {
                mIvButton.setVisibility(View.GONE);
            } else {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mIvButton.setVisibility(View.VISIBLE);
                mIvButton.setImageDrawable(drawable);
            }
        }

        @Override
        public void action() {
            // Checks the outer view's mJsonButton, which update() sets to the same object passed
            // to this wrapper. Without a listener the four routed types do nothing on click, while
            // every other type falls through to the base action.
            if ("mblog_buttons_forward".equals(mJsonButton.getType()) ||
                    "mblog_buttons_comment".equals(mJsonButton.getType()) ||
                    "mblog_buttons_like".equals(mJsonButton.getType()) ||
                    "mblog_buttons_share".equals(mJsonButton.getType())) {
                if (actionListener != null) {
                    actionListener.onAction(mJsonButton, MBlogListItemOperationButtonView.this);
                }

            } else {
                super.action();
            }
        }
    }

    protected void setOperationButton() {
        // Called from update() only after mJsonButton is set, so the wrapper gets the current
        // button and whatever source type setSourceType stored last.
        mOperationButton = new MblogOperationButton(getContext(), mJsonButton);
        mOperationButton.setSourceType(mSourceType);
    }

    public MBlogListItemOperationButtonView(Context context) {
        super(context);
        initViews();
    }

    public MBlogListItemOperationButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.mblog_operation_button_view, this, true);
        mLyButton = findViewById(R.id.lyButton);
        mTvButton = (TextView) findViewById(R.id.tvButton);
        mIvButton = (ImageView) findViewById(R.id.ivButton);
        ClipChildUitls.setParentClipChildren(mIvButton, 11, false);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOperationButton exists only after update() has run with a non-null button, so
                // a click before that, or after a null update, does nothing.
                if (mOperationButton != null && mJsonButton != null) {
                    mOperationButton.action();
                }
            }
        });
    }

    private void showButton(JsonButton jsonButton) {
        String buttonText = null;
        // For the four listener types both views are made visible, but nothing here sets their
        // text or icon, so without a listener they keep whatever they showed before.
        if ("mblog_buttons_forward".equals(jsonButton.getType()) ||
                "mblog_buttons_comment".equals(jsonButton.getType()) ||
                "mblog_buttons_like".equals(jsonButton.getType()) ||
                "mblog_buttons_share".equals(jsonButton.getType())) {
            mLyButton.setVisibility(View.VISIBLE);
            mTvButton.setVisibility(View.VISIBLE);
            if (actionListener != null) {
                actionListener.onUpdateButton(mJsonButton, this);
            }

        } else {
            // A "link" button with a pic and an empty name ends with the icon shown and the text
            // view hidden by the check below; an unknown type leaves buttonText null, so both the
            // button area and the text view are hidden.
            if ("link".equals(jsonButton.getType())) {
                mLyButton.setVisibility(View.VISIBLE);
                mOperationButton.showButtonIcon(mJsonButton.getPic());
                buttonText = jsonButton.getName();
            } else if ("default".equals(jsonButton.getType())) {
                mLyButton.setVisibility(View.VISIBLE);
                buttonText = jsonButton.getName();
                mOperationButton.showButtonIcon(jsonButton.getPic());
            } else {
                mLyButton.setVisibility(View.GONE);
            }
            mTvButton.setTextColor(Theme.getInstance(getContext()).getColorFromIdentifier(R.color
                    .main_content_button_text_color));
            if (!TextUtils.isEmpty(buttonText)) {
                mTvButton.setVisibility(View.VISIBLE);
                mTvButton.setText(buttonText);
            } else {
                mTvButton.setVisibility(View.GONE);
            }
        }
    }

    public JsonButton getJsonButton() {
        return mJsonButton;
    }

    public void setSourceType(String sourceType) {
        mSourceType = sourceType;
    }

    public TextView getTextView() {
        return mTvButton;
    }

    public ImageView getImageView() {
        return mIvButton;
    }

    private ProgressBar pbLoading;

    /**
     * Each non-null call replaces the wrapper; a null button only hides the button area and the
     * loading bar, leaving the previous wrapper in place.
     */
    public void update(JsonButton jsonButton) {
        mJsonButton = jsonButton;
        if (mJsonButton != null) {
            setOperationButton();
            showButton(mJsonButton);
        } else {
            mLyButton.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Lets the listener redraw its button type for the new enabled state; mJsonButton is null
        // here if update() has not yet received a button.
        super.setEnabled(enabled);
        if (actionListener != null) {
            actionListener.onUpdateButton(mJsonButton, this);
        }

    }

    public void setMinTextWidth(int width) {
        minTextWidth = width;
        if (mTvButton != null) {
            mTvButton.setMinWidth(minTextWidth);
        }
    }
}
