/*
 * Runs the screen for writing a post, comment, forward or reply, with the mode taken from the
 * composer type in mPageController. onCreate sets up the toolbar, input box, picture grid, video
 * view and tools bar. initAccessoryView then registers those views, checks login, shows any
 * attached media and starts a background permission check. The send button is enabled only when
 * the permission check's result (mEnableSend, or the follow-first case) and the content check
 * recomputed in dateChanged (mLocalEnableSend) both pass. Tool clicks open routed screens with
 * request codes 1001, 1002, 1004 and 1005, whose results come back in onActivityResult. Leaving
 * goes through back checks and a bottom dialog that can save a draft, and in blocking-send mode a
 * local broadcast closes the page once sending succeeds.
 */
package com.sina.wbsupergroup.composer.page;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.composer.draft.DraftProxy;
import com.sina.wbsupergroup.composer.emotion.EmotionMixturePanel;
import com.sina.wbsupergroup.composer.page.task.CheckComposerPermissionTask;
import com.sina.wbsupergroup.composer.page.task.FollowUserTask;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.data.PicAccessory;
import com.sina.wbsupergroup.composer.send.data.ReplyCommentWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.VideoAccessory;
import com.sina.wbsupergroup.composer.send.manage.SendJobManager;
import com.sina.wbsupergroup.composer.view.AccessoryView;
import com.sina.wbsupergroup.composer.view.ComposerCommentForwardView;
import com.sina.wbsupergroup.composer.view.ComposerToolsView;
import com.sina.wbsupergroup.composer.view.EditBlogEditBox;
import com.sina.wbsupergroup.composer.view.EditVideoItemView;
import com.sina.wbsupergroup.composer.view.PicDynamicEditView;
import com.sina.wbsupergroup.composer.view.WeiboBlogView;
import com.sina.wbsupergroup.composer.view.dynamic.dynamicgrid.DynamicGridFrameLayout;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.finish.SchemeActionHelper;
import com.sina.wbsupergroup.foundation.widget.BottomVerticalDialog;
import com.sina.wbsupergroup.sdk.SDKShareHelper;
import com.sina.weibo.lightning.widget.progressview.ProgressFrameLayout;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.KeyboardUtils;
import com.sina.weibo.wcfc.utils.NetWorkUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.AccountManager;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.base.BaseBroadcastReceiver;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.model.PicInfo;
import com.sina.weibo.wcff.utils.PermissionManager;
import com.sina.weibo.wcff.utils.ProgressDialogUtil;
import com.sina.weibo.wcff.utils.StaticInfo;
import com.sina.weibo.wcff.utils.WeiboDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Composer activity that reads its mode, titles, accessories and limits from mPageController,
 * which is inherited from ComposerBaseSendActivity, and receives tool-bar clicks through
 * onItemClick.
 */
public class ComposerMainActivity extends ComposerBaseSendActivity implements ComposerToolsView.ComposerToolsItemClickListener {
    private DynamicGridFrameLayout mRootView;
    private PicDynamicEditView mPicChoiceView;
    private EditVideoItemView mVideoItemView;
    private ComposerToolsView mComposerToolsView;
    /**
     * Static handler shared by every instance; it only posts the delayed keyboard runnable, and
     * onPause removes that runnable again.
     */
    static Handler sHandler = new Handler();
    private EditBlogEditBox mInputText;
    private List<BottomVerticalDialog.Item> mBackDialogItems;
    private BottomVerticalDialog mBackDialog;
    private ProgressFrameLayout progressLayout;
    private Draft mCurrentDraft;
    /**
     * mEnableSend comes from the server permission check and starts true, so send is not blocked
     * before that check answers. mLocalEnableSend comes from checkHasInValidContent and starts
     * false, so the button stays off until content changes.
     */
    private boolean mEnableSend = true;
    private boolean mLocalEnableSend = false;

    private WeiboBlogView mBlogView;
    private ComposerCommentForwardView mForwardView;
    private BaseBroadcastReceiver mSendReceiver;

