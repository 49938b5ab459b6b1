/*
 * Parses a JSON string describing a clicked comment into a CommentClickBean, an arrow orientation
 * and x/y coordinates, which the getters expose. Before parse runs, or when a section is missing,
 * the getters return null or 0.
 */
package cn.com.galvevio.sports.bean;

import android.text.TextUtils;

import cn.com.galvevio.sports.helper.CommentClickLongHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentClickInfo {

    private int coordinateX;
    private int coordinateY;
    private CommentClickLongHelper.Orientation orientation;
    private CommentClickLongHelper.CommentClickBean clickBean;

    /**
     * Null or empty input returns at once and keeps earlier values. Malformed JSON throws only in
     * the JSONObject constructor, which is caught, so nothing changes. A later parse overwrites
     * only the sections present in the new string.
     */
    public void parse(String infoStr) {
        if (TextUtils.isEmpty(infoStr)) {
            return;
        }
        try {
            JSONObject parentObject = new JSONObject(infoStr);
            JSONObject comment_data = parentObject.optJSONObject("comment_data");
            JSONObject data = parentObject.optJSONObject("data");
            JSONObject coordinate = parentObject.optJSONObject("coordinate");

            if (comment_data != null) {
                clickBean = new CommentClickLongHelper.CommentClickBean();
                // optString returns "" for a missing key, so the bean's fields are never null
                // here.
                clickBean.nick = comment_data.optString("nick"); //昵称
                clickBean.profileImg = comment_data.optString("profile_img"); // 头像
                clickBean.content = comment_data.optString("content"); //评论内容
                clickBean.newsId = comment_data.optString("newsid"); // 新闻id
                clickBean.agree = comment_data.optString("agree"); //点赞数量
            }
            if (coordinate != null) {// 箭头是显示在 上方还是下方，根据这个来
                // x and y are read as integers. A missing key or a non-numeric value gives 0.
                coordinateX = coordinate.optInt("x"); //坐标X轴
                coordinateY = coordinate.optInt("y"); //坐标Y轴

                String direction = coordinate.optString("direction");
                // Only the exact string "up" gives TOP; any other or missing direction gives
                // BOTTOM, and orientation stays null when there is no coordinate object.
                if (!TextUtils.isEmpty(direction) && direction.equals("up")) {
                    orientation = CommentClickLongHelper.Orientation.TOP;
                } else {
                    orientation = CommentClickLongHelper.Orientation.BOTTOM;
                }
            }
            // The data block fills the same bean, so it is ignored unless comment_data was present
            // in this or an earlier parse.
            if (data != null && clickBean != null) {
                clickBean.desc = data.optString("desc"); // 描述
                clickBean.img = data.optString("img");
                clickBean.link = data.optString("link"); // 跳转链接
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public CommentClickLongHelper.Orientation getOrientation() {
        return orientation;
    }

    public int getCoordinateX() {
        return coordinateX;
    }

    public int getCoordinateY() {
        return coordinateY;
    }

    public CommentClickLongHelper.CommentClickBean getClickBean() {
        return clickBean;
    }
}
