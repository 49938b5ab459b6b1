/*
 * Decides membership from a user's member_type and maps a rank to a crown icon resource; a null
 * user counts as a non-member.
 */
package com.sina.wbsupergroup.sdk.utils;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

public class MemberUtils {

    public static boolean isMember(JsonUserInfo jsonUserInfo) {
        if (jsonUserInfo == null) {
            return false;
        }
        return isMember(jsonUserInfo.getMember_type());
    }

    public static boolean isMember(int member_type) {
        // Zero, negative values and 2 are non-members; every other positive type, such as 1 or 3,
        // counts as a member.
        if (member_type <= 0 || member_type == 0 || member_type == 2) {
            return false;
        }
        return true;
    }

    /**
     * Any positive rank gets the same icon; 0 means no icon, so callers must check for it before
     * loading the resource.
     */
    public static int getCrownIconByRank(int rank) {
        if (rank > 0) {
            return R.drawable.common_icon_membership;
        }
        return 0;
    }
}
