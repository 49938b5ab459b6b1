/*
 * Holds a user profile decoded from JSON. Fields start as empty strings, and verification data is
 * kept both as raw strings and as a derived badge type. decodeJSON copies every string key
 * straight into its field. It then parses verified, verified_type and verified_type_ext into local
 * values and maps them to verified_ic_type, using the same rules as UserBean.
 */
package com.lorlator.trends.bean;

import android.text.TextUtils;

import com.obneren.jsonreader.JsonReaderClass;
import com.obneren.jsonreader.JsonReaderField;
import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

@JsonReaderClass
public class UserData extends BaseJSONParserBean {

    private static final long serialVersionUID = -4845689780110813266L;

    @JsonReaderField
    public String id = ""; // 用户id

    @JsonReaderField
    public String screen_name = "";// 昵称

    @JsonReaderField
    public String avatar_hd = ""; // 头像

    @JsonReaderField
    public String avatar_large = ""; // 大头像

    @JsonReaderField
    public String verified = ""; // 认证用户标识

    @JsonReaderField
    public String verified_type = "";// 认证类型

    @JsonReaderField
    public String verified_type_ext = "";

    /**
     * This field is not read from JSON by decodeJSON. It is derived from the three verification
     * strings, and stays unchanged when no mapping rule matches.
     */
    @JsonReaderField
    public int verified_ic_type = 0;

    @JsonReaderField
    public String following = ""; // 是否已关注


    @JsonReaderField
    public String followers_count = ""; // 粉丝数

    @JsonReaderField
    public String followers_count_str = ""; // 粉丝数str

    @JsonReaderField
    public String verified_reason="";




    @Override
    public void decodeJSON(String json) throws Exception {
        // There is no empty-input guard, so empty or malformed text throws from the constructor
        // and no field is changed.
        JSONObject jsonObject = new JSONObject(json);
        id = jsonObject.optString("id");
        screen_name = jsonObject.optString("screen_name");
        avatar_hd = jsonObject.optString("avatar_hd");
        avatar_large = jsonObject.optString("avatar_large");
        verified = jsonObject.optString("verified");
        verified_type = jsonObject.optString("verified_type");
        verified_type_ext = jsonObject.optString("verified_type_ext");
        following = jsonObject.optString("following");
        // Counts are kept as strings. followers_count_str is read from its own key and is not
        // derived from followers_count.
        followers_count = jsonObject.optString("followers_count");
        followers_count_str = jsonObject.optString("followers_count_str");
        verified_reason = jsonObject.optString("verified_reason");


        // Parsing works on the raw strings just stored. An empty value keeps the false or 0
        // default, and a bad integer falls back to 0 after its error is printed.
        boolean verifiedFlag = false;

        try {
            if (!TextUtils.isEmpty(verified))
                verifiedFlag = Boolean.parseBoolean(verified);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int verifiedTypeInt = 0;

        try {
            if (!TextUtils.isEmpty(verified_type))
                verifiedTypeInt = Integer.parseInt(verified_type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int verifiedTypeExtInt = 0;

        try {
            if (!TextUtils.isEmpty(verified_type_ext))
                verifiedTypeExtInt = Integer.parseInt(verified_type_ext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: verified "true", verified_type "0" and verified_type_ext "1" give 2. The same
        // flags with type "5" give 3. Type "9", or verified "false", leaves the previous value.
        if (verifiedFlag) {

            if (verifiedTypeInt == 0) {
                if (verifiedTypeExtInt == 0) {
                    verified_ic_type = 1;
                } else if (1 == verifiedTypeExtInt) {
                    verified_ic_type = 2;
                }
            } else if (verifiedTypeInt >= 1 && verifiedTypeInt <= 7) {
                verified_ic_type = 3;
            }
        }
    }
}
