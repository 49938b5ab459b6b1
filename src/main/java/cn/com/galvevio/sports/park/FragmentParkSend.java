package cn.com.galvevio.sports.park;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.LocationBean;
import cn.com.galvevio.sports.crop.CropBuilder;
import cn.com.galvevio.sports.dialog.BoundPhoneDialog;
import cn.com.galvevio.sports.glide.GlideImageLoader;
import cn.com.galvevio.sports.integation.IntegrationRewardHelper;
import cn.com.galvevio.sports.message.emotion.EmotionParser;
import cn.com.galvevio.sports.message.emotion.EmotionItem;
import cn.com.galvevio.sports.message.emotion.EmotionLayout;
import cn.com.galvevio.sports.park.topic.FragmentParkTopic;
import cn.com.galvevio.sports.utils.ActionUtils;
import cn.com.galvevio.sports.utils.KeyboardUtils;
import cn.com.galvevio.sports.utils.LinkInfoFetcher;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.FlingControlLinearLayout;
import cn.com.galvevio.sports.widget.SportsLocalView;
import cn.com.galvevio.sports.widget.TopicEditText;
import cn.com.galvevio.sports.widget.dragrecycleview.photo.GridPhotoAdapter;
import cn.com.galvevio.sports.widget.dragrecycleview.photo.GridPhotoRecycleView;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.base.app.BaseFragment;
import com.base.widget.SoftEditText;
import com.base.widget.SportLoadingView;
import com.sina.sports.photosdk.PhotoImageEngine;
import com.sina.sports.photosdk.PhotoPicker;

import cn.com.galvevio.sports.dialog2.DialogHelper;
import cn.com.galvevio.sports.listener.OnItemClickListener;
import cn.com.galvevio.sports.stat.SimaManager;

import lib.util.log.LogUtils;
import com.base.permission.OnPermissionRequestListener;
import com.base.permission.PermissionManager;
import com.base.permission.OnPermissionConfigListener;
import cn.com.galvevio.sports.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for composing a post from text, up to three topics, photos, an optional link preview and
 * a location, and sending it through ParkSendRequestHelper. Photos and a link exclude each other:
 * a non-empty linkUrl blocks the camera and the add-photo cell, and any photo disables the link
 * button. Each change to the text, photos or link reruns the matching update*State method, so that
 * method is the one place that recomputes its button's look.
 */
public class FragmentParkSend extends BaseFragment implements View.OnClickListener{

    FlingControlLinearLayout flingLayout;
    TextView sendButton;
    TopicEditText editText;
    GridPhotoRecycleView photoRecycleView;
    LinearLayout specialTopicButton;
    LinearLayout emotionButton;
    LinearLayout softInputButton;
    LinearLayout linkButton;
    LinearLayout cameraButton;

    TextView specialTopicText;
    TextView linkText;
    TextView cameraText;

    FrameLayout linkContainer;
    TextView linkLoading;
    ImageView linkImage;
    TextView linkTitle;

    /**
     * Link state kept across the dialog, the preview and send; an empty linkUrl means no link, and
     * the camera, add-photo and photo-click checks all test linkUrl only.
     */
    String linkUrl = "";
    String linkTitleValue = "";
    String linkImageUrl = "";

    /**
     * Set by the SportsLocalView geocoder callback and null until then; on send, a null location
     * is sent as three empty strings.
     */
    LocationBean location;

