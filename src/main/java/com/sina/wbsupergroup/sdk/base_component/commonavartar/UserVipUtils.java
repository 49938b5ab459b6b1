/*
 * Sorts a user's verification data from IVipInterface into a UserVipType and answers badge
 * questions about it. getUserVipType maps the verified flag, verified type, extension type and
 * level to one constant. getAvatarVDrawableId turns that constant into icon ids, and the is*
 * helpers group the constants into families such as blue and yellow.
 */
package com.sina.wbsupergroup.sdk.base_component.commonavartar;

import com.sina.weibo.wcff.account.model.IVipInterface;

public class UserVipUtils {
    /**
     * Returns null for None, so callers must check for null before building a drawable from the
     * ids.
     */
    public static int[] getAvatarVDrawableId(IVipInterface vipInterface) {
        UserVipType vType = getUserVipType(vipInterface);
        if (vType == UserVipType.None) {
            return null;
        } else {
            return vType.getIconIds();
        }
    }

    public static UserVipType getUserVipType(IVipInterface vipInterface) {
        if (vipInterface == null) {
            return UserVipType.None;
        }
        // A verified flag of 1 is checked before level, so only unverified users reach the Daren
        // and Vgirl tests.
        int verified = vipInterface.getVerifiedForVip();
        int verified_type = vipInterface.getVerifiedTypeForVip();
        int level = vipInterface.getLevelForVip();
        int verified_type_ext = vipInterface.getVerifiedTypeExtForVip();
        UserVipType vipType = UserVipType.None;

        if (verified == 1) {
            // Verified type 0 is the yellow family: extension 1 gives Golden, and any other
            // extension gives Yellow. For example, verified=1, type=0, ext=1 yields Golden.
            if (verified_type == 0) {
                switch (verified_type_ext) {
                    case 1:
                        vipType = UserVipType.Golden;
                        break;
                    default:
                        vipType = UserVipType.Yellow;
                        break;
                }
            } else {
                // Types 1 to 7 pick the blue family constants. Any other type leaves the result at
                // None.
                switch (verified_type) {
                    case 1:
                        vipType = UserVipType.Government;
                        break;
                    case 2:
                        vipType = UserVipType.Enterprise;
                        break;
                    case 3:
                        vipType = UserVipType.Media;
                        break;
                    case 4:
                        vipType = UserVipType.School;
                        break;
                    case 5:
                        vipType = UserVipType.Website;
                        break;
                    case 6:
                        vipType = UserVipType.App;
                        break;
                    case 7:
                        vipType = UserVipType.Organization;
                        break;
                }
                // The extension value is written as vipLevel onto the chosen enum constant, and
                // every caller shares that constant. For verified=1, type=3, ext=2 the result is
                // Media with vipLevel 2.
                vipType.vipLevel = verified_type_ext;
            }
        } else if (level == 7 || verified_type == 220) {
            vipType = UserVipType.Daren;
        } else if (level == 10) {
            vipType = UserVipType.Vgirl;
        }
        return vipType;
    }


    public static boolean isDarenlVip(UserVipType vType) {
        switch (vType) {
            case Daren:
                return true;
            default:
                return false;
        }
    }

    /**
     * Blue covers exactly the seven constants reachable from verified types 1 to 7.
     */
    public static boolean isBlueVip(UserVipType vType) {
        switch (vType) {
            case Government:
            case Enterprise:
            case Media:
            case School:
            case Website:
            case App:
            case Organization:
                return true;
            default:
                return false;
        }
    }

    public static boolean isYellowVip(UserVipType vType) {
        switch (vType) {
            case Yellow:
            case Golden:
                return true;
            default:
                return false;
        }
    }

    public static boolean isVgirlVip(UserVipType vType) {
        switch (vType) {
            case Vgirl:
                return true;
            default:
                return false;
        }
    }

    public static boolean isNoneVip(UserVipType vType) {
        switch (vType) {
            case None:
                return true;
            default:
                return false;
        }
    }
}
