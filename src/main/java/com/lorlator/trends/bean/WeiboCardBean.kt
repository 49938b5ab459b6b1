/*
 * Parses one post from JSON text into public fields. decodeJSON reads the flat keys first, then
 * builds each nested bean by passing the JSON text of a sub-object to that bean's own decodeJSON.
 * Nested parts therefore follow the parsing rules of ChaoHuaBean, UserBean, ImageBean, VideoBean
 * and AtBean. Optional sections are read only when their key is present, so fields for absent
 * sections keep the values they held before the call.
 */
package com.lorlator.trends.bean

import android.text.TextUtils

import com.obneren.jsonreader.JsonReaderClass
import com.obneren.jsonreader.JsonReaderField
import com.rentarex.bean.BaseJSONParserBean

import org.json.JSONObject

@JsonReaderClass
class WeiboCardBean : BaseJSONParserBean() {
    @JvmField
    @JsonReaderField
    var userBean: UserBean? = null

    @JvmField
    @JsonReaderField
    var chaohuaBean: ChaoHuaBean? = null

    @JvmField
    @JsonReaderField
    var picsCount = 0

    @JvmField
    @JsonReaderField
    var picList: MutableList<ImageBean>? = null

    @JvmField
    @JsonReaderField
    var ats: ArrayList<AtBean>? = null

    @JvmField
    @JsonReaderField
    var topics: ArrayList<ChaoHuaBean>? = null

    @JvmField
    @JsonReaderField
    var videoImage: ImageBean? = null

    @JvmField
    @JsonReaderField
    var videoInfo: VideoBean? = null

    @JvmField
    @JsonReaderField
    var openType: String = ""

    @JvmField
    @JsonReaderField
    var mid: String = ""

    @JvmField
    @JsonReaderField
    var url: String = ""

    @JvmField
    @JsonReaderField
    var createdAt: String = ""

    @JvmField
    @JsonReaderField
    var editAt: String = ""

    @JvmField
    @JsonReaderField
    var text: String = ""

    @JvmField
    @JsonReaderField
    var longText: String = ""

    @JvmField
    @JsonReaderField
    var isLongText = false

    @JvmField
    @JsonReaderField
    var textLength: String = ""

    @JvmField
    @JsonReaderField
    var repostCount: String = ""

    @JvmField
    @JsonReaderField
    var commentCount: String = ""

    @JvmField
    @JsonReaderField
    var attitudesCount: String = ""

    @JvmField
    @JsonReaderField
    var favorited = false

    @JvmField
    @JsonReaderField
    var type: String = ""

    @JvmField
    @JsonReaderField
    var like_at: String = ""

    @JvmField
    @JsonReaderField
    var shareText: String = ""

    @JvmField
    @JsonReaderField
    var shareImage: String = ""

    @JvmField
    @JsonReaderField
    var comments_link: String = ""

    @JvmField
    @JsonReaderField
    var shareUrl: String = ""

