/*
 * Drives the immersive header. It asks the model for cached or network data and applies each
 * arriving card list to the view and the data update listener. It also runs the avatar flow of
 * album pick, crop and upload. The latest list is kept in data, which avatar viewing and upload
 * read, and each update replaces it. Callbacks reach the presenter through weak references, so
 * late results are dropped once it is collected. A local load that finds nothing, or that was
 * asked to refresh, is followed by a network load, and the endBackground step of that load writes
 * the fresh list back to the cache.
 */
package com.sina.wbsupergroup.card.supertopic.header;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.sina.wbsupergroup.WBSuperTopicFileProvider;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.CardListInfo;
import com.sina.wbsupergroup.card.sdk.model.HeadCard;
import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadCard;
import com.sina.wbsupergroup.card.supertopic.models.HeaderDetailItem;
import com.sina.wbsupergroup.card.supertopic.models.SuperPageEvent;
import com.sina.wbsupergroup.card.supertopic.models.SuperTopicHeadData;
import com.sina.wbsupergroup.card.supertopic.task.UploadAvatarTask;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.foundation.utils.AlbumUtils;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.weibo.wcfc.common.exttask.AsyncUtils;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.PicInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ImmersiveHeadPresenter implements ImmersiveHeadContract.Presenter {
    /**
     * Request codes for the album picker and the crop screen; handleActivityResult chains the
     * first into the second.
     */
    private static final int REQUEST_FROM_ABLUM = 103;
    private static final int REQUEST_FROM_CROP = 105;
    private ImmersiveHeadContract.Model model;
    private ImmersiveHeadContract.View view;
    private CardList data;
    /**
     * Reused for the network load that follows a cache load, while start and refreshHead each
     * create a fresh NetCallback.
     */
    private PageNetCallback<CardList> netCallback = new NetCallback(this);
    private ImmersiveHeadContract.DataUpdateListener dataUpdateListener;
    private UploadAvatarTask updateAvatarTask;
    private WeiboContext context;
    /**
     * Path and Uri of the crop output file; they are set when the album result launches cropping
     * and read when the crop result arrives.
     */
    private String mTempCropFilePath;
    private Uri mTempCropUri;

    public ImmersiveHeadPresenter(WeiboContext context,
            ImmersiveHeadContract.Model model, ImmersiveHeadContract.View view) {
        this.context = context;
        this.model = model;
        this.view = view;
    }

	@Override
    public void resume() {
        // Shows cached data again; with needNet false, a network load follows only when the cache
        // is empty.
        model.loadFromLocal(new LocalCallback(false, this));
    }

    @Override
    public void setDataUpdateListener(ImmersiveHeadContract.DataUpdateListener listener) {
        dataUpdateListener = listener;
    }

    @Override
    public void release() {
        if (model != null) {
            model.release();
        }
    }

    /**
     * fromCache true shows cached data and then always refreshes from the network, while false
     * skips the cache.
     */
    public void start(boolean fromCache) {
        if (fromCache) {
            model.loadFromLocal(new LocalCallback(true, this));
        } else {
            model.loadFromNet(false, new NetCallback(this));
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("handleActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_FROM_ABLUM:
                if (data == null) {
                    return;
                }
                // Only the first selected picture is used as the crop source.
                List<PicInfo> selectedDatas = data.getParcelableArrayListExtra("composer_pic_select");
                if (selectedDatas != null && selectedDatas.size() > 0) {
                    PicInfo picInfo = selectedDatas.get(0);
                    if (picInfo != null && !TextUtils.isEmpty(picInfo.originalPath)) {
                        File iamge = new File(picInfo.originalPath);
                        // The crop target is created first; without an activity or an external
                        // pictures directory the flow stops with no message.
                        Pair<String, Uri> info = createTemp();
                        if (info == null) {
                            return;
                        }
                        mTempCropFilePath = info.first;
                        mTempCropUri = info.second;
                        try {
                            Uri imageUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //兼容7.0
                                imageUri = WBSuperTopicFileProvider.getUriForFile(context.getActivity(),
                                        WBSuperTopicFileProvider.queryProviderName(), iamge);
                            } else {
                                imageUri = Uri.fromFile(iamge);
                            }
                            AlbumUtils.startAlbumCrop(context.getActivity(), imageUri, mTempCropUri, REQUEST_FROM_CROP);
                        } catch (Throwable e) {
                            // Clearing the path makes a later crop result do nothing in
                            // updateAvatar.
                            mTempCropFilePath = null;
                        }
                    }
                }
                break;
            case REQUEST_FROM_CROP:
                // Uploads the file the crop screen wrote to; if launching the crop failed, the
                // path is null and nothing happens.
                updateAvatar(mTempCropFilePath);
                break;
            default:
                break;
        }

    }

    private Pair<String, Uri> createTemp() {
        Activity activity = context.getActivity();
        if (activity == null) {
            return null;
        }
        File storeDirectory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storeDirectory == null) {
            return null;
        }
        String storePath = storeDirectory.getPath();
        if (TextUtils.isEmpty(storePath)) {
            return null;
        }
        // Timestamped name, such as <pictures dir>/<millis>.jpg, so each crop writes to a new
        // file.
        String fileName = storePath + "/" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        File image = new File(fileName);
        Uri imageUri = null;
        try {
            // On API 24 and above the empty file is created before a provider Uri is made for it;
            // older versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //兼容7.0
                image.createNewFile();
                imageUri = WBSuperTopicFileProvider.getUriForFile(context.getActivity(),
                        WBSuperTopicFileProvider.queryProviderName(), image);
            } else {
                imageUri = Uri.fromFile(image);
            }
        } catch (Throwable e) {
        }
        // Errors above are swallowed, so the pair can carry a null Uri while the path is still
        // set.
        return new Pair<>(fileName, imageUri);
    }

    private void notifyDataUpdate(CardList cardList, boolean isLocal) {
        // Stored before the info check, so later avatar actions see even a list without info,
        // though they then do nothing.
        data = cardList;
        CardListInfo cardListInfo = cardList.getInfo();
        if (cardListInfo == null) {
            return;
        }
        {
            // 没有头部卡片时补一个默认的超话头部数据
            if (cardListInfo.getImmersiveHeadCard() == null) {
                List<HeadCard> headCardList = cardListInfo.getHeadCards();
                if (headCardList == null) {
                    headCardList = new ArrayList<>();
                    cardListInfo.setHeadCards(headCardList);
                }
                try {
                    SuperTopicHeadData superTopicHeadData = new SuperTopicHeadData(null);
                    HeaderDetailItem fanItem = new HeaderDetailItem();
                    fanItem.title = 0 + ""; //粉丝数量
                    fanItem.desc = "粉丝";
                    superTopicHeadData.setFans(fanItem);
                    HeaderDetailItem postItem = new HeaderDetailItem();
                    postItem.title = 0 + "";
                    postItem.desc = "帖子";
                    superTopicHeadData.setPosts(postItem);
                    // Data type 1004 is the value avatarAction checks before it casts the header
                    // card to SuperTopicHeadData.
                    superTopicHeadData.setData_type(1004);
                    superTopicHeadData.setHead_type(1);
                    headCardList.add(superTopicHeadData);
                } catch (WeiboParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // The isLocal flag goes unchanged to the view as its important flag and to the listener.
        view.bindData(cardList.getInfo().getImmersiveHeadCard(), isLocal);
        if (dataUpdateListener != null) {
            dataUpdateListener.onUpdate(cardList, isLocal);
        }

    }

    private void notifyRefershFailed(Throwable e) {
        // Failures reach the listener only while nothing has been received; once data exists, the
        // content already shown stays on screen.
        if (data == null && dataUpdateListener != null) {
            dataUpdateListener.onInitFailed(e);
        }
    }

    @Override
    public void handleSuperPageEvent(SuperPageEvent pageEvent) {
		if (TextUtils.equals("change_avatar_event", pageEvent.type)) {
			avatarAction();
		}
    }

    private void avatarAction() {
        // Opens the HD portrait in the gallery. Only header cards of data type 1004 are cast to
        // SuperTopicHeadData, and nothing opens when the HD url is empty.
        if (data != null && data.getInfo() != null) {
            ImmersiveHeadCard headCard = data.getInfo().getImmersiveHeadCard();
            if (headCard != null && headCard.getData_type() == 1004) {
                SuperTopicHeadData superTopicHeadData = (SuperTopicHeadData) headCard;
                LogHelper.log(context.getActivity(), "3560");
                String profileImageUrlHD = superTopicHeadData.getPortraitHd();
                if (TextUtils.isEmpty(profileImageUrlHD)) {
                    return;
                }
                new GalleryBuilder(context.getActivity()).setUrl(profileImageUrlHD).setFrom(5).go();
            }
        }
    }


    private void updateAvatar(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (data == null || data.getInfo() == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getInfo().getObjectId())) {
            return;
        }
        // A new upload replaces an unfinished one, which is cancelled first.
        if (updateAvatarTask != null && updateAvatarTask.isRunning()) {
            updateAvatarTask.cancel(true);
        }
        // The topic's object id identifies the upload target, which is why lists without one are
        // skipped above.
        updateAvatarTask = new UploadAvatarTask(context, path, data.getInfo().getObjectId(), new CallBack<Pair<String, String>>() {
            @Override
            public void onStart() {
                view.setLoadingVisibility(View.VISIBLE);
            }


            @Override
            public void onSuccess(Pair<String, String> result) {
                // result.first is shown in the view and result.second becomes the card's HD
                // portrait, so a later avatarAction opens the new image.
                if (result == null) {
                    onError(null);
                    return;
                }
                // data may have been replaced by a newer load during the upload; without an
                // immersive head card the upload is reported as failed.
                if (data == null || data.getInfo() == null || data.getInfo().getImmersiveHeadCard() == null) {
                    onError(null);
                    return;
                }
                view.updateTopicImage(result.first);
                ((SuperTopicHeadData) data.getInfo().getImmersiveHeadCard()).setPortraitHd(result.second);
                view.setLoadingVisibility(View.GONE);
                ToastUtils.showShortToast("头像上传成功");
            }

			@Override
            public void onError(Throwable throwable) {
                view.setLoadingVisibility(View.GONE);
                ToastUtils.showShortToast("头像上传失败");
            }

            @Override
            public void onCancelled() {
                view.setLoadingVisibility(View.GONE);
            }
        });
        ConcurrentManager.getInsance().execute(updateAvatarTask, AsyncUtils.Business.LOW_IO);
    }

    @Override
    public void refreshHead() {
        model.loadFromNet(true, new NetCallback(this));
    }

    /**
     * Static with a weak reference, so a network task still in flight does not keep the presenter
     * alive.
     */
    private static class NetCallback implements PageNetCallback<CardList> {
        private WeakReference<ImmersiveHeadPresenter> wrPresenter;

        public NetCallback(ImmersiveHeadPresenter presenter) {
            this.wrPresenter = new WeakReference<ImmersiveHeadPresenter>(presenter);
        }

        @Override
        public void onFailed(Throwable e) {
            ImmersiveHeadPresenter presenter = wrPresenter.get();
            if (presenter == null) {
                return;
            }
            presenter.notifyRefershFailed(e);
        }

        @Override
        public void endBackground(CardList data) {
            ImmersiveHeadPresenter presenter = wrPresenter.get();
            if (presenter == null || data == null) {
                return;
            }
            // Saves each network list to the cache that the next local load reads.
            presenter.model.saveToLocal(data);
        }

        @Override
        public void onSuccess(CardList data) {
            ImmersiveHeadPresenter presenter = wrPresenter.get();
            if (presenter == null) {
                return;
            }
            // Network data is always applied with isLocal false.
            presenter.notifyDataUpdate(data, false);
        }

        @Override
        public void onCancel() {

        }
    }


    private static class LocalCallback implements PageLocalCallback<CardList> {
        private WeakReference<ImmersiveHeadPresenter> wrPresenter;
        private boolean needNet;

        public LocalCallback(boolean needNet, ImmersiveHeadPresenter presenter) {
            this.wrPresenter = new WeakReference<ImmersiveHeadPresenter>(presenter);
            this.needNet = needNet;
        }


        @Override
        public void onFinish(CardList data) {
            ImmersiveHeadPresenter presenter = wrPresenter.get();
            if (presenter == null) {
                return;
            }
            if (data != null) {
                presenter.notifyDataUpdate(data, true);
            }
            // A cache miss always triggers the network, while a hit does so only when needNet is
            // set. For example, start(true) with a cached list shows it and then refreshes, but
            // resume() with a cached list stops there.
            if (data == null || needNet) {
                // The model's LocalCallback cleared curTask before this callback ran, so this
                // network load is not refused as a running task.
                presenter.model.loadFromNet(false, presenter.netCallback);
            }
        }

        @Override
        public void onCancel() {

        }
    }

}
