/*
 * Builds themed Android dialogs in code: either a prompt with a message and up to three footer
 * buttons, or a single-choice list with optional heading text. A Builder collects texts, menus,
 * listeners and flags, and build or show wraps it in a CustomDialog. The dialog keeps a reference
 * to that builder and assembles its views only in onCreate, so settings made before the first show
 * still count. initView picks a numeric dialog type, then asks the builder's Factory for header,
 * body and footer producers, whose ViewGroups are stacked in a vertical root. Those producers read
 * builder flags back through the dialog they were handed. Each click handler checks the
 * auto-dismiss flag before calling the caller's listener.
 */
package com.sina.weibo.wcff.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.R;
import com.sina.weibo.wcff.view.MaxHeightView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * All members are static nested types or static methods; callers obtain dialogs through Builder's
 * static create methods.
 */
public class WeiboDialog {
    /**
     * Action names passed to sendDialogBroadCast: the show action from CustomDialog.show and the
     * dismiss action from both dismiss methods.
     */
    public static final String ACTION_WEIBO_DIALOG_SHOW = "com.sina.weibo.ACTION_WEIBO_DIALOG_SHOW";
    public static final String ACTION_WEIBO_DIALOG_DISMISS = "com.sina.weibo.ACTION_WEIBO_DIALOG_DISMISS";
    /**
     * Text sizes here are in dip and applied with TypedValue.COMPLEX_UNIT_DIP.
     * COMMON_SMALL_TEXT_SIZE also acts as a character-count threshold: a confirm label longer than
     * 12 characters is drawn at 12 dip instead of 16.
     */
    private static final int COMMON_SMALL_TEXT_SIZE = 12;
    private static final int FOOT_VIEW_TEXT_SIZE = 16;
    private static final int HEAD_VIEW_TEXT_SIZE = 17;
    private static final int CONTENT_VIEW_TEXT_SIZE = 14;
    private static final int HAS_FOOT_TEXT_SIZE = 14;
    private static final int CHOICE_ITEM_TEXT_SIZE = 15;
    /**
     * Type codes stored in CustomDialog.mDialogType and switched on in initView. Builder.mType can
     * carry one directly; createSingleChoiceDialogStyle13 sets 13, which matches
     * CHOICE_DIALOG_STYLE_13_WITH_CONTENT. A builder type of 0 means that none was chosen.
     */
    private static final int PROMPT_DIALOG_STYLE_1_WITH_TITLE = 1;
    private static final int PROMPT_DIALOG_STYLE_2_WITHOUT_TITLE = 2;
    private static final int CHOICE_DIALOG = 3;
    private static final int CHOICE_DIALOG_WITH_CONTENT = 4;
    private static final int CHOICE_DIALOG_STYLE_13_WITH_CONTENT = 13;

    /**
     * Footer button callback, where each button sets exactly one flag to true. The left (cancel)
     * button sends (false, false, true), the middle button sends (false, true, false) and the
     * right (confirm) button sends (true, false, false).
     */
    public interface OnDialogClickListener {
        void onClick(boolean yes, boolean negative, boolean cancel);
    }

    /**
     * Receives clicks on the single submit button built by getDialogHasFootButtonGroupView, after
     * any auto-dismiss.
     */
    public interface OnDialogFootClickListener {
        void onClick(View view);
    }

    /**
     * Called by the close control of the style-4 body, after that control has dismissed the
     * dialog.
     */
    public interface OnDialogFootCloseClickListener {
        void onClick(View view);
    }

    public interface OnDialogCancelListener {
        void onClick(View view);
    }

    /**
     * Plain choice callback. itemText is the row's ChoiceItem.itemText, which is null for rows
     * that supply only a custom itemView. view is the row view that was clicked.
     */
    public interface OnSingleChoiceDialogClickListener {
        void onClick(String itemText, View view);
    }

    /**
     * The choice bodies test for this type with instanceof. When it matches, they call only the
     * ChoiceItem overload, so an extended listener never has its inherited String overload called
     * by these views.
     */
    public interface OnExtSingleChoiceDialogClickListener extends OnSingleChoiceDialogClickListener {
        void onClick(ChoiceItem choiceItem, View view);
    }


    /**
     * One entry of a choice menu. If itemText is empty and itemView is set, that view becomes the
     * row as-is. Otherwise the dialog builds a one-line TextView from itemText.
     */
    public static final class ChoiceItem {
        public String itemText;
        /**
         * Used as the row only when itemText is empty. It is then also the view passed to the
         * listener on click.
         */
        public View itemView;
        /**
         * Carried for the caller; the dialog only hands it back inside the ChoiceItem given to
         * extended callbacks.
         */
        public Object itemObject;
        /**
         * The value 0 means unset and selects the theme text color, so fully transparent black
         * cannot be requested through this field.
         */
        public int itemTextColor;

        public static ChoiceItem string2ChoiceItem(String text) {
            return string2ChoiceItem(text, false);
        }

        /**
         * With needColor, the item takes the membership_name_text_color resource, resolved through
         * Utils.getContext() rather than a caller's context. Without it, itemTextColor stays 0 and
         * the row uses its default color.
         */
        public static ChoiceItem string2ChoiceItem(String text, boolean needColor) {
            ChoiceItem item = new ChoiceItem();
            if (needColor) {
                item.itemTextColor = Utils.getContext().getResources().getColor(R.color.membership_name_text_color);
            }
            item.itemText = text;
            return item;
        }
    }


    /**
     * Dialog whose view tree is built lazily from its Builder in onCreate. setBuilder must be
     * called before the first show, because initView dereferences mBuilder. The three public view
     * fields hold the parts built for the chosen type and stay null for parts that type does not
     * build.
     */
    public static class CustomDialog extends Dialog {
        public Builder mBuilder;
        /**
         * Set by initView. show reads it only after super.show, which on the first call runs
         * onCreate and therefore initView.
         */
        public int mDialogType;
        public ViewGroup mTitleView = null;
        public ViewGroup mContextView = null;
        public ViewGroup mFooterButton = null;

        public CustomDialog(Context context) {
            super(context);
        }

        public CustomDialog(Context context, int theme) {
            super(context, theme);
        }