    /**
     * Taken from the comment_blog_author_id query parameter of the launch URI. It stays null when
     * that parameter is absent, which makes notFollow false.
     */
    private String targetUid = null;
    /**
     * Posted 100 ms after each activity result so the soft keyboard comes back after returning
     * from a routed screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            KeyboardUtils.showSoftInput(ComposerMainActivity.this);
        }
    };
    /**
     * Add opens the picture picker; delete needs no extra work here.
     */
    PicDynamicEditView.PicActionListener mPicActionListener = new PicDynamicEditView.PicActionListener() {

        @Override
        public void onDelete() {

        }

        @Override
        public void onAdd() {
            gotoPicChoice();
        }
    };


    /**
     * Returns true so the title back button counts as handled after checkBack has decided whether
     * to finish or ask.
     */
    @Override
    protected boolean titleBack() {
        checkBack();
        return true;
    }

    /**
     * With drafts disabled, the confirm dialog is always shown. With drafts enabled, the page
     * closes at once when checkContentValid finds nothing worth keeping; otherwise the save-draft
     * dialog appears.
     */
    private void checkBack() {
        KeyboardUtils.hideSoftInput(this);
        if (!ExternalManagerHub.getInstance().getDevManager().needDraft()) {
            createBackDialog();
            return;
        }
        boolean isValid = checkContentValid();
        if (!isValid) {
            finish();
        } else {
            createBackDialog();
        }
    }

    /**
     * The tools view gets the first chance to consume the press, then the forced-finish check.
     * Only if neither handles it does the page slide out and send an SDK cancel response. It
     * always returns true.
     */
    @Override
    protected boolean backPress()
    {
        if(mComposerToolsView.backPress())
        {
            return true;
        }
        if(checkBack(null, true))
        {
            return true;
        }
        animBack();
        if (getIntent() != null) {
            SDKShareHelper.sendSdkCancleResponse(this, getIntent().getExtras());
        }
        return true;
    }

    private void animBack() {
        finish();
        overridePendingTransition(0, R.anim.sg_res_slide_out_bottom);
    }

    /**
     * Only when getForceFinish() is 2 does this hand over to showCheckFinish, whose return value
     * tells the caller to stop. Both callbacks slide the page out and send the SDK cancel response
     * only when isCancel is true. Any other force-finish value returns false so the caller closes
     * the page itself.
     */
    private boolean checkBack(String backText,boolean isCancel)
    {
        if(getForceFinish() == 2){
        return showCheckFinish(backText, new SchemeActionHelper.CheckBackCallback() {
            @Override
            public void stay() {
                animBack();
                if (isCancel && getIntent() != null) {
                    SDKShareHelper.sendSdkCancleResponse(ComposerMainActivity.this, getIntent().getExtras());
                }
            }

            @Override
            public void back() {
                animBack();
                if (isCancel && getIntent() != null) {
                    SDKShareHelper.sendSdkCancleResponse(ComposerMainActivity.this, getIntent().getExtras());
                }
            }
        });
        }
        else {
            return false;
        }
    }

