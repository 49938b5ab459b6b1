/*
 * Turns a response body into a list of HotNewsItemBean entries. It first checks the response
 * through Status.parse, then builds one bean from each object in the "data" array. The parser
 * returns itself as the parsed feed. Beans are appended to this instance's list, so each parse
 * call adds to whatever earlier calls on the same instance added.
 */
package cn.com.galvevio.sports.hotcomment

import cn.com.galvevio.sports.feed.baseSportsbean.SportsStatusBean
import cn.com.galvevio.sports.parser.CommentListItem
import com.obneren.AResponseParser
import com.lorlator.http.Status
import org.json.JSONObject

class RequestHelperHotComment : AResponseParser<RequestHelperHotComment> {
    val result: List<HotNewsItemBean> = ArrayList()

    val status = SportsStatusBean()

    override fun parse(bytes: ByteArray, php: String): RequestHelperHotComment? {
        val result = Status.parse(bytes, php)
        // A failed or empty status returns null. A success with an empty "data" array still
        // returns this with no items, which the fragment's check treats as no data.
        if (result != null && result.result != null && result.isSuccess) {
            result.result?.optJSONArray("data")?.let { array ->
                for (i in 0 until array.length()) {
                    val jsonObject = array.optJSONObject(i)
                    val footballItem = HotNewsItemBean().apply {
                        title = jsonObject.optString("title")
                        media = jsonObject.optString("media")
                        url = jsonObject.optString("url")
                        content_id = jsonObject.optString("content_id")
                        display_tpl = jsonObject.optString("display_tpl")
                        // The comment_id value is stored as commentCIG, which the holder splits on
                        // colons into channel, id and group.
                        commentCIG = jsonObject.optString("comment_id")
                        comment_show = jsonObject.optString("comment_show")
                        image = jsonObject.optString("image")
                        open_type = jsonObject.optString("open_type")
                        hotComment = getHotComment(jsonObject.optJSONObject("hotComment"))
                    }
                    (this.result as ArrayList<HotNewsItemBean>).add(footballItem)
                }
                return this
            }
        }
        return null
    }

    /**
     * 获取解析热评
     */
    private fun getHotComment(item: JSONObject?): CommentListItem? = if (item != null) {
        CommentListItem().apply {
            content = item.optString("content")
            mid = item.optString("mid")
            newsid = item.optString("newsid")
            channel = item.optString("channel")
            nick = item.optString("nick")
        }
    } else {
        null
    }
}