        /**
         * Works out mDialogType, then builds a vertical root holding the parts that type needs.
         * For a prompt with type 0, a non-empty title gives style 1 and an empty one gives style
         * 2. A choice dialog with empty content text always becomes CHOICE_DIALOG, even if the
         * builder carries 13. With content text, type 0 gives CHOICE_DIALOG_WITH_CONTENT and any
         * other type is used as given.
         */
        private View initView() {
            if (mBuilder.mIsPromptDialog == true) {
                if (mBuilder.getType() == 0) {
                    // 未指定类型时，按是否有标题选择旧的样式
                    if (!TextUtils.isEmpty(mBuilder.getTitleText())) {
                        mDialogType = PROMPT_DIALOG_STYLE_1_WITH_TITLE;
                    } else {
                        mDialogType = PROMPT_DIALOG_STYLE_2_WITHOUT_TITLE;
                    }
                } else {
                    // An explicit type is taken unchecked. A value that no switch case handles
                    // leaves the returned root with no children.
                    mDialogType = mBuilder.getType();
                }
            } else {
                if (TextUtils.isEmpty(mBuilder.mContentText)) {
                    mDialogType = CHOICE_DIALOG;
                } else {
                    if (mBuilder.getType() == 0) {
                        mDialogType = CHOICE_DIALOG_WITH_CONTENT;
                    } else {
                        mDialogType = mBuilder.getType();
                    }
                }
            }

            LinearLayout rootLayout = new LinearLayout(getContext());
            rootLayout.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            // 创建工厂类的产品对象，使用产品对象创建View并加入到rootLayout中
            AbstractDialogHeaderView headerView = mBuilder.getFactory().createHeaderView(getContext(), this);
            AbstractDialogContentView contentView = mBuilder.getFactory().createContentView(getContext(), this);
            AbstractDialogButtonGroupView buttonGroupView = mBuilder.getFactory().createButtonGroupView(getContext(), this);
            switch (mDialogType) {
                case PROMPT_DIALOG_STYLE_1_WITH_TITLE:
                    mTitleView = headerView.getDialogHeaderView(mBuilder.getTitleText());
                    rootLayout.addView(mTitleView);
                    mContextView = contentView.getStyle1PromptDialogContentView(mBuilder.getContentText(), mBuilder.getContentView());
                    rootLayout.addView(mContextView);
                    // Style 1 adds a footer only when at least one button label is non-empty, so a
                    // titled prompt with no labels has no button row.
                    if (!TextUtils.isEmpty(mBuilder.getButton2Text()) || !TextUtils.isEmpty(mBuilder.getButton1Text())) {
                        // Builder button 2 goes in the left (cancel) slot and builder button 1 in
                        // the right (confirm) slot; the empty middle label hides the middle
                        // button. Example: setButton1Text("OK") and setButton2Text("Cancel") give
                        // Cancel on the left, sending (false,false,true), and OK on the right,
                        // sending (true,false,false).
                        mFooterButton = buttonGroupView.getDialogButtonGroupView(mBuilder.getButton2Text(), "", mBuilder.getButton1Text(),
                                mBuilder.getDialogClickListener());
                        rootLayout.addView(mFooterButton);
                    }
                    break;
                case PROMPT_DIALOG_STYLE_2_WITHOUT_TITLE:
                    // fixedHeight is passed as 0. Both remaining height branches of
                    // getStyle2PromptDialogContentView then give wrap-content with the
                    // prompt_dialog_content_height minimum.
                    mContextView = contentView
                            .getStyle2PromptDialogContentView(mBuilder.getContentText(), mBuilder.getContentView(), mBuilder.isContentWrapHeight(), 0);
                    rootLayout.addView(mContextView);
                    // Unlike style 1, this style always adds the footer, even when both labels are
                    // empty.
                    mFooterButton =
                            buttonGroupView.getDialogButtonGroupView(mBuilder.getButton2Text(), "", mBuilder.getButton1Text(), mBuilder.getDialogClickListener());
                    rootLayout.addView(mFooterButton);
                    break;
                case CHOICE_DIALOG:
                    // This case prefers the plain listener and falls back to the extended one. The
                    // two content-text cases below prefer the extended listener.
                    OnSingleChoiceDialogClickListener listener = mBuilder.getSingleChoiceDialogClickListener() != null ?
                            mBuilder.getSingleChoiceDialogClickListener() :
                            mBuilder.getExtSingleChoiceDialogClickListener();
                    mContextView = contentView.getChoiceDialogContentView(mBuilder.getSingleChoiceMenus(), listener);
                    rootLayout.addView(mContextView);
                    break;
                case CHOICE_DIALOG_WITH_CONTENT:
                    OnSingleChoiceDialogClickListener listener1 = mBuilder.getExtSingleChoiceDialogClickListener() != null ?
                            mBuilder.getExtSingleChoiceDialogClickListener() :
                            mBuilder.getSingleChoiceDialogClickListener();
                    mContextView =
                            contentView.getContentChoiceDialogContentView(mBuilder.getContentText(), mBuilder.getSingleChoiceMenus(), listener1);
                    rootLayout.addView(mContextView);
                    break;
                case CHOICE_DIALOG_STYLE_13_WITH_CONTENT:
                    OnSingleChoiceDialogClickListener listener2 = mBuilder.getExtSingleChoiceDialogClickListener() != null ?
                            mBuilder.getExtSingleChoiceDialogClickListener() :
                            mBuilder.getSingleChoiceDialogClickListener();
                    mContextView =
                            contentView.getContentChoiceDialogStyle13ContentView(mBuilder.getContentText(), mBuilder.getSingleChoiceMenus(), listener2);
                    rootLayout.addView(mContextView);
                    break;
            }
            return rootLayout;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // initView runs here on the first show, so builder changes made between build and show
            // are reflected in the views.
            View dialogView = initView();
            setContentView(dialogView);
        }

        @Override
        public void show() {
            // super.show must come first: on the first call it runs onCreate, which sets
            // mDialogType. The type check below depends on that.
            super.show();
            int roundWidth = getContext().getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_frame_width);
            int allRoundWidth = getContext().getResources().getDimensionPixelSize(R.dimen.prompt_dialog_width);
            // Both branches read prompt_dialog_max_height, so every dialog type gets the same
            // height limit.
            final int MAX_HEIGHT;