    /**
     * Decides whether leaving should offer a draft. Type 2 always counts as content. Text counts
     * when its length is nonzero. Pictures or video count as missing only when both isContentValid
     * and checkContentValid are false. The result is false only when all three flags are false, so
     * a kind of view absent from the list keeps its flag true and forces true.
     */
    private boolean checkContentValid()
    {
        ArrayList<AccessoryView> viewList = getAllViewList();
        boolean textValid = true;
        boolean picValid = true;
        boolean videoValid = true;
        if(mPageController.getmComposerType() == 2){
            return true;
        }
        for(AccessoryView view : viewList){
            if(view instanceof EditBlogEditBox) {
                textValid = mInputText.getContentLength() != 0 ;
            }else if(view instanceof PicDynamicEditView){
                if(!(view).isContentValid()){
                    if(!(view).checkContentValid())
                    picValid = false;
                }
            }else if(view instanceof EditVideoItemView){
                if(!(view).isContentValid()){
                    if(!(view).checkContentValid())
                        videoValid = false;
                }
            }
        }
        if(textValid == false && picValid == false && videoValid == false){
            return false;
        }else {
            return true;
        }
    }
    /**
     * Despite its name, true means the content is acceptable to send; dateChanged stores the
     * result in mLocalEnableSend. The checks per view mirror checkContentValid, except that text
     * is judged by mInputText.isContentValid() and only when the registered text view reports
     * itself invalid.
     */
    private boolean checkHasInValidContent(){
        ArrayList<AccessoryView> viewList = getAllViewList();
        boolean textValid = true;
        boolean picValid = true;
        boolean videoValid = true;

        // Forwards (type 2) only limit length, and even empty text passes: 280 characters gives
        // true, 281 gives false.
        if(mPageController.getmComposerType() == 2){

            int length = mInputText.getContentLength();
            if(length <= 280){
                return true;
            }else {
                return false;
            }
        }
        for(AccessoryView view : viewList) {
            if (view instanceof EditBlogEditBox) {
                if (!(view).isContentValid()) {
                    textValid = mInputText.isContentValid();
                }
            } else if (view instanceof PicDynamicEditView) {
                if (!(view).isContentValid()) {
                    if (!(view).checkContentValid())
                        picValid = false;
                }

            } else if (view instanceof EditVideoItemView) {
                if (!(view).isContentValid()) {
                    if (!(view).checkContentValid())
                        videoValid = false;
                }
            }
        }

            // Comment-style types (anything but 0) ignore video. Valid text is enough; failing
            // that, only empty text with the picture flag set is accepted, so a picture-only
            // comment can be sent but invalid non-empty text cannot.
            if (mPageController.getmComposerType() != 0) {
                if (textValid) {
                    return true;
                } else if (mInputText.getContentLength() == 0 && picValid) {
                    return true;
                } else {
                    return false;
                }
            }
            // Type 0 posts are rejected only when text, pictures and video are all invalid.
            if (textValid == false && picValid == false && videoValid == false) {
                return false;
            } else {
                return true;
            }

    }

    /**
     * Passes emotion picks from the tools bar's panel straight into the input box.
     */
    private class MyEmotionListener implements EmotionMixturePanel.OnEmotionClickedListener{

        @Override
        public void onEmotionClicked(int index, String reg, byte type) {
            mInputText.onEmotionClicked(index, reg, type);
        }
    }

    /**
     * Each tool hides the keyboard before opening another screen. Results return to
     * onActivityResult by request code: 1002 for a contact mention, 1004 for a topic and 1005 for
     * a super topic.
     */
    @Override
    public void onItemClick(ComposerToolsView.ToolType type) {
        switch (type) {
            case PIC:
                KeyboardUtils.hideSoftInput(this);
                // Pictures need couldChoicePic and storage permission. If permission is missing,
                // checkPermission requests it, and the picker opens later from
                // onRequestPermissionsResult. If the picture check fails, a toast says only
                // members can comment with pictures.
                if (mPageController.couldChoicePic()) {
                    if (checkPermission())
                        gotoPicChoice();
                } else {
                    ToastUtils.showShortToast("只有会员才可以图片评论哦！");
                }
                break;
            case AT:
                KeyboardUtils.hideSoftInput(this);
                Router.getInstance().build("/contact/search").requestCode(1002).navigation(ComposerMainActivity.this);
                break;
            case TOPIC:
                KeyboardUtils.hideSoftInput(this);
                Router.getInstance().build("/composer/topic_search").requestCode(1004).navigation(ComposerMainActivity.this);
                break;
            case SUPERTOPIC:
                KeyboardUtils.hideSoftInput(this);
                Router.getInstance().build("/composer/supertopic_search").requestCode(1005).navigation(ComposerMainActivity.this);
                break;
        }
    }

