/*
 * Base for the composer page controllers. At construction it creates one Accessory for each type
 * listed for the launcher type, then reads page settings from the launch URI: titles, isObturate,
 * topic id and draft id. At send time subclasses call crateSendDraft to build the outgoing Draft
 * and getAccessoryDataForDraft to build a DraftStruct for saving. Both walk the same accessory
 * list, taking the live accessory from the activity's view for types that need one and the
 * controller's own instance otherwise. It also relays accessory change notices to the activity and
 * builds the statistics extras for the post request.
 */
package com.sina.wbsupergroup.composer.send.manage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.composer.page.ComposerBaseSendActivity;
import com.sina.wbsupergroup.composer.page.action.AccessoryDataChangeListener;
import com.sina.wbsupergroup.composer.page.config.ComposerAccessoryMap;
import com.sina.wbsupergroup.composer.page.config.ComposerLauncherTypeAccessoryMap;
import com.sina.wbsupergroup.composer.send.data.Accessory;
import com.sina.wbsupergroup.composer.send.data.CommentWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.Draft;
import com.sina.wbsupergroup.composer.send.data.DraftStruct;
import com.sina.wbsupergroup.composer.send.data.ForwardAccessory;
import com.sina.wbsupergroup.composer.send.data.PicAccessory;
import com.sina.wbsupergroup.composer.send.data.ReplyCommentWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.SendWeiboAccessory;
import com.sina.wbsupergroup.composer.send.data.VideoAccessory;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.model.PicInfo;
import com.sina.weibo.wcff.utils.CollectionHelper;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.Map;

public abstract class PageController implements AccessoryDataChangeListener {

    public abstract void send(boolean syncWeibo);
    public abstract void cancel();
    public abstract String getFid();

    protected boolean isObturate = false;
    protected Bundle extras;
    protected ComposerBaseSendActivity activity;
    /**
     * Holds the URI-derived topic id and isObturate values; crateSendDraft copies these into a
     * fresh Draft instead of sending this object.
     */
    protected Draft draft;
    protected SendWeiboProxy mSendWeiboProxy;
    private String extParams;
    /**
     * Filled by initAccessory in the order the launcher-type map lists the types. A type whose
     * class fails to load or initialise is left out.
     */
    private ArrayList<Accessory> accessoryList;
    protected int mComposerType;
    protected String title;
    protected String subTitle;
    protected String superTopicId;
    /**
     * -1 means the URI carried no draft_id; getAccessoryDataForDraft sets a DraftStruct id only
     * when the value differs from -1.
     */
    protected int draftId = -1;
    protected String titlebar;

    public PageController(Intent intent, ComposerBaseSendActivity activity, int launcherType) {
        mComposerType = launcherType;
        this.activity = activity;
        draft = new Draft();

        // Runs after mComposerType is assigned because accessory types are looked up by it. Each
        // accessory receives the intent and this controller.
        initAccessory(intent);
        intiDraft(intent);

        Uri uri = intent.getData();
        // Without a data URI the titles, topic id and titlebar stay null, isObturate stays false
        // and draftId stays -1.
        if (uri != null) {
            // Each value is decoded after parsing, so an encoded "&" or "=" inside one stays in it.
            String s = uri.toString();
            Bundle bundle = Accessory.parseScheme(s);
            if (bundle != null) {
                title =  Uri.decode(bundle.getString("navi_title"));
                titlebar = Uri.decode(bundle.getString("titlebar"));
                subTitle =  Uri.decode(bundle.getString("subtitle"));
                // With no subtitle in the URI, the logged-in user's screen name is used. If nobody
                // is logged in, the subtitle keeps its parsed value.
                if (TextUtils.isEmpty(subTitle)) {
                    User user = StaticInfo.getLoginUser();
                    if (user != null) {
                        subTitle = user.getScreen_name();
                    }
                }
                String obturate = bundle.getString("is_obturate");
                // Only the exact string "1" turns isObturate on; an absent or any other value
                // leaves it false.
                isObturate = "1".equals(obturate);
                superTopicId = Uri.decode(bundle.getString("blog_id"));
                draft.setTopicId(superTopicId);
                draft.setObturate(isObturate);

                intent.getExtras();
                // An empty or absent draft_id leaves draftId at -1. A non-numeric one makes
                // Integer.parseInt throw NumberFormatException out of the constructor.
                String draftId = bundle.getString("draft_id");
                if (!TextUtils.isEmpty(draftId)) {
                    this.draftId = Integer.parseInt(draftId);
                }

            }
        }

    }

