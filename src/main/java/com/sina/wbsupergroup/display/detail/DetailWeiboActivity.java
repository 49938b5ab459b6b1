/*
 * Hosts the post detail screen. It sets a dark or light theme from the current UI mode, builds the
 * view, then builds the presenter around that view, and passes lifecycle events on to both. The
 * presenter starts on the first resume. On later resumes it restarts only if the logged-in user
 * has changed. A launch that carries FLAG_WIDGET first waits 100 ms and then checks login.
 * Numbered managed dialogs (1001, 1002, 1003, 1005) send confirmed choices to the presenter. On
 * stop, the presenter pushes the post back to the feed.
 */
package com.sina.wbsupergroup.display.detail;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.model.DetailWeiboRepository;
import com.sina.wbsupergroup.display.detail.view.CommentDeleteDialogContentView;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.sdk.models.JsonComment;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcff.utils.StaticInfo;
import com.sina.weibo.wcff.utils.WeiboDialog;

/**
 * 微博详细页面 Activity
 */
public class DetailWeiboActivity extends AbstractActivity {

    /**
     * Boolean intent extra. When it is true, onResume runs doCheckLogin after a delay instead of
     * doInit, and onStop finishes the activity once a user is logged in.
     */
    public static final String FLAG_WIDGET = "FLAG_WIDGET";

    public static final String EXTRA_COMMENT_ID = "KEY_COMMENT_ID";

    public static final String KEY_NEED_HIGHTLIGHTED_AND_ARCHORED = "KEY_NEED_HIGHTLIGHTED_AND_ARCHORED";
    public static final String KEY_STATUS_HEIGHT_SCALE = "status_height_scale";
    public static final String EXTRA_IGNORE_CONFIG_MBLOGBUTTONS = "ignore_config_mblogbuttons";

    /**
     * Created in onCreate before the presenter, which receives it. The lifecycle callbacks call it
     * without a null check, so they rely on onCreate having run.
     */
    protected DetailWeiboContract.View<DetailWeiboContract.Presenter> mView;

    /**
     * Created in onCreate after the view. onDestroy, onStop and getUICode still null-check it.
     */
    private DetailWeiboPresenter mPresenter;

    /**
     * True until the first doInit, which starts the presenter unconditionally.
     */
    private boolean first = true;

    /**
     * Read only when the view and the presenter are created, so it takes effect only if it is set
     * before onCreate builds them.
     */
    private boolean mCommentApprovalEnable = false;

    /**
     * Runs on every resume, either directly or after the widget login check. The first call starts
     * loading. Later calls do nothing unless the account changed while the page was hidden; in
     * that case syncUser updates the presenter's user before start reloads.
     */
    private void doInit() {
        if (first) {
            first = false;
            mPresenter.start();
        } else {
            if (mPresenter.userChanged()) {
                mPresenter.syncUser();
                mPresenter.start();
            }
        }
    }

    /**
     * Picks the delete prompt. Null gives the generic comment prompt, and a comment whose id
     * equals its root id gives the prompt about sub-comments. Any other comment gets the reply
     * prompt. Both onCreateDialog and onPrepareDialog use it for dialog 1005.
     */
    private String getDeleteCommentPrompt(JsonComment comment) {
        if (comment == null) {
            return getString(R.string.delete_comment_or_not);
        }

        if (comment.getId().equals(comment.getRootId())) {
            // Falls back to the generic prompt if this is called before onCreate has built the
            // presenter.
            return mPresenter != null
                    ? getString(R.string.delete_comment_or_not_with_sub_comment_delete_confirm)
                    : getString(R.string.delete_comment_or_not);
        }

        return getString(R.string.delete_reply_or_not);
    }

    /**
     * Reads mView, so it must run after createView. The repository gets the application context
     * rather than this activity.
     */
    protected DetailWeiboPresenter createPresenter() {
        DetailWeiboPresenter detailWeiboPresenter = new DetailWeiboPresenter(mView,
                new DetailWeiboRepository(getApplicationContext()));

        detailWeiboPresenter.setCommentApprovalEnable(mCommentApprovalEnable);

        return detailWeiboPresenter;
    }

    protected DetailWeiboContract.View<DetailWeiboContract.Presenter> createView() {
        // Built first in onCreate, because the presenter constructor needs it.
        DetailWeiboView detailWeiboView = new DetailWeiboView(this);

        detailWeiboView.setCommentApprovalEnable(mCommentApprovalEnable);
        return detailWeiboView;
    }

    /**
     * Used only for widget launches. A logged-in user goes on to doInit; otherwise the login
     * screen opens and initialisation waits for a later resume.
     */
    protected final void doCheckLogin() {
        if (StaticInfo.isLoginUser()) {
            doInit();
        } else {
            // 打开登录页面显示登录界面
            StaticInfo.gotoLoginActivity(this);
        }

    }

    @Override
    public String getUICode() {
        // The fixed fallback code covers calls made before the presenter exists.
        if (mPresenter != null) {
            return mPresenter.getUiCode();
        }
        return "30000275";
    }

