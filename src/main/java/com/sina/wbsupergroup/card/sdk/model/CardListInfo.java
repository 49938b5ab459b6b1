/*
 * Parses a card list page response. It reads paging values (containerid, since_id, total,
 * page_size), header cards built by HeadCardFactory, navigation buttons and title, the two menu
 * lists, a post button, title-bar fields and a free-form ext_params map. When "channel_list" is
 * present, a ChannelList is attached to every horizontal-tab header (head type 0), and a default
 * tab header is created if none was parsed. The getters locate header kinds by head type: 0 for
 * the landscape tab header and 1 for the immersive header.
 */
package com.sina.wbsupergroup.card.sdk.model;

import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.models.JsonButton;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CardList卡片的数据结构
 */

public class CardListInfo extends JsonDataObject implements Serializable {

    private static final long serialVersionUID = 6732492136875382591L;
    // 是否刷新账号信息
    private int account_refresh;
    private int total;
    // 作为下次请求参数
    private String since_id;
    // 作为下次请求的 containerid 参数
    private String containerid;
    // 扩展参数
    private String extParam;
    //1 是已订阅  0是没有订阅
    private int followed = 0;
    private int page_size;

    /**
     * 导航栏下方的标题
     */
    private List<HeadCard> headCards;
    private List<CommonButtonJson> navButtons;
    private String navTitle;
    // navTitle和transTitle不同时存在，优先展示trans
    private String transTitle;
    // navTitle icon
    private String transIcon;

    // 卡片列表右上角按钮
    private List<JsonButton> cardlist_menus;
    // 卡片列表右上角按钮（弹出式）
    private ArrayList<JsonButton> toolbar_menus;
    // 发博按钮
    private CommonButtonJson postButton;

    //for 超话
    private String portrait;
    private String desc;
    private String object_id;
    private String title_top;

    private Map<String, Object> extParams;

    public CardListInfo() {
    }

    public CardListInfo(JSONObject obj) throws WeiboParseException {
        super(obj);
    }

    public CardListInfo(String source) throws WeiboParseException {
        super(source);
    }