    protected Draft crateSendDraft(boolean syncWeibo) {
        Draft draft = new Draft();
        // A null list yields a bare Draft with no id, topic, user or extras copied into it.
        if (accessoryList == null) {
            return draft;
        }
        ArrayList<Accessory> accessories = new ArrayList<>();
        for (Accessory accessory : accessoryList) {
            // An accessory that needs a view contributes the view's current accessory, which is
            // skipped when null. Any other accessory is included only when isValid returns true.
            if (accessory.needBindView()) {
                Accessory boudAccessory = activity.getAccessoryView(accessory.getType()).getAccessory();
                if (boudAccessory != null) {
                    accessories.add(boudAccessory);
                }
            } else {
                if (accessory.isValid()) {
                    accessories.add(accessory);
                }
            }
        }

        // Id, topic and isObturate come from the draft field set in the constructor. uid is left
        // unset when no user is logged in.
        draft.setId(this.draft.getId());
        draft.setTopicId(this.draft.getTopicId());
        draft.setObturate(this.draft.isObturate());
        User user = StaticInfo.getLoginUser();
        if (user != null) {
            draft.setUid(user.getUid());
        }
        draft.setSyncWeibo(syncWeibo ? 1 : 0);
        draft.setAccessoryList(accessories);
        draft.setExtras(getExtras());
        return draft;
    }

    public abstract DraftStruct createSaveDraft(boolean syncWeibo);

    private void initAccessory(Intent intent) {
        accessoryList = new ArrayList<>();
        // A launcher type with no entry in the map leaves the list empty, so no accessory takes
        // part in sending or saving.
        ComposerLauncherTypeAccessoryMap.ComposerLauncherTypeAccessorys accessorys =
                ComposerLauncherTypeAccessoryMap.getLauncherTypeAccessorys(mComposerType);
        if (accessorys != null) {
            for (Integer accessType : accessorys.composerAccessoryTypes) {
                Class classz = ComposerAccessoryMap.getAccessoryClass(accessType);
                try {
                    // Each accessory class needs an accessible no-argument constructor. Any
                    // exception here, including a null class from the map, is logged and that type
                    // is skipped while later types still load.
                    Accessory accessory = (Accessory) classz.newInstance();
                    accessory.initIntentData(intent, this);
                    accessoryList.add(accessory);
                } catch (Exception e) {
                    LogUtils.v("zxs", "error " + e.toString());
                }

            }
        }
    }

    private void intiDraft(Intent intent) {

    }

    @Override
    public void dateChanged(int accessoryFunctionType) {
        activity.dateChanged(accessoryFunctionType);
    }

    /**
     * Linear search returning the first accessory whose type matches, or null. If the map lists a
     * type twice, only the first instance can be reached.
     */
    public Accessory getAccessory(int accessoryId) {
        for (Accessory accessory : accessoryList) {
            if (accessory.getType() == accessoryId) {
                return accessory;
            }
        }
        return null;
    }