            if (mDialogType == PROMPT_DIALOG_STYLE_1_WITH_TITLE) {
                MAX_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.prompt_dialog_max_height);
            } else {
                MAX_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.prompt_dialog_max_height);
            }

            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window width is fixed to the prompt_dialog_width dimension, whatever the
            // content.
            lp.width = allRoundWidth;
            lp.gravity = Gravity.CLIP_VERTICAL | Gravity.CLIP_HORIZONTAL;
            getWindow().setAttributes(lp);

            // Unless wrap height was requested, the window follows its content until the decor
            // reaches MAX_HEIGHT, and is then pinned to that height.
            if (!mBuilder.isWrapHeight()) {
                // 内容超过最大高度时固定窗口高度，否则自适应
                dialogWindow.getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    // The last height written to the window. Comparing against it means
                    // setAttributes runs only when the wanted height changes, so the relayout that
                    // setAttributes triggers does not write again.
                    int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

                    @Override
                    public void onGlobalLayout() {
                        // Worked case with a 400 px limit: a 520 px decor sets the height to 400.
                        // The decor then measures 400, which is still >= 400, so the height stays
                        // pinned even if content later shrinks. A decor under 400 px before
                        // pinning keeps WRAP_CONTENT.
                        int decorHeight = getWindow().getDecorView().getHeight();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        if (decorHeight >= MAX_HEIGHT) {
                            if (MAX_HEIGHT != dialogHeight) {
                                dialogHeight = MAX_HEIGHT;
                                lp.height = dialogHeight;
                                getWindow().setAttributes(lp);
                            }
                        } else {
                            if (ViewGroup.LayoutParams.WRAP_CONTENT != dialogHeight) {
                                dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                                lp.height = dialogHeight;
                                getWindow().setAttributes(lp);
                            }
                        }
                    }
                });
            }

            // Runs after the window attributes are set, so it happens only once the dialog is on
            // screen.
            sendDialogBroadCast(getContext(), ACTION_WEIBO_DIALOG_SHOW);
        }

        @Override
        public void dismiss() {
            // Every call, including the auto-dismiss in click handlers, passes the dismiss action
            // to sendDialogBroadCast after the base dismissal.
            super.dismiss();
            sendDialogBroadCast(getContext(), ACTION_WEIBO_DIALOG_DISMISS);
        }

        /**
         * Called by row clicks in the plain choice list. It does the same as dismiss() and does
         * not read the clicked view.
         */
        private void dismiss(View pClickedItemView) {
            super.dismiss();
            sendDialogBroadCast(getContext(), ACTION_WEIBO_DIALOG_DISMISS);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Must come before the first show; Builder.build and Builder.show call it right after
         * construction.
         */
        public void setBuilder(Builder builder) {
            mBuilder = builder;
        }
    }

    /**
     * Builds an Intent tagged with the given action name. It is called by show with the show
     * action and by both dismiss methods with the dismiss action.
     */
    private static void sendDialogBroadCast(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
    }

    /**
     * Producer of the title area. Subclasses get the dialog so they can read its builder while
     * building.
     */
    public static abstract class AbstractDialogHeaderView {
        protected Context mContext;
        protected CustomDialog mDialog;

        public AbstractDialogHeaderView(Context context, CustomDialog dialog) {
            mContext = context;
            mDialog = dialog;
        }

        // 抽象工厂方法，由具体的工厂子类返回自定义产品
        public abstract ViewGroup getDialogHeaderView(String titleText);
    }

    /**
     * Producer of the body for every dialog style. Each method returns a new ViewGroup for the
     * dialog's root. Implementations read builder flags such as the scroll and centering options
     * through mDialog.mBuilder.
     */
    public static abstract class AbstractDialogContentView {
        protected Context mContext;
        protected CustomDialog mDialog;


        public AbstractDialogContentView(Context context, CustomDialog dialog) {
            mContext = context;
            mDialog = dialog;
        }

        public abstract ViewGroup getChoiceDialogContentView(ChoiceItem[] choiceItems, OnSingleChoiceDialogClickListener listener);

        public abstract ViewGroup getContentChoiceDialogContentView(String contentText, ChoiceItem[] choiceItems, OnSingleChoiceDialogClickListener listener);

        public abstract ViewGroup getContentChoiceDialogStyle13ContentView(String contentText, ChoiceItem[] choiceItems,
                OnSingleChoiceDialogClickListener listener);

        public abstract ViewGroup getStyle1PromptDialogContentView(String contentText, View contentView);

        /**
         * isWrapHeight and fixedHeight decide the body height. Wrap-height, or a fixedHeight of 0
         * or less, gives wrap-content with a minimum; a positive fixedHeight is used as an exact
         * pixel height.
         */
        public abstract ViewGroup getStyle2PromptDialogContentView(String contentText, View contentView, boolean isWrapHeight, int fixedHeight);

        public abstract ViewGroup getStyle3PromptDialogContentView(View contentView);

        /**
         * Builds a body with a close control. The listener runs after that control has dismissed
         * the dialog.
         */
        public abstract ViewGroup getStyle4PromptDialogContentView(View contentView, Drawable closeDrawable, OnDialogFootCloseClickListener listener);

        public abstract ViewGroup getStyle7PromptDialogContentView(View contentView, String contentSubText);

    }

    /**
     * Producer of the footer. Labels arrive in left, middle, right order as button1Text,
     * button3Text, button2Text; this differs from the builder's numbering.
     */
    public static abstract class AbstractDialogButtonGroupView {
        protected Context mContext;
        protected CustomDialog mDialog;

        public AbstractDialogButtonGroupView(Context context, CustomDialog dialog) {
            mContext = context;
            mDialog = dialog;
        }

        /**
         * An empty or null label hides its button. When all three labels are non-empty, the
         * buttons are stacked vertically instead of laid out side by side.
         */
        public abstract ViewGroup getDialogButtonGroupView(String button1Text, String button3Text, String button2Text, OnDialogClickListener listener);

        /**
         * The default implementation returns null when submitText is empty, so callers must handle
         * a missing footer.
         */
        public abstract ViewGroup getDialogHasFootButtonGroupView(String submitText, int submitTextColor, int submitBackColor,
                OnDialogFootClickListener listener);

    }
    /**
     * Default set of producers, created by Builder when setFactory was not called or was given
     * null. Subclass it and override one create method to replace a single part while keeping the
     * default others.
     */
    public static class Factory {
        protected AbstractDialogHeaderView createHeaderView(Context context, CustomDialog dialog) {
            return new DialogHeaderView(context, dialog);
        }

        protected AbstractDialogContentView createContentView(Context context, CustomDialog dialog) {
            return new DialogContentView(context, dialog);
        }

        protected AbstractDialogButtonGroupView createButtonGroupView(Context context, CustomDialog dialog) {
            return new DialogButtonGroupView(context, dialog);
        }

    }


    /***
     * 标题栏
     */
    public static class DialogHeaderView extends AbstractDialogHeaderView {

        public DialogHeaderView(Context context, CustomDialog dialog) {
            super(context, dialog);
        }

        /**
         * Builds a FrameLayout with 15 dp padding on every side. Its background takes the radius
         * arguments (12 dp, 12 dp, 0, 0), the mirror of the (0, 0, 12 dp, 12 dp) used by the
         * style-1 body in mark mode. The title is anchored bottom-center and ellipsized at the
         * end.
         */
        @Override
        public ViewGroup getDialogHeaderView(String titleText) {
            FrameLayout headerButton = new FrameLayout(mContext);
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            headerButton.setLayoutParams(relativeLayoutParams);
            headerButton.setBackground(
                    ThemeTool.commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, mContext), SizeUtils.dp2px(12), SizeUtils.dp2px(12),
                            0, 0));
            headerButton.setPadding(SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15), SizeUtils.dp2px(15));

            //标题
            TextView tv = new TextView(mContext);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEAD_VIEW_TEXT_SIZE);
            tv.setText(titleText);
            tv.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, mContext));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            // Side margins come from the same 15 dp dimensions as the body text, so title and
            // message line up horizontally.
            params.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_left_margin_15);
            params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_right_margin_15);
            headerButton.addView(tv, params);

            return headerButton;
        }
    }

    /***
     * 提示消息栏
     */
    public static class DialogContentView extends AbstractDialogContentView {

        public DialogContentView(Context context, CustomDialog dialog) {
            super(context, dialog);
        }

        /**
         * Wraps either the caller's contentView or a generated TextView in a scroll container with
         * dimension-based margins, inside a weighted LinearLayout. A non-empty contentText, or a
         * null contentView, replaces the custom view with a TextView, so text wins when both are
         * given.
         */
        @Override
        public ViewGroup getStyle1PromptDialogContentView(String contentText, View contentView) {
            LinearLayout.LayoutParams llp;

            LinearLayout contentButton = new LinearLayout(mContext);
            llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets this body take any extra vertical space that its LinearLayout parent
            // hands out.
            llp.weight = 1;
            contentButton.setLayoutParams(llp);
            contentButton.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, mContext));
            // In mark mode the flat background color is replaced by a shape with radius arguments
            // (0, 0, 12 dp, 12 dp).
            if (mDialog.mBuilder.mIsMarkDialog == true) {
                contentButton.setBackground(ThemeTool
                        .commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, mContext), 0, 0, SizeUtils.dp2px(12),
                                SizeUtils.dp2px(12)));
            }

            ViewGroup.LayoutParams layoutParams;
            FrameLayout scrollView;
            // When mScrollable is true, a plain FrameLayout is used; otherwise a ScrollView. The
            // field starts false and Builder.setContentView sets it to false, so bodies scroll by
            // default.
            if (mDialog.mBuilder.mScrollable == true) {
                scrollView = new FrameLayout(mContext);
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                scrollView = new ScrollView(mContext);
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            // Fading edges and scroll bars are turned off for whichever container was chosen.
            scrollView.setVerticalFadingEdgeEnabled(false);
            scrollView.setHorizontalFadingEdgeEnabled(false);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setHorizontalScrollBarEnabled(false);

            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int allRoundWidth = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_frame_width);
            llp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_left_margin_15);
            llp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_right_margin_15);
            llp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_top_margin);
            llp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_bottom_margin);
            scrollView.setLayoutParams(llp);

            // With both contentText and contentView null, an empty TextView is still built here,
            // so contentView is never null below.
            if (!TextUtils.isEmpty(contentText) || (contentView == null)) {
                final TextView contentTextView = new TextView(mContext);
                contentView = contentTextView;
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CONTENT_VIEW_TEXT_SIZE);
                contentTextView.setText(contentText);
                contentTextView.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_line_space), (float) 1.0);
                contentTextView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));
                if (mDialog.mBuilder.mIsContextCenter == true) {
                    contentTextView.setGravity(Gravity.CENTER);
                } else {
                    // Gravity is chosen after layout, because the line count is known only then.
                    // One or two lines are centered; any other count, including 0 before text is
                    // laid out, is left-aligned. For example, a message wrapping to 3 lines is
                    // left-aligned. The listener stays registered and re-checks on every layout
                    // pass.
                    contentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (contentTextView.getLineCount() != 1 && contentTextView.getLineCount() != 2) {
                                contentTextView.setGravity(Gravity.LEFT);
                            } else {
                                contentTextView.setGravity(Gravity.CENTER);
                            }
                        }

                    });
                }
            }

            contentView.setLayoutParams(layoutParams);
            scrollView.addView(contentView);


            contentButton.addView(scrollView);

            return contentButton;
        }

        /**
         * Body for the untitled prompt. Its background uses the bottom-menu color with the corner
         * radius on the first two radius arguments, because no header sits above it. It needs
         * either non-empty contentText or a non-null contentView, since contentDesc is
         * dereferenced after the text branch.
         */
        @Override
        public ViewGroup getStyle2PromptDialogContentView(String contentText, final View contentView, boolean isWrapHeight, int fixedHeight) {
            LinearLayout.LayoutParams llp;
            LinearLayout contentButton = new LinearLayout(mContext);
            // Worked cases: isWrapHeight true, or fixedHeight 0, gives wrap-content with a
            // prompt_dialog_content_height minimum. isWrapHeight false with fixedHeight 300 gives
            // exactly 300 px.
            if (isWrapHeight) {
                llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentButton.setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_height));
            } else if (fixedHeight > 0) {
                llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fixedHeight);
            } else {
                int height = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_height);
                llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                contentButton.setMinimumHeight(height);
            }
            llp.weight = 1;
            contentButton.setLayoutParams(llp);
            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_corners_radius);
            contentButton.setBackground(
                    ThemeTool.commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, mContext), radius, radius, 0, 0));

            ViewGroup.LayoutParams layoutParams;
            FrameLayout mScrollable;
            if (mDialog.mBuilder.mScrollable) {
                mScrollable = new FrameLayout(mContext);
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else {
                mScrollable = new ScrollView(mContext);
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            mScrollable.setVerticalFadingEdgeEnabled(false);
            mScrollable.setVerticalScrollBarEnabled(false);
            mScrollable.setHorizontalFadingEdgeEnabled(false);
            mScrollable.setHorizontalScrollBarEnabled(false);

            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_left_margin_15);
            llp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_right_margin_15);
            // The top margin comes from prompt_dialog_header_top_padding, not from the content top
            // margin used in style 1.
            llp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_header_top_padding);
            llp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_bottom_margin);
            llp.gravity = Gravity.CENTER;
            mScrollable.setLayoutParams(llp);

            View contentDesc = contentView;
            // Here the text replaces the caller's view only when contentText is non-empty; with
            // empty text the given contentView is shown.
            if (!TextUtils.isEmpty(contentText)) {
                final TextView contentTextView = new TextView(mContext);
                contentDesc = contentTextView;
                contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CONTENT_VIEW_TEXT_SIZE);
                contentTextView.setText(contentText);
                contentTextView.setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_line_space), (float) 1.0);
                // A message equal to the sg_wcff_dialog_wrong_psw_login string is enlarged to the
                // title size of 17 dip.
                if (mContext.getString(R.string.sg_wcff_dialog_wrong_psw_login).equals(contentText)) {
                    contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEAD_VIEW_TEXT_SIZE);
                    contentTextView.setTextColor(mContext.getResources().getColor(R.color.pop_title_text_color));
                }
                if (mDialog.mBuilder.mIsContextCenter == true) {
                    contentTextView.setGravity(Gravity.CENTER);
                } else {
                    contentTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (contentTextView.getLineCount() != 1 && contentTextView.getLineCount() != 2) {
                                contentTextView.setGravity(Gravity.LEFT);
                            } else {
                                contentTextView.setGravity(Gravity.CENTER);
                            }
                        }
                    });
                }
                contentTextView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));
            }

            contentDesc.setLayoutParams(layoutParams);
            mScrollable.addView(contentDesc);
            contentButton.addView(mScrollable);
            return contentButton;
        }

        /**
         * Body for a dialog without a footer. The background is rounded with a single 12 dp radius
         * argument, and a minimum height comes from prompt_dialog_no_foot_content_min_height. The
         * container holds the caller's view, or stays empty when contentView is null.
         */
        @Override
        public ViewGroup getStyle3PromptDialogContentView(View contentView) {
            int contentHeight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_no_foot_content_min_height);
            LinearLayout contentButton = new LinearLayout(mContext);
            contentButton.setMinimumHeight(contentHeight);
            contentButton
                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            contentButton.setBackground(
                    ThemeTool.commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, mContext), SizeUtils.dp2px(12)));

            // content 部分
            if (contentView != null) {
                contentButton.addView(contentView);
            }
            return contentButton;
        }

        /**
         * A MaxHeightView is built with the prompt_dialog_has_foot_content_max_height limit and a
         * minimum height. The caller's view is added first, then the close control with fixed
         * margins and NO_GRAVITY.
         */
        @Override
        public ViewGroup getStyle4PromptDialogContentView(View contentView, Drawable closeDrawable, final OnDialogFootCloseClickListener descClickListener) {
            float DIALOGMAXHEIGT = mContext.getResources().getDimension(R.dimen.prompt_dialog_has_foot_content_max_height);
            MaxHeightView contentButton = new MaxHeightView(mContext, DIALOGMAXHEIGT);
            int minContentHeight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_has_foot_content_min_height);

            FrameLayout.LayoutParams llp =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            contentButton.setMinimumHeight(minContentHeight);
            contentButton.setLayoutParams(llp);
            contentButton.setBackground(ThemeTool.commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, mContext),
                    SizeUtils.dp2px(12), SizeUtils.dp2px(12), 0, 0));

            if (contentView != null) {
                contentButton.addView(contentView);
            }

            TextView colseDescView = new TextView(mContext);

            int iconHeight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_colse_view_height);
            llp = new FrameLayout.LayoutParams(iconHeight, iconHeight);
            // A null closeDrawable falls back to dialog_icon_close. The control is square,
            // prompt_dialog_colse_view_height on each side.
            if (closeDrawable != null) {
                colseDescView.setBackgroundDrawable(closeDrawable);
            } else {
                colseDescView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dialog_icon_close));
            }

            llp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_colse_view_left_margin);
            // The top margin reuses the left-margin dimension, so the icon is offset equally from
            // both edges.
            llp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_colse_view_left_margin);
            llp.gravity = Gravity.NO_GRAVITY;
            colseDescView.setLayoutParams(llp);

            colseDescView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dismissal runs before the listener and does not depend on the builder's
                    // auto-dismiss flag; this control always closes the dialog.
                    mDialog.dismiss();

                    if (descClickListener != null) {
                        descClickListener.onClick(v);
                    }
                }
            });


            contentButton.addView(colseDescView);

            return contentButton;
        }

        /**
         * Stacks an image area of fixed height prompt_dialog_content_view_height_style7 above an
         * optional text block. A null img becomes a blank ImageView in the background color, so
         * the space is still reserved. The text is added only when contentText is non-empty, and
         * its height is capped at prompt_dialog_content_Des_text_height.
         */
        @Override
        public ViewGroup getStyle7PromptDialogContentView(View img, String contentText) {

            LinearLayout.LayoutParams llp;
            LinearLayout contentButton = new LinearLayout(mContext);
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            contentButton.setLayoutParams(llp);
            contentButton.setOrientation(LinearLayout.VERTICAL);
            contentButton.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, mContext));

            int imgHeight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_view_height_style7);
            if (img == null) {
                img = new ImageView(mContext);
                img.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, mContext));
            }

            llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
            llp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_left_margin_15);
            llp.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_right_margin_15);
            llp.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_top_margin);
            img.setLayoutParams(llp);
            contentButton.addView(img);

            View contentDesc = null;

            if (!TextUtils.isEmpty(contentText)) {
                contentDesc = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams1 =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                int contentDesMax = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_Des_text_height);
                ((TextView) contentDesc).setMaxHeight(contentDesMax);

                layoutParams1.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_left_margin_15);
                layoutParams1.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_right_margin_15);
                layoutParams1.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_top_margin);
                layoutParams1.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_bottom_margin);

                ((TextView) contentDesc).setTextSize(TypedValue.COMPLEX_UNIT_DIP, CONTENT_VIEW_TEXT_SIZE);
                ((TextView) contentDesc).setText(contentText);
                ((TextView) contentDesc)
                        .setLineSpacing(mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_line_space), (float) 1.0);

                // Final copy so the layout listener can reach the view. The same
                // one-or-two-lines-centered rule applies as in the other prompt bodies.
                final View contentDescView = contentDesc;
                if (mDialog.mBuilder.mIsContextCenter == true) {
                    ((TextView) contentDesc).setGravity(Gravity.CENTER);
                } else {
                    contentDesc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if ((((TextView) contentDescView).getLineCount() != 1) && (((TextView) contentDescView).getLineCount() != 2)) {
                                ((TextView) contentDescView).setGravity(Gravity.LEFT);
                            } else {
                                ((TextView) contentDescView).setGravity(Gravity.CENTER);
                            }
                        }
                    });
                }

                ((TextView) contentDesc).setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));
                contentDesc.setLayoutParams(layoutParams1);
            }

            if (contentDesc != null) {
                contentButton.addView(contentDesc);
            }

            return contentButton;
        }

        /**
         * Builds one row per ChoiceItem, in order, in a vertical LinearLayout inside the scroll
         * container. menus must be non-null because its length is read, and an empty array gives
         * an empty list. Row backgrounds depend on position so the rows together look like one
         * rounded block.
         */
        @Override
        public ViewGroup getChoiceDialogContentView(ChoiceItem[] menus, final OnSingleChoiceDialogClickListener listener) {
            FrameLayout single_choice_layout;
            if (mDialog.mBuilder.mScrollable == true) {
                single_choice_layout = new FrameLayout(mContext);
            } else {
                single_choice_layout = new ScrollView(mContext);
            }

            single_choice_layout.setVerticalFadingEdgeEnabled(false);
            single_choice_layout.setVerticalScrollBarEnabled(false);
            single_choice_layout.setHorizontalFadingEdgeEnabled(false);
            single_choice_layout.setHorizontalScrollBarEnabled(false);
            single_choice_layout.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            final LinearLayout item_parent_layout = new LinearLayout(mContext);
            item_parent_layout
                    .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item_parent_layout.setOrientation(LinearLayout.VERTICAL);

            final int roundWidth = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_frame_width);
            final int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.choice_dialog_item_height);
            int leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_item_left_margin);
            int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_item_right_margin);

            float bigRadius = SizeUtils.dp2px(12);
            for (int i = 0; i < menus.length; ++i) {
                final ChoiceItem m = menus[i];
                TextView item_text = null;
                View itemView = null;
                // 没有文字但有自定义View时直接使用该View
                if (TextUtils.isEmpty(m.itemText) && m.itemView != null) {
                    itemView = m.itemView;
                } else {
                    // An item with neither text nor a custom view still gets an empty TextView row
                    // that responds to clicks.
                    item_text = new TextView(mContext);
                    itemView = item_text;
                    if (mDialog.mBuilder.mIsContextCenter == true) {
                        item_text.setGravity(Gravity.CENTER);
                    } else {
                        item_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    }
                    item_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CHOICE_ITEM_TEXT_SIZE);
                    item_text.setText(m.itemText);
                    item_text.setMaxLines(1);
                    item_text.setEllipsize(TextUtils.TruncateAt.END);
                    // An itemTextColor of 0 falls back to the theme's main text color.
                    if (m.itemTextColor != 0) {
                        item_text.setTextColor(m.itemTextColor);
                    } else {
                        item_text.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));
                    }
                }


                // Worked case with three items: row 0 gets radii (12, 12, 0, 0) dp, row 1 the
                // plain light background, and row 2 radii (0, 0, 12, 12) dp. A single item gets
                // all four radii. The padding is the same in every branch.
                if (i == 0) {
                    if (menus.length == 1) {
                        itemView.setBackground(ThemeTool.roundedLightBackGround(mContext, bigRadius, bigRadius, bigRadius, bigRadius));
                        itemView.setPadding(leftPadding, 0, rightPadding, 0);
                    } else {
                        itemView.setBackground(ThemeTool.roundedLightBackGround(mContext, bigRadius, bigRadius, 0, 0));
                        itemView.setPadding(leftPadding, 0, rightPadding, 0);
                    }
                } else if (i == menus.length - 1) {
                    itemView.setBackground(ThemeTool.roundedLightBackGround(mContext, 0, 0, bigRadius, bigRadius));
                    itemView.setPadding(leftPadding, 0, rightPadding, 0);
                } else {
                    itemView.setBackground(ThemeTool.commonLightBackGround(mContext));
                    itemView.setPadding(leftPadding, 0, rightPadding, 0);
                }

                // Final copy so the click handler reports the row view itself; for a custom item
                // that is the caller's itemView.
                final View childItemView = itemView;

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissal comes first and any exception it throws is swallowed, so the
                        // listener still runs. With auto-dismiss off, the dialog stays open after
                        // a row click.
                        if (mDialog.mBuilder.isAutoDismiss()) {
                            try {
                                mDialog.dismiss(childItemView);
                            } catch (Exception e) {
                            }
                        }

                        if (listener != null) {
                            // An extended listener receives the whole ChoiceItem, including
                            // itemObject. A plain listener receives only itemText, which is null
                            // for view-only rows.
                            if (listener instanceof OnExtSingleChoiceDialogClickListener) {
                                ((OnExtSingleChoiceDialogClickListener) listener).onClick(m, childItemView);
                            } else {
                                listener.onClick(m.itemText, childItemView);
                            }
                        }
                    }
                });

                // Each row, custom views included, gets the fixed choice_dialog_item_height as its
                // height.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menuHeight);

                item_parent_layout.addView(itemView, llp);
            }

            single_choice_layout.addView(item_parent_layout);

            return single_choice_layout;
        }


        /**
         * Builds rows the same way as the plain list, preceded by a heading of up to two lines
         * that shows contentText at row height. Colors and backgrounds here come from fixed
         * resources (main_content_text_color and the pop_dialog_* drawables), not theme
         * attributes. Row clicks dismiss through the public dismiss().
         */
        @Override
        public ViewGroup getContentChoiceDialogContentView(String contentText, ChoiceItem[] menus, final OnSingleChoiceDialogClickListener listener) {
            FrameLayout single_choice_layout;
            if (mDialog.mBuilder.mScrollable == true) {
                single_choice_layout = new FrameLayout(mContext);
            } else {
                single_choice_layout = new ScrollView(mContext);
            }

            single_choice_layout.setVerticalFadingEdgeEnabled(false);
            single_choice_layout.setVerticalScrollBarEnabled(false);
            single_choice_layout.setHorizontalFadingEdgeEnabled(false);
            single_choice_layout.setHorizontalScrollBarEnabled(false);
            single_choice_layout.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            final LinearLayout item_parent_layout = new LinearLayout(mContext);
            item_parent_layout
                    .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item_parent_layout.setOrientation(LinearLayout.VERTICAL);

            final int roundWidth = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_frame_width);
            final int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.choice_dialog_item_height);

            int leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_item_left_margin);
            int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_item_right_margin);

            // Used only for the heading; each row creates its own params.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menuHeight);

            TextView title = new TextView(mContext);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CHOICE_ITEM_TEXT_SIZE);
            title.setText(contentText);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextColor(mContext.getResources().getColor(R.color.main_content_text_color));
            title.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_dialog_above_background));
            title.setPadding(leftPadding, 0, rightPadding, 0);
            item_parent_layout.addView(title, llp);

            for (int i = 0; i < menus.length; ++i) {
                final ChoiceItem m = menus[i];
                TextView item_text = null;
                View itemView = null;
                // 没有文字但有自定义View时直接使用该View
                if (TextUtils.isEmpty(m.itemText) && m.itemView != null) {
                    itemView = m.itemView;
                } else {
                    item_text = new TextView(mContext);
                    itemView = item_text;
                    if (mDialog.mBuilder.mIsContextCenter == true) {
                        item_text.setGravity(Gravity.CENTER);
                    } else {
                        item_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    }
                    item_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CHOICE_ITEM_TEXT_SIZE);
                    item_text.setText(m.itemText);
                    item_text.setMaxLines(1);
                    item_text.setEllipsize(TextUtils.TruncateAt.END);
                    if (m.itemTextColor != 0) {
                        item_text.setTextColor(m.itemTextColor);
                    } else {
                        item_text.setTextColor(mContext.getResources().getColor(R.color.main_content_text_color));
                    }
                }


                // Only the last row gets the following background. All others, the first included,
                // use the middle background, because the heading sits above them.
                if (i == (menus.length - 1)) {
                    itemView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_dialog_following_background));
                    itemView.setPadding(leftPadding, 0, rightPadding, 0);
                } else {
                    itemView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.pop_dialog_middle_background));
                    itemView.setPadding(leftPadding, 0, rightPadding, 0);
                }

                final View childItemView = itemView;

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog.mBuilder.isAutoDismiss()) {
                            try {
                                mDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }

                        if (listener != null) {
                            if (listener instanceof OnExtSingleChoiceDialogClickListener) {
                                ((OnExtSingleChoiceDialogClickListener) listener).onClick(m, childItemView);
                            } else {
                                listener.onClick(m.itemText, childItemView);
                            }
                        }
                    }
                });

                item_parent_layout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menuHeight));
            }

            single_choice_layout.addView(item_parent_layout);

            return single_choice_layout;
        }

        /**
         * Builds a heading whose height comes from its padding, with rounded top radius arguments.
         * Then, for each item, a 1 px divider is added before the row, so a divider also separates
         * the heading from the first row. Only the last row takes the bottom radii.
         */
        @Override
        public ViewGroup getContentChoiceDialogStyle13ContentView(String contentText, ChoiceItem[] menus,
                final OnSingleChoiceDialogClickListener listener) {
            FrameLayout singleChoiceLayout;
            if (mDialog.mBuilder.mScrollable == true) {
                singleChoiceLayout = new FrameLayout(mContext);
            } else {
                singleChoiceLayout = new ScrollView(mContext);
            }

            singleChoiceLayout.setVerticalFadingEdgeEnabled(false);
            singleChoiceLayout.setVerticalScrollBarEnabled(false);
            singleChoiceLayout.setHorizontalFadingEdgeEnabled(false);
            singleChoiceLayout.setHorizontalScrollBarEnabled(false);
            singleChoiceLayout.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            final LinearLayout itemParentLayout = new LinearLayout(mContext);
            itemParentLayout
                    .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemParentLayout.setOrientation(LinearLayout.VERTICAL);

            final int roundWidth = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_frame_width);
            final int menuHeight = mContext.getResources().getDimensionPixelSize(R.dimen.choice_dialog_item_height);

            int leftPadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_item_left_margin);
            int rightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_item_right_margin);
            int leftTitlePadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_left_margin_15);
            int rightTitlePadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_right_margin_15);
            int topTitlePadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_header_top_padding);
            // The bottom padding reuses the right-margin dimension, not a bottom dimension.
            int bottomTitlePadding = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_content_right_margin_15);


            float bigRadius = SizeUtils.dp2px(12);

            TextView title = new TextView(mContext);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CHOICE_ITEM_TEXT_SIZE);
            title.setText(contentText);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));
            title.setBackgroundDrawable(ThemeTool.roundedLightBackGround(mContext, bigRadius, bigRadius, 0, 0));
            title.setPadding(leftTitlePadding, topTitlePadding, rightTitlePadding, bottomTitlePadding);

            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);


            itemParentLayout.addView(title, titleLayoutParams);

            for (int i = 0; i < menus.length; ++i) {
                final ChoiceItem m = menus[i];
                TextView item_text = null;
                View itemView = null;
                // 没有文字但有自定义View时直接使用该View
                if (TextUtils.isEmpty(m.itemText) && m.itemView != null) {
                    itemView = m.itemView;
                } else {
                    item_text = new TextView(mContext);
                    itemView = item_text;
                    if (mDialog.mBuilder.mIsContextCenter == true) {
                        item_text.setGravity(Gravity.CENTER);
                    } else {
                        item_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    }
                    item_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CHOICE_ITEM_TEXT_SIZE);
                    item_text.setText(m.itemText);
                    item_text.setMaxLines(1);
                    item_text.setEllipsize(TextUtils.TruncateAt.END);
                    if (m.itemTextColor != 0) {
                        item_text.setTextColor(m.itemTextColor);
                    } else {
                        item_text.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));
                    }
                }

                if (i == (menus.length - 1)) {
                    itemView.setBackground(ThemeTool.roundedLightBackGround(mContext, 0, 0, bigRadius, bigRadius));
                    itemView.setPadding(leftPadding, 0, rightPadding, 0);
                } else {
                    itemView.setBackground(ThemeTool.commonLightBackGround(mContext));
                    itemView.setPadding(leftPadding, 0, rightPadding, 0);
                }

                final View childItemView = itemView;

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog.mBuilder.isAutoDismiss()) {
                            try {
                                mDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }

                        if (listener != null) {
                            if (listener instanceof OnExtSingleChoiceDialogClickListener) {
                                ((OnExtSingleChoiceDialogClickListener) listener).onClick(m, childItemView);
                            } else {
                                listener.onClick(m.itemText, childItemView);
                            }
                        }
                    }
                });

                //分割线
                View line = new View(mContext);
                // The divider is 1 raw pixel tall at any screen density and uses the
                // sg_res_main_divider color.
                line.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_divider, mContext));
                itemParentLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

                //按钮
                LinearLayout.LayoutParams llp =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, menuHeight);

                itemParentLayout.addView(itemView, llp);
            }

            singleChoiceLayout.addView(itemParentLayout);

            return singleChoiceLayout;
        }
    }

    public static class DialogButtonGroupView extends AbstractDialogButtonGroupView {
        public DialogButtonGroupView(Context context, CustomDialog dialog) {
            super(context, dialog);
        }

        /**
         * Builds a footer: a container with the bottom radius arguments, a top divider, then a
         * button row. A button is shown only if its label is non-empty. With all three labels
         * non-empty, the buttons are stacked vertically, each footHeight tall, with dividers
         * between them; otherwise the shown buttons sit side by side with equal weight.
         */
        @Override
        public ViewGroup getDialogButtonGroupView(String button1Text, String button3Text, String button2Text, final OnDialogClickListener listener) {
            boolean btn1Visible = !TextUtils.isEmpty(button1Text) ? true : false;
            boolean btn3Visible = !TextUtils.isEmpty(button3Text) ? true : false;
            boolean btn2Visible = !TextUtils.isEmpty(button2Text) ? true : false;

            // Counts the non-empty labels, from 0 to 3. The side-by-side path uses it to choose
            // backgrounds and dividers.
            final int btnViewCount = (btn1Visible ? 1 : 0) + (btn2Visible ? 1 : 0) + (btn3Visible ? 1 : 0);
            // True only when all three labels are non-empty; it selects the stacked vertical
            // layout.
            boolean isOneButton = btn1Visible && btn2Visible && btn3Visible ? true : false;

            LinearLayout foot_parent_layout = new LinearLayout(mContext);
            foot_parent_layout.setOrientation(LinearLayout.VERTICAL);
            foot_parent_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_corners_radius);
            // Radius arguments (0, 0, r, r) match the style-2 body's (r, r, 0, 0), so the two
            // pieces join.
            foot_parent_layout.setBackground(
                    ThemeTool.commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, mContext), 0, 0, radius, radius));

            TextView divider = new TextView(mContext);
            int dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_line_width);
            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
            divider.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, mContext));
            foot_parent_layout.addView(divider);

            LinearLayout foot_button_layout = new LinearLayout(mContext);
            View childView = null;
            final int footHeight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_button_group_height);

            if (isOneButton) {
                foot_button_layout.setOrientation(LinearLayout.VERTICAL);
                foot_button_layout
                        .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                float bigRadius = SizeUtils.dp2px(12);
                foot_button_layout.setBackgroundDrawable(
                        ThemeTool.commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, mContext), 0, 0, bigRadius, bigRadius));
                foot_button_layout.setPadding(0, 0, 0, 0);

                // Stacked order: cancel (button1Text), then a divider, then the middle button
                // (button3Text), then a divider, then confirm (button2Text). All three are present
                // on this path, so button2Text.length() below cannot meet a null.
                for (int i = 0; i < 3; ++i) {
                    childView = new TextView(mContext);
                    ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, FOOT_VIEW_TEXT_SIZE);
                    ((TextView) childView).setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footHeight);
                    childView.setLayoutParams(params);
                    if (i == 0) {
                        ((TextView) childView).setTextColor(mContext.getResources().getColor(R.color.weibodialog_footview_cancle_selector));
                        ((TextView) childView).setText(button1Text);
                        ((TextView) childView).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.weibodialog_canclebutton_three_background));

                        // The cancel label switches to the theme main color when it equals the
                        // sg_wcff_dialog_find_psw_back string.
                        if (mContext.getString(R.string.sg_wcff_dialog_find_psw_back).equals(button1Text)) {
                            ((TextView) childView).setTextColor(ThemeManager.getMainColor().intValue());
                        }

                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialog.mBuilder.isAutoDismiss()) {
                                    try {
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                // The listener is optional; with null, a click only performs the
                                // auto-dismiss.
                                if (listener != null) {
                                    listener.onClick(false, false, true);
                                }
                            }
                        });

                        TextView mLine = new TextView(mContext);
                        ViewGroup.LayoutParams lineparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                        mLine.setLayoutParams(lineparams);
                        mLine.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, mContext));
                        foot_button_layout.addView(childView);
                        foot_button_layout.addView(mLine);
                    } else if (i == 1) {
                        ((TextView) childView).setTextColor(mContext.getResources().getColor(R.color.weibodialog_footview_mid_selector));
                        ((TextView) childView).setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, mContext));
                        ((TextView) childView).setText(button3Text);

                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialog.mBuilder.isAutoDismiss()) {
                                    try {
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                if (listener != null) {
                                    listener.onClick(false, true, false);
                                }
                            }
                        });

                        TextView mLine = new TextView(mContext);
                        ViewGroup.LayoutParams lineparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                        mLine.setLayoutParams(lineparams);
                        mLine.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, mContext));
                        foot_button_layout.addView(childView);
                        foot_button_layout.addView(mLine);
                    } else if (i == 2) {

                        ((TextView) childView).setTextColor(ThemeManager.getMainColor().intValue());
                        ((TextView) childView).setBackground(mContext.getResources().getDrawable(R.drawable.weibodialog_middlebutton_background));

                        // The confirm text color changes for certain labels: sg_wcff_to_settings
                        // gives common yellow, and sg_wcff_cancel gives the cancel selector color.
                        // Any other label keeps the theme main color.
                        if (mContext.getString(R.string.sg_wcff_to_settings).equals(button2Text)) {
                            ((TextView) childView).setTextColor(mContext.getResources().getColor(R.color.sg_wcff_common_yellow));
                        }

                        if (mContext.getString(R.string.sg_wcff_cancel).equals(button2Text)) {
                            ((TextView) childView).setTextColor(mContext.getResources().getColor(R.color.weibodialog_footview_cancle_selector));
                        }

                        ((TextView) childView).setText(button2Text);

                        // A label longer than 12 characters shrinks to 12 dip. For example, a
                        // 15-character label is drawn smaller, while a 12-character label keeps 16
                        // dip.
                        if (button2Text.length() > COMMON_SMALL_TEXT_SIZE) {
                            ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, COMMON_SMALL_TEXT_SIZE);
                        }

                        childView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mDialog.mBuilder.isAutoDismiss()) {
                                    try {
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                if (listener != null) {
                                    listener.onClick(true, false, false);
                                }
                            }
                        });
                        foot_button_layout.addView(childView);
                    }
                }
            } else {
                // Side-by-side path: the row is footHeight tall, and each shown button gets weight
                // 1, so two buttons split the width evenly.
                foot_button_layout.setOrientation(LinearLayout.HORIZONTAL);
                foot_button_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footHeight));
                foot_button_layout.setPadding(0, 0, 0, 0);

                for (int i = 0; i < 3; ++i) {
                    childView = new TextView(mContext);
                    ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, FOOT_VIEW_TEXT_SIZE);
                    ((TextView) childView).setGravity(Gravity.CENTER);

                    // The left button uses a state list of bottom-menu and light-background
                    // colors, with only the fourth radius argument non-zero; the right button uses
                    // only the third.
                    if (i == 0) {
                        // continue skips the addView below, so an empty label leaves no gap,
                        // divider or listener behind.
                        if (TextUtils.isEmpty(button1Text)) {
                            continue;
                        }
                        ((TextView) childView).setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));
                        ((TextView) childView).setText(button1Text);
                        ((TextView) childView).setBackground(ThemeTool.createStateListDrawable(ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, mContext),
                                ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, mContext), 0, 0, 0, SizeUtils.dp2px(12)));

                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialog.mBuilder.isAutoDismiss()) {
                                    try {
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                if (listener != null) {
                                    listener.onClick(false, false, true);
                                }
                            }
                        });
                    } else if (i == 1) {
                        if (TextUtils.isEmpty(button3Text)) {
                            continue;
                        }
                        ((TextView) childView).setTextColor(ThemeManager.getMainColor().intValue());
                        ((TextView) childView).setBackground(mContext.getResources().getDrawable(R.drawable.weibodialog_middlebutton_background));
                        ((TextView) childView).setText(button3Text);

                        childView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mDialog.mBuilder.isAutoDismiss()) {
                                    try {
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                if (listener != null) {
                                    listener.onClick(false, true, false);
                                }
                            }
                        });
                    } else if (i == 2) {
                        // A null or empty confirm label is skipped here, before length() is
                        // called.
                        if (TextUtils.isEmpty(button2Text)) {
                            continue;
                        }
                        ((TextView) childView).setTextColor(ThemeManager.getMainColor().intValue());
                        ((TextView) childView).setBackground(ThemeTool.createStateListDrawable(ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, mContext),
                                ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, mContext), 0, 0, SizeUtils.dp2px(12), 0));

                        if (mContext.getString(R.string.sg_wcff_to_settings).equals(button2Text)) {
                            ((TextView) childView).setTextColor(ThemeManager.getMainColor().intValue());
                        }
                        ((TextView) childView).setText(button2Text);

                        // The same rule as the stacked path: more than 12 characters drops the
                        // text to 12 dip.
                        if (button2Text.length() > COMMON_SMALL_TEXT_SIZE) {
                            ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, COMMON_SMALL_TEXT_SIZE);
                        }

                        childView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (mDialog.mBuilder.isAutoDismiss()) {
                                    try {
                                        mDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                }
                                if (listener != null) {
                                    listener.onClick(true, false, false);
                                }
                            }
                        });
                    }

                    // MATCH_PARENT width with equal weight lets the LinearLayout share the row
                    // among the buttons actually added.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1;
                    foot_button_layout.addView(childView, params);

                    // With one shown button, its background is replaced with one whose third and
                    // fourth radius arguments are both 12 dp, because it spans the whole row.
                    if (btnViewCount == 1) {
                        childView.setBackgroundDrawable(ThemeTool.createStateListDrawable(ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, mContext),
                                ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, mContext), 0, 0, SizeUtils.dp2px(12), SizeUtils.dp2px(12)));
                    } else if (btnViewCount == 2) {
                        // 两个按钮时需要考虑添加分隔线及按钮样式
                        if (i == 0) {
                            // With two buttons, a divider goes right after the left (cancel)
                            // button when it exists. The usual cancel-plus-confirm case gives
                            // [cancel | confirm]. With middle and confirm only, no divider is
                            // added.
                            if (!TextUtils.isEmpty(button1Text)) {
                                TextView mLine = new TextView(mContext);
                                mLine.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, mContext));
                                foot_button_layout.addView(mLine, new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_line_width),
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                        } else if (i == 1) {
                            if (isOneButton) {
                                ((TextView) childView).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.weibodialog_middlebutton_three_background));
                                TextView mLine = new TextView(mContext);
                                mLine.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.weibodialog_span_line));
                                foot_button_layout.addView(mLine, new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_bg_line_width),
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                            }
                        }
                    }
                }
            }
            foot_parent_layout.addView(foot_button_layout);
            return foot_parent_layout;
        }

        /**
         * Returns null for empty submitText. Otherwise it builds a fixed-height row whose footview
         * background is recolored to submitBackColor. The row holds one centered button, padded
         * with two tabs on each side and kept between the minimum and maximum widths.
         */
        @Override
        public ViewGroup getDialogHasFootButtonGroupView(String submitText, @ColorInt int submitTextColor, int submitBackColor, final OnDialogFootClickListener listener) {

            if (TextUtils.isEmpty(submitText)) {
                return null;
            }

            LinearLayout foot_button_layout = new LinearLayout(mContext);
            int footHight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_has_foot_height);
            foot_button_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footHight));

            foot_button_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.weibodialog_footview_background));
            // This expects weibodialog_footview_background to inflate to a GradientDrawable;
            // setColor replaces its fill.
            GradientDrawable gradientDrawable = (GradientDrawable) foot_button_layout.getBackground();
            gradientDrawable.setColor(submitBackColor);

            TextView childView = new TextView(mContext);
            int footButtonHight = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_has_foot_button_height);
            int footButtonMinWidth = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_has_foot_button_min_width);
            int footButtonMaxWidth = mContext.getResources().getDimensionPixelSize(R.dimen.prompt_dialog_has_foot_button_max_width);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, footButtonHight);
            childView.setGravity(Gravity.CENTER);
            childView.setMinWidth(footButtonMinWidth);
            childView.setMaxWidth(footButtonMaxWidth);
            childView.setText("\t\t" + submitText + "\t\t");
            childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HAS_FOOT_TEXT_SIZE);
            // A submitTextColor of 0 means unset and gives white text.
            if (submitTextColor != 0) {
                childView.setTextColor(submitTextColor);
            } else {
                childView.setTextColor(mContext.getResources().getColor(android.R.color.white));
            }
            childView.setMaxLines(1);
            childView.setEllipsize(TextUtils.TruncateAt.END);
            childView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.weibodialog_footbutton_background));
            // The button background is expected to be a StateListDrawable; its per-state children
            // are recolored below.
            StateListDrawable stateListDrawable = (StateListDrawable) childView.getBackground();
            Drawable.ConstantState constantState = stateListDrawable.getConstantState();
            try {
                // 通过反射取出各状态的子Drawable并设置颜色
                Class stateClass = constantState.getClass();
                // getChildren is reached by reflection on the drawable's constant state. A missing
                // method or a failed call is printed, and the drawable's own colors stay.
                Method method = stateClass.getMethod("getChildren");
                method.setAccessible(true);
                Drawable[] stateListDrawableChildren = (Drawable[]) method.invoke(constantState);

                // The first child gets black at alpha 13 of 255, about 5% opacity, and every later
                // child gets submitBackColor. The loop stops at the first null entry of the
                // returned array.
                for (int i = 0; i < stateListDrawableChildren.length; i++) {
                    GradientDrawable childDrawable = (GradientDrawable) stateListDrawableChildren[i];
                    if (childDrawable == null) {
                        break;
                    }
                    int midColor = Color.argb(13, Color.red(Color.BLACK), Color.green(Color.BLACK), Color.blue(Color.BLACK));
                    if (i == 0) {
                        childDrawable.setColor(midColor);
                    } else {
                        childDrawable.setColor(submitBackColor);
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order as the other buttons: optional dismiss, with exceptions
                    // swallowed, then the callback.
                    if (mDialog.mBuilder.isAutoDismiss()) {
                        try {
                            mDialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });

            childView.setLayoutParams(params);
            foot_button_layout.setGravity(Gravity.CENTER);
            foot_button_layout.addView(childView);
            return foot_button_layout;
        }
    }

    /**
     * Collects dialog settings through chained setters. Instances come only from the static create
     * methods, since the constructor is private. The dialog keeps this builder and reads it when
     * building views and on every click, so builder and dialog share the same state.
     */
    public static class Builder {
        private Factory mFactory;
        private Context mContext;
        /**
         * Applied both as back-key cancelability and as cancel-on-touch-outside.
         */
        private boolean mCancelable = true;
        /**
         * When true, every button or row click dismisses the dialog before the listener runs; the
         * style-4 close control dismisses regardless.
         */
        private boolean mIsAutoDismiss = true;
        /**
         * Read directly by the producers through mDialog.mBuilder. mIsMarkDialog switches the
         * style-1 body to a rounded shape, and mIsContextCenter forces centered message text and
         * rows.
         */
        private boolean mIsMarkDialog = false;
        private boolean mIsContextCenter = false;

        /**
         * Decides whether initView picks among prompt styles or choice styles.
         */
        private boolean mIsPromptDialog;
        private String mTitleText;
        private View mContentView;
        private String mBtn1Text;
        private String mBtn2Text;
        private ChoiceItem[] mSingleChoiceMenus;
        private OnDialogClickListener mDialogClickListener;
        private OnSingleChoiceDialogClickListener mSingleChoiceDialogClickListener;
        private OnExtSingleChoiceDialogClickListener mExtSingleChoiceDialogClickListener;
        /**
         * False lets CustomDialog.show install the listener that caps the window height.
         */
        private boolean mWrapHeight;
        private String mContentText;
        /**
         * True makes bodies use a plain FrameLayout; false, the default, makes them use a
         * ScrollView.
         */
        private boolean mScrollable;
        private boolean mContentWrapHeight = false;
        /**
         * 0 means no explicit type; initView then derives one from the title or content text.
         */
        private int mType = 0;

        /**
         * Prompt dialog with a footer callback; set the title, content and button texts before
         * showing.
         */
        public static Builder createPromptDialog(Context context, OnDialogClickListener listener) {
            Builder builder = new Builder(context);
            builder.mIsPromptDialog = true;
            builder.mDialogClickListener = listener;
            return builder;
        }

        /**
         * Plain single-choice list. Menus must be supplied with setSingleChoiceStringMenus before
         * the dialog is shown, because the list reads their length.
         */
        public static Builder createSingleChoiceDialog(Context context, OnSingleChoiceDialogClickListener listener) {
            Builder builder = new Builder(context);
            builder.mIsPromptDialog = false;
            builder.mSingleChoiceDialogClickListener = listener;
            return builder;
        }

        /**
         * Sets type 13, but initView uses it only when content text is non-empty; without content
         * text it still builds the plain list.
         */
        public static Builder createSingleChoiceDialogStyle13(Context context, OnExtSingleChoiceDialogClickListener listener) {
            Builder builder = new Builder(context);
            builder.mIsPromptDialog = false;
            builder.mExtSingleChoiceDialogClickListener = listener;
            builder.mType = 13;
            return builder;
        }

        /**
         * Same as the plain list, but with an extended listener that receives the whole
         * ChoiceItem.
         */
        public static Builder createSingleChoiceDialog(Context context, OnExtSingleChoiceDialogClickListener listener) {
            Builder builder = new Builder(context);
            builder.mIsPromptDialog = false;
            builder.mExtSingleChoiceDialogClickListener = listener;
            return builder;
        }

        private Builder(Context context) {
            this.mContext = context;
        }

        public boolean isWrapHeight() {
            return mWrapHeight;
        }

        public boolean isContentWrapHeight() {
            return mContentWrapHeight;
        }

        public int getType() {
            return mType;
        }

        public boolean isAutoDismiss() {
            return mIsAutoDismiss;
        }

        /**
         * Creates the default Factory if none is set, then returns a CustomDialog that has not
         * been shown. Both branches do the same: same theme, same cancel flags and same builder
         * link. The views are built on the first show.
         */
        public Dialog build() {
            if (null == mFactory) {
                mFactory = new Factory();
            }
            if (mIsPromptDialog) {
                CustomDialog dialog = new CustomDialog(mContext, R.style.sg_res_PromptDialogTheme);
                dialog.setCancelable(mCancelable);
                dialog.setCanceledOnTouchOutside(mCancelable);
                dialog.setBuilder(this);
                return dialog;
            } else {
                CustomDialog dialog = new CustomDialog(mContext, R.style.sg_res_PromptDialogTheme);
                dialog.setCancelable(mCancelable);
                dialog.setCanceledOnTouchOutside(mCancelable);
                dialog.setBuilder(this);
                return dialog;
            }
        }

        /**
         * Same steps as build, but shows the dialog at once, which builds its views from the
         * current settings.
         */
        public Dialog show() {
            if (null == mFactory) {
                mFactory = new Factory();
            }

            if (mIsPromptDialog) {
                CustomDialog dialog = new CustomDialog(mContext, R.style.sg_res_PromptDialogTheme);
                dialog.setCancelable(mCancelable);
                dialog.setCanceledOnTouchOutside(mCancelable);
                dialog.setBuilder(this);
                dialog.show();
                return dialog;
            } else {
                CustomDialog dialog = new CustomDialog(mContext, R.style.sg_res_PromptDialogTheme);
                dialog.setCancelable(mCancelable);
                dialog.setCanceledOnTouchOutside(mCancelable);
                dialog.setBuilder(this);
                dialog.show();
                return dialog;
            }
        }


        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * True skips the height cap in show, leaving the window height to the content.
         */
        public Builder setWrapHeight(boolean isWrapHeight) {
            mWrapHeight = isWrapHeight;
            return this;
        }


        /**
         * null is accepted here; build and show then fall back to the default Factory.
         */
        public Builder setFactory(Factory factory) {
            mFactory = factory;
            return this;

        }

        /**
         * A non-empty title with type 0 selects the titled prompt style.
         */
        public Builder setTitleText(String title) {
            mTitleText = title;
            return this;

        }

        /**
         * For prompts this is the message. For choice dialogs, a non-empty value adds the heading
         * and selects a with-content style.
         */
        public Builder setContentText(String contentText) {
            mContentText = contentText;
            return this;

        }


        /**
         * Also clears mScrollable, so the custom view is wrapped in a ScrollView.
         */
        public Builder setContentView(View content) {
            mScrollable = false;
            mContentView = content;
            return this;

        }

        public String getTitleText() {
            return mTitleText;
        }

        public View getContentView() {
            return mContentView;
        }

        public Factory getFactory() {
            return mFactory;
        }

        public String getContentText() {
            return mContentText;
        }

        public String getButton1Text() {
            return mBtn1Text;
        }

        public String getButton2Text() {
            return mBtn2Text;
        }

        public ChoiceItem[] getSingleChoiceMenus() {
            return mSingleChoiceMenus;
        }

        public OnDialogClickListener getDialogClickListener() {
            return mDialogClickListener;
        }

        public OnSingleChoiceDialogClickListener getSingleChoiceDialogClickListener() {
            return mSingleChoiceDialogClickListener;
        }

        public OnExtSingleChoiceDialogClickListener getExtSingleChoiceDialogClickListener() {
            return mExtSingleChoiceDialogClickListener;
        }


        /**
         * The array is stored as given, so changes to its items before the first show appear in
         * the list.
         */
        public Builder setSingleChoiceStringMenus(ChoiceItem[] choiceItems) {
            mSingleChoiceMenus = choiceItems;
            return this;
        }

        /**
         * Wraps each string in a new ChoiceItem with only itemText set. A null array throws,
         * because its length is read.
         */
        public Builder setSingleChoiceStringMenus(String[] stringArray) {
            mSingleChoiceMenus = new ChoiceItem[stringArray.length];
            for (int i = 0; i < stringArray.length; ++i) {
                ChoiceItem item = new ChoiceItem();
                item.itemText = stringArray[i];
                mSingleChoiceMenus[i] = item;
            }
            return this;
        }

        /**
         * Confirm label in prompt footers, placed on the right and reported as yes=true.
         */
        public Builder setButton1Text(String btn1Text) {
            mBtn1Text = btn1Text;
            return this;
        }

        /**
         * Cancel label in prompt footers, placed on the left and reported as cancel=true.
         */
        public Builder setButton2Text(String btn2Text) {
            mBtn2Text = btn2Text;
            return this;
        }

    }


    /**
     * Shows a plain choice dialog mixing a text row with a custom-view row. item2 has no itemText,
     * so its row is ll itself and the listener receives null text for it. The listener tells the
     * rows apart by comparing the clicked view with item2.itemView.
     */
    public static void example(final Context context) {
        final ChoiceItem item1 = new ChoiceItem();
        item1.itemText = "test1";

        final ChoiceItem item2 = new ChoiceItem();
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, HEAD_VIEW_TEXT_SIZE);
        tv.setText("test2");
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(context.getResources().getColor(R.color.main_content_text_color));
        ImageView imgView = new ImageView(context);
        // 25 by 25 raw pixels, not dp.
        imgView.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
        ll.addView(tv);
        ll.addView(imgView);
        item2.itemView = ll;


        final ChoiceItem[] item = new ChoiceItem[2];
        item[0] = item1;
        item[1] = item2;
        // The ChoiceItem[] overload of setSingleChoiceStringMenus keeps item2's custom view; the
        // String[] overload would build text-only items.
        WeiboDialog.Builder.createSingleChoiceDialog(context, new WeiboDialog.OnSingleChoiceDialogClickListener() {

            @Override
            public void onClick(String itemText, View itemView) {
                if ("test1".equals(itemText)) {
                    Toast.makeText(context, "test1", Toast.LENGTH_SHORT).show();
                } else if (item2.itemView == itemView) {
                    Toast.makeText(context, "test2", Toast.LENGTH_SHORT).show();
                }
            }
        }).setSingleChoiceStringMenus(item).show();
    }

}