    /**
     * 初始化数据
     *
     * @param obj json 对象
     * @return 数据结构
     * @throws WeiboParseException 解析异常
     */
    @Override
    public JsonDataObject initFromJsonObject(JSONObject obj) throws WeiboParseException {
        this.containerid = obj.optString("containerid");
        this.title_top = obj.optString("title_top");
        this.extParam = obj.optString("extparam");
        this.account_refresh = obj.optInt("account_refresh");
        this.since_id = obj.optString("since_id");
        this.total = obj.optInt("total", 0);
        this.page_size = obj.optInt("page_size");

        JSONObject headerJson = obj.optJSONObject("cardlist_header");
        if (headerJson != null) {
            JSONArray headCardJson = headerJson.optJSONArray("cards");
            if (headCardJson != null) {
                int length = headCardJson.length();
                // Capacity follows the JSON length, but entries that are not objects are skipped,
                // so the list can end up shorter.
                headCards = new ArrayList<>(length);

                for (int i = 0; i < length; i++) {
                    // Each header card is parsed inside its own try, so one failing card is
                    // printed and skipped while the rest are still added.
                    try {
                        JSONObject headCard = headCardJson.optJSONObject(i);
                        if (headCard != null) {
                            headCards.add(HeadCardFactory.getInstance().getHeadCardInfo(headCard));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            JSONArray buttons = headerJson.optJSONArray("nav_buttons");
            if (buttons != null) {
                int len = buttons.length();
                // Builds one CommonButtonJson per array index.
                navButtons = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    navButtons.add(new CommonButtonJson(buttons.optJSONObject(i)));
                }
            }

            // Without "nav_title", navTitle, transTitle and transIcon stay null rather than empty.
            JSONObject titleObj = headerJson.optJSONObject("nav_title");
            if(titleObj != null) {
                navTitle = titleObj.optString("title");
                transTitle = titleObj.optString("trans_title");
                transIcon = titleObj.optString("trans_icon");
            }
        }
        // Runs after the header cards are parsed, so the channel list attaches to a parsed tab
        // header instead of always creating a default one.
        initFragmentData(obj);

        // cardlist_menus is always a non-null list after parsing, whereas toolbar_menus stays null
        // when "toolbar_menus" is absent.
        cardlist_menus = new ArrayList<>();
        JSONArray menusJsonArray = obj.optJSONArray("cardlist_menus");
        if (menusJsonArray != null) {
            for (int i = 0; i < menusJsonArray.length(); i++) {
                JSONObject menusJson = menusJsonArray.optJSONObject(i);
                if (menusJson != null) {
                    cardlist_menus.add(new JsonButton(menusJson));
                }
            }
        }
        JSONArray menusArray = obj.optJSONArray("toolbar_menus");
        if (menusArray != null) {
            toolbar_menus = new ArrayList<>();
            for (int i = 0; i < menusArray.length(); i++) {
                JSONObject menusJson = menusArray.optJSONObject(i);
                if (menusJson != null) {
                    toolbar_menus.add(new JsonButton(menusJson));
                }
            }
        }
        followed = obj.optInt("followed");
        // The post button arrives as a string and is built only when that string is non-empty;
        // otherwise postButton stays null.
        String post_button = obj.optString("post_button");
        if (!TextUtils.isEmpty(post_button)) {
            postButton = new CommonButtonJson(post_button);
        }

        // for 超话标题栏内容
        portrait = obj.optString("portrait");
        desc = obj.optString("desc");
        object_id = obj.optString("obj_id");

        JSONObject extObj = obj.optJSONObject("ext_params");
        // Always a fresh map after parsing; values are stored as the raw types returned by
        // JSONObject.get, and a key that fails is printed and skipped.
        extParams = new HashMap<>();
        if (extObj != null) {
            Iterator<String> keySet = extObj.keys();
            while (keySet.hasNext()) {
                String key = keySet.next();
                try {
                    extParams.put(key, extObj.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    private void initFragmentData(JSONObject obj) {
        // Only the presence of "channel_list" is tested here; the ChannelList itself is built from
        // the whole response object.
        JSONArray channelArray = obj.optJSONArray("channel_list");

        if (channelArray == null) {
            return;
        }
        ChannelList channel;
        try {
            channel = new ChannelList(obj);
            setChannelList(channel);
        } catch (WeiboParseException ignore) {
        }
    }

    public void setChannelList(ChannelList channel) {
        // Example: with headCards null, the list becomes a single new LandscapeTabHead, which then
        // receives the channel.
        if (headCards == null || headCards.isEmpty()) {
            headCards = new ArrayList<>();
            headCards.add(new LandscapeTabHead());
        }
        // Every head of type 0 receives the same channel, and each must be a LandscapeTabHead or
        // the cast throws ClassCastException.
        for (HeadCard headCard : headCards) {
            if (headCard.getHead_type() == 0) { // 横向tab头部
                ((LandscapeTabHead)headCard).setChannel_list(channel);
            }
        }

    }


    /**
     * Returns the first type-0 head; it never returns null, falling back to a new empty
     * LandscapeTabHead that is not stored in headCards.
     */
    public LandscapeTabHead getHeadTitleTabs() {
        if (headCards != null) {
            for (HeadCard headCard : headCards) {
                if (headCard != null && headCard.getHead_type() == 0) {  // 横向tab头部
                    return (LandscapeTabHead) headCard;
                }
            }
        }
        return new LandscapeTabHead();
    }


    /**
     * Unlike getHeadTitleTabs, this returns null when no type-1 head exists.
     */
    public ImmersiveHeadCard getImmersiveHeadCard() {
        if (headCards == null || headCards.isEmpty()) {
            return null;
        }
        for (HeadCard headCard : headCards) {
            if (headCard != null && headCard.getHead_type() == 1) { // 沉浸式头部
                return (ImmersiveHeadCard) headCard;
            }
        }
        return null;
    }

    public int getAccount_refresh() {
        return account_refresh;
    }

    public int getTotal() {
        return total;
    }

    public String getSinceId() {
        return since_id;
    }

    public String getContainerid() {
        return containerid;
    }

    public String getExtParam() {
        return extParam;
    }

    public List<HeadCard> getHeadCards() {
        return headCards;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public void setContainerid(String containerid) {
        this.containerid = containerid;
    }
    public void setObjectId(String object_id) {
        this.object_id = object_id;
    }
    public CommonButtonJson getPostButton() {
        return postButton;
    }
    public String getPortrait() {
        return portrait;
    }

    public String getDesc() {
        return desc;
    }
    public String getTitleTop() {
        return title_top;
    }

    public String getObjectId() {
        return object_id;
    }

    public void setHeadCards(List<HeadCard> headCards) {
        this.headCards = headCards;
    }

    public int getPageSize() {
        return page_size;
    }

    public List<CommonButtonJson> getNavButtons() {
        return this.navButtons;
    }

    public String getNavTitle() {
        return this.navTitle;
    }

    public String getTransTitle() {
        return transTitle;
    }

    public String getTransIcon() {
        return transIcon;
    }
}
