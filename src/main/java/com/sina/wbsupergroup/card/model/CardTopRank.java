/*
 * Models a ranking card. initFromJsonObject reads a title, turns each "sub_cards" entry into a
 * CardPicText, and converts the "gradient_colors" strings into Android color ints for the getters
 * to return. Both lists are rebuilt on every parse.
 */
package com.sina.wbsupergroup.card.model;

import android.graphics.Color;

import com.sina.wbsupergroup.card.sdk.model.BaseSubCard;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.weibo.wcff.exception.WeiboParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardTopRank extends BaseSubCard {
    private String title;
    private List<CardPicText> subCards;
    private int[] gradientColors;

    public int[] getGradientColors() {
        return gradientColors;
    }

    public List<CardPicText> getSubCards() {
        return subCards;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public PageCardInfo initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        super.initFromJsonObject(jsonObject);
        title = jsonObject.optString("title");
        // A fresh list on every parse, possibly empty, so getSubCards is non-null after parsing.
        subCards = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("sub_cards");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry is passed on as optJSONObject returns it, which is null when the
                // entry is not an object.
                CardPicText item = new CardPicText(jsonArray.optJSONObject(i));
                subCards.add(item);
            }
        }
        // Defaults to a single 0, which is Color.TRANSPARENT, when the key is absent or the array
        // is empty.
        gradientColors = new int[]{0};
        jsonArray = jsonObject.optJSONArray("gradient_colors");
        if (jsonArray != null && jsonArray.length() > 0) {
            gradientColors = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for a string it cannot read; that exception propagates
                // out of this method.
                int color = Color.parseColor(jsonArray.optString(i));
                gradientColors[i] = color;
            }
        }

        return this;
    }

    public CardTopRank(String jsonStr) throws WeiboParseException {
        super(jsonStr);
    }

    public CardTopRank(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }
}
