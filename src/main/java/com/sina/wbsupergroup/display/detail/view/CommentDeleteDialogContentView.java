/*
 * A delete-confirmation content view for comments that inflates its layout into itself and keeps
 * its text view, tinted with the theme's main text colour. The static setCommentDeleteDialogStyle
 * works on a CustomDialog whose builder already holds this view. It shows the text, hides the
 * dialog title, and gives the dialog's content area a themed background built with 12dp, 12dp, 0
 * and 0 as the corner arguments.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.WeiboDialog;

public class CommentDeleteDialogContentView extends LinearLayout {
    private TextView textContent;

    public CommentDeleteDialogContentView(Context context) {
        super(context);
        init();
    }

    public CommentDeleteDialogContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentDeleteDialogContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor ends here; inflate attaches the layout to this view, so root is this view
     * and the lookup searches the inflated children.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.comment_delete_checkbox_view, this);
        textContent = (TextView) root.findViewById(R.id.comment_del_content);
        textContent.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
    }

    public TextView getTextContent() {
        return textContent;
    }

    public static void setCommentDeleteDialogStyle(WeiboDialog.CustomDialog customDialog) {
        // The cast throws ClassCastException unless the dialog's builder content view is this
        // class, so the dialog must be built with it first.
        CommentDeleteDialogContentView contentView = (CommentDeleteDialogContentView) customDialog.mBuilder.getContentView();
        contentView.getTextContent().setVisibility(View.VISIBLE);
        customDialog.mTitleView.setVisibility(View.GONE);
        Drawable backGroundDrawable = ThemeTool.commonPureBackGround(ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, customDialog.getContext()), SizeUtils.dp2px(12), SizeUtils.dp2px(12), 0, 0);
        customDialog.mContextView.setBackground(backGroundDrawable);
    }
}