    /**
     * Later accessories in the list overwrite fields that earlier ones set. For example, a bound
     * video's media id, picUrl, picMap and mediaType replace a picture's if both are present.
     */
    protected DraftStruct getAccessoryDataForDraft() {
        DraftStruct draftStruct = new DraftStruct();
        if(draftId != -1) {
            draftStruct.setDraftID(draftId);
        }
        draftStruct.setType(getmComposerType());
        draftStruct.setIsObturate(isObturate ? 1 : 0);
        draftStruct.setTime(System.currentTimeMillis() + "");
        // The name comes from getTitle, so it follows each subclass's title rules, including
        // SendWeiboPagerController's default title.
        draftStruct.setSuperTopicName(getTitle());
        User user = StaticInfo.getLoginUser();
        if (user != null) {
            draftStruct.setUid(user.getUid());
        }

        for (Accessory accessory : accessoryList) {
            if (accessory.needBindView()) {
                Accessory bindAccessory = activity.getAccessoryView(accessory.getType()).getAccessory();

                if (bindAccessory instanceof SendWeiboAccessory) {
                    SendWeiboAccessory textAccessory = (SendWeiboAccessory)bindAccessory;
                    draftStruct.setSuperTopicId(textAccessory.getSuperTopicId());
                    String content = textAccessory.getSendContent();
                    if (TextUtils.isEmpty(content)) {
                        content = "";
                    }
                    draftStruct.setContent(content);
                    draftStruct.setCommentName(textAccessory.getHideContent());
                }
                if (bindAccessory instanceof PicAccessory) {
                    PicAccessory picAccessory = (PicAccessory)bindAccessory;
                    // Only a non-empty picture list changes the struct. In that case picUrl
                    // receives the first picture's path.
                    if (picAccessory != null && picAccessory.getPicInfos() != null && picAccessory.getPicInfos().size() > 0) {
                        ArrayList<PicInfo> picInfos = picAccessory.getPicInfos();
                        StringBuilder picUrl = new StringBuilder();
                        StringBuilder localId = new StringBuilder();
                        // Given paths a, b and c with local ids 1, 2 and 3, this yields picMap
                        // "a,b,c" and mediaLocalId "1,2,3". Commas go only between entries.
                        for (int j= 0 ; j < picInfos.size() ; j++) {
                            PicInfo info = picInfos.get(j);
                            if(j == 0){
                                draftStruct.setPicUrl(info.originalPath);
                            }
                            picUrl.append(info.originalPath);
                            localId.append(info.localId);
                            if(j < picInfos.size() - 1){
                                picUrl.append(",");
                                localId.append(",");
                            }

                        }

                        draftStruct.setMediaLocalId(localId.toString());
                        draftStruct.setPicMap(picUrl.toString());

                        // 1: picture media
                        draftStruct.setMediaType(1);
                    }
                }
                if (bindAccessory instanceof VideoAccessory) {
                    VideoAccessory videoAcc = (VideoAccessory)bindAccessory;
                    if(videoAcc != null){
                        if(videoAcc.getPicInfo() != null){
                            PicInfo picInfo = videoAcc.getPicInfo();
                            // A video stores the local id and path of its single PicInfo, with the
                            // path used as both picUrl and picMap, plus its duration.
                            draftStruct.setMediaLocalId(picInfo.localId + "");
                            draftStruct.setPicUrl(picInfo.originalPath);
                            draftStruct.setPicMap(picInfo.originalPath);
                            draftStruct.setVideoDuration(picInfo.duration);
                            // 3: video media
                            draftStruct.setMediaType(3);
                        }
                    }

                }
                if (bindAccessory instanceof CommentWeiboAccessory) {
                    CommentWeiboAccessory commentAcc = (CommentWeiboAccessory)bindAccessory;
                    if(commentAcc != null){
                        draftStruct.setCommentId(commentAcc.id);
                    }
                }

                if (bindAccessory instanceof ForwardAccessory) {
                    ForwardAccessory forwardAcc = (ForwardAccessory)bindAccessory;
                    if(forwardAcc != null){
                        draftStruct.setForwardId(forwardAcc.id);
                        draftStruct.setForwardPic(forwardAcc.forwardBlogPic);
                        draftStruct.setForwardContent(forwardAcc.forwardBlogContent);
                        draftStruct.setForwardName(forwardAcc.forwardBlogTitle);
                    }
                }
            } else {
                // An accessory without a view contributes only when it is a reply accessory, which
                // supplies the blog id and the cid.
                if (accessory instanceof ReplyCommentWeiboAccessory) {
                    ReplyCommentWeiboAccessory replyAcc = (ReplyCommentWeiboAccessory)accessory;
                    if (replyAcc != null) {
                        draftStruct.setBlogId(replyAcc.id);
                        draftStruct.setCommentId(replyAcc.cid);
                    }
                }
            }
        }
        return draftStruct;
    }

    /**
     * Does nothing by default. CommentWeiboPageController and ForwardWeiboPageController call it
     * before their own handling.
     */
    public void blogDataChange(int actionType, Bundle data) {

    }

    public boolean couldChoicePic() {
        return true;
    }

    /**
     * Default limit of one picture; SendWeiboPagerController raises it to 9.
     */
    public int getMaxPic() {
        return 1;
    }

    /**
     * Fixed fallback hint for controllers that do not override getHint, such as
     * RelayCommentWeiboPageController.
     */
    public String getHint() {
        return "分享新鲜事";
    }

    public abstract String getTitleBar();


    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle bundle) {
        extras = bundle;
    }

    public void setmSendWeiboProxy(SendWeiboProxy mSendWeiboProxy) {
        this.mSendWeiboProxy = mSendWeiboProxy;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    protected Bundle getPostExtrabundle() {
        // Returns null when the activity or its statistics info is missing. Otherwise a non-empty
        // extParams is put under the key extparam before the map is converted to a Bundle.
        if (activity != null && activity.getFullStatisticsInfo() != null) {
            Map<String, String> mapInfo = activity.getFullStatisticsInfo().getInfo();
            if (!TextUtils.isEmpty(extParams)) {
                mapInfo.put("extparam", extParams);
            }

            return CollectionHelper.map2Bundle(mapInfo);
        }
        return null;
    }

    public abstract String getSubTitle();

    public abstract String getTitle();


    public abstract String getActionCode();

    public boolean isObturate() {
        return isObturate;
    }

    public int getmComposerType() {
        return mComposerType;
    }

    public String getSuperTopicId() {
        return superTopicId;
    }
}