    EmotionLayout emotionLayout;
    SportsLocalView localView;
    LinearLayout loadingLayout;
    SportLoadingView loadingView;
    /**
     * Topics in the order they were inserted into editText; addTopic uses the last entry to find
     * where the next topic goes, and the topic click handler refuses a fourth entry.
     */
    ArrayList<String> topicList = new ArrayList<>();
    TextView imageProgressText;
    /**
     * Last length reported by editText's length listener; updateSendState reads it instead of
     * measuring the text again.
     */
    int textLength = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_park_send, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks up every view used later; the listeners and update*State methods assume these
        // fields are non-null after this point.
        flingLayout = view.findViewById(R.id.ll_park_send_layout);
        sendButton = view.findViewById(R.id.tv_park_send);
        editText = view.findViewById(R.id.et_park_send);
        photoRecycleView = view.findViewById(R.id.gp_park_send);
        LinearLayout bottomLayout = view.findViewById(R.id.ll_park_send_bottom_menu);
        linkLoading = view.findViewById(R.id.tv_park_send_link_loading);
        specialTopicButton = view.findViewById(R.id.tv_park_send_special_topic);
        emotionButton = view.findViewById(R.id.tv_park_send_emotion);
        softInputButton = view.findViewById(R.id.tv_park_send_soft_input);
        linkButton = view.findViewById(R.id.tv_park_send_link);
        cameraButton = view.findViewById(R.id.tv_park_send_camera);
        specialTopicText = view.findViewById(R.id.tv_park_send_special_topic_text);
        linkText = view.findViewById(R.id.tv_park_send_link_text);
        cameraText = view.findViewById(R.id.tv_park_send_camera_text);
        linkContainer = view.findViewById(R.id.fl_park_senk_link);
        linkImage = view.findViewById(R.id.iv_park_send_link_image);
        linkTitle = view.findViewById(R.id.tv_park_send_link_title);
        emotionLayout = view.findViewById(R.id.el_park_send);
        localView = view.findViewById(R.id.local_view);
        loadingLayout = view.findViewById(R.id.ll_park_send_loading);
        loadingView = view.findViewById(R.id.iv_rotate_loading);
        imageProgressText = view.findViewById(R.id.tv_loading_image_progress);

