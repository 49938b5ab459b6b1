/*
 * Runs the new-feedback form: the user picks one of four types, writes 10 to 1000 characters of
 * text, may add a contact and photos, and submits through SubmitPresenter. Photos come from the
 * gallery or the camera via an action sheet and return in onActivityResult. The presenter uploads
 * each one, and uploadPhotoSuccess adds it to the photo layout, whose URLs go with the submission.
 * Leaving by the back key or the title's left button asks for confirmation only when text has been
 * typed. The submit button stays disabled from sending until the presenter reports success or
 * failure.
 */
package cn.com.galvevio.sports.personal.suggestion.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.crop.CropBuilder;
import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.personal.suggestion.presenter.SubmitPresenter;
import cn.com.galvevio.sports.personal.suggestion.view.contract.SuggestionView;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.widget.KeyboardLayout;
import cn.com.galvevio.sports.widget.ShowToUpMenu;

import com.base.log.Config;
import com.base.util.FileUtil;
import com.lorlator.base.BaseMvpFragment;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.KeyboardUtils;
import com.lorlator.util.UIUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 新建意见反馈
 */
public class SuggestionFragment extends BaseMvpFragment<SubmitPresenter> implements View.OnClickListener,
        SuggestionView, KeyboardLayout.onKeyboaddsChangeListener, SuggestionItemLayout.OnChooseClickListener,
        SuggestionItemLayout.OnPreviewClickListener {

    private RadioButton mTab1;
    private RadioButton mTab2;
    private RadioButton mTab3;
    private RadioButton mTab4;

    private EditText mEtText;
    private EditText mEtPhone;


    private Button mBtnSubmit;
    private TextView mTvFinish;
    private KeyboardLayout mKeyLayout;
    private SuggestionItemLayout mPhotoLayout;
    private ScrollView mScrollview;


    /**
     * Sent as a string with the submission; RecordParser maps the same codes 1 to 4 back to
     * labels. It stays 1 until a tab is clicked.
     */
    private int mType = 1;//1建议 2故障 3疑问 4其他

    @Override
    protected SubmitPresenter createPresenter() {
        return new SubmitPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Keeps the keyboard hidden on entry and uses adjust-resize, so the window shrinks
            // above the keyboard instead of being covered by it.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setActivityExitBySlide(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion, container, false);

        mTab1 = view.findViewById(R.id.tab1);
        mTab2 = view.findViewById(R.id.tab2);
        mTab3 = view.findViewById(R.id.tab3);
        mTab4 = view.findViewById(R.id.tab4);
        mEtText = view.findViewById(R.id.et_text);
        mEtPhone = view.findViewById(R.id.et_phone);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mTvFinish = view.findViewById(R.id.tv_finish);
        mKeyLayout = view.findViewById(R.id.key_layout);
        mPhotoLayout = view.findViewById(R.id.photo_layout);
        mScrollview = view.findViewById(R.id.scrollview);
        // Wraps the form in the base class's page-load view; onViewCreated ends with
        // setPageLoaded, so the form shows at once.
        return onCreatePageLoadView(view, BaseLoadFragment.Style.BLACK_STYLE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        mTab4.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvFinish.setOnClickListener(this);
        mKeyLayout.setOnkbdStateListener(this);
        mKeyLayout.setOnClickListener(this);
        mPhotoLayout.setOnChooseClickListener(this);
        mPhotoLayout.setPreviewClickListener(this);

        // The right title button opens the feedback records, and the left one goes through the
        // same exit check as the back key. Both are wired only when the host is a
        // SubActivityTitle.
        if (getActivity() instanceof SubActivityTitle) {
            SubActivityTitle activity = (SubActivityTitle) getActivity();
            TextView pubView = activity.getPostRightBtn();
            pubView.setText(UIUtils.getString(R.string.personal_suggestion_title_right));
            pubView.setOnClickListener(this);
            activity.getLeftView().setOnClickListener(this);
        }
        setPageLoaded();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String text = mEtText.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();
                // Only the text length is checked; the phone field is not validated and may be
                // empty.
                if (checkInputSuggestion(text)) {
                    // Disabled before sending so a second tap cannot post the same feedback again;
                    // submitSuccess and submitFailure turn it back on.
                    mBtnSubmit.setEnabled(false);
                    mPresenter.submit(mContext, phone, String.valueOf(mType), text, mPhotoLayout.getImageUrls());
                }

                break;
            case R.id.tv_finish:
                KeyboardUtils.hideKeyboard(mEtText);
                break;
            case R.id.btn_title_post:
                // 查看反馈记录
                AppNavigator.openFeedbackRecords(mContext);
                break;
            case R.id.tab1:
                mType = 1;
                break;
            case R.id.tab2:
                mType = 2;
                break;
            case R.id.tab3:
                mType = 3;
                break;
            case R.id.tab4:
                mType = 4;
                break;
            // This is the title's left button, wired in onViewCreated.
            case R.id.iv_title_left:
                showDialog();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so showDialog decides whether the screen actually closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showDialog(){
        String tempStr = mEtText.getText().toString().trim();
        // With no text there is nothing to lose, so the screen closes directly; otherwise the exit
        // dialog takes over.
        if(TextUtils.isEmpty(tempStr)){
            KeyboardUtils.hideKeyboard(mEtText);
            mActivity.finish();
        }else {
            DialogHelper.showSuggestionExitDialog(getActivity());
        }
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // On -3 the finish button appears, and if the phone field has focus the form scrolls 500
        // px so that field stays in view. On -2 the button is hidden, and any other state changes
        // nothing.
        switch (state) {
            case -2:
                mTvFinish.setVisibility(View.GONE);
                break;
            case -3:
                mTvFinish.setVisibility(View.VISIBLE);
                if (mEtPhone.hasFocus()) {
                    mScrollview.smoothScrollBy(0, 500);
                }
                break;
        }
    }

    @Override
    public void onChooseClick() {
        showToUpMenu();
    }


    ShowToUpMenu.ActionSheetListener actionListener = new ShowToUpMenu.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(ShowToUpMenu actionSheet, int index) {
            // Index 0 is the first entry of R.array.camera_option and index 1 the second. The
            // request codes 0 and 1 passed here are what onActivityResult switches on.
            switch (index) {
                case 0:
                    AppNavigator.startFragmentWithStoragePermission(SuggestionFragment.this, CropBuilder.getPickImageIntent(), 0);
                    break;
                case 1:
                    // The camera output path is stored in the static CropBuilder.photoPath before
                    // launch because onActivityResult reads it back from there. The timestamp name
                    // gives each shot its own file.
                    CropBuilder.photoPath = FileUtil.getDiskCacheDir(mContext) + File.separatorChar + System.currentTimeMillis() + ".jpg";
                    AppNavigator.startFragmentWithCameraPermission(SuggestionFragment.this, CropBuilder.getCaptureIntentForPath(CropBuilder.photoPath), 1);
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpMenu actionSheet, boolean isCancel) {
        }
    };

    private void showToUpMenu() {
        // Needed because the menu is built with the activity's support fragment manager.
        if (getActivity() == null)
            return;

        ShowToUpMenu.createBuilder(mActivity, getActivity().getSupportFragmentManager())
                .setTitle(UIUtils.getString(R.string.personal_suggestion_upload_photo_dialog_tiele))
                .setOtherItems(UIUtils.getStringArray(R.array.camera_option))
                .setListener(actionListener)
                .show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and captures are ignored without any message.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case 0:
                    // For a gallery result, the content URI is resolved to a file path before
                    // upload.
                    if (data.getData() != null) {
                        showLoading();
                        path = FileUtil.getPathByUri(mContext, data.getData());
                        mPresenter.uploadPhoto(path);
                    } else {
                        SportsToast.showErrorToast("图片上传失败");
                    }
                    break;
                case 1:
                    // For a camera result no data is used; the photo sits at the path saved before
                    // launch.
                    if (CropBuilder.photoPath != null) {
                        showLoading();
                        mPresenter.uploadPhoto(CropBuilder.photoPath);
                    } else {
                        SportsToast.showErrorToast("图片上传失败");
                    }
                    break;
            }
        }
    }

    @Override
    public void onPreviewClick(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The preview shows only the tapped photo, opened at index 0.
            ArrayList<String> imgList = new ArrayList<>(1);
            imgList.add(path);
            AppNavigator.openPhotoGallery(mContext, 0, imgList);
        }
    }

    /**
     * 校验内容长度
     */
    private boolean checkInputSuggestion(String text) {
        // Counts the characters of the trimmed text: 9 fails, 10 and 1000 pass, and 1001 fails.
        int length = text.length();
        if (length < 10) {
            SportsToast.showToast("内容至少10个字");
            return false;
        } else if (length > 1000) {
            SportsToast.showToast("内容不能超出1000个字");
            return false;
        }
        return true;
    }

    private void showLoading() {
        // Shown before each upload and cancelled by both uploadPhotoSuccess and
        // uploadPhotoFailure.
        SportsToast.showLoadingToast("上传中...", true);
    }

    private void hiddenLoading() {
        SportsToast.cancelToast();
    }

    @Override
    protected void refreshLoad() {
        // The form has no remote content, so there is nothing to reload.
        Config.d("do nothing");
    }

    @Override
    public void uploadPhotoSuccess(String imgUrl, String path) {
        hiddenLoading();
        // Adds the uploaded photo to the layout, whose URLs getImageUrls later hands to submit.
        mPhotoLayout.addPhoto(imgUrl, path);
    }

    @Override
    public void uploadPhotoFailure() {
        hiddenLoading();
        SportsToast.showErrorToast("上传失败");
        Config.e("图片上传失败");
    }

    @Override
    public void submitSuccess() {
        SportsToast.showSuccessToast("提交成功");
        // The 1100 ms delay lets the success toast show before the screen closes; the button is
        // re-enabled only then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBtnSubmit.setEnabled(true);
                KeyboardUtils.hideKeyboard(mEtText);
                mActivity.finish();
            }
        }, 1100);
    }

    @Override
    public void submitFailure(String msg) {
        Config.e("提交失败：" + msg);
        SportsToast.showErrorToast("提交失败");
        // Re-enabled at once so the user can try again.
        mBtnSubmit.setEnabled(true);
    }

}