    public void initSkin() {
        mView.initSkin();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The view adjusts before the framework handles the change.
        mView.doConfigrationChanged();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that views inflate
        // with the night or day style.
        int uiMode = DisplayUtils.currentUIMode();

        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            setTheme(R.style.sg_res_NoAnimtionImmersiveTheme_dark);
        } else {
            setTheme(R.style.sg_res_NoAnimtionImmersiveTheme_light);
        }
        super.onCreate(savedInstanceState);
        mView = createView();
        setContentView(mView.getLayoutView());
        mPresenter = createPresenter();
        mPresenter.setActivity(this);
        mPresenter.init();
        initSkin();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Resources res = getResources();
        WeiboDialog.Builder builder;
        switch (id) {
            case 1001:
                builder = WeiboDialog.Builder.createPromptDialog(this,
                        new WeiboDialog.OnDialogClickListener() {

                            @Override
                            public void onClick(boolean confirm, boolean isCheck, boolean needDismiss) {
                                if (confirm) {
                                    // Only confirm deletes the post; cancel just closes the
                                    // dialog.
                                    mPresenter.deleteBlog();
                                }

                            }
                        });
                builder.setContentText(getString(R.string.delete_weibo_or_not))
                        .setButton1Text(getString(R.string.sg_wcff_ok))
                        .setButton2Text(getString(R.string.sg_wcff_cancel));
                dialog = builder.build();
                break;
            case 1002:
                String[] mSrcDialogList = res.getStringArray(R.array.src_dialog_list);
                builder = WeiboDialog.Builder.createSingleChoiceDialog(this,
                        new WeiboDialog.OnExtSingleChoiceDialogClickListener() {
                            @Override
                            public void onClick(WeiboDialog.ChoiceItem item, View view) {

                                // Menu entries are matched by their displayed text, so the
                                // resource array and the copy_src_blog string must stay identical
                                // for the copy to work.
                                if (item.itemText.equals(getString(R.string.copy_src_blog))) {
                                    String content = mView.getHeader().getOriRetweet();
                                    // Copies the original post's text together with the
                                    // presenter's current URL list.
                                    mPresenter.copyContent(content, mPresenter.getCurrentUrlList());
                                }
                            }

                            // Left empty; only the ChoiceItem callback acts.
                            @Override
                            public void onClick(String item, View view) {

                            }
                        });
                builder.setSingleChoiceStringMenus(mSrcDialogList);
                dialog = builder.build();
                break;
            case 1003:
                String[] mReasonDialogList = res.getStringArray(R.array.reason_dialog_list);
                builder = WeiboDialog.Builder.createSingleChoiceDialog(this, new WeiboDialog.OnExtSingleChoiceDialogClickListener() {
                    @Override
                    public void onClick(WeiboDialog.ChoiceItem item, View view) {
                        // Same text matching as dialog 1002, here against the copy_reason_blog
                        // string.
                        if (item.itemText.equals(getString(R.string.copy_reason_blog))) {
                            String content = mView.getHeader().getOriReason();
                            mPresenter.copyContent(content, mPresenter.getCurrentUrlList());
                        }
                    }

                    @Override
                    public void onClick(String item, View view) {

                    }
                });
                builder.setSingleChoiceStringMenus(mReasonDialogList);
                dialog = builder.build();
                break;
            case 1005:
                // The prompt appears both as the title and in this custom content view.
                CommentDeleteDialogContentView contentView = new CommentDeleteDialogContentView(this);
                WeiboDialog.Builder commentBuilder = WeiboDialog.Builder.createPromptDialog(this,
                        new WeiboDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(boolean confirm, boolean isCheck, boolean needDismiss) {
                                if (confirm) {
                                    mPresenter.deleteComment();
                                }
                            }
                        });
                // The prompt comes from the item selected at creation time; later showings reuse
                // this dialog, and onPrepareDialog rewrites the text.
                Object selectedItem = mView.getSelectedItem();
                String message = getDeleteCommentPrompt(selectedItem instanceof JsonComment ? (JsonComment) selectedItem : null);
                contentView.getTextContent().setText(message);
                commentBuilder.setTitleText(message).setContentView(contentView)
                        .setButton1Text(getString(R.string.sg_wcff_ok))
                        .setButton2Text(getString(R.string.sg_wcff_cancel));
                dialog = commentBuilder.build();
            default:
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is released after the framework's own teardown.
            mPresenter.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mView.doPause();
    }

    @Override
    protected void onPrepareDialog(int dialogId, Dialog dialog) {
        super.onPrepareDialog(dialogId, dialog);
        switch (dialogId) {
            case 1005:
                // Assumes dialog 1005 is the CustomDialog built in onCreateDialog, whose builder
                // still holds the content view.
                WeiboDialog.CustomDialog commonDelete = (WeiboDialog.CustomDialog) dialog;
                Object selectedItem = mView.getSelectedItem();
                // Anything that is not a comment, null included, gives the generic prompt.
                String message = getDeleteCommentPrompt(selectedItem instanceof JsonComment ? (JsonComment) selectedItem : null);
                View contentView = commonDelete.mBuilder.getContentView();
                if (contentView instanceof CommentDeleteDialogContentView) {
                    ((CommentDeleteDialogContentView) contentView).getTextContent().setText(message);
                }
                // The style is applied again each time the dialog is shown.
                CommentDeleteDialogContentView.setCommentDeleteDialogStyle(commonDelete);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Checked on every resume, so a widget launch repeats the delayed login check whenever the
        // page comes back to the foreground.
        boolean isWidgetJump = intent.getBooleanExtra(FLAG_WIDGET, false);
        if (isWidgetJump) {
            // A Handler made on the main thread posts the check 100 ms later. The view's resume
            // below runs at once, not after this delay.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doCheckLogin();
                }
            }, 100);
        } else {
            doInit();
        }
        mView.doResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Pushes the post's latest state to the feed before a widget launch may finish the
            // page.
            mPresenter.updateFeedBlog();
        }

        Intent intent = getIntent();
        boolean isWidgetJump = intent.getBooleanExtra(FLAG_WIDGET, false);
        // A widget-launched page does not stay in the back stack once hidden, unless it waits on login.
        if (isWidgetJump && StaticInfo.isLoginUser()) {
            finish();
        }
    }

}
