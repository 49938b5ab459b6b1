/*
 * ImmersiveHeadFactory maps the data_type inside "head_data" to a model class and, separately, to
 * a view class: 1002 gives ProfileHeadData and ProfileHeaderView, and 1004 gives
 * SuperTopicHeadData and SuperTopicHeaderView. getHeadData and getHeadView switch on the same
 * constants, so a new type needs a case in both. HeadCardFactory reaches this factory for head
 * type 1, and its singleton is created the same way.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.wbsupergroup.card.supertopic.models.SuperTopicHeadData;
import com.sina.wbsupergroup.card.supertopic.view.ImmersiveHeadView;
import com.sina.wbsupergroup.card.supertopic.view.SuperTopicHeaderView;
import com.sina.wbsupergroup.page.view.ProfileHeaderView;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

/**
 * 沉浸式首页头卡数据工厂
 */

public class ImmersiveHeadFactory {


    public static final int IMMERSIVE_PROFILE_OTHER = 1002;
    public static final int IMMERSIVE_PROFILE_SUPERTOPIC = 1004;

    /**
     * Two head cards count as the same only by data_type; if either is null the result is false.
     */
    public static boolean checkSameHeadData(ImmersiveHeadCard orig, ImmersiveHeadCard now) {
        if (orig != null && now != null) {
            return orig.getData_type() == now.getData_type();
        }
        return false;
    }

    private static class SingletonHolder {
        private static ImmersiveHeadFactory instance = new ImmersiveHeadFactory();
    }

    public static ImmersiveHeadFactory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * "head_data" is read here only to choose the class; the chosen model then reads it again
     * during its own parse. Null comes back when the response or head_data is missing, the
     * data_type is unknown, or parsing throws.
     */
    public ImmersiveHeadCard getHeadData(JSONObject response) {
        if(response == null)
            return null;

        JSONObject headData = response.optJSONObject("head_data");
        if(headData == null)
            return null;

        int data_type = headData.optInt("data_type");
        ImmersiveHeadCard immersiveHeadCard = null;
        try {
            switch (data_type) {
                case IMMERSIVE_PROFILE_OTHER://用户个性化头卡
                    immersiveHeadCard = new ProfileHeadData(response);
                    break;
                case IMMERSIVE_PROFILE_SUPERTOPIC:
                    immersiveHeadCard = new SuperTopicHeadData(response);
                    break;
                default:
                    break;
            }
        } catch (WeiboParseException e) {
            e.printStackTrace();
        }
        return immersiveHeadCard;
    }

    /**
     * The view is chosen from the card's data_type; a null card or an unknown type gives null.
     */
    public ImmersiveHeadView getHeadView(ImmersiveHeadCard headCard, WeiboContext context) {
        if (headCard == null) {
            return null;
        }
        ImmersiveHeadView headView = null;
        switch (headCard.getData_type()) {
            case IMMERSIVE_PROFILE_OTHER://个性化
                headView = new ProfileHeaderView(context);
                break;
            case IMMERSIVE_PROFILE_SUPERTOPIC://超话
                headView = new SuperTopicHeaderView(context);
                break;
            default:
                break;
        }
        return headView;
    }

}
