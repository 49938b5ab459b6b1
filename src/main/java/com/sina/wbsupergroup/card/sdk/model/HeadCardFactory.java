/*
 * HeadCardFactory is a singleton that picks a head model by head_type: 0 builds a
 * LandscapeTabHead, 1 hands the whole object to ImmersiveHeadFactory, and any other value gives
 * null.
 */
package com.sina.wbsupergroup.card.sdk.model;

import com.sina.weibo.wcff.exception.WeiboParseException;

import org.json.JSONObject;

public class HeadCardFactory {

    public static final int HEAD_LANDSCAPE_TAB = 0;
    public static final int HEAD_IMMERSION = 1;

    /**
     * The holder class is initialized, and the instance created, only on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static HeadCardFactory instance = new HeadCardFactory();
    }

    public static HeadCardFactory getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * When head_type is absent it reads as 0, so a LandscapeTabHead is built.
     */
    public HeadCard getHeadCardInfo(JSONObject jsonObject){
        if(jsonObject == null)
            return null;
        int head_type = jsonObject.optInt("head_type");
        return getHeadCardInfo(jsonObject, head_type);
    }

    /**
     * A parse failure is printed and null is returned, just as for an unknown type.
     */
    public HeadCard getHeadCardInfo(JSONObject jsonObject, int head_type){
        HeadCard headCard = null;
        try {
            switch(head_type){
                case HEAD_LANDSCAPE_TAB:
                    headCard = new LandscapeTabHead(jsonObject);
                    break;
                case HEAD_IMMERSION:
                    headCard = ImmersiveHeadFactory.getInstance().getHeadData(jsonObject);
                    break;
                default:
                    break;
            }
        } catch (WeiboParseException e) {
            e.printStackTrace();
        }
        return headCard;
    }
}
