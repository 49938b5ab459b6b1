/*
 * Decodes three verification fields from a JSON string and derives verifiedCategory from them.
 */
package cn.com.galvevio.sports.message;

import android.text.TextUtils;

import com.rentarex.bean.BaseJSONParserBean;

import org.json.JSONObject;

/**
 * 评论列表中每条评论的用户的认证信息
 */
public class CommentUserVerifiedInfoBean extends BaseJSONParserBean {
    private String verified;//是否认证过
    private String verifiedType;
    private String verifiedTypeExt;

    /**
     * Stays 0 when none of the rules in decodeJSON matches.
     */
    public int verifiedCategory;//由认证字段计算出的认证类别，0 表示未归类

    @Override
    public void decodeJSON(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        JSONObject json = new JSONObject(jsonStr);
        verified = json.optString("verified");
        verifiedType = json.optString("verified_type");
        verifiedTypeExt = json.optString("verified_type_ext");

        //计算认证类型
        boolean verifiedBool = false;
        if (!TextUtils.isEmpty(verified)) {
            // parseBoolean is true only for "true" in any case, so a value such as "1" counts as
            // unverified.
            verifiedBool = Boolean.parseBoolean(verified);
        }
        int verifiedTypeInt = 0;
        if (!TextUtils.isEmpty(verifiedType)) {
            // A non-numeric type makes parseInt throw, and decodeJSON passes that exception to its
            // caller.
            verifiedTypeInt = Integer.parseInt(verifiedType);
        }
        int verifiedTypeExtInt = 0;
        if (!TextUtils.isEmpty(verifiedTypeExt)) {
            verifiedTypeExtInt = Integer.parseInt(verifiedTypeExt);
        }
        // Verified with type 0 and extension 0 gives 1; type 0 and extension 1 gives 2; any type
        // from 1 to 7 gives 3. For example, verified "true" with verified_type "3" gives category
        // 3.
        if (verifiedBool && verifiedTypeInt == 0 && verifiedTypeExtInt == 0) {
            verifiedCategory = 1;
        } else if (verifiedBool && verifiedTypeInt == 0 && 1 == verifiedTypeExtInt) {
            verifiedCategory = 2;
        } else if (verifiedBool && verifiedTypeInt >= 1 && verifiedTypeInt <= 7) {
            verifiedCategory = 3;
        }
    }
}
