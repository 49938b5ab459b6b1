/*
 * Parses the header of a user profile page on top of the fields read by ImmersiveHeadCard. After
 * the superclass has parsed the object, the nested head_data object supplies the user's basic
 * profile values, a full JsonUserInfo, a follow button, a private-letter button and a list of
 * extra cards. Each extra card goes through CardFactory by its own card_type, the same route
 * PageCardInfo.getPageCardInfo uses. Any part missing from head_data leaves its field at its
 * default value.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.wbsupergroup.card.CardFactory;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileHeadData extends ImmersiveHeadCard implements Serializable {

    private String name;
    private String description;
    private String gender;
    private JsonUserInfo jsonUserInfo;
    private int friends_count;
    private int followers_count;
    private CommonButtonJson followButton;
    private CommonButtonJson priLetterButton;
    private List<PageCardInfo> extCards;
    private boolean verified;

    public ProfileHeadData(final JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        // Unlike PageCardInfo, which returns itself for a null object, this returns null, so
        // callers of this override must check the result.
        if (jsonObject == null) {
            return null;
        } else {
            // Runs first so the shared card fields are set before the head-specific ones.
            super.initFromJsonObject(jsonObject);
        }
        JSONObject headDataObject = jsonObject.optJSONObject("head_data");
        if (headDataObject != null) {
            JSONObject userJson = headDataObject.optJSONObject("userInfo");
            if (userJson != null) {
                name = userJson.optString("name");
                // The whole userInfo object also becomes a JsonUserInfo, so its values are held
                // twice: in this object's own fields and inside jsonUserInfo.
                jsonUserInfo = new JsonUserInfo(userJson);
                description = userJson.optString("description");
                gender = userJson.optString("gender");
                friends_count = userJson.optInt("friends_count");
                followers_count = userJson.optInt("followers_count");
                // optBoolean gives false when verified is absent.
                verified = userJson.optBoolean("verified");
            }

            // Each button stays null when its object is absent, so getFollowButton and
            // getPriLetterButton can return null.
            JSONObject followButtonObject = headDataObject.optJSONObject("atten_button");
            if (followButtonObject != null) {
                followButton = new CommonButtonJson(followButtonObject);
            }

            JSONObject priLetterObject = headDataObject.optJSONObject("pri_letter_button");
            if (priLetterObject != null) {
                priLetterButton = new CommonButtonJson(priLetterObject);
            }

            // Entries that are not JSON objects, and cards the factory returns as null, are
            // skipped. For example, [{"card_type":...}, 5] yields at most one card. extCards stays
            // null when ext_cards is absent and becomes an empty list when it is present but every
            // entry is skipped.
            JSONArray extCardsArray = headDataObject.optJSONArray("ext_cards");
            if (extCardsArray != null) {
                int length = extCardsArray.length();
                extCards = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject cardObject = extCardsArray.optJSONObject(i);
                    if (cardObject != null) {
                        int cardType = cardObject.optInt("card_type");
                        PageCardInfo pageCardInfo = CardFactory.getInstance().getPageCardInfo(cardObject, cardType);
                        if (pageCardInfo != null) {
                            extCards.add(pageCardInfo);
                        }
                    }
                }
            }
        }
        return this;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getGender() {
        return gender;
    }

    public int getFriends_count() {
        return friends_count;
    }

    public int getFollowers_count() {
        return followers_count;
    }

    public boolean isVerified() {
        return  verified;
    }

    public JsonUserInfo getJsonUserInfo() {
        return jsonUserInfo;
    }

    public CommonButtonJson getFollowButton() {
        return followButton;
    }

    public CommonButtonJson getPriLetterButton() {
        return priLetterButton;
    }

    /**
     * Returns the list field itself, so changes made by a caller show up in this object.
     */
    public List<PageCardInfo> getExtCards() {
        return extCards;
    }
}
