/*
 * Builds a dialog with a title, a message and an optional row of one or two buttons. The Builder
 * stores texts, listeners and flags. create then constructs a CustomDialog, whose constructor
 * inflates the content view, fills in title and message, and appends the button row to
 * ll_container. The framework later calls onCreate, which installs that view. A button click calls
 * the matching listener and then cancels the dialog, and show and dismiss skip their work while an
 * Activity context is finishing.
 */
package cn.com.galvevio.sports.utils;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.com.galvevio.sports.R;

public class CustomDialog extends AlertDialogHelper {
    /**
     * Inflated once per dialog in initView; setTitle and setMessage write into its views before
     * show, and onCreate installs it as the dialog content.
     */
    private View contentView;
    private TextView titleView;
    private TextView messageView;
    /**
     * Kept so show and dismiss can check whether an Activity owner is finishing.
     */
    private Context context;
    
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context, false);
    }

    /**
     * flag is the title-centering switch, taken from Builder.cancelable.
     */
    public CustomDialog(Context context, boolean flag) {
        super(context, R.style.DialogTheme);
        initView(context, flag);
    }

    /**
     * Called from both constructors so the content view exists before any setter runs; outside
     * touches cancel by default, which Builder.create may override.
     */
    private void initView(Context context, boolean isSimple) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_with_title_message, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        if (isSimple) {
            titleView.setGravity(Gravity.CENTER);
        }
        messageView = (TextView) contentView.findViewById(R.id.tv_message);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing while the owning activity is finishing.
     */
    @Override
    public void dismiss() {
        // Also a no-op when the dialog is not showing or context is null; a non-Activity context
        // dismisses unconditionally.
        if (isShowing() && context != null) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        }
    }

    /**
     * Does nothing while the owning activity is finishing.
     */
    @Override
    public void show() {
        // Unlike dismiss, this does not check isShowing, so a second call goes straight to
        // super.show.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                super.show();
            }
        } else {
            super.show();
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // An empty title hides the view; a later non-empty title sets the text but does not make
        // the view visible again, and setMessage follows the same rule.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void setMessage(@Nullable CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
    }

    /**
     * Runs at first show, after create has already filled the content view and appended the
     * buttons, so all setup is in place when the view is attached; the window is then centered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        getWindow().setGravity(Gravity.CENTER);
    }

    private View getContentView() {
        return contentView;
    }

    /**
     * Collects settings into fields; nothing reaches a dialog until create, and each create builds
     * a new CustomDialog and stores it in dialog for the click listener.
     */
    public static class Builder {
        private LayoutInflater inflater;
        /**
         * -1 makes create use the CustomDialog(Context, boolean) constructor; any other value uses
         * the themed one, where the title is never centered.
         */
        private int theme = -1;
        /**
         * 1 adds a single button bound to the neutral text, 2 adds positive and negative buttons;
         * any other value adds no buttons.
         */
        private int layoutType;
        private CharSequence title;
        private CharSequence message;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        boolean canceledOnTouchOutside = true;
        /**
         * This value reaches the dialog as the title-centering flag of CustomDialog(Context,
         * boolean); setCancelable also stores it in backCancelable, which create passes to
         * Dialog.setCancelable.
         */
        boolean cancelable = false;
        boolean backCancelable = true;
        public Context context;
        /**
         * The dialog from the latest create; click handlers pass it to the listeners and
         * dismissDialog cancels it, so after building twice, buttons of the earlier dialog act on
         * the newer one.
         */
        CustomDialog dialog;

        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener neutralListener;
        /**
         * A color string for Color.parseColor, applied to the negative button only in the
         * two-button layout.
         */
        private String buttonTextColor;
        private DialogInterface.OnKeyListener keyListener;

        public Builder(Context context, int layoutType) {
            this.context = context;
            this.layoutType = layoutType;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Stores into cancelable and backCancelable. See create for where those values end up.
         */
        public Builder setCancelable(boolean canceledOnTouchOutside) {
            this.cancelable = canceledOnTouchOutside;
            this.backCancelable = canceledOnTouchOutside;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(@StringRes int message) {
            this.message = context.getText(message);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setPositiveButton(@StringRes int positiveText, DialogInterface.OnClickListener positiveListener) {
            this.positiveText = context.getText(positiveText);
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * An invalid color string makes Color.parseColor throw IllegalArgumentException when
         * create builds the two-button row.
         */
        public Builder setNegativeButtonColored(CharSequence negativeText, DialogInterface.OnClickListener negativeListener, String color) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            buttonTextColor = color;
            return this;
        }

        public Builder setNegativeButton(@StringRes int positiveText, DialogInterface.OnClickListener negativeListener) {
            this.negativeText = context.getText(positiveText);
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setNeutralButton(CharSequence neutralText, DialogInterface.OnClickListener neutralListener) {
            this.neutralText = neutralText;
            this.neutralListener = neutralListener;
            return this;
        }

        /**
         * Builds a new dialog and shows it; show does nothing if an Activity context is finishing,
         * but the dialog is still returned.
         */
        public CustomDialog show() {
            CustomDialog customDialog = create();
            customDialog.show();
            return customDialog;
        }

        /**
         * Title and message are applied even when null, which hides their views. backCancelable
         * only ever turns cancelability off, leaving the default in place when true.
         */
        public CustomDialog create() {
            if (theme != -1) {
                dialog = new CustomDialog(context, theme);
            } else {
                dialog = new CustomDialog(context, cancelable);
            }
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (!backCancelable) {
                dialog.setCancelable(false);
            }
            if (keyListener != null) {
                dialog.setOnKeyListener(keyListener);
            }
            View contentView = dialog.getContentView();
            if (contentView != null) {
                ViewGroup viewGroup = (ViewGroup) contentView.findViewById(R.id.ll_container);
                switch (layoutType) {
                    case 1:
                        viewGroup.addView(createSingleButtonView());
                        break;
                    case 2:
                        viewGroup.addView(createTwoButtonView());
                        break;
                }
            }
            return dialog;
        }

        /**
         * Uses only the neutral text and listener; texts set for positive or negative are ignored
         * in this layout.
         */
        public View createSingleButtonView() {
            View view = inflater.inflate(R.layout.skin_single_button_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_single_button);
            textView.setText(neutralText);
            textView.setOnClickListener(buttonClickListener);
            return view;
        }

        /**
         * The color override touches only the negative button; the positive button keeps the
         * layout's color.
         */
        public View createTwoButtonView() {
            View view = inflater.inflate(R.layout.dialog_button_layout, null);
            TextView positiveButton = (TextView) view.findViewById(R.id.tv_positive);
            TextView negativeButton = (TextView) view.findViewById(R.id.tv_negative);
            if (!TextUtils.isEmpty(buttonTextColor)) {
                negativeButton.setTextColor(Color.parseColor(buttonTextColor));
            }
            positiveButton.setText(positiveText);
            negativeButton.setText(negativeText);
            positiveButton.setOnClickListener(buttonClickListener);
            negativeButton.setOnClickListener(buttonClickListener);
            return view;
        }

        /**
         * Shared by every button: calls the matching listener, if set, with the dialog and a
         * button constant, then cancels the dialog whether or not a listener was set.
         */
        private View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_positive:
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        break;
                    case R.id.tv_negative:
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        break;
                    case R.id.tv_single_button:
                        if (neutralListener != null) {
                            // The single button reports BUTTON_POSITIVE, not BUTTON_NEUTRAL, so a
                            // listener shared with a two-button dialog sees it as a confirm.
                            neutralListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        break;
                }
                dismissDialog();
            }
        };

        /**
         * cancel invokes the OnCancelListener and then dismiss, so the finishing-Activity check in
         * dismiss also applies to button clicks.
         */
        private void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }
}
