/*
 * Shows the user's profile as four rows (avatar, nickname, gender, birthday) and sends each tap to
 * an editor: an avatar menu that picks or shoots a photo, a nickname screen, and bottom dialogs
 * for gender and birthday. A picked photo goes through a square crop flow driven by
 * onActivityResult, and the cropped file is handed to the presenter for upload. The presenter
 * answers through the UserView callbacks, which rewrite the adapter's item map keyed by row type.
 * Between onCreate and onDestroy the fragment is also registered on the default EventBus and takes
 * posted UserInfoItem objects as the nickname row.
 */
package cn.com.galvevio.sports.personal.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.crop.CropBuilder;
import cn.com.galvevio.sports.data.StringPairHolder;
import cn.com.galvevio.sports.dialog.FullScreenBottomDialog;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.personal.AvatarMenuDialog;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.widget.ShowToUpMenu;
import cn.com.galvevio.sports.widget.pickerview.WheelTime;

import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.lorlator.base.BaseMvpFragment;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseMvpFragment<UserPresenter> implements UserView {

    private RecyclerView mRecyclerView;
    private UserAdapter mUserAdapter;
    /**
     * Kept so that a second tap while a dialog is showing returns early instead of stacking
     * another dialog.
     */
    private FullScreenBottomDialog mGenderDialog, mBirthdayDialog;
    /**
     * Dismissed and replaced on each avatar tap, so no more than one avatar menu is open.
     */
    private AvatarMenuDialog modifyUserAvatarDialog;

    @Override
    protected UserPresenter createPresenter() {
        // The presenter gets this fragment as its UserView and reports every result back through
        // it.
        return new UserPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and keeps the list; its layout manager, adapter and click
        // handling are set up in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerview);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus throws when the same subscriber
        // registers twice, and without the unregister it would keep delivering events to a
        // destroyed fragment.
        EventBus.getDefault().register(this);

        setActivityExitBySlide(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the fixed title rows. Their type field (0 avatar, 1 nickname, 2
        // gender, 3 birthday) drives the switch below and keys the item map that the presenter
        // callbacks fill.
        mUserAdapter = new UserAdapter(getUserItemTitle());
        final DividerItemDecorator itemDecorator = new DividerItemDecorator(UIUtils.getDrawable(R.drawable.personal_user_divide));
        mRecyclerView.addItemDecoration(itemDecorator);
        mRecyclerView.setAdapter(mUserAdapter);
        mUserAdapter.setOnItemClickListener(new UserAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserInfoItem item) {
                int type = item.type;
                // Type 0 opens the avatar menu and sends a click statistics event, and type 1
                // opens a separate nickname screen. Types 2 and 3 open dialogs in this fragment.
                switch (type) {
                    case 0:
                        showToUpMenu();
                        SimaManager.getInstance().sendEvent("CL_news_kandian_photo", "custom", "CLICK", "", "", "sinasports");
                        break;
                    case 1:
                        // 修改昵称
                        AppNavigator.openNicknameEdit(mContext);
                        SimaManager.getInstance().sendEvent("CL_uc_userinfor_name", "custom", "CLICK", "", "", "sinasports");
                        break;
                    case 2:
                        // 修改性别
                        showGenderDialog();
                        break;
                    case 3:
                        //修改生日
                        showBirthdayDialog();
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mUserAdapter already exists when onRequestCurrentSuccess
        // hands it the item map.
        mPresenter.loadUserInfo();
    }

    @Override
    protected void refreshLoad() {
        // The base class's refresh hook only logs here; the data is loaded once, in
        // onActivityCreated.
        Config.e("do nothing");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从相册 && 拍照选择照片
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                startCropActivity(data.getData(), 1);//从相册选择
            } else if (requestCode == 1) {
                startCropActivity(Uri.fromFile(new File(CropBuilder.getPhotoPath())), 0);//拍照
            } else if (requestCode == 69) {//裁剪结果
                if ("BACK_ALBUM".equals(data.getStringExtra("cn.com.galvevio.sports.handle"))) {
                    startCropActivity(data.getData(), 1);//从相册选择
                } else if ("RESET_PHOTO".equals(data.getStringExtra("cn.com.galvevio.sports.handle"))) {
                    startCropActivity((Uri) data.getParcelableExtra("cn.com.galvevio.sports.InputUri"), 1);//重新编辑
                } else if ("RETAKE_PHOTO".equals(data.getStringExtra("cn.com.galvevio.sports.handle"))) {
                    startCropActivity(Uri.fromFile(new File(CropBuilder.getPhotoPath())), 0);
                } else {//拿到图片
                    handleCropResult(data);
                }
            }
        } else if (resultCode == 96) {//裁剪失败
            handleCropError();
        }
    }

    public void startCropActivity(Uri data, int type) {
        // Stops when the host activity is gone, because the crop screen is started from it.
        if (ProcessUtil.assertIsDestroy(getActivity())) {
            return;
        }
        // Crops into a new output Uri as a 1:1 square no larger than 512 by 512 pixels. The type
        // is 1 for album input and 0 for camera input, as onActivityResult passes it.
        CropBuilder crop = CropBuilder.of(data, CropBuilder.createCropImageUri());
        crop.withAspectRatio(1f, 1f);
        crop.withMaxResultSize(512, 512);
        crop.withAllowedGestures(1, 0);
        crop.withPicType(type);
        crop.start(getActivity(), this);
    }

    private void handleCropResult(Intent result) {
        // CropBuilder.deletePhoto() runs first on both the success path and the error path.
        CropBuilder.deletePhoto();
        final Uri resultUri = CropBuilder.getOutputUri(result);
        // A missing Uri or an empty path leaves nothing to upload, so the user only gets a toast
        // and no loading toast appears.
        if (resultUri == null || TextUtils.isEmpty(resultUri.getPath())) {
            SportsToast.showToast("无法剪切选择图片");
            return;
        }
        // Shown before the upload starts; onModifyRequestSuccess decides whether to cancel it.
        showLoading();

        mPresenter.uploadAvatar(resultUri);
    }

    private void handleCropError() {
        CropBuilder.deletePhoto();
        SportsToast.showToast("无法剪切选择图片");
    }

    /**
     * Action-sheet handler: index 0 opens the album picker with request code 0 and index 1 opens
     * the camera with request code 1, both through AppNavigator. onActivityResult depends on these
     * codes.
     */
    ShowToUpMenu.ActionSheetListener actionListener = new ShowToUpMenu.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(ShowToUpMenu actionSheet, int index) {
            switch (index) {
                case 0:
                    AppNavigator.startFragmentWithStoragePermission(UserFragment.this, CropBuilder.getPickImageIntent(), 0);
                    break;
                case 1:
                    AppNavigator.startFragmentWithCameraPermission(UserFragment.this, CropBuilder.getCaptureIntent(), 1);
                    break;
            }
        }

        @Override
        public void onDismiss(ShowToUpMenu actionSheet, boolean isCancel) {

        }
    };

    /**
     * Holds titles only; the values come later from the item map. In this order the nickname row
     * is at position 1, which upDataUserModifyInfo depends on.
     */
    private ArrayList<UserInfoItem> getUserItemTitle() {
        ArrayList<UserInfoItem> itemList = new ArrayList<>();

        UserInfoItem avatar = new UserInfoItem("头像", 0);
        itemList.add(avatar);

        UserInfoItem name = new UserInfoItem("昵称", 1);
        itemList.add(name);

        UserInfoItem sex = new UserInfoItem("性别", 2);
        itemList.add(sex);

        UserInfoItem birthday = new UserInfoItem("生日", 3);
        itemList.add(birthday);

        return itemList;
    }

    private void showGenderDialog() {
        // Returns if the dialog is already showing. Otherwise a new dialog and view are built each
        // time, so the listeners below refer to the dialog just created.
        if (null != mGenderDialog && mGenderDialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gender_view, null);

        mGenderDialog = new FullScreenBottomDialog(mActivity, R.style.ActionSheetDialogStyle);
        mGenderDialog.setContentView(view);
        mGenderDialog.show();

        view.findViewById(R.id.tv_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGenderDialog.dismiss();
                // Field type 2 is gender. The male option sends "1" and the female option sends
                // "0", and the presenter turns the value back into display text.
                mPresenter.modifyUserInfo(2, "1");
            }
        });
        view.findViewById(R.id.tv_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGenderDialog.dismiss();
                mPresenter.modifyUserInfo(2, "0");
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGenderDialog.dismiss();
            }
        });

    }

    private void showBirthdayDialog() {
        if (null != mBirthdayDialog && mBirthdayDialog.isShowing()) {
            return;
        }

        final View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_picker_view, null);
        // The wheel opens at 1990-01-01 and does not wrap around.
        final WheelTime wheelTime = new WheelTime(view);
        wheelTime.setTextColorCenter(UIUtils.getColor(R.color.c_FF1E1E1E));
        wheelTime.setTextColorOut(UIUtils.getColor(R.color.sssdk_c_ff828282));
        wheelTime.setTextSize(17);
        wheelTime.setLineSpacingMultiplier(2);
        wheelTime.setDividerColor(UIUtils.getColor(R.color.sssdk_c_devie_line));
        wheelTime.setCurrentYear(1990, 1, 1);
        wheelTime.setTextXOffset(10);
        wheelTime.setCyclic(false);

        mBirthdayDialog = new FullScreenBottomDialog(mActivity, R.style.ActionSheetDialogStyle);
        mBirthdayDialog.setContentView(view);
        mBirthdayDialog.show();

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String year = wheelTime.getSelectionYear();
                String month = wheelTime.getSelectionMonth();
                String day = wheelTime.getSelectionDay();
                mBirthdayDialog.dismiss();
                // Field type 3 is the birthday. The three wheel selections are joined with hyphens
                // as year-month-day before they are submitted.
                mPresenter.modifyUserInfo(3, year + "-" + month + "-" + day);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBirthdayDialog.dismiss();
            }
        });
    }

    @Override
    public void onModifyRequestSuccess(int type, final String value) {
        // When the adapter has no item map, the result is dropped.
        HashMap<Integer, UserInfoItem> itemMap = mUserAdapter.getItemMap();
        if (null == itemMap) {
            return;
        }

        // A fresh item replaces the row's entry instead of changing the old one; pending is
        // cleared for each of the four known types.
        UserInfoItem item = new UserInfoItem();
        item.value = value;
        item.type = type;
        // Types 0 to 3 all clear this flag, so the loading toast is cancelled here only for some
        // other type.
        boolean isCloseLoading = true;

        switch (type) {
            case 0:
            case 1:
                item.pending = false;
                isCloseLoading = false;
                SportsToast.showSuccessToast("修改成功");
                break;
            case 2:
            case 3:
                item.pending = false;
                isCloseLoading = false;
                SportsToast.showSuccessToast("提交成功");

                // Gender and birthday changes are also broadcast as a pair of the account uid and
                // the displayed value. For example, a birthday shows as "1990-01-01" followed by a
                // space and the constellation.
                StringPairHolder sphPair = new StringPairHolder(AccountUtils.getUid(), item.value);
                EventBus.getDefault().post(sphPair);
                break;
        }

        // The entry is written back into the adapter's own map, and the adapter is told which type
        // changed.
        itemMap.put(type, item);
        mUserAdapter.updateItemMap(itemMap, type);

        if (isCloseLoading) {
            hiddenLoading();
        }
    }

    @Override
    public void onModifyRequestFailure(String msg) {
        Config.e(msg);
        // Only logs and shows an error toast; the row keeps its previous value.
        SportsToast.showErrorToast("提交失败");
    }


    @Override
    public void onRequestCurrentSuccess(HashMap<Integer, UserInfoItem> itemMap) {
        // Replaces the adapter's rows with the map that UserRequestParser built, keyed by row
        // type.
        mUserAdapter.setItemMap(itemMap);
    }

    @Override
    public void onRequestCurrentFailure(String msg) {
        Config.e(msg);
    }

    private void showLoading() {
        SportsToast.showLoadingToast("提交中...", true);
    }

    private void hiddenLoading() {
        SportsToast.cancelToast();
    }

    private void showToUpMenu() {
        if (getActivity() == null) {
            return;
        }

        // Dismisses any menu that is showing before creating a new one, so a repeated tap doesn't
        // leave two menus open.
        if (modifyUserAvatarDialog != null && modifyUserAvatarDialog.isShowing()) {
            modifyUserAvatarDialog.dismiss();
            modifyUserAvatarDialog = null;
        }
        modifyUserAvatarDialog = new AvatarMenuDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The album and camera choices use request codes 0 and 1, which onActivityResult
                // checks; taps on other views in the dialog do nothing here.
                int i = view.getId();
                if (i == R.id.tv_choose_from_album) {
                    AppNavigator.startFragmentWithStoragePermission(UserFragment.this, CropBuilder.getPickImageIntent(), 0);
                } else if (i == R.id.tv_take_photo){
                    AppNavigator.startFragmentWithCameraPermission(UserFragment.this, CropBuilder.getCaptureIntent(), 1);
                }
            }
        });
        modifyUserAvatarDialog.show();
    }

    /**
     * Runs on the main thread for each UserInfoItem posted to the default bus while the fragment
     * is registered. The item is always stored as the nickname (key 1), and position 1 is the
     * nickname row in getUserItemTitle's order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataUserModifyInfo(UserInfoItem item) {
        if (item == null) {
            return;
        }
        HashMap<Integer, UserInfoItem> itemMap =mUserAdapter.getItemMap();
        if (null == itemMap) {
            return;
        }
        itemMap.put(1, item);
        mUserAdapter.notifyItemChanged(1);
    }
}