    @Override
    public String getUICode() {
        return "30000276";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbackMode(BACK_MODEL.TEXT);
        // Adjust-pan keeps the layout size and shifts the window so the focused input stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.sg_foundation_activity_composer_main);
        int type = mPageController.getmComposerType();
        String profileName = mPageController.getSubTitle();
        if(TextUtils.isEmpty(profileName)) {
            profileName = StaticInfo.getExternalNick();
        }
        if(type == 0) {
            setComposerToolbar(mPageController.getTitle(), profileName);
        } else {
            setComposerToolbar(mPageController.getTitleBar(), profileName);
        }

        mInputText = (EditBlogEditBox) findViewById(R.id.composer_input_layout);
        mInputText.setPageType(mPageController.getmComposerType());
        mRootView = (DynamicGridFrameLayout) findViewById(R.id.composer_content_layout);
        mPicChoiceView = (PicDynamicEditView) findViewById(R.id.choice_pic_view);
        mPicChoiceView.setActionListener(mPicActionListener);
        mPicChoiceView.setRootView(mRootView);

        progressLayout = findViewById(R.id.ly_progress);

        mComposerToolsView = (ComposerToolsView) findViewById(R.id.composer_tools_bar);
        mComposerToolsView.setItemClickListener(this);
        mComposerToolsView.setEmotionClickListener(new MyEmotionListener());
        mComposerToolsView.updateScope(mPageController.isObturate());
        setTitleStyle(SizeUtils.dp2px(38), 0, SizeUtils.dp2px(38), 0, true);
        setRightBtn(getResources().getString(R.string.composer_title_right_text));
        // The right button always calls doSend. Whether it can be tapped is set later through
        // setRightEnable.
        setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSend();
            }
        });
        // With swipe-back off, leaving the page has to go through the back handlers and their
        // draft and forced-finish checks.
        setSwipeBackEnable(false);
        // The order of items matters because createBackDialog works by position. With drafts: 0
        // saves, 1 discards, 2 cancels. Without drafts: 0 confirms leaving, 1 cancels.
        mBackDialogItems = new ArrayList<>();
        if(ExternalManagerHub.getInstance().getDevManager().needDraft()){
            mBackDialogItems.add(new BottomVerticalDialog.Item(getString(R.string.draft_add)));
            mBackDialogItems.add(new BottomVerticalDialog.Item(getString(R.string.draft_nothing), getResources().getColor(R.color.composer_red)));
            mBackDialogItems.add(new BottomVerticalDialog.Item(getString(R.string.sg_wcff_cancel)));
        }else {
            mBackDialogItems.add(new BottomVerticalDialog.Item(getString(R.string.draft_verify), getResources().getColor(R.color.composer_red)));
            mBackDialogItems.add(new BottomVerticalDialog.Item(getString(R.string.sg_wcff_cancel)));
        }
        // The receiver exists only in blocking-send mode, and onDestroy unregisters it under the
        // same condition.
        if(ExternalManagerHub.getInstance().getDevManager().needBlockSend()) {
            mSendReceiver = new SendReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("super_group_send_action");
            LocalBroadcastManager.getInstance(this).registerReceiver(mSendReceiver, filter);
        }
        initAccessoryView();

    }


    /**
     * Sets up the tools bar for the composer type. Non-zero types allow one picture and start with
     * the sync box unchecked. Type 0 starts checked and hides the box when the title equals the
     * share title. Type 2 shows the blog view, type 1 looks up the forward view but keeps it
     * hidden, type 3 only relabels the box, and type 0 turns the picture button on.
     */
    private void initAccessoryView() {

        mInputText = (EditBlogEditBox) findViewById(R.id.composer_input_layout);
        mPicChoiceView = (PicDynamicEditView) findViewById(R.id.choice_pic_view);
        mPicChoiceView.setActionListener(mPicActionListener);

        mVideoItemView = (EditVideoItemView) findViewById(R.id.composer_video_view);

        mComposerToolsView.setFocusView(mInputText);
        mComposerToolsView.setCurrentType(mPageController.getmComposerType());
        // The picture button starts off. Type 0 turns it on below, and other types may get it from
        // the permission check's isPic_cmt_in.
        mComposerToolsView.setPicBtnEnable(false);
        mInputText.setPageType(mPageController.getmComposerType());
        if (mPageController.getmComposerType() != 0) {
            mPicChoiceView.setMaxPicSize(1);
            mComposerToolsView.setCheckBoxSelect(false);
        } else {
            if(titleText  != null && titleText.getText().toString().equals(getResources().getString(R.string.composer_share_title))){
                mComposerToolsView.setCheckBoxSelect(true);
                mComposerToolsView.showCheckBtn(false);
            }else {
                mComposerToolsView.setCheckBoxSelect(true);
                mComposerToolsView.setCheckBoxText(getResources().getString(R.string.composer_check_send));
            }
        }
        // When syncing is not allowed, the sync box is hidden whatever the branches above chose.
        if (!ExternalManagerHub.getInstance().getDevManager().needSyncToWeibo()) {
            mComposerToolsView.showCheckBtn(false);
        }

        if(mPageController.getmComposerType() == 2) {
            mBlogView = (WeiboBlogView) findViewById(R.id.composer_blog_view);
            mBlogView.setVisibility(View.VISIBLE);
            mComposerToolsView.setCheckBoxText(getResources().getString(R.string.composer_check_sync_foward));
        } else if(mPageController.getmComposerType() == 1){
            mForwardView = (ComposerCommentForwardView) findViewById(R.id.composer_forward_view);
            mForwardView.setVisibility(View.GONE);
            mComposerToolsView.setCheckBoxText(getResources().getString(R.string.composer_check_sync_comment));
        } else if(mPageController.getmComposerType() == 3){
            mComposerToolsView.setCheckBoxText(getResources().getString(R.string.composer_check_sync_comment));
        }else {
            mComposerToolsView.setPicBtnEnable(true);
        }

        registerAccessoryView(mInputText);
        registerAccessoryView(mPicChoiceView);
        registerAccessoryView(mVideoItemView);
        registerAccessoryView(mBlogView);
        registerAccessoryView(mForwardView);


        checkLogin();
        checkShowView();

        // targetUid is read before the asynchronous permission check starts, because that check's
        // callback calls notFollow, which depends on it.
        Intent intent = getIntent();
        if(intent != null){
            Uri uri = intent.getData();
            if(uri != null){
                targetUid =  uri.getQueryParameter("comment_blog_author_id");
            }
        }

        // Runs after the blog and forward views are looked up, since their accessory ids choose
        // the target of the check.
        checkCommonPermission(this, mBlogView, mForwardView);

    }



    private void checkLogin() {
        // A logged-out user is sent to the login screen; the composer itself is not closed here.
        boolean islogin = isLogin();
        if (!islogin) {
            StaticInfo.gotoLoginActivity(this);
        }
    }


    /**
     * Chooses the target id in this order: the blog view's accessory, then the forward view's,
     * then the reply accessory in slot 4, and finally the super topic id. The task runs on
     * ConcurrentManager, and onFinish applies its answer.
     */
    private void checkCommonPermission(WeiboContext context,WeiboBlogView weiboBlogView,ComposerCommentForwardView forwardView)
    {
        String targetId = null;
        if(weiboBlogView != null){
            targetId = weiboBlogView.getAccessory().id;
        }
        else if(forwardView != null){
            targetId = forwardView.getAccessory().id;
        }else {
            ReplyCommentWeiboAccessory accessory = (ReplyCommentWeiboAccessory)mPageController.getAccessory(4);
            if(accessory != null){
                targetId = accessory.id;
            }else {
                targetId = mPageController.getSuperTopicId();
            }

        }
        CheckComposerPermissionTask task = new CheckComposerPermissionTask(context, new CheckComposerPermissionTask.OnCheckComposerPermissionListener() {
            @Override
            public void onFinish(CheckComposerPermissionTask.ComposerCheckModel checkModel) {
                // A null model changes nothing. A forced finish closes the page. Otherwise the
                // allow flag, relation and privilege are stored, the send button is re-evaluated
                // and the picture button follows isPic_cmt_in.
                if (checkModel != null) {
                    if(checkModel.isForceFinish()){
                       finish();
                    }else {
                        mEnableSend = checkModel.isAllow_comment();
                        relation = checkModel.getRelation();
                        privilege = checkModel.getComment_privilege();
                        // Uses the last content result from dateChanged, which stays false until
                        // content changes, so the button remains off until then.
                        setRightEnable(mLocalEnableSend && judgeSendEnable());
                        mComposerToolsView.setPicBtnEnable(checkModel.isPic_cmt_in());
                    }
                }
            }
        });
        task.setmParams(new String[]{targetId});
        ConcurrentManager.getInsance().execute(task);
    }

    /**
     * Both start at 0, which keeps notFollow false until the permission check reports real values.
     */
    private int relation = 0;
    private int privilege = 0;

    /**
     * Send is possible when commenting is allowed, or when the only obstacle is not following; in
     * that case doSend offers the follow dialog instead of sending.
     */
    private boolean judgeSendEnable() {
        if (mEnableSend) {
            return true;
        }
        if (notFollow()) {
            return true;
        }
        return false;
    }

    // Commenting requires following the author, and the current user doesn't follow them yet
    private boolean notFollow() {
        // Example: privilege 3, a non-empty targetUid and relation 0 give true; relation 2 or 3,
        // or a null targetUid, give false.
        return privilege == 3 && !TextUtils.isEmpty(targetUid)
                && relation != 2
                && relation != 3;
    }

    /**
     * Logged in means an account manager exists, it has an active user, and that user's type is 0.
     * If any piece is missing, the result is false.
     */
    private boolean isLogin() {
        boolean isLogin = false;
        if(AppCore.getInstance().getAppManager(AccountManager.class) != null) {
            User user = AppCore.getInstance().getAppManager(AccountManager.class).getActiveUser();
            if (user != null) {
                isLogin = user.getUserType() == 0;
            }
        }
        return isLogin;
    }

    /**
     * Hands the contact-search result intent (request code 1002) to the input box.
     */
    private void insertAt(Intent intent){
        mInputText.insertAt(intent);
    }

    private boolean checkNet() {
        return NetWorkUtils.isNetworkConnected(getApplicationContext());
    }

    /**
     * Shows media already attached to the page: pictures from accessory slot 0, then video from
     * slot 5. Because video is checked second, if both exist the video view ends up visible and
     * the picture grid hidden, even though the grid was filled.
     */
    private void checkShowView() {
        PicAccessory picAccessory = (PicAccessory) mPageController.getAccessory(0);
        if(picAccessory != null && picAccessory.getPicInfos() != null && picAccessory.getPicInfos().size() > 0) {
            mVideoItemView.setVisibility(View.GONE);
            mPicChoiceView.setVisibility(View.VISIBLE);
            mPicChoiceView.setData(picAccessory.getPicInfos());
        }
        VideoAccessory videoAccessory = (VideoAccessory) mPageController.getAccessory(5);
        if(videoAccessory != null && videoAccessory.getPicInfo() != null){
            mVideoItemView.setVisibility(View.VISIBLE);
            mPicChoiceView.setVisibility(View.GONE);
            mVideoItemView.setData(videoAccessory.getPicInfo());
        }

    }


    /**
     * Returns true at once if write-storage permission is granted. Otherwise it requests the
     * permission with code 1002 and returns false, so the caller must not open the picker yet.
     */
    private boolean checkPermission(){
        int permission1 = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName());
        boolean hasPermission = permission1 == PackageManager.PERMISSION_GRANTED ;
        if(hasPermission){
            return true;
        }
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionManager.INSTANCE.requestPermissions(this, perms, 1002);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1002) {
            if (ContextCompat.checkSelfPermission(ComposerMainActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                gotoPicChoice();
            } else {
                boolean hasNoPermission = !ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasNoPermission) {
                    ToastUtils.showShortToast(getString(R.string.open_storage_permission));
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sHandler.postDelayed(runnable, 100);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    insertAt(data);
                    break;
                case 1004:
                    if (data != null) {
                        String bundle = data.getStringExtra("content");
                        boolean showSoftInput = data.getBooleanExtra("softkeyboard", false);
                        // A trailing space is added after topic and super-topic text so the next
                        // typed characters stay separate.
                        mInputText.insertTopic(bundle + " ", showSoftInput);
                    }
                    break;
                case 1005:
                    if (data != null) {
                        String bundle = data.getStringExtra("content");
                        mInputText.insertSuperTopic(bundle + " ");
                    }
                    break;
                // Picker result: exactly one video item switches to the video view and empties the
                // grid. Anything else, such as two pictures, fills the grid and clears the video,
                // so only one kind of media is ever kept.
                case 1001:
                    ArrayList<PicInfo> array = data.getParcelableArrayListExtra("composer_pic_select");
                    if(array.size() == 1 && array.get(0).isVideo){
                        mVideoItemView.setVisibility(View.VISIBLE);
                        mPicChoiceView.setVisibility(View.GONE);
                        mVideoItemView.setData(array.get(0));
                        mPicChoiceView.setData(new ArrayList<PicInfo>());
                    }else {
                        mVideoItemView.setVisibility(View.GONE);
                        mPicChoiceView.setVisibility(View.VISIBLE);
                        mPicChoiceView.setData(array);
                        mVideoItemView.setData(null);
                    }

                    break;
            }
        }
    }



    /**
     * Opens the picker already holding the current selection: the grid's pictures, each marked
     * selected, or else the current video. The maximum count comes from the controller, and the
     * result returns with code 1001.
     */
    private void gotoPicChoice(){
        KeyboardUtils.hideSoftInput(ComposerMainActivity.this);
        Bundle bundle = new Bundle();
        ArrayList<PicInfo> selectPicList = new ArrayList<>();
        if(mPicChoiceView != null && mPicChoiceView.getSelectPicList() != null && mPicChoiceView.getSelectPicList().size() > 0) {
            for(PicInfo picInfo : mPicChoiceView.getSelectPicList()){
                picInfo.selected = true;
            }
            selectPicList.addAll(mPicChoiceView.getSelectPicList()) ;
        }else if(mVideoItemView != null && mVideoItemView.getData()!= null){
            PicInfo videoInfo = mVideoItemView.getData();
            videoInfo.selected = true;
            selectPicList.add(videoInfo);
        }
        bundle.putParcelableArrayList("composer_pic_select", selectPicList);
        bundle.putInt("pic_selected_max", mPageController.getMaxPic());
        Router.getInstance().build("/picchoice").animation(R.anim.sg_res_no_anim, R.anim.sg_res_slide_out_bottom).with(bundle).requestCode(1001).navigation(ComposerMainActivity.this);        }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (followDialog != null) {
            followDialog.dismiss();
        }
        KeyboardUtils.hideSoftInput(this);
        sHandler.removeCallbacks(runnable);
    }
    @Override
    protected void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        mComposerToolsView.onKeyboardShow(height);
        mInputText.setInputFocus(true);
    }

    @Override
    protected void onKeyboardHide() {
        super.onKeyboardHide();
        mComposerToolsView.onKeyboardHide();
    }




    @Override
    public void dateChanged(int type) {
        super.dateChanged(type);
        AccessoryView view = getAccessoryView(type);
        if(view != null){
            mLocalEnableSend = checkHasInValidContent();
            setRightEnable(mLocalEnableSend && judgeSendEnable());
            mComposerToolsView.setContentLength(getContentLength());
        }
    }

    private int getContentLength() {
        if (mInputText != null) {
            return mInputText.getContentLength();
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        checkBack();
    }

    /**
     * The non-null guard stops a second dialog while one is open, and the dismiss listener clears
     * the field so the next back builds a fresh one. With drafts, position 0 saves a draft built
     * from the sync box state, marked with error type 1, then closes. Position 2 only dismisses.
     * Any other position closes without saving. Without drafts, only position 0 closes.
     */
    private void createBackDialog()
    {
        if (mBackDialog == null) {
            mBackDialog = BottomVerticalDialog.newBuilder(this)
                    .title(getString(R.string.draft_back))
                    .addList(mBackDialogItems, new BottomVerticalDialog.OnDialogItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            mBackDialog.dismiss();
                            if(ExternalManagerHub.getInstance().getDevManager().needDraft()){
                                if(pos == 0){
                                    //保存草稿
                                    DraftStruct draft = mPageController.createSaveDraft(mComposerToolsView.getCheckStatus());
                                    draft.setErrorType(1);
                                    DraftProxy.getInstance(ComposerMainActivity.this).Save(draft);
                                    finish();
                                }else if(pos == 2){

                                }
                                else {
                                    finish();
                                }
                            }else {
                                if(pos == 0){
                                    finish();
                                }
                            }
                        }
                    })
                    .show();
            mBackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mBackDialog = null;
                }
            });
        }
    }
    /**
     * Offline, only a toast is shown. When the server disallows sending, the follow dialog appears
     * only in the follow-first case; otherwise nothing happens. After sending, blocking mode shows
     * a spinner until the broadcast arrives. Otherwise the forced-finish check, with the sent
     * text, decides, and if it does not handle the exit the page slides out.
     */
    private void doSend() {
        if (checkNet()) {
            if (!mEnableSend) {
                if(notFollow()) {
                    showFollowDialog();
                }
                return;
            }
            mPageController.send(mComposerToolsView.getCheckStatus());
            if(ExternalManagerHub.getInstance().getDevManager().needBlockSend()) {
                progressLayout.setVisibility(View.VISIBLE);
                progressLayout.showLoading();
            }
            else if(!checkBack(getResources().getString(R.string.has_sent), false))
            {
                animBack();
            }
            KeyboardUtils.hideSoftInput(this);
        } else {
            ToastUtils.showShortToast(R.string.empty_prompt_bad_network);
        }
    }

    /**
     * The follow prompt and its progress dialog are created once, on first use, and reused
     * afterwards.
     */
    private Dialog followDialog = null;
    private Dialog progressDialog = null;

    /**
     * The left button follows targetUid behind a progress dialog, and the right button just
     * dismisses. After a successful follow, the dialog closes and doSend is retried, this time
     * with mEnableSend set. After a failure, the prompt is shown again with a toast. mEnableSend
     * is only overwritten while notFollow still holds.
     */
    private void showFollowDialog() {
        if (followDialog == null) {
            followDialog = WeiboDialog.Builder.createPromptDialog(this, new WeiboDialog.OnDialogClickListener() {
                @Override
                public void onClick(boolean leftButton, boolean checkBox, boolean rightButton) {
                    if (leftButton) {
                        final WeiboContext context = ComposerMainActivity.this;
                        FollowUserTask task = new FollowUserTask(context);
                        task.setTargetUid(targetUid);
                        task.setFollowCallback(new FollowUserTask.FollowCallback() {
                            @Override
                            public void cancel() {
                                if (followDialog != null) {
                                    followDialog.dismiss();
                                }
                            }

                            @Override
                            public void result(boolean success, String msg) {
                                if (notFollow()) {
                                    mEnableSend = success;
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if (success) {
                                    if (followDialog != null) {
                                        followDialog.dismiss();
                                    }
                                    doSend();
                                } else {
                                    if (followDialog != null) {
                                        followDialog.show();
                                    }
                                    ToastUtils.showShortToast(R.string.add_attention_failed);
                                }
                            }
                        });
                        if (progressDialog == null) {
                            progressDialog = ProgressDialogUtil.createProgressDialog(R.string.sg_foundation_loading, ComposerMainActivity.this);
                        }
                        progressDialog.show();
                        ConcurrentManager.getInsance().execute(task);
                    } else if (rightButton) {
                        followDialog.dismiss();
                    }
                }
            }).setButton1Text("加关注").setButton2Text(getString(R.string.sg_wcff_cancel)).setContentText("由于对方的设置，你需要先关注他，\n才能评论").build();
        }
        followDialog.show();
    }


    /**
     * Listens for the send result in blocking mode. Result 0 hides the spinner and closes the
     * page. Result 1 removes the send job for the current draft and hides the spinner, leaving the
     * user on the page. Other results are ignored.
     */
    public class SendReceiver extends BaseBroadcastReceiver{
        @Override
        public void onReceive(WeiboContext context, Intent intent) {
            if(intent != null && intent.getAction().equals("super_group_send_action")) {
                if(intent.getExtras().getInt("result") == 0 ){
                    // 发送成功
                    progressLayout.setVisibility(View.GONE);
                    progressLayout.showContent();
                    finish();

                }else if(intent.getExtras().getInt("result") == 1){
                    // 发送失败
                    if(mCurrentDraft != null) {
                        SendJobManager.getInstance().removeJob(mCurrentDraft.id);
                    }
                    progressLayout.setVisibility(View.GONE);
                    progressLayout.showContent();
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(ExternalManagerHub.getInstance().getDevManager().needBlockSend()) {
            if (mCurrentDraft != null) {
                SendJobManager.getInstance().removeJob(mCurrentDraft.id);
            }
            if (mSendReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(mSendReceiver);
            }
        }
    }

    @Override
    public void fillDraft(Draft draft) {
        super.fillDraft(draft);
        mCurrentDraft = draft;
    }
}
