/*
 * Shows the sub comments under one comment on a toolbar screen. onCreate picks the night or light
 * theme before the base class builds the content, then wraps the root layout in a SubCommentView
 * and gives it a title delegate that writes into the toolbar title. It then builds a
 * SubCommentPresenter over that view and calls init, start and initSkin in that order. Delete
 * confirmation uses the managed dialog id 1005: the dialog is built once, its message is refreshed
 * before each showing, and confirming calls the presenter's deleteComment.
 */
package com.sina.wbsupergroup.display.detail.comment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.presenter.SubCommentPresenter;
import com.sina.wbsupergroup.display.detail.comment.view.SubCommentView;
import com.sina.wbsupergroup.display.detail.view.CommentDeleteDialogContentView;
import com.sina.wbsupergroup.foundation.base.ToolbarBaseActivity;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcff.utils.WeiboDialog;

/**
 * describe: Mblog comment sub comments display activity
 */
public class SubCommentActivity extends ToolbarBaseActivity {

    public static final String COME_FROM_DETAIL_WEIBO = "detail_weibo";
    private SubCommentContract.View mView;
    private SubCommentContract.Presenter mPresenter;
    private TextView mTitleView;

    @Override
    public String getUICode() {
        return "30000277";
    }

    @Override
    protected View initContentView() {
        // Inflated with no parent; the bottom comment bar, if the layout has one, gets the theme's
        // input background so it matches day or night mode.
        View view = LayoutInflater.from(this).inflate(R.layout.sg_foundation_activity_sub_comment, null);
        if (view != null) {
            //comment bar skin
            View bottomBarComment = view.findViewById(R.id.bottom_bar_comment);
            if (bottomBarComment != null) {
                bottomBarComment.setBackground(ThemeTool.commonInputBackGround(this));
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, because the views created there take
        // their colours from it.
        setTheme(DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES ?
                com.sina.wbsupergroup.foundation.R.style.sg_res_NoAnimtionImmersiveTheme_dark
                : com.sina.wbsupergroup.foundation.R.style.sg_res_NoAnimtionImmersiveTheme_light);
        super.onCreate(savedInstanceState);
        // The root view is looked up only after super.onCreate, which is where the content view
        // gets attached; before that, findViewById would find nothing.
        View layoutView = findViewById(R.id.root);
        mView = new SubCommentView(this, layoutView);
        // The delegate is installed before the presenter exists, so any title the presenter sets
        // during init or start already reaches the toolbar.
        mView.setUpdateTitleDelegate(new TitleDelegate());
        mPresenter = new SubCommentPresenter(this, mView);
        //先 初始化，后 start
        mPresenter.init();
        mPresenter.start();
        // load skin
        mView.initSkin();
    }

    /*******************删除确认框******************/

    @Override
    protected Dialog onCreateDialog(int which) {
        // Only id 1005, the delete confirmation, builds a dialog; any other id falls through and
        // returns null.
        switch (which) {
            case 1005: {

                JsonComment rootComment = mPresenter.getRootComment();
                // The cast assumes the view's list items are JsonComment objects.
                JsonComment selectedItem = (JsonComment) mView.getSelectedItem();
                // deleting the root comment itself gets a message that its sub comments go as well
                int message = rootComment != null && selectedItem != null
                        && rootComment.getId().equals(selectedItem.getId()) ? R.string.delete_comment_or_not_with_sub_comment_delete_confirm : R.string.delete_reply_or_not;
                CommentDeleteDialogContentView contentView = new CommentDeleteDialogContentView(this);
                contentView.getTextContent().setText(message);
                // Only the confirm button acts; cancel just closes the dialog.
                WeiboDialog.Builder builder = WeiboDialog.Builder.createPromptDialog(this, new WeiboDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(boolean ok, boolean isChecked, boolean longClick) {
                        if (ok) {
                            mPresenter.deleteComment();
                        }
                    }
                });
                builder.setTitleText(getString(R.string.delete_comment_or_not));
                builder.setContentView(contentView);
                builder.setButton1Text(getString(R.string.sg_wcff_ok));
                builder.setButton2Text(getString(R.string.sg_wcff_cancel));

                // The activity builds a managed dialog once per id and reuses it afterwards, so
                // the message chosen here can go stale; onPrepareDialog sets it again on each
                // showing.
                Dialog dialog = builder.build();

                return dialog;
            }
            default:
        }
        return null;
    }

    //由于只有一个 dialog ，直接在 onPrepareDialog 更新
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 1005: {
                // Relies on the builder above producing a CustomDialog whose content view is the
                // CommentDeleteDialogContentView.
                WeiboDialog.CustomDialog customDialog = (WeiboDialog.CustomDialog) dialog;
                JsonComment comment = (JsonComment) mView.getSelectedItem();
                // The delete style is applied again on every showing, before the message is
                // updated.
                CommentDeleteDialogContentView.setCommentDeleteDialogStyle(customDialog);
                JsonComment rootComment = mPresenter.getRootComment();
                // The message is worked out again from the current selection, because the selected
                // comment may have changed since the dialog was first built.
                JsonComment selectedItem = (JsonComment) mView.getSelectedItem();
                // deleting the root comment itself gets a message that its sub comments go as well
                int message = rootComment != null && selectedItem != null
                        && rootComment.getId().equals(selectedItem.getId()) ? R.string.delete_comment_or_not_with_sub_comment_delete_confirm : R.string.delete_reply_or_not;
                ((CommentDeleteDialogContentView) customDialog.mBuilder.getContentView()).getTextContent().setText(message);
                break;
            }
            default:
        }
    }

    /*********************ToolBar处理********************/

    @Override
    protected void onToolBarLeftButtonClick() {
        // The left toolbar button is the back arrow, so it closes this screen.
        finish();
    }

    @Override
    protected void onToolBarRightButtonClick() {

    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        mTitleView = new TextView(this);
        // A centred 17dp title that fills the toolbar's content area; the colour comes from the
        // theme's main title attribute.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        mTitleView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, this));
        mTitleView.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mToolBar.addContentView(mTitleView, params);

        // The back icon is picked by day or night theme; the right button is INVISIBLE, so unlike
        // GONE it keeps its layout space.
        mToolBar.setLeftButtonBackgroundResource(ThemeTool.getResourceId(R.drawable.title_back_black, R.drawable.title_back_black_dark));
        mToolBar.setRightButtonVisibility(View.INVISIBLE);
    }

    /**
     * Writes straight into mTitleView, so a title can only be set after setupToolbar has created
     * that TextView.
     */
    private class TitleDelegate implements SubCommentContract.View.UpdateTitleDelegate {
        @Override
        public void updateTitle(String title) {
            mTitleView.setText(title);
        }
    }
}
