/*
 * A serializable snapshot of a Weibo user profile, filled from the users/show JSON. WeiboModel
 * caches it to disk through SerializeTool under the file name WeiboUser.
 */
package cn.com.galvevio.sports.login.weibo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 微博用户信息
 */
public class WeiboUser implements Serializable {

    /**
     * Fixed at 1 so that cached files stay readable after fields are added. An incompatible
     * change, such as a field whose type changes, makes SerializeTool.read return null, and
     * WeiboModel then fetches the profile again.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String screen_name;
    private String name;
    private String profile_image_url;
    private String description;
    private String avatar_large;

    /**
     * A null json leaves every field unchanged; missing keys yield defaults instead of exceptions.
     * It returns this so calls can chain, as in new WeiboUser().setValue(json).
     */
    public WeiboUser setValue(JSONObject json) {
        if (json != null) {
            // optString converts a numeric JSON id to its string form, so the id is kept as text.
            id = json.optString("id");
            screen_name = json.optString("screen_name");
            name = json.optString("name");
            profile_image_url = json.optString("profile_image_url");
            description = json.optString("description");
            avatar_large = json.optString("avatar_large");
        }
        return this;
    }

    public String getAvatar_large() {
        return avatar_large;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 获取当前用户的ID
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 获取当前用户显示的名称
     *
     * @return
     */
    public String getScreen_name() {
        return screen_name;
    }

    /**
     * 获取当前用户名
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 获取当前用户的描述
     *
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取当前用户的头像地址
     *
     * @return
     */
    public String getProfile_image_url() {
        return profile_image_url;
    }

}
