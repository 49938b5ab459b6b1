/*
 * Holds one ad's configuration, built either from the first slot of a JSON response or from values
 * earlier written to shared preferences, and writes it back to those preferences. Media, link and
 * jump-over values are resolved lazily: on first call a getter derives its value from the types
 * and src lists through Strings.getFirstKey, then stores it in its field for later calls and for
 * saveToCache. Instances rebuilt from preferences keep the cached date, and once DateUtils reports
 * it expired most getters return null, an empty string or false. saveToCache reads through those
 * same getters, so saving an expired cached instance writes nulls for the resolved values.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.com.galvevio.sax.mob.common.ResponseJson;
import cn.com.galvevio.sax.mob.common.SPHelper;
import cn.com.galvevio.sax.mob.common.util.DateUtils;
import cn.com.galvevio.sax.mob.common.util.JsonUtil;
import cn.com.galvevio.sax.mob.common.util.Strings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.snbaselib.SNTextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfiguration implements Serializable {
    private static final long serialVersionUID = 0L;
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_SPLASH_H5 = "app_splash_h5";
    private static final String TYPE_SPLASH_JUMP_OVER = "app_splash_jumpover";
    /**
     * Fields here mirror entries of one content object; loadFromJson and loadFromCache both fill
     * them, under different key names in each source.
     */
    private String adid;
    private String bannerText;
    private String bartext;
    private List<String> clickUrls;
    /**
     * Raw text of the content object parsed last, kept as it came from the response.
     */
    private String contentJson;
    private String evokesInfo;
    private String h5Url;
    /**
     * Filled lazily by getImageUrl; once non-empty it is returned unchanged, whether it came from
     * preferences or from src.
     */
    private String imageUrl;
    private List<String> impressionUrls;
    private String isShowBanner;
    private String lineitem_id;
    private String linkUrl;
    private List<String> linkUrls;
    private AdDataEngine mAdDataEngine;
    private String mCachedDate;
    /**
     * Memo for getMaterialUrl; stays null when the first type matches no known case, so the lookup
     * reruns on each call.
     */
    private String mMaterialUrl;
    /**
     * True only for the preferences constructor; isExpired checks the cached date only when this
     * is set, so JSON-built instances never expire.
     */
    private final boolean mLoadFromCache;
    private String mp4Url;
    private String needbar;
    private String needlogo;
    private String open_adtype;
    private boolean realtimeLoad;
    private String splashMp4Url;
    private List<String> src;
    private String timeout;
    private String topViewMp4Url;
    private List<String> types;
    private String uuid;
    /**
     * Sticky: once couldJumpOver sets it true it stays true for this instance, and the cached flag
     * restores it on reload.
     */
    private boolean jumpover = false;

    /**
     * Reads every cached value at construction, so the context from the engine must be available
     * at this point.
     */
    public AdConfiguration(AdDataEngine adDataEngine) {
        this.mLoadFromCache = true;
        this.mAdDataEngine = adDataEngine;
        loadFromCache();
    }

    /**
     * Parse failures are only printed, so a bad string yields an instance whose fields stay at
     * their defaults.
     */
    public AdConfiguration(AdDataEngine adDataEngine, String configJson) {
        this.mLoadFromCache = false;
        this.mAdDataEngine = adDataEngine;
        loadFromJson(configJson);
    }

    /**
     * currTime becomes the cached date that isExpired later checks. Each URL goes through its
     * getter rather than its field, so values not yet resolved from types and src are resolved
     * here before being stored.
     */
    public void saveToCache(String currTime) {
        Context context = this.mAdDataEngine.getContext();
        SPHelper.setString(context, "ad_cache_date", currTime);
        SPHelper.setString(context, "ad_image_url", getImageUrl());
        SPHelper.setString(context, "ad_h5_url", getH5Url());
        SPHelper.setString(context, "ad_mp4_url", getVideoUrl());
        SPHelper.setString(context, "ad_splash_mp4_url", getSplashVideoUrl());
        SPHelper.setString(context, "ad_link_url", getLinkUrl());
        SPHelper.setString(context, "lineitem_id", this.lineitem_id);
        SPHelper.setString(context, "needlogo", this.needlogo);
        SPHelper.setString(context, "ad_show_banner", this.isShowBanner);
        SPHelper.setString(context, "ad_banner_text", this.bannerText);
        SPHelper.setString(context, "needbar", this.needbar);
        SPHelper.setString(context, "bartext", this.bartext);
        SPHelper.setString(context, "sax_uuid", this.uuid);
        SPHelper.setString(context, "sax_policy_timeout", this.timeout);
        SPHelper.setString(context, "evokesInfo", this.evokesInfo);
        SPHelper.setString(context, "adid", this.adid);
        SPHelper.setString(context, "open_type", this.open_adtype);
        SPHelper.setString(context, "topview_video_url", this.topViewMp4Url);
        SPHelper.setString(context, "ad_click_urls", Strings.listToString(getClickUrls()));
        SPHelper.setString(context, "ad_impression_urls", Strings.listToString(getImpressionUrls()));
        // Stored as 1 or 0, because loadFromCache reads it back as an int and treats only 1 as
        // true.
        SPHelper.setInt(context, "ad_jump_over", couldJumpOver() ? 1 : 0);
        List<String> typeList = this.types;
        // An empty or null list is stored as an empty string; loadFromCache then skips it, so an
        // empty list comes back as null.
        String trimmedType = (typeList == null || typeList.isEmpty()) ? "" : new Gson().toJson(this.types);
        String trimmedSrc = "";
        SPHelper.setString(context, "ad_types_data", trimmedType);
        List<String> srcList = this.src;
        if (!(srcList == null || srcList.isEmpty())) {
            trimmedSrc = new Gson().toJson(this.src);
        }
        SPHelper.setString(context, "ad_src_data", trimmedSrc);
    }

    /**
     * Keys must match those written by saveToCache one for one; a key missing from this list
     * simply stays at its field default.
     */
    public void loadFromCache() {
        Context context = this.mAdDataEngine.getContext();
        this.mCachedDate = SPHelper.getString(context, "ad_cache_date");
        this.imageUrl = SPHelper.getString(context, "ad_image_url");
        this.h5Url = SPHelper.getString(context, "ad_h5_url");
        this.mp4Url = SPHelper.getString(context, "ad_mp4_url");
        this.splashMp4Url = SPHelper.getString(context, "ad_splash_mp4_url");
        this.linkUrl = SPHelper.getString(context, "ad_link_url");
        this.lineitem_id = SPHelper.getString(context, "lineitem_id");
        this.needlogo = SPHelper.getString(context, "needlogo");
        this.isShowBanner = SPHelper.getString(context, "ad_show_banner");
        this.bannerText = SPHelper.getString(context, "ad_banner_text");
        this.needbar = SPHelper.getString(context, "needbar");
        this.bartext = SPHelper.getString(context, "bartext");
        this.timeout = SPHelper.getString(context, "sax_policy_timeout");
        this.uuid = SPHelper.getString(context, "sax_uuid");
        this.evokesInfo = SPHelper.getString(context, "evokesInfo");
        this.clickUrls = Strings.stringToList(SPHelper.getString(context, "ad_click_urls"));
        this.impressionUrls = Strings.stringToList(SPHelper.getString(context, "ad_impression_urls"));
        boolean cachedJumpOver = false;
        // The default 0 covers preferences never saved, giving false.
        if (SPHelper.getInt(context, "ad_jump_over", 0) == 1) {
            cachedJumpOver = true;
        }
        this.jumpover = cachedJumpOver;
        this.topViewMp4Url = SPHelper.getString(context, "topview_video_url");
        this.adid = SPHelper.getString(context, "adid");
        this.open_adtype = SPHelper.getString(context, "open_type");
        String typeStr = SPHelper.getString(context, "ad_types_data");
        if (!SNTextUtils.isEmpty(typeStr)) {
            // A TypeToken is needed because the list's element type is erased at runtime, so Gson
            // cannot infer List<String> from the class alone.
            this.types = (List) new Gson().fromJson(typeStr, new TypeToken<List<String>>() {
            }.getType());
        }
        String srcStr = SPHelper.getString(context, "ad_src_data");
        if (!SNTextUtils.isEmpty(srcStr)) {
            this.src = (List) new Gson().fromJson(srcStr, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    /**
     * Only the first entry of the "ad" array is read. Fields are overwritten on every pass of the
     * loop, so with several content objects they end up holding the last one's values. If
     * "content" is absent, optJSONArray gives null, the length call throws, and the catch below
     * leaves the fields as they were.
     */
    public void loadFromJson(String config) {
        try {
            JSONArray configs = new JSONObject(config).getJSONArray("ad");
            if (configs.length() > 0) {
                ResponseJson response = new ResponseJson();
                JSONObject slot = configs.getJSONObject(0);
                JSONArray contentArray = slot.optJSONArray("content");
                int i = 0;
                while (i < contentArray.length()) {
                    ResponseJson.JsonContent content = response.getJsonContent();
                    JSONObject json = contentArray.getJSONObject(i);
                    this.contentJson = json.toString();
                    this.clickUrls = JsonUtil.jsonArrayToList(json.optJSONArray("monitor"));
                    content.setMonitor(this.clickUrls);
                    this.src = JsonUtil.jsonArrayToList(json.optJSONArray("src"));
                    content.setSrc(this.src);
                    this.linkUrls = JsonUtil.jsonArrayToList(json.optJSONArray("link"));
                    content.setLink(this.linkUrls);
                    this.types = JsonUtil.jsonArrayToList(json.optJSONArray("type"));
                    content.setType(this.types);
                    this.impressionUrls = JsonUtil.jsonArrayToList(json.optJSONArray("pv"));
                    content.setPv(this.impressionUrls);
                    if (json.has("evokesInfo")) {
                        this.evokesInfo = json.getString("evokesInfo");
                        // A JSON null read through getString comes back as the text "null", so it
                        // is turned back into a real null here.
                        if ("null".equals(this.evokesInfo)) {
                            this.evokesInfo = null;
                        }
                    }
                    if (json.has("open_adtype")) {
                        this.open_adtype = json.getString("open_adtype");
                    }
                    if (json.has("uuid")) {
                        this.uuid = json.optString("uuid");
                    }
                    if (json.has("timeout")) {
                        this.timeout = json.optString("timeout");
                    }
                    this.adid = json.optString("adid");
                    this.lineitem_id = json.optString("lineitem_id");
                    this.needlogo = json.optString("needlogo");
                    // isShowBanner keeps the earlier value when the key is absent, and the blank
                    // check that follows makes "1" the default, so the banner shows unless the
                    // response turns it off.
                    if (json.has("isShowBanner")) {
                        this.isShowBanner = json.optString("isShowBanner");
                    }
                    if (SNTextUtils.isBlank(this.isShowBanner)) {
                        this.isShowBanner = "1";
                    }
                    this.bannerText = json.optString("bannerText");
                    this.needbar = json.optString("needbar");
                    this.bartext = json.optString("bartext");
                    response.getContent().add(content);
                    i++;
                }
                response.setId(slot.getString("id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lazy pattern as the other media getters: an empty field is filled from the
     * "app_splash_mp4" entry and trimmed of spaces, and the result is kept for later calls.
     */
    public String getSplashVideoUrl() {
        if (isExpired()) {
            return null;
        }
        if (TextUtils.isEmpty(this.splashMp4Url)) {
            this.splashMp4Url = Strings.getFirstKey(this.types, this.src, "app_splash_mp4");
            String url = this.splashMp4Url;
            if (url != null) {
                this.splashMp4Url = Strings.trimAllSpace(url);
            }
        }
        return this.splashMp4Url;
    }

    /**
     * Resolves an image only when the first type is "image"; a cached non-empty value
     * short-circuits that check.
     */
    public String getImageUrl() {
        if (isExpired()) {
            return null;
        }
        if (!TextUtils.isEmpty(this.imageUrl)) {
            return this.imageUrl;
        }
        List<String> typeList = this.types;
        if (typeList == null || typeList.isEmpty()) {
            return null;
        }
        if (!"image".equals(this.types.get(0))) {
            return null;
        }
        if (TextUtils.isEmpty(this.imageUrl)) {
            // With the gate on, the image entry is found by key; otherwise the choice falls to
            // screen shape below.
            if (this.mAdDataEngine.getGkValue("gk_use_new_material_rules")) {
                this.imageUrl = Strings.getFirstKey(this.types, this.src, "image");
            } else {
                WindowManager wm = (WindowManager) this.mAdDataEngine.getContext().getSystemService("window");
                int pxWidth = wm.getDefaultDisplay().getWidth();
                int pxHeight = wm.getDefaultDisplay().getHeight();
                // Example: a 1080 by 2340 screen gives 2340 / 1080 = 2.17, so a second src entry
                // starting with "http" is chosen; a 1080 by 1920 screen gives 1.78 and takes the
                // first entry.
                float ratio = ((float) pxHeight) / ((float) pxWidth);
                List<String> srcList = this.src;
                if (srcList == null || srcList.isEmpty()) {
                    return null;
                }
                // Tall screens (ratio >= 2) prefer the second source when it is a URL.
                if (ratio < 2.0f) {
                    this.imageUrl = this.src.get(0);
                } else if (this.src.size() < 2) {
                    this.imageUrl = this.src.get(0);
                } else if (this.src.get(1).startsWith("http")) {
                    this.imageUrl = this.src.get(1);
                } else {
                    this.imageUrl = this.src.get(0);
                }
            }
            String url = this.imageUrl;
            if (url != null) {
                this.imageUrl = Strings.trimAllSpace(url);
            }
        }
        return this.imageUrl;
    }

    public String getH5Url() {
        if (isExpired()) {
            return null;
        }
        if (TextUtils.isEmpty(this.h5Url)) {
            this.h5Url = Strings.getFirstKey(this.types, this.src, TYPE_SPLASH_H5);
            String url = this.h5Url;
            if (url != null) {
                this.h5Url = Strings.trimAllSpace(url);
            }
        }
        return this.h5Url;
    }

    public String getVideoUrl() {
        if (isExpired()) {
            return null;
        }
        if (TextUtils.isEmpty(this.mp4Url)) {
            this.mp4Url = Strings.getFirstKey(this.types, this.src, "mp4");
            String url = this.mp4Url;
            if (url != null) {
                this.mp4Url = Strings.trimAllSpace(url);
            }
        }
        return this.mp4Url;
    }

    public String getTopViewMp4Url() {
        if (isExpired()) {
            return null;
        }
        if (TextUtils.isEmpty(this.topViewMp4Url)) {
            this.topViewMp4Url = Strings.getFirstKey(this.types, this.src, "topview");
            String url = this.topViewMp4Url;
            if (url != null) {
                this.topViewMp4Url = Strings.trimAllSpace(url);
            }
        }
        return this.topViewMp4Url;
    }

    /**
     * Link values are trimmed with String.trim, which removes only leading and trailing
     * whitespace, not all spaces as the media getters do.
     */
    public String getLinkUrl() {
        if (isExpired()) {
            return null;
        }
        if (TextUtils.isEmpty(this.linkUrl)) {
            this.linkUrl = Strings.getFirst(this.linkUrls);
            String url = this.linkUrl;
            if (url != null) {
                this.linkUrl = url.trim();
            }
        }
        return this.linkUrl;
    }

    public String getAdid() {
        if (isExpired()) {
            return null;
        }
        return this.adid;
    }

    public String getEvokesInfo() {
        if (isExpired()) {
            return null;
        }
        return this.evokesInfo;
    }

    public String getOpen_adtype() {
        if (isExpired()) {
            return null;
        }
        return this.open_adtype;
    }

    /**
     * Timeout, uuid, src and types skip the expiry check and are returned even when the cache is
     * stale.
     */
    public String getTimeout() {
        return this.timeout;
    }

    public String getUuid() {
        return this.uuid;
    }

    public List<String> getSrc() {
        return this.src;
    }

    public List<String> getTypes() {
        return this.types;
    }

    public List<String> getClickUrls() {
        if (isExpired()) {
            return null;
        }
        return this.clickUrls;
    }

    public List<String> getImpressionUrls() {
        if (isExpired()) {
            return null;
        }
        return this.impressionUrls;
    }

    /**
     * Returns false when expired, even when the sticky flag is set. The flag turns true when the
     * "app_splash_jumpover" lookup yields exactly "1"; any other value leaves it as it was.
     */
    public boolean couldJumpOver() {
        if (isExpired()) {
            return false;
        }
        if (TextUtils.equals(Strings.getFirstKey(this.types, this.src, TYPE_SPLASH_JUMP_OVER), "1")) {
            this.jumpover = true;
        }
        return this.jumpover;
    }

    /**
     * Picks one of two string resources by the jump-over state, so it also falls back to the
     * normal text once the cache expires.
     */
    public String getJumpText() {
        return couldJumpOver() ? this.mAdDataEngine.getContext().getResources().getString(R.string.jump_text_ad) : this.mAdDataEngine.getContext().getResources().getString(R.string.jump_text_normal);
    }

    /**
     * Checks run in a fixed order, image, H5, mp4, then splash mp4, and the first with a non-empty
     * URL wins; each check also resolves and stores that URL as a side effect. Returns an empty
     * string when none match.
     */
    public String getNormalAdType() {
        if (isImage()) {
            return "image";
        }
        if (isH5()) {
            return TYPE_SPLASH_H5;
        }
        if (isVideo()) {
            return "mp4";
        }
        if (isSplashVideo()) {
            return "app_splash_mp4";
        }
        return "";
    }

    /**
     * Text getters return an empty string when expired, where the URL getters return null.
     */
    public String getNeedLogo() {
        if (isExpired()) {
            return "";
        }
        return this.needlogo;
    }

    /**
     * Only the exact value "1" counts as true; expiry gives "" and so false.
     */
    public boolean isNeedLogo() {
        String needLogo = getNeedLogo();
        if (needLogo != null) {
            return needLogo.equals("1");
        }
        return false;
    }

    /**
     * No expiry check here or in isShowBanner, so both report cached banner values even when
     * stale.
     */
    public String getBannerText() {
        return this.bannerText;
    }

    public String getNeedBar() {
        if (isExpired()) {
            return "";
        }
        return this.needbar;
    }

    public String getBarText() {
        if (isExpired()) {
            return "";
        }
        return this.bartext;
    }

    public boolean isShowBanner() {
        String showBanner = this.isShowBanner;
        if (showBanner != null) {
            return showBanner.equals("1");
        }
        return false;
    }

    /**
     * Strips everything up to and including the first "sina_" and stores the result back, so
     * "sina_123" becomes "123", and "x_sina_9" becomes "9". Later calls see the stripped value and
     * leave it alone unless it still contains the prefix.
     */
    public String getLineItemId() {
        if (isExpired()) {
            return "";
        }
        if (TextUtils.isEmpty(this.lineitem_id)) {
            return "";
        }
        if (this.lineitem_id.contains("sina_")) {
            String lineItemId = this.lineitem_id;
            this.lineitem_id = lineItemId.substring(lineItemId.indexOf("sina_") + "sina_".length(), this.lineitem_id.length());
        }
        return this.lineitem_id;
    }

    /**
     * Dispatches on the first type only, to the matching media getter, and stores the result;
     * types later in the list are not considered.
     */
    public String getMaterialUrl() {
        if (isExpired()) {
            return null;
        }
        if (!SNTextUtils.isEmpty(this.mMaterialUrl)) {
            return this.mMaterialUrl;
        }
        List<String> typeList = this.types;
        if (typeList == null || typeList.isEmpty()) {
            return null;
        }
        String firstType = this.types.get(0);
        switch (firstType) {
            case "image":
                this.mMaterialUrl = getImageUrl();
                break;
            case "app_splash_h5":
                this.mMaterialUrl = getH5Url();
                break;
            case "mp4":
                this.mMaterialUrl = getVideoUrl();
                break;
            case "app_splash_mp4":
                this.mMaterialUrl = getSplashVideoUrl();
                break;
            default:
                break;
        }
        return this.mMaterialUrl;
    }

    public boolean isH5() {
        return !TextUtils.isEmpty(getH5Url());
    }

    /**
     * Reads evokesInfo from the field, not through getEvokesInfo, so only the link side of this
     * check goes through the expiry test.
     */
    public boolean isClickable() {
        return !TextUtils.isEmpty(getLinkUrl()) || !TextUtils.isEmpty(this.evokesInfo);
    }

    public boolean isImage() {
        return !TextUtils.isEmpty(getImageUrl());
    }

    public boolean isVideo() {
        return !TextUtils.isEmpty(getVideoUrl());
    }

    public boolean isSplashVideo() {
        return !TextUtils.isEmpty(getSplashVideoUrl());
    }

    /**
     * Only the setter below changes this flag; neither load path nor saveToCache touches it, so it
     * does not survive a cache round trip.
     */
    public boolean isRealtimeLoad() {
        return this.realtimeLoad;
    }

    public void setRealtimeLoad(boolean realtimeLoad) {
        this.realtimeLoad = realtimeLoad;
    }

    /**
     * DateUtils decides expiry from the stored date string; a JSON-built instance short-circuits
     * to false before that call.
     */
    private boolean isExpired() {
        return this.mLoadFromCache && DateUtils.isDateExpired(this.mCachedDate);
    }
}