    /**
     * An empty string returns at once and leaves every field as it was. Text that is not a JSON
     * object makes the JSONObject constructor on the next line throw JSONException.
     */
    override fun decodeJSON(jsonString: String) {
        if (jsonString.length == 0) {
            return
        }
        val jsonObject = JSONObject(jsonString)
        // For a missing key, optString gives an empty string and optBoolean gives false, so every
        // call that reaches here resets these flat fields.
        openType = jsonObject.optString("open_type")
        mid = jsonObject.optString("mid")
        url = jsonObject.optString("url")
        createdAt = jsonObject.optString("created_at")
        editAt = jsonObject.optString("edit_at")
        text = jsonObject.optString("text")
        longText = jsonObject.optString("longText")
        // The sliceText check further down may still force this to true, so this is only the
        // starting value.
        isLongText = jsonObject.optBoolean("isLongText")
        textLength = jsonObject.optString("textLength")
        repostCount = jsonObject.optString("reposts_count")
        commentCount = jsonObject.optString("comments_count")
        attitudesCount = jsonObject.optString("attitudes_count")
        favorited = jsonObject.optBoolean("favorited")
        type = jsonObject.optString("type")
        like_at = jsonObject.optString("like_at")
        comments_link = jsonObject.optString("comments_link")
        if (jsonObject.has("chaohua")) {
            val jsonArray = jsonObject.optJSONArray("chaohua")
            if (jsonArray != null && jsonArray.length() > 0) {
                // Only the first element is used. optString turns a nested object into its JSON
                // text, which ChaoHuaBean then parses.
                val chaohuaContent = jsonArray.optString(0)
                if (chaohuaContent != null && chaohuaContent.isNotEmpty()) {
                    chaohuaBean = ChaoHuaBean()
                    chaohuaBean?.decodeJSON(chaohuaContent)
                }
            }
        }
        if (jsonObject.has("user")) {
            // optString hands the user object to UserBean as JSON text. An empty value leaves
            // userBean unchanged.
            val uc = jsonObject.optString("user")
            if (uc != null && uc.isNotEmpty()) {
                userBean = UserBean()
                userBean?.decodeJSON(uc)
            }
        }
        if (jsonObject.has("pics")) {
            val picArray = jsonObject.optJSONArray("pics")
            if (picArray != null) {
                val picCount = picArray.length()
                for (i in 0 until picCount) {
                    // Entries that are not objects are skipped, and so are objects without
                    // "bmiddle".
                    val picObj = picArray.optJSONObject(i) ?: continue
                    if (picObj.has("bmiddle")) {
                        val pObj = picObj.optJSONObject("bmiddle")
                        // GIFs and very wide images use the original size instead of the middle one
                        val pic = if ("gif" == pObj?.optString("ext")
                            || isHorizontalLongImg(pObj?.optString("width"), pObj?.optString("height"))
                        ) {
                            // A missing "original" key yields an empty string, which the check
                            // below drops instead of adding an empty ImageBean.
                            picObj.optString("original")
                        } else {
                            picObj.optString("bmiddle")
                        }
                        if (pic == null || pic.isEmpty()) {
                            continue
                        }
                        val bean = ImageBean()
                        bean.decodeJSON(pic)
                        // The list is created only when the first picture is accepted, so picList
                        // stays null rather than empty when no picture qualifies.
                        if (picList == null) {
                            picList = ArrayList()
                        }
                        picList?.add(bean)
                    }
                }
            }
        }
        if (jsonObject.has("video")) {
            val videoObj = jsonObject.optJSONObject("video")
            // If "video" is not an object, videoObj is null and both video fields are left
            // untouched.
            val videoIcon = videoObj?.optString("image")
            if (videoIcon != null && videoIcon.isNotEmpty()) {
                videoImage = ImageBean()
                videoImage?.decodeJSON(videoIcon)
            }
            val videoStr = videoObj?.optString("video_info")
            if (videoStr != null && videoStr.isNotEmpty()) {
                videoInfo = VideoBean()
                videoInfo?.decodeJSON(videoStr)
            }
        }
        if (jsonObject.has("extendFields")) {
            val extendFieldsObj = jsonObject.optJSONObject("extendFields")
            // pics_count falls back to 0 when it is missing or not numeric.
            picsCount = extendFieldsObj?.optInt("pics_count")!!
            // This block must run after the flat reads of text and isLongText above, because it
            // overrides them.
            val sliceTextObj = extendFieldsObj.optJSONObject("sliceText")
            if ("1" == sliceTextObj?.optString("isSlice")) {
                isLongText = true
            }
            // Whenever a sliceText object exists, its "text" replaces the earlier text, even when
            // isSlice is not "1". A missing "text" key leaves text empty.
            if (sliceTextObj != null) text = sliceTextObj.optString("text")
        }
        if (jsonObject.has("share")) {
            val shareObj = jsonObject.optJSONObject("share")
            shareText = shareObj?.optString("text")!!
            shareImage = shareObj?.optString("image")!!
            shareUrl = shareObj?.optString("url")!!
        }
        if (jsonObject.has("topics")) {
            val topicsArray = jsonObject.optJSONArray("topics")
            if (topicsArray != null) {
                // A new list replaces any earlier topics. Each element's string form is parsed as
                // a ChaoHuaBean, and an element that is not a JSON object makes that parse throw.
                topics = ArrayList()
                val count = topicsArray.length()
                for (i in 0 until count) {
                    val topicStr = topicsArray.optString(i)
                    if (topicStr != null) {
                        val topicBean = ChaoHuaBean()
                        topicBean.decodeJSON(topicStr)
                        topics?.add(topicBean)
                    }
                }
            }
        }
        if (jsonObject.has("at")) {
            val atArray = jsonObject.optJSONArray("at")
            if (atArray != null) {
                // This list is built the same way as topics, except that each element is parsed by
                // AtBean.
                ats = ArrayList()
                val count = atArray.length()
                for (i in 0 until count) {
                    val atStr = atArray.optString(i)
                    if (atStr != null) {
                        val atBean = AtBean()
                        atBean.decodeJSON(atStr)
                        ats?.add(atBean)
                    }
                }
            }
        }
    }

    /** True when width divided by height is greater than 3. */
    fun isHorizontalLongImg(widthStr: String?, heightStr: String?): Boolean {
        // Both strings must be non-empty and must parse as floats. A NumberFormatException gives
        // false.
        return if (!TextUtils.isEmpty(widthStr) && !TextUtils.isEmpty(heightStr)) {
            try {
                val width = widthStr!!.toFloat()
                // For width 1200 and height 300 the ratio is 4, so the result is true. For 900 by
                // 300 the ratio is exactly 3, so the result is false. A height of 0 gives Infinity
                // for any positive width, so the result is true.
                val height = heightStr!!.toFloat()
                (width/height > 3)
            } catch (e: NumberFormatException) {
                false
            }
        } else {
            false
        }
    }
}