        // A fast fling, over 5000 in either axis, hides the soft keyboard and consumes the
        // gesture, but only while the emotion panel is showing; any other fling returns false and
        // passes through.
        flingLayout.setOnFlingListener(new FlingControlLinearLayout.OnFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (Math.abs(velocityX) > 5000 || Math.abs(velocityY) > 5000) {
                        if (TextViewUtils.isVisible(emotionLayout)) {
                            KeyboardUtils.hideSoftInput(editText);
                            return true;
                        }
                    }
                return false;
            }
        });

        // Every tappable control shares this fragment as its listener, so onClick tells them apart
        // by view id.
        view.findViewById(R.id.tv_park_send_cancel).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        view.findViewById(R.id.iv_park_send_link_delete).setOnClickListener(this);
        specialTopicButton.setOnClickListener(this);
        emotionButton.setOnClickListener(this);
        softInputButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        linkContainer.setOnClickListener(this);

        // Type 0 sends a DEL key-down to editText, so an emoji is deleted through the edit text's
        // own key handling; type 1 with an item inserts the emoji text and image at editText's
        // emotion size; any other type is ignored.
        emotionLayout.setOnEmotionEventListener(new EmotionLayout.OnEmotionEventListener() {
            @Override
            public void onEmotionEvent(int type, EmotionItem item) {
                if (type == 0) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    editText.dispatchKeyEvent(event);
                } else if (1 == type && item != null) {
                    EmotionParser.insertEmotion(editText, editText.getEmotionSize() ,
                            item.mTxt, item.mResId);
                }
            }
        });
        // Each non-empty deleted topic is removed by value, and only its first match is removed,
        // so topicList stays in step with the topics left in the text and the topic button is
        // recoloured.
        editText.setOnTopicDeleteListener(new TopicEditText.OnTopicDeleteListener() {
            @Override
            public void topicDeleted(List<String> topics) {
                if (topics != null && !topics.isEmpty()) {
                    int size = topics.size();
                    for (int i = 0; i < size; i++) {
                        String topic = topics.get(i);
                        if (!TextUtils.isEmpty(topic)) {
                            topicList.remove(topic);
                            updateTopicState();
                        }
                    }
                }
            }
        });
        // The send state is refreshed on every change before any trimming. Above 1200 the text is
        // cut to its first index + 1200 characters and the cursor goes to the end, so with length
        // 1205 and index 0 only 1200 characters remain.
        editText.setOnTextLengthListener(new TopicEditText.OnTextLengthListener() {
            @Override
            public void editTextLength(int length, int index) {
                textLength = length;
                updateSendState();
                if (length > 1200) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editText.setText(editable.toString().substring(0, index + 1200));
                        editText.setSelection(editText.length());
                        SportsToast.showToast("最多可输入1200字");
                    }
                }
            }
        });
        // The adapter's view type 0 is treated as the add cell and opens the picker; any other
        // cell opens a preview at the tapped position.
        photoRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type) {
                if (photoRecycleView.getAdapter() != null &&
                        photoRecycleView.getAdapter().getItemViewType(type) == 0) {
                    // While a link is attached, tapping the add cell shows a toast and stops here,
                    // because photos and a link cannot go in the same post.
                    if (!TextUtils.isEmpty(linkUrl)){
                        SportsToast.showToast("链接和图片不可同时添加");

                        return;
                    }
                    // The picker opens only after storage permission is accepted. It gets the
                    // current selected count so it can count the photos already in the grid, and
                    // its result returns with request code 101.
                    PermissionManager.getInstance().request(mContext,
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                            (OnPermissionConfigListener) null,
                            new OnPermissionRequestListener() {
                                @Override
                                public void permissionAccept(String permission) {
                                    PhotoPicker photoSelector = PhotoPicker.from(FragmentParkSend.this);
                                    photoSelector.setSelectedCount(photoRecycleView.getSelectedDataCount());
                                    photoSelector.setColumnCount(3);
                                    photoSelector.setImageEngine(new PhotoImageEngine());
                                    photoSelector.startPickForResult(101);
                                }

                                @Override
                                public void permissionCancel(String permission) {
                                    SportsToast.showToast(String.format(ResourceUtils.getString(R.string.permission_need), "添加照片", "存储"));
                                }

                                @Override
                                public void permissionRefuse(String permission) {
                                    // On a refusal, a dialog is shown, and only its positive
                                    // button opens the system permission settings.
                                    DialogHelper.showPermissionDialog(mContext, String.format(ResourceUtils.getString(R.string.permission_goto), "存储"),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        // 跳转到授权界面
                                                        ActionUtils.openPermissionSettings(getContext());
                                                    }
                                                }
                                            });
                                }
                            });
                    // The click event is sent right after the permission request is made, whatever
                    // the user then answers.
                    SimaManager.getInstance().sendEvent("CL_express_pic", "custom",
                            "CLICK", "", "", "sinasports");


                } else {
                    // The preview receives the full current list; its edited list comes back with
                    // request code 102.
                    PhotoPicker photoSelector = PhotoPicker.from(FragmentParkSend.this);
                    photoSelector.setCurrentPosition(type);
                    photoSelector.setPhotoList(photoRecycleView.getPhotoList());
                    photoSelector.startPreviewForResult(102);
                }
            }
        });
        // Removing a photo changes the count, so the send, camera and link states are all
        // recomputed.
        photoRecycleView.setOnItemDeleteListener(new GridPhotoAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                updateSendState();
                updateCameraState();
                updateLinkState();
            }
        });
        localView.setGeoCoderListener(new SportsLocalView.GeoCoderListener() {
            @Override
            public void callBack(LocationBean _location) {
                location = _location;
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and 1000 is the topic picker started from onClick. The keyboard
        // is reopened after a 100 ms delay, and only when the emotion panel is hidden.
        if (-1 == resultCode && null != data && 1000 == requestCode) {
            String txt= data.getStringExtra("selectedTopic");
            addTopic(txt);
            if (View.GONE ==emotionLayout.getVisibility()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(editText);
                    }
                }, 100);
            }
        }
        // This switch runs separately from the topic check above; request code 1000 has no case
        // here and falls through untouched.
        switch (requestCode) {
            case 1:
                // For the camera, success is judged by whether a file exists at
                // CropBuilder.photoPath, not by resultCode, so a cancelled capture that wrote no
                // file adds nothing.
                if (!TextUtils.isEmpty(CropBuilder.photoPath) && new File(CropBuilder.photoPath).exists()) {
                    ArrayList<String> list = photoRecycleView.getPhotoList();
                    if (list != null) {
                        list.add(CropBuilder.photoPath);
                    }
                    photoRecycleView.setPhotoList(list);
                    updateCameraState();
                    updateSendState();
                    updateLinkState();
                }
                break;
            case 101:
                // Newly picked paths are appended to the grid's current list rather than replacing
                // it; the refreshed count then drives the camera limit, the send button and the
                // link button.
                if (resultCode == -1 && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
                    if (list != null && !list.isEmpty()) {
                        ArrayList<String> currentList = photoRecycleView.getPhotoList();
                        currentList.addAll(list);
                        photoRecycleView.setPhotoList(currentList);
                        updateCameraState();
                        updateSendState();
                        updateLinkState();
                    }
                }
                break;
            case 102:
                // The preview returns with resultCode 0 and its edited list, which replaces the
                // grid wholesale, so photos removed in the preview disappear here too.
                if (resultCode == 0 && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("picture_selected");
                    if (list != null) {
                        photoRecycleView.setPhotoList(list);
                        updateCameraState();
                        updateSendState();
                        updateLinkState();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_park_send_camera:
                // The path is timestamped and kept in CropBuilder.photoPath so the request code 1
                // result can find the file the camera wrote.
                CropBuilder.photoPath = StorageUtils.pictureDir+ File.separatorChar + System.currentTimeMillis() + ".jpg";
                // Request code 1 routes the capture back to case 1 of onActivityResult.
                ActionUtils.startCamera(this, CropBuilder.getUri(CropBuilder.photoPath),1);
                SimaManager.getInstance().sendEvent("CL_express_takephoto", "custom",
                        "CLICK", "", "", "sinasports");
                break;
            case R.id.iv_park_send_link_delete:// 删除链接图片
                // Clearing all three link fields re-enables the camera and the add cell; the link
                // button itself is left as it was, since it only depends on photos.
                linkContainer.setVisibility(View.GONE);
                linkUrl = "";
                linkImageUrl = "";
                linkTitleValue = "";
                updateCameraState();
                updateAddPhotoState();
                break;
            case R.id.tv_park_send:
                // Collects the text, topics, photos, link fields and location into a single
                // ParkSendRequestHelper before publishing.
                Editable editable = editText.getText();
                String text = "";
                if (editable != null) {
                    text = editable.toString();
                }
                ParkSendRequestHelper requestHelper = ParkSendRequestHelper.create();
                requestHelper.setContent(text);
                requestHelper.setTags(topicList);
                requestHelper.setImages(photoRecycleView.getPhotoList());
                requestHelper.setShareInfo(linkTitleValue, linkImageUrl, linkUrl);
                String lat = "", lon="", liveAddr="";
                if (null != location) {
                    lat = location.getLat();
                    lon = location.getLon();
                    liveAddr = location.getAddress();
                }
                requestHelper.setLocation(lat,lon,liveAddr);
                requestHelper.setListener(new ParkSendRequestHelper.OperationListener() {
                    // totalCount is captured from the photo list when the listener is created, so
                    // it is the denominator for every progress update of this send.
                    int totalCount = photoRecycleView.getPhotoList() == null ? 0 : photoRecycleView.getPhotoList().size();
                    int currentCount = 0;
                    @Override
                    public void onOperationResult(int requestType, int responseCode, String msg) {
                        LogUtils.debug("RESPONSE: type = " + requestType + ", responseCode = " + responseCode);
                        // Request type 1 is the final publish result; type 0 arrives once per
                        // uploaded image and only advances the counter.
                        if (requestType == 1) {
                            if (responseCode == 0) {
                                // On success, the reward request (id 4) is made first, and the
                                // activity finishes only inside its callback, after the success
                                // toast with or without the score.
                                IntegrationRewardHelper.requestReward(4, new IntegrationRewardHelper.RewardCallback() {
                                    @Override
                                    public void onResult(IntegrationRewardHelper.RewardHolder info) {
                                        if (info != null && info.bean != null) {
                                            SportsToast.make(0, "发帖成功+" + info.bean.score, R.drawable.tili_heart, 1).showInNext();
                                        } else {
                                            SportsToast.showSuccessToastWithDelay("发帖成功");
                                        }
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }});
                            } else {
                                // On failure, the loading overlay is removed so the back key works
                                // again, as onKeyDown blocks it while the overlay is visible.
                                loadingLayout.setVisibility(View.GONE);
                                loadingView.stop();
                                // Response code 10001 opens BoundPhoneDialog instead of an error
                                // toast; other failures show the server message, or a fixed
                                // fallback when it is empty.
                                if (10001 == responseCode) {
                                    BoundPhoneDialog dialog = new BoundPhoneDialog(getContext());
                                    dialog.show();
                                } else {
                                    if (!TextUtils.isEmpty(msg)) {
                                        SportsToast.showErrorToast(msg);
                                    } else {
                                        SportsToast.showErrorToast("发表失败，请重新执行");
                                    }
                                }
                                Editable editable1 = editText.getText();
                                String text1 = "";
                                if (editable1 != null) {
                                    text1 = editable1.toString();
                                }
                                // Puts the cursor back at the end of the text so editing can
                                // continue.
                                editText.setSelection(text1.length());
                            }
                        } else if (requestType == 0) {
                            // With three photos, the second type-0 callback makes currentCount 2,
                            // and the label reads 2/3 with the count wrapped in a font tag for
                            // Html.fromHtml.
                            currentCount++;
                            String text = "(图片上传 <font color = \"#FF3934\">" + currentCount + "</font>/" + totalCount + ")";
                            imageProgressText.setText(Html.fromHtml(text));
                        }
                    }
                });
                // Publishing starts before the overlay is shown; the lines after it set up the 0/N
                // progress label and the spinner.
                requestHelper.checkBindThenPublish(v.getContext());

                loadingLayout.setVisibility(View.VISIBLE);
                String tmp = "(图片上传 <font color = \"#FF3934\">0</font>/" + photoRecycleView.getPhotoList().size() + ")";
                imageProgressText.setText(Html.fromHtml(tmp));
                // Starts the spinner only if it is not already running, so a repeated tap does not
                // restart it.
                if (!loadingView.isStart()) {
                    loadingView.start();
                }
                // The keyboard is hidden so it does not cover the loading overlay.
                KeyboardUtils.hideSoftInput(editText);
                Editable editable1 = editText.getText();
                if (editable1 != null) {
                    editText.setText(editable1.toString(), TextView.BufferType.SPANNABLE);
                }
                break;
            case R.id.tv_park_send_cancel:
                // Cancel closes the hosting activity without saving anything.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_park_send_emotion:
                // The keyboard is hidden first, and the panel and button swap are delayed by 100
                // ms, so the emotion panel appears after the keyboard has begun closing.
                KeyboardUtils.hideSoftInput(editText);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emotionLayout.setVisibility(View.VISIBLE);
                        emotionButton.setVisibility(View.GONE);
                        softInputButton.setVisibility(View.VISIBLE);
                    }
                }, 100);
                SimaManager.getInstance().sendEvent("CL_express_emoji", "custom",
                        "CLICK", "", "", "sinasports");
                break;
            case R.id.fl_park_senk_link:
                // Tapping the link preview opens the attached URL.
                ActionUtils.openUrl(v.getContext(), linkUrl);
                break;
            case R.id.tv_park_send_link:
                // Opening the link dialog closes the emotion panel and restores the emotion
                // button; the dialog is prefilled with the current linkUrl.
                emotionLayout.setVisibility(View.GONE);
                emotionButton.setVisibility(View.VISIBLE);
                softInputButton.setVisibility(View.GONE);
                LinkInputDialog linkDialog = new LinkInputDialog(v.getContext(),linkUrl,new LinkInputDialog.OnLinkConfirmListener() {
                    @Override
                    public void onLinkConfirmed(String url) {
                        // An empty confirmation is ignored, so an existing link is never cleared
                        // from this dialog.
                        if(TextUtils.isEmpty(url)){
                            return;
                        }
                        // The URL is used as the title until the fetch returns. The camera and add
                        // cell are disabled at once, and the preview shows in its loading state.
                        linkUrl = url;
                        linkTitleValue = linkUrl;
                        updateCameraState();
                        updateAddPhotoState();
                        linkContainer.setVisibility(View.VISIBLE);
                        linkLoading.setVisibility(View.VISIBLE);
                        LinkInfoFetcher.fetch(url, new LinkInfoFetcher.Callback() {
                            @Override
                            public void onResult(String[] strings) {
                                // The result is dropped when the fragment is no longer added or is
                                // in layout, so the preview views are not touched.
                                if (!isAdded() || isInLayout()) {
                                    return;
                                }
                                linkLoading.setVisibility(View.GONE);
                                // A null result falls back to the URL as title; otherwise element
                                // 0 is the title and element 1 the image address, each falling
                                // back when empty.
                                if (null == strings) {
                                    linkTitle.setText(linkUrl);
                                    linkTitleValue = linkUrl;
                                } else {
                                    if (!TextUtils.isEmpty(strings[0])) {
                                        linkTitle.setText(strings[0]);
                                        linkTitleValue = strings[0];
                                    } else {
                                        linkTitle.setText(linkUrl);
                                        linkTitleValue = linkUrl;
                                    }
                                    if (!TextUtils.isEmpty(strings[1])) {
                                        linkImage.setVisibility(View.VISIBLE);
                                        GlideImageLoader.with(FragmentParkSend.this).asBitmap().load(strings[1]).into(linkImage);
                                    } else {
                                        linkImage.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }
                });
                linkDialog.show();
                SimaManager.getInstance().sendEvent("CL_express_url", "custom",
                        "CLICK", "", "", "sinasports");
                break;
            case R.id.tv_park_send_soft_input:
                // Switches back from the emotion panel to the keyboard and swaps the two toggle
                // buttons.
                emotionLayout.setVisibility(View.GONE);
                KeyboardUtils.showSoftInput(editText);
                emotionButton.setVisibility(View.VISIBLE);
                softInputButton.setVisibility(View.GONE);
                break;
            case R.id.tv_park_send_special_topic:
                // With three topics, the toast shows and the method returns before the click event
                // is sent.
                if (topicList.size() >= 3) {
                    SportsToast.showToast("内容最多支持添加3个话题哦");
                    return;
                } else {
                    // The picker receives the current topicList and topic_type 1; its choice comes
                    // back through request code 1000 and addTopic.
                    Intent intent = ActionUtils.getFragmentIntent(v.getContext(), FragmentParkTopic.class, "全部话题");
                    if (intent != null) {
                        intent.putExtra("topic_type", 1);
                        intent.putExtra("topic",topicList);
                        startActivityForResult(intent,1000);
                    }
                }
                SimaManager.getInstance().sendEvent("CL_express_topic", "custom",
                        "CLICK", "", "", "sinasports");
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sliding to exit is turned off for this screen.
        setActivityExitBySlide(false);
        // When the keyboard opens (height > 0) while the emotion panel is showing, the panel is
        // hidden and the toggle buttons are swapped back.
        editText.setOnSoftKeyboardListener(new SoftEditText.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardHeightChanged(int newHeight) {
                if (newHeight > 0 && emotionLayout.getVisibility() == View.VISIBLE) {
                    emotionLayout.setVisibility(View.GONE);
                    emotionButton.setVisibility(View.VISIBLE);
                    softInputButton.setVisibility(View.GONE);
                }
            }
        });
        // The grid is initialised with a null list before any arguments are applied.
        photoRecycleView.setPhotoList(null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments may preset a topic (currTopic) and a link preview (web_title, web_pic,
            // web_url); each is skipped when empty.
            addTopic(bundle.getString("currTopic"));
            String title = bundle.getString("web_title"),
                    pic = bundle.getString("web_pic"),
                    url = bundle.getString("web_url");
            showLinkPreview(title,pic,url);
        }
        // Shows the keyboard after 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(editText);
            }
        }, 100);
    }

    /**
     * Does nothing unless url is non-empty. Unlike the dialog path, it stores the given title and
     * image directly without fetching, falling back to the URL for the title and hiding the image
     * when there is none.
     */
    private void showLinkPreview(String title, String pic, String url) {
        if (!TextUtils.isEmpty(url)) {
            linkUrl = url;
            linkTitleValue = title;
            linkImageUrl = pic;

            linkContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(linkTitleValue)) {
                linkTitle.setText(linkTitleValue);
            } else {
                linkTitle.setText(linkUrl);
            }
            if (!TextUtils.isEmpty(linkImageUrl)) {
                linkImage.setVisibility(View.VISIBLE);
                GlideImageLoader.with(this).asBitmap().load(linkImageUrl).into(linkImage);
            } else {
                linkImage.setVisibility(View.GONE);
            }
            updateCameraState();
            updateAddPhotoState();
        }
    }

    /**
     * 添加话题
     */
    private void addTopic(String tag){
        // Finds where to insert: position 0 for the first topic; otherwise just after the last
        // occurrence of "#last# ". With topicList ["A"] and text "#A# hi", ss is "#A# ", idx is 0
        // and position is 4. If that text is not found, -1 is passed on unchanged.
        if(TextUtils.isEmpty(tag)) return;
        int position = -1;
        if(topicList.isEmpty()){
            position = 0;
        }else{
            int size = topicList.size();
            String ss = "#" + topicList.get(size-1) + "# ";
            Editable editable = editText.getText();
            int idx = -1;
            if(editable!=null){
                idx = editable.toString().lastIndexOf(ss);
            }
            if(0<=idx){
                position = idx + ss.length();
            }
        }
        editText.addTopic(tag, position);
        topicList.add(tag);
        updateTopicState();
    }

    /**
     * Only recolours the button: the three-topic limit itself is enforced in onClick.
     */
    void updateTopicState() {
        if (topicList.size() < 3) {
            specialTopicText.setTextColor(Color.parseColor("#FF3934"));
            specialTopicText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bottombar_topic_red, 0, 0, 0);
        } else {
            specialTopicText.setTextColor(Color.parseColor("#DDDDDD"));
            specialTopicText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_bottombar_topic_disable, 0, 0, 0);
        }
    }

    void updateSendState() {
        // Text length above zero or at least one photo enables sending; a link alone does not.
        if (textLength > 0 || (photoRecycleView.getPhotoList() != null && !photoRecycleView.getPhotoList().isEmpty())) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(Color.parseColor("#FF3934"));
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(Color.parseColor("#626262"));
        }
    }

    void updateLinkState() {
        // The link button is usable only while the grid holds no photos.
        if (photoRecycleView.getPhotoList() == null || photoRecycleView.getPhotoList().isEmpty()) {
            linkButton.setEnabled(true);
            linkText.setTextColor(Color.parseColor("#626262"));
            linkText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_link, 0, 0, 0);
        } else {
            linkButton.setEnabled(false);
            linkText.setTextColor(Color.parseColor("#DDDDDD"));
            linkText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_link_disable, 0, 0, 0);
        }
    }

    /**
     * 已添加链接或图片满九张时禁用拍照
     */
    void updateCameraState() {
        // && binds tighter than ||, so the check reads link present, or list non-null with size at
        // least 9; eight photos and no link leave the camera enabled.
        if (!TextUtils.isEmpty(linkUrl)
                || photoRecycleView.getPhotoList() != null && photoRecycleView.getPhotoList().size() >= 9) {
            cameraButton.setEnabled(false);
            cameraText.setTextColor(Color.parseColor("#DDDDDD"));
            cameraText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_camera_disable, 0, 0, 0);
        } else {
            cameraButton.setEnabled(true);
            cameraText.setTextColor(Color.parseColor("#626262"));
            cameraText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_camera, 0, 0, 0);
        }
    }

    void updateAddPhotoState() {
        // The add cell's views are looked up inside the recycler; if either is missing or has
        // another type, nothing changes. Only the look changes here: the click handler enforces
        // the link rule.
        View iconView = photoRecycleView.findViewById(R.id.iv_plus);
        View textView = photoRecycleView.findViewById(R.id.tv_add_photo);
        if (iconView instanceof ImageView && textView instanceof TextView) {
            ImageView icon = (ImageView) iconView;
            TextView text = (TextView) textView;
            if (!TextUtils.isEmpty(linkUrl)) {
                icon.setImageResource(R.drawable.icon_add_disable);
                text.setTextColor(Color.parseColor("#dddddd"));
            } else {
                icon.setImageResource(R.drawable.icon_add_grey);
                text.setTextColor(Color.parseColor("#626262"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key is swallowed while the upload overlay is visible, so the screen cannot
            // be left mid-publish.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
            // With the emotion panel open, back only closes the panel and the activity stays.
            if (emotionLayout.getVisibility() == View.VISIBLE) {
                emotionLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
