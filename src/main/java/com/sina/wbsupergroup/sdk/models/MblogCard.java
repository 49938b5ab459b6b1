/*
 * Describes a link card: its short and original URLs, page id, type, title, safety result,
 * position, log, hide flag and pictures, parsed from JSON in initFromJsonObject. Pictures arrive
 * as an ordered pic_ids array plus a pic_infos object keyed by those ids, and parsing joins the
 * two into one PicInfos list. Most string getters turn null into an empty string, and equality and
 * hashing both go by short_url.
 */
package com.sina.wbsupergroup.sdk.models;

import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.model.JsonDataObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MblogCard extends JsonDataObject implements Serializable {
    private static final long serialVersionUID = 6553152025258304520L;

    public String short_url;

    public String ori_url;

    public String page_id;

    public String url_type;

    public String url_type_pic;

    public String url_title;

    public boolean result;

    public int position;

    public String log;

    public PicInfos pic_infos;

    public String hide;

    /**
     * Not read from JSON; only setIconResId sets it, so it stays 0 until a caller assigns a
     * resource id.
     */
    private int iconResId;

    public int need_save_obj;

    public MblogCard() {

    }

    public MblogCard(JSONObject jsonObject) throws WeiboParseException {
        super(jsonObject);
    }

    public MblogCard(String json) throws WeiboParseException {
        super(json);
    }

    @Override
    public JsonDataObject initFromJsonObject(JSONObject jsonObject) throws WeiboParseException {
        if (jsonObject != null) {
            short_url = jsonObject.optString("short_url");
            ori_url = jsonObject.optString("ori_url");
            page_id = jsonObject.optString("page_id");
            url_type = jsonObject.optString("url_type");
            url_type_pic = jsonObject.optString("url_type_pic");
            url_title = jsonObject.optString("url_title");
            // Defaults to false when absent; isShortUrlSafe returns this value.
            result = jsonObject.optBoolean("result", false);
            position = jsonObject.optInt("position");
            log = jsonObject.optString("log");

            // A fresh PicInfos is made on every parse, so pictures from an earlier parse are
            // dropped even when the new JSON has none.
            pic_infos = new PicInfos();
            List<PicInfo> pic_infos_detail = new ArrayList<PicInfo>();
            JSONArray picArr = jsonObject.optJSONArray("pic_ids");
            JSONObject picObj = jsonObject.optJSONObject("pic_infos");
            // Both parts are needed; with either one missing, setmPicInfos is not called and the
            // new PicInfos keeps its initial list.
            if (picArr != null && picObj != null) {
                // Order follows pic_ids, and ids with no matching entry are skipped: for ids
                // ["a","b"] and pic_infos holding only "a", the list gets one PicInfo with id "a".
                for (int i = 0; i < picArr.length(); i++) {
                    String pic_id = picArr.optString(i);
                    JSONObject tmpObj = picObj.optJSONObject(pic_id);
                    if (tmpObj != null) {
                        PicInfo picInfo = new PicInfo(tmpObj);
                        // The id is the key in pic_infos rather than a field inside the entry, so
                        // it is copied onto the PicInfo here.
                        picInfo.setPicId(pic_id);
                        pic_infos_detail.add(picInfo);
                    }
                }
                pic_infos.setmPicInfos(pic_infos_detail);
            }
            hide = jsonObject.optString("hide");
            need_save_obj = jsonObject.optInt("need_save_obj", 0);
        } else {
            return null;
        }
        return this;
    }

    public String getHide() {
        return hide == null ? "" : hide;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getLog() {
        return log;
    }

    public int getNeed_save_obj() {
        return need_save_obj;
    }

    public String getOri_url() {
        return ori_url == null ? "" : ori_url;
    }

    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    /**
     * Never returns null: a new empty list stands in when there is no PicInfos or it holds no
     * list.
     */
    public List<PicInfo> getPicInfosList(){
        List<PicInfo> mList = new ArrayList<PicInfo>();
        if (pic_infos != null && pic_infos.getmPicInfos() != null)
            mList = pic_infos.getmPicInfos();

        return mList;
    }

    public PicInfos getPic_infos() {
        return pic_infos;
    }

    public int getPosition() {
        return position;
    }

    public String getShort_url() {
        return short_url == null ? "" : short_url;
    }

    public String getUrl_title() {
        return url_title == null ? "" : url_title;
    }

    public String getUrl_type() {
        return url_type == null ? "" : url_type;
    }

    public String getUrl_type_pic() {
        return url_type_pic == null ? "" : url_type_pic;
    }

    /**
     * Only the exact string "1" counts as hidden; "0", "true", "" or null all give false.
     */
    public boolean hide() {
        return "1".equals(hide);
    }

    public boolean isShortUrlSafe() {
        return result;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setNeed_save_obj(int need_save_obj) {
        this.need_save_obj = need_save_obj;
    }

    public void setOri_url(String ori_url) {
        this.ori_url = ori_url;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
    /**
     * Creates the holder on demand so a list can be set before any parse has run.
     */
    public void setPicInfosList(List<PicInfo> picInfosList) {
        if (pic_infos == null)
            pic_infos = new PicInfos();

        pic_infos.setmPicInfos(picInfosList);
    }



    public void setPic_infos(PicInfos pic_infos) {
        this.pic_infos = pic_infos;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShortUrlSafe(boolean result) {
        this.result = result;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }
    public void setUrl_title(String url_title) {
        this.url_title = url_title;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public void setUrl_type_pic(String url_type_pic) {
        this.url_type_pic = url_type_pic;
    }

    /**
     * Two cards are equal when this card has a non-null short_url equal to the other's; the other
     * card's null short_url is read as an empty string through getShort_url.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null && o instanceof MblogCard) {
            MblogCard mbc = (MblogCard) o;
            result = this.short_url != null && this.short_url.equals(mbc.getShort_url());
        }
        return result;
    }

    /**
     * Uses getShort_url, so a null short_url hashes as the empty string, giving 0; cards that
     * compare equal share the same hash.
     */
    @Override
    public int hashCode() {
        return getShort_url().hashCode();
    }
}
