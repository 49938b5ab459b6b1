/*
 * Turns one feed card's JSON text into the flat fields below, which a list can read with no
 * further parsing. decodeJSON copies the top-level scalars first, then fills the nested beans by
 * handing each sub-object's JSON text to that bean's own decodeJSON. It reads extendFields after
 * the top-level text, so slice data there can replace text and turn on isLongText. A key that is
 * absent or null leaves the matching bean or list null, and empty input leaves every field at its
 * default.
 */
package cn.com.galvevio.sports.feed.newsbean

import cn.com.galvevio.sports.feed.FeedDataConverter

import com.obneren.jsonreader.JsonReaderClass
import com.obneren.jsonreader.JsonReaderField
import com.rentarex.bean.BaseJSONParserBean

import org.json.JSONObject

@JsonReaderClass
class WeiboCardBean : BaseJSONParserBean() {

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
    var text: String = ""//展示的文字， 在isLongText为true时, text为截断的文案

    @JvmField
    @JsonReaderField
    var longText: String = ""//长文案

    /**
     * Set from the top-level isLongText and also forced to true when
     * extendFields.sliceText.isSlice is "1"; the slice step can only switch it on, never off.
     */
    @JvmField
    @JsonReaderField
    var isLongText: Boolean = false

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

    /**
     * Stays null unless the input has a non-empty user value.
     */
    @JvmField
    @JsonReaderField
    var userBean: UserBean? = null  //用户信息

    @JvmField
    @JsonReaderField
    var chaohuaBean: ChaoHuaBean? = null  //话题信息

    /**
     * Created lazily on the first decoded picture, so it is null rather than empty when no usable
     * picture exists.
     */
    @JvmField
    @JsonReaderField
    var picList: MutableList<ImageBean>? = null

    /**
     * Read from extendFields.pics_count, not from the top level, and stays 0 when extendFields is
     * absent.
     */
    @JvmField
    @JsonReaderField
    var picsCount: Int = 0

    @JvmField
    @JsonReaderField
    var favorited: Boolean = false      //微博的点赞状态
    @JvmField
    @JsonReaderField
    var type: String = ""
    @JvmField
    @JsonReaderField
    var like_at: String = ""      //点赞时间

    @JvmField
    @JsonReaderField
    var videoImage: ImageBean? = null
    @JvmField
    @JsonReaderField
    var videoInfo: VideoBean? = null

    //分享的标题，分享图片的封面，以及分享的链接
    @JvmField
    @JsonReaderField
    var shareText: String = ""
    @JvmField
    @JsonReaderField
    var shareImage: String = ""
    @JvmField
    @JsonReaderField
    var shareUrl: String = ""

    /**
     * A missing string key yields an empty string from optString, and a missing boolean yields
     * false, so absent keys overwrite earlier values with those defaults rather than keeping them.
     */
    override fun decodeJSON(jsonString: String) {
        if (jsonString == "") return
        val json = JSONObject(jsonString)
        this.openType = json.optString("open_type")
        this.mid = json.optString("mid")
        this.url = json.optString("url")
        this.createdAt = json.optString("created_at")
        this.editAt = json.optString("edit_at")

        this.text = json.optString("text")
        this.longText = json.optString("longText")
        this.isLongText = json.optBoolean("isLongText")
        this.textLength = json.optString("textLength")

        this.repostCount = json.optString("reposts_count")
        this.commentCount = json.optString("comments_count")
        this.attitudesCount = json.optString("attitudes_count")

        this.favorited = json.optBoolean("favorited")
        this.type = json.optString("type")
        this.like_at = json.optString("like_at")



        // Only the first element of the chaohua array is decoded; any later elements are ignored.
        if (json.has("chaohua")) {
            val array = json.optJSONArray("chaohua")
            if (array != null && array.length() > 0) {
                val chaohuajson = array.optString(0)
                if (chaohuajson != null && chaohuajson.isNotEmpty()) {
                    this.chaohuaBean = ChaoHuaBean()
                    this.chaohuaBean?.decodeJSON(chaohuajson)
                }
            }
        }

        if (json.has("user")) {
            val userjson = json.optString("user")
            if (userjson != null && userjson.isNotEmpty()) {
                this.userBean = UserBean()
                this.userBean?.decodeJSON(userjson)
            }
        }

        //图片列表
        if (json.has("pics")) {
            val imagearray = json.optJSONArray("pics")
            if (imagearray != null) {
                val size = imagearray.length()
                for (i in 0 until size) {
                    val imagejson = imagearray.optJSONObject(i)
                    // Entries without a bmiddle object are skipped, so picList can be shorter than
                    // the pics array.
                    if (imagejson != null && imagejson.has("bmiddle")) {
                        val bmiddle = imagejson.optJSONObject("bmiddle")
                        //当图片为gif时，加载原图
                        val imagestring = if ("gif" == bmiddle?.optString("ext") || FeedDataConverter.isSameSize(bmiddle?.optString("width"), bmiddle?.optString("height"))) imagejson.optString("original") else imagejson.optString("bmiddle")
                        if (imagestring != null && imagestring.isNotEmpty()) {
                            val imagebean = ImageBean()
                            imagebean.decodeJSON(imagestring)
                            if (this.picList == null) {
                                this.picList = ArrayList<ImageBean>()
                            }
                            this.picList?.add(imagebean)
                        }
                    }
                }
            }
        }

        //视频
        if (json.has("video")) {
            val videojson = json.optJSONObject("video")

            // videojson is null if video is not an object, and the safe calls then leave both
            // videoImage and videoInfo null.
            val imagejson = videojson?.optString("image")
            if (imagejson != null && imagejson.isNotEmpty()) {
                this.videoImage = ImageBean()
                this.videoImage?.decodeJSON(imagejson)
            }

            val videoinfojson = videojson?.optString("video_info")
            if (videoinfojson != null && videoinfojson.isNotEmpty()) {
                this.videoInfo = VideoBean()
                this.videoInfo?.decodeJSON(videoinfojson)
            }
        }

        // Runs after the top-level text is read, so the sliceText value wins, even when it is
        // empty, whenever a sliceText object is present.
        if (json.has("extendFields")) {
            val extendJson = json.optJSONObject("extendFields")
            this.picsCount = extendJson!!.optInt("pics_count")
            val slicetext = extendJson.optJSONObject("sliceText")
            val isSliceString = slicetext?.optString("isSlice")
            if ("1" == isSliceString) {
                this.isLongText = true
            }
            if (slicetext != null) this.text = slicetext.optString("text")
        }

        //分享的标题，分享图片的封面，以及分享的链接
        if (json.has("share")) {
            val sharejson = json.optJSONObject("share")
            this.shareText = sharejson!!.optString("text")
            this.shareImage = sharejson.optString("image")
            this.shareUrl = sharejson.optString("url")
        }
    }
}
