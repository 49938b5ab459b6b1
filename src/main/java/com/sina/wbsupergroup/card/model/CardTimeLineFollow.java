/*
 * Timeline card that suggests following a user. initFromJsonObject reads the cover picture, title,
 * description and two click targets, plus a user and a button when present, both rebuilt from
 * their JSON text, and only then runs the BaseTimeLineCard parse. getScheme and setScheme are
 * overridden to use this class's own field read from "scheme".
 */
package com.sina.wbsupergroup.card.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class CardTimeLineFollow extends BaseTimeLineCard {

    //封面图片
    private String followPic;

    //userModel
    private JsonUserInfo user;

    //标题
    private String followTitle;

    //描叙
    private String followDesc;

    //按钮的model
    private CommonButtonJson commonButtonModel;

    private String avatarScheme;

    private String scheme;


    public CardTimeLineFollow(JSONObject object) throws WeiboParseException {
        super(object);
    }

    public CardTimeLineFollow(String str) throws WeiboParseException {
        super(str);
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // A null input returns null before the parent parse runs, so nothing is set.
        if (jsonObject == null) {
            return null;
        }

        followPic = jsonObject.optString("follow_pic");
        // The nested user is fetched as JSON text with optString and reparsed by JsonUserInfo;
        // when the key is absent the text is empty and user keeps its previous value, null by
        // default.
        String userJson = jsonObject.optString("user");
        if (!TextUtils.isEmpty(userJson)) {
            user = new JsonUserInfo(userJson);
        }
        followTitle = jsonObject.optString("follow_title");
        followDesc = jsonObject.optString("follow_desc");
        // The button takes the same text-then-parse path as the user.
        String buttonJson = jsonObject.optString("button");
        if (!TextUtils.isEmpty(buttonJson)) {
            commonButtonModel = new CommonButtonJson(buttonJson);
        }
        avatarScheme = jsonObject.optString("avatar_scheme");
        scheme = jsonObject.optString("scheme");

        // Own fields are filled before the parent parse, whose return value becomes this method's
        // result.
        return super.initFromJsonObject(jsonObject);
    }

    public String getAvatarScheme() {
        return avatarScheme;
    }

    public CommonButtonJson getCommonButtonModel() {
        return commonButtonModel;
    }

    public String getFollowDesc() {
        return followDesc;
    }

    public String getFollowPic() {
        return followPic;
    }

    public String getFollowTitle() {
        return followTitle;
    }

    /**
     * Returns this class's field rather than the parent's, so the value comes from the "scheme"
     * key read above or from setScheme.
     */
    @Override
    public String getScheme() {
        return scheme;
    }

    public JsonUserInfo getUser() {
        return user;
    }

    public void setAvatarScheme(String avatarScheme) {
        this.avatarScheme = avatarScheme;
    }

    public void setCommonButtonModel(CommonButtonJson commonButtonModel) {
        this.commonButtonModel = commonButtonModel;
    }

    public void setFollowDesc(String followDesc) {
        this.followDesc = followDesc;
    }

    public void setFollowPic(String followPic) {
        this.followPic = followPic;
    }

    public void setFollowTitle(String followTitle) {
        this.followTitle = followTitle;
    }

    @Override
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setUser(JsonUserInfo user) {
        this.user = user;
    }
}
