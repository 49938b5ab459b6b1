/*
 * Builds and shows a tip dialog whose body is inflated from one layout holding a title, a content
 * text and a button bar. The Builder collects texts, listeners, style and theme. createDialog then
 * constructs the dialog, fills title and content, and wires the cancel, dismiss and key listeners.
 * It also adds a one- or two-button row to the bar according to dialogStyle. Every button click
 * goes through one shared listener, which forwards to the matching callback and then cancels the
 * dialog. show only acts for an Activity context that is not finishing, and dismiss does nothing
 * when the context is null or a finishing Activity.
 */
package com.lorlator.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorlator.R;

public class SportsDialog extends Dialog {
    /**
     * Values of dialogStyle that createDialog matches to pick the button row; any other value
     * leaves the button bar empty.
     */
    public static final int STYLE_SIGAL_BUTTON = 1;
    public static final int STYLE_DOUBLE_BUTTON = 2;
    private Context mContext;
    /**
     * Root view inflated in init and installed as content in onCreate, so it exists before the
     * dialog is first shown.
     */
    private View mContainer;
    private TextView mTitle, mContent;

    /**
     * Lets the Builder reach the inflated root and find the button bar before the dialog is shown.
     */
    private View getDectorView() {
        return mContainer;
    }

    /**
     * Runs from both constructors after super, so the view is inflated with the dialog's final
     * context; the title is centered only when asked.
     */
    private void init(Context context, boolean isTitleCenter) {
        mContext = context;
        mContainer = LayoutInflater.from(context).inflate(R.layout.sssdk_dialog_sport_tip, null);
        mTitle = (TextView) mContainer.findViewById(R.id.tv_dialog_title);
        if (isTitleCenter)
            mTitle.setGravity(Gravity.CENTER);
        mContent = (TextView) mContainer.findViewById(R.id.tv_dialog_content);
        // Builder.createDialog later overrides this default with its own isTouchOutSideDismiss
        // flag.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {

        // Dismisses only a showing dialog; a non-Activity context dismisses normally, while a null
        // context or finishing Activity returns without dismissing.
        if (this.isShowing()) {
            if (mContext != null) {
                if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                    return;
                }
            } else {
                return;
            }
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root inflated in init becomes the dialog content here, and the window is centered on
        // screen.
        this.setContentView(mContainer);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }

