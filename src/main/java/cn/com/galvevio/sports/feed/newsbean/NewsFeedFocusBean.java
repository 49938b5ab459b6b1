/*
 * Decodes a combined response holding a feed page, a focus block and a special block, which share
 * one column and one hongbaoToken. decodeJSON reads column and hongbaoToken first and hands them
 * to each child before the child decodes, because the children copy them into every item they
 * build. Each child is created even when its key is missing, so a non-null child may still have
 * null data. The static isXxxAvailable helpers therefore test the whole chain down to a non-empty
 * data list.
 */
package cn.com.galvevio.sports.feed.newsbean;

import com.lorlator.bean.NewsSpecialBean;
import com.lorlator.trends.bean.ColumnBean;
import cn.com.galvevio.sports.worldcup.bean.WcPraiseListBean;
import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewsFeedFocusBean extends BaseJSONParserBean {
    @JsonReaderField
    public NewsFeedBean feed;
    @JsonReaderField
    public NewsFocusBean focus;
    @JsonReaderField
    public NewsSpecialBean special;
    @JsonReaderField
    public String hongbaoToken;
    @JsonReaderField
    public ColumnBean column;
    /** The World Cup home's praise card: the players and teams fans cheer for. */
    @JsonReaderField
    public WcPraiseListBean praise_card;

    /**
     * Returns true only when the bean, its feed and the feed's data list are all present and the
     * list holds at least one item; a null argument gives false.
     */
    public static boolean isFeedAvailable(NewsFeedFocusBean feedFocusBean) {
        return feedFocusBean != null
                && feedFocusBean.feed != null
                && feedFocusBean.feed.data != null
                && !feedFocusBean.feed.data.isEmpty();
    }

    /**
     * Same null-safe chain as isFeedAvailable, ending at the focus block's data list.
     */
    public static boolean isFocusAvailable(NewsFeedFocusBean feedFocusBean) {
        return feedFocusBean != null
                && feedFocusBean.focus != null
                && feedFocusBean.focus.data != null
                && !feedFocusBean.focus.data.isEmpty();
    }

    public static boolean isSpecialAvailable(NewsFeedFocusBean feedFocusBean) {
        return feedFocusBean != null
                && feedFocusBean.special != null
                && feedFocusBean.special.data != null
                && !feedFocusBean.special.data.isEmpty();
    }

    @Override
    public void decodeJSON(String json) throws Exception {
        if (TextUtils.isEmpty(json)){
            return;
        }
        // A top-level JSON array parses but has no fields to read, so decoding stops and every
        // field keeps its current value.
        Object object = new JSONTokener(json).nextValue();
        if (object instanceof JSONArray){
            return;
        }

        // The text is parsed a second time, now as an object; a bare value such as a number gets
        // past the array check but makes this constructor throw a JSONException.
        JSONObject jsonObject = new JSONObject(json);

        // column is built only when present as an object; otherwise it stays null, and that null
        // is what the children receive.
        JSONObject columnObject = jsonObject.optJSONObject("column");
        if (columnObject != null) {
            column = new ColumnBean();
            column.type = columnObject.optString("type");
            column.matchCard = columnObject.optString("matchCard");
        }

        hongbaoToken = jsonObject.optString("hongbaoToken");

        // Order matters: column and hongbaoToken go in before decodeJSON. A missing feed key gives
        // an empty string, so the child returns early and its data stays null.
        feed = new NewsFeedBean();
        feed.column = column;
        feed.hongbaoToken = hongbaoToken;
        feed.decodeJSON(jsonObject.optString("feed"));

        focus = new NewsFocusBean();
        focus.column = column;
        focus.hongbaoToken = hongbaoToken;
        focus.decodeJSON(jsonObject.optString("focus"));

        special = new NewsSpecialBean();
        special.column = column;
        special.hongbaoToken = hongbaoToken;
        special.decodeJSON(jsonObject.optString("special"));
    }
}
