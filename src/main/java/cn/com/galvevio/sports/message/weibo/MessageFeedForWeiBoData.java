package cn.com.galvevio.sports.message.weibo;

import android.text.TextUtils;

import com.obneren.AResponseParser;
import com.base.util.DateUtil;
import com.lorlator.http.Status;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One parser serves several tabs. The "data" object carries one of the "comments", "statuses" or
 * "attitudes" lists, and each decoder fills the same fields of WeiBoItemBean (the quoted post
 * goes to newsTitle and weiBoDetailId, the quoted comment to replyContent).
 */
public class MessageFeedForWeiBoData implements AResponseParser<MessageFeedForWeiBoData> {

    public List<WeiBoItemBean> dataArray;
    public String next_cursor = "";


    private void decodeAttitudes(JSONObject dataobj) {
        if (dataobj == null) {
            return;
        }
        // parse always calls this with a non-null object, so every tab takes its next_cursor from
        // here. It is read before the list check, so a response with no likes still updates the
        // cursor.
        next_cursor = dataobj.optString("next_cursor");

        JSONArray dataarr = dataobj.optJSONArray("attitudes");//点赞
        if (dataarr == null || dataarr.length() == 0) {
            return;
        }

        dataArray = new ArrayList<WeiBoItemBean>();
        int size = dataarr.length();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                JSONObject tmp = dataarr.optJSONObject(i);
                if (tmp != null) {
                    WeiBoItemBean item = new WeiBoItemBean();
                    item.time = tmp.optString("created_at");
                    if (!TextUtils.isEmpty(item.time)) {
                        Date date = DateUtil.simpleWeibo.parse(item.time, new ParsePosition(0));
                        if (date != null) {
                            item.time = DateUtil.SDF_DATA.format(date);
                        }
                    }

                    JSONObject userobj = tmp.optJSONObject("user");
                    if (userobj != null) {
                        item.profileImg = userobj.optString("avatar_large");
                        item.nickName = userobj.optString("screen_name");
                        item.area = userobj.optString("location");
                        item.uid = userobj.optString("id");
                    }

                    // "status" wins when both keys are present. An entry with neither is still
                    // added, with only the user and time filled in.
                    if (tmp.has("status")) {
                        JSONObject statusobj = tmp.optJSONObject("status");//给自己的微博点赞
                        if (statusobj != null) {
                            item.content = "赞了这条微博 [红赞]";
                            item.newsTitle = statusobj.optString("text");
                            JSONObject tmpobj = statusobj.optJSONObject("user");
                            if (tmpobj != null) {
                                // Quoted text takes the form "@name : text", e.g. user "a" with
                                // text "hi" gives "@a : hi".
                                item.newsTitle = "@" + tmpobj.optString("screen_name") + " : " + item.newsTitle;
                            }

                            item.weiBoDetailId = statusobj.optString("id");
                        }

                    } else if (tmp.has("comment")) {
                        JSONObject commentobj = tmp.optJSONObject("comment");//给自己的评论点赞
                        if (commentobj != null) {
                            item.content = "赞了这条评论 [红赞]";
                            item.replyContent = commentobj.optString("text");
                            JSONObject tmpobj = commentobj.optJSONObject("user");
                            if (tmpobj != null) {
                                item.replyContent = "@" + tmpobj.optString("screen_name") + " : " + item.replyContent;
                            }

                            JSONObject statusobj = commentobj.optJSONObject("status");
                            if (statusobj != null) {
                                item.newsTitle = statusobj.optString("text");
                                tmpobj = statusobj.optJSONObject("user");
                                if (tmpobj != null) {
                                    item.newsTitle = "@" + tmpobj.optString("screen_name") + " : " + item.newsTitle;
                                }

                                item.weiBoDetailId = statusobj.optString("id");
                            }
                        }

                    }

                    dataArray.add(item);
                }
            }
        }
    }

    //评论我的
    private void decodeComments(JSONObject data) {
        if (data == null) {
            return;
        }

        JSONArray dataArr = data.optJSONArray("comments");
        if (dataArr == null || dataArr.length() == 0) {
            return;
        }

        dataArray = new ArrayList<>();
        int size = dataArr.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject tmp = dataArr.optJSONObject(i);
                if (tmp == null) {
                    continue;
                }
                WeiBoItemBean item = new WeiBoItemBean();
                item.time = tmp.optString("created_at");
                if (!TextUtils.isEmpty(item.time)) {
                    Date date = DateUtil.simpleWeibo.parse(item.time, new ParsePosition(0));
                    if (date != null) {
                        item.time = DateUtil.SDF_DATA.format(date);
                    }
                }

                JSONObject userobj = tmp.optJSONObject("user");
                if (userobj != null) {
                    item.profileImg = userobj.optString("avatar_large");
                    item.nickName = userobj.optString("screen_name");
                    item.area = userobj.optString("location");
                    item.uid = userobj.optString("id");
                }

                item.messageMid = tmp.optString("mid");
                // The "reply_original_text" key is preferred whenever it is present, even if its
                // value is empty.
                if (tmp.has("reply_original_text")) {
                    item.content = tmp.optString("reply_original_text");
                } else {
                    item.content = tmp.optString("text");
                }
                JSONObject replyobj = tmp.optJSONObject("reply_comment");
                if (replyobj != null) {
                    item.replyContent = replyobj.optString("text");
                    JSONObject tmpobj = replyobj.optJSONObject("user");
                    if (tmpobj != null) {
                        item.replyContent = "@" + tmpobj.optString("screen_name") + " : " + item.replyContent;
                    }
                }
                JSONObject statusobj = tmp.optJSONObject("status");
                if (statusobj != null) {
                    item.newsTitle = statusobj.optString("text");
                    JSONObject tmpobj = statusobj.optJSONObject("user");
                    if (tmpobj != null) {
                        item.newsTitle = "@" + tmpobj.optString("screen_name") + " : " + item.newsTitle;
                    }

                    item.weiBoDetailId = statusobj.optString("id");
                }

                dataArray.add(item);
            }
        }
    }

    private void decodeStatuses(JSONObject data) {
        if (data == null) {
            return;
        }

        JSONArray dataArr = data.optJSONArray("statuses");
        if (dataArr == null || dataArr.length() == 0) {
            return;
        }

        dataArray = new ArrayList<>();
        int size = dataArr.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject tmp = dataArr.optJSONObject(i);
                if (tmp == null) {
                    continue;
                }

                WeiBoItemBean item = new WeiBoItemBean();
                item.time = tmp.optString("created_at");
                if (!TextUtils.isEmpty(item.time)) {
                    Date date = DateUtil.simpleWeibo.parse(item.time, new ParsePosition(0));
                    if (date != null) {
                        item.time = DateUtil.SDF_DATA.format(date);
                    }
                }

                JSONObject userobj = tmp.optJSONObject("user");
                if (userobj != null) {
                    item.profileImg = userobj.optString("avatar_large");
                    item.nickName = userobj.optString("screen_name");
                    item.area = userobj.optString("location");
                    item.uid = userobj.optString("id");
                }

                item.messageMid = tmp.optString("mid");
                item.content = tmp.optString("text");

                // 检测是否有自带图片或卡片情况
                if (tmp.optInt("pic_num") > 0) {
                    item.content += "\n[图]";
                } else {
                    boolean flag = false;
                    JSONArray obj = tmp.optJSONArray("url_objects");
                    if (obj != null) {
                        int len = obj.length();
                        for (int j = 0; j < len; j++) {
                            JSONObject url = obj.optJSONObject(j);
                            if (url == null) {
                                continue;
                            }
                            JSONObject tmpobj = url.optJSONObject("object");
                            if (tmpobj == null) {
                                continue;
                            }
                            String object_type = tmpobj.optString("object_type");
                            if (!TextUtils.isEmpty(object_type)) {
                                if (object_type.equals("article")) {
                                    item.content += "\n[链接]";
                                    flag = true;
                                    break;
                                } else if (object_type.equals("video")) {
                                    item.content += "\n[视频]";
                                    flag = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!flag) {
                        item.content += "";
                    }
                }

                // statusId is this post's own id, while statusText below quotes the retweeted
                // post.
                item.weiBoDetailId = tmp.optString("id");

                JSONObject retweeted_status = tmp.optJSONObject("retweeted_status");
                if (retweeted_status != null) {
                    item.newsTitle = retweeted_status.optString("text");
                    JSONObject tmpobj = retweeted_status.optJSONObject("user");
                    if (tmpobj != null) {
                        item.newsTitle = "@" + tmpobj.optString("screen_name") + " : " + item.newsTitle;
                    }
                }

                dataArray.add(item);
            }
        }
    }

    @Override
    public MessageFeedForWeiBoData parse(byte[] bytes, String url) {
        Status status = Status.parse(bytes, url);
        if (status == null || status.result == null || !status.isSuccess()) {
            return null;
        }

        JSONObject dataobj = status.result.optJSONObject("data");
        if (dataobj == null) {
            return null;
        }

        // All three decoders always run in this order, and each one replaces dataArray when its
        // key holds a non-empty array. If several keys are present, attitudes beat statuses, which
        // beat comments. Unlike the super-group parser, this returns this even when no list was
        // found, so dataArray may stay null; checkResultNewsFeed covers that case.
        decodeComments(dataobj);
        decodeStatuses(dataobj);
        decodeAttitudes(dataobj);
        return this;
    }
}