    public void setContent(CharSequence content) {
        // Null or empty text hides the view; a later non-empty call sets the text but does not set
        // visibility back to VISIBLE.
        if (TextUtils.isEmpty(content))
            mContent.setVisibility(View.GONE);
        else
            mContent.setText(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title))
            mTitle.setVisibility(View.GONE);
        else
            mTitle.setText(title);
    }

    @Override
    public void show() {
        // Only shown when attached to an Activity that is still alive
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            // A non-Activity context never reaches this call, so the dialog is not shown at all.
            super.show();
        }
    }

    public SportsDialog(Context context, boolean isTitleCenter) {
        // Uses the library's prompt dialog style, and only this constructor honours the
        // centered-title flag.
        super(context, R.style.sssdk_prompt_dialog);
        init(context, isTitleCenter);
    }

    public SportsDialog(Context context, int theme) {
        // Caller-chosen theme; the title is never centered on this path.
        super(context, theme);
        init(context, false);
    }

    /**
     * Setters only store values and return this for chaining; nothing is built until createDialog
     * or show reads the fields.
     */
    public static class Builder {

        public Context context;

        private CharSequence title, message, single_confirm, double_confirm,
                double_cancel;
        private int dialogStyle;
        /**
         * -1 marks "no theme given", which makes createDialog use the style-based constructor
         * together with isTitleCenter.
         */
        private int dialogTheme = -1;
        private DialogInterface.OnClickListener singleConfirmClick,
                doubleConfirmClick, doubleCancelClick;
        LayoutInflater inflater;
        /**
         * Most recent dialog from createDialog; the shared click listener passes it to callbacks
         * and cancels it.
         */
        SportsDialog dialog;
        boolean isTouchOutSideDismiss = true;

        private android.content.DialogInterface.OnKeyListener mOnKeyListener;

        private DialogInterface.OnDismissListener mOnDismissListener;

        private DialogInterface.OnCancelListener mOnCancelListener;
        /**
         * Colour string for the double confirm button, passed to Color.parseColor, so it must be a
         * form that method accepts such as "#FF0000", or it throws IllegalArgumentException.
         */
        private String confirmCorlor;
        boolean isTitleCenter = false;


        public Builder(Context context, int style) {
            this.context = context;
            dialogStyle = style;
            inflater = LayoutInflater.from(context);
        }

        public Builder(Context context, int style, int theme) {
            this.context = context;
            dialogStyle = style;
            dialogTheme = theme;
            inflater = LayoutInflater.from(context);
        }

        private void dismissDialog() {
            // cancel is used rather than dismiss, so the OnCancelListener fires before the dialog
            // is dismissed.
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }

        /**
         * Maps the clicked view's id to its callback; a click with a null callback still reaches
         * dismissDialog, so every button closes the dialog.
         */
        private final View.OnClickListener defalutClick = new View.OnClickListener() {
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.tv_dialog_single_confirm) {
                    if (singleConfirmClick != null) {
                        singleConfirmClick.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                } else if (i == R.id.tv_dialog_double_cancel) {
                    if (doubleCancelClick != null) {
                        doubleCancelClick.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                } else if (i == R.id.tv_dialog_double_confirm) {
                    if (doubleConfirmClick != null) {
                        doubleConfirmClick.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                }
                dismissDialog();
            }
        };


        public View buildDoubleButton() {
            // Inflates a fresh two-button row on each call; null texts simply show empty buttons.
            View layout = inflater.inflate(R.layout.sssdk_dialog_double_button,
                    null);
            TextView left = (TextView) layout
                    .findViewById(R.id.tv_dialog_double_cancel);
            TextView right = (TextView) layout
                    .findViewById(R.id.tv_dialog_double_confirm);
            // The colour is applied only when one was given, so the layout's own colour stays
            // otherwise.
            if (!TextUtils.isEmpty(confirmCorlor)){
                right.setTextColor(Color.parseColor(confirmCorlor));
            }
            left.setText(double_cancel);
            right.setText(double_confirm);
            left.setOnClickListener(defalutClick);
            right.setOnClickListener(defalutClick);
            return layout;
        }

        public View buildSingleButton() {
            // Inflates a fresh one-button row wired to the shared listener.
            View layout = inflater.inflate(R.layout.sssdk_dialog_single_button,
                    null);
            TextView button = (TextView) layout
                    .findViewById(R.id.tv_dialog_single_confirm);
            button.setText(single_confirm);
            button.setOnClickListener(defalutClick);
            return layout;
        }

        public SportsDialog createDialog() {
            // Each call builds a new dialog, and a given theme takes priority over the
            // title-centering choice.
            if (dialogTheme != -1) {
                dialog = new SportsDialog(context, dialogTheme);
            } else {
                dialog = new SportsDialog(context, isTitleCenter);
            }
            // These overridden setters hide the title or content view when their text is null or
            // empty.
            dialog.setTitle(title);
            dialog.setContent(message);
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);
            dialog.setCanceledOnTouchOutside(isTouchOutSideDismiss);
            if (mOnKeyListener != null) {
                dialog.setOnKeyListener(mOnKeyListener);
            }
            View decor = dialog.getDectorView();
            if (decor != null) {
                // The bar is the ViewGroup with id layout_dialog_button inside the tip layout; the
                // chosen row is appended to it.
                ViewGroup bar = (ViewGroup) decor
                        .findViewById(R.id.layout_dialog_button);
                switch (dialogStyle) {
                    case STYLE_SIGAL_BUTTON:
                        bar.addView(buildSingleButton());

                        break;
                    case STYLE_DOUBLE_BUTTON:

                        bar.addView(buildDoubleButton());

                        break;
                    default:
                        break;
                }
            }

            return dialog;
        }

        public Builder setDoubleCancel(int resId, OnClickListener listener) {
            // The resource text is read immediately through the builder's context, not when the
            // dialog is built.
            this.double_cancel = context.getText(resId);
            this.doubleCancelClick = listener;
            return this;
        }

        public Builder setDoubleCancel(CharSequence text, OnClickListener listener) {
            this.double_cancel = text;
            this.doubleCancelClick = listener;
            return this;
        }

        public Builder setDoubleConfirm(int resId, OnClickListener listener) {
            this.double_confirm = context.getText(resId);
            this.doubleConfirmClick = listener;
            return this;
        }

        public Builder setDoubleConfirm(CharSequence text, OnClickListener listener) {
            this.double_confirm = text;
            this.doubleConfirmClick = listener;
            return this;
        }
        /**
         * Same as the two-argument form, but also stores a colour string that buildDoubleButton
         * applies to the confirm button.
         */
        public Builder setDoubleConfirm(CharSequence text, OnClickListener listener,String confirmCorlor) {
            this.double_confirm = text;
            this.doubleConfirmClick = listener;
            this.confirmCorlor=confirmCorlor;
            return this;
        }

        public Builder setMessage(int resID) {
            message = context.getText(resID);
            return this;
        }

        public Builder setMessage(CharSequence charSequence) {
            message = charSequence;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            mOnCancelListener = onCancelListener;
            return this;
        }

        /**
         * 设置监听物理键的监听器
         */
        public Builder setOnKeyListener(android.content.DialogInterface.OnKeyListener listener) {
            mOnKeyListener = listener;
            return this;
        }

        public Builder setSingalConfirm(CharSequence text, OnClickListener listener) {
            this.single_confirm = text;
            this.singleConfirmClick = listener;
            return this;
        }

        public Builder setTitle(int resId) {
            title = context.getText(resId);
            return this;
        }

        public Builder setTitle(CharSequence charSequence) {
            title = charSequence;
            return this;
        }

        /**
         * Has effect only when no theme was given, because the theme constructor always passes
         * false.
         */
        public Builder setTitleCenter(boolean isCenter) {
            isTitleCenter = isCenter;
            return this;
        }

        /**
         * Applied after construction, so it overrides the true that init sets.
         */
        public Builder setTouchOutSideDismiss(boolean b) {
            isTouchOutSideDismiss = b;
            return this;
        }

        /**
         * Returns the new dialog even when its own show skipped display, for example for a
         * non-Activity context.
         */
        public SportsDialog show() {
            dialog = createDialog();
            dialog.show();
            return dialog;
        }
    }

}
