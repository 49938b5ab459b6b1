/*
 * Gives the drawable resource ids for each user verification type's avatar badge. Most types
 * return one id; Golden returns a sequence, and None returns DEFAULT_ICON_ID instead of a resource
 * id. Enterprise and Organization also read the mutable vipLevel field.
 */
package com.sina.wbsupergroup.sdk.base_component.commonavartar;

import com.sina.wbsupergroup.foundation.R;

public enum UserVipType {
    Yellow {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_vip)};
        }
    },
    Golden {
        @Override
        public int[] getIconIds() {
            // Sixteen ids in all: the same resource at both ends, with numbered resources 0 to 13
            // between them.
            return new int[]{
                    R.drawable.avatar_vip_golden,
                    R.drawable.avatar_vip_golden_anim_0,
                    R.drawable.avatar_vip_golden_anim_1,
                    R.drawable.avatar_vip_golden_anim_2,
                    R.drawable.avatar_vip_golden_anim_3,
                    R.drawable.avatar_vip_golden_anim_4,
                    R.drawable.avatar_vip_golden_anim_5,
                    R.drawable.avatar_vip_golden_anim_6,
                    R.drawable.avatar_vip_golden_anim_7,
                    R.drawable.avatar_vip_golden_anim_8,
                    R.drawable.avatar_vip_golden_anim_9,
                    R.drawable.avatar_vip_golden_anim_10,
                    R.drawable.avatar_vip_golden_anim_11,
                    R.drawable.avatar_vip_golden_anim_12,
                    R.drawable.avatar_vip_golden_anim_13,
                    R.drawable.avatar_vip_golden};
        }
    },
    Government {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_enterprise_vip)};
        }
    },
    Enterprise {
        @Override
        public int[] getIconIds() {
            return new int[]{getBlueVipLevelIcon(vipLevel)};
        }
    },
    Media {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_enterprise_vip)};
        }
    },
    School {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_enterprise_vip)};
        }
    },
    Website {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_enterprise_vip)};
        }
    },
    App {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_enterprise_vip)};
        }
    },
    Organization {
        @Override
        public int[] getIconIds() {
            // Level 100 maps straight to the enterprise badge; every other level goes through
            // getBlueVipLevelIcon, where -1 gives the gray one.
            if (vipLevel == 100)
                return new int[]{(R.drawable.avatar_enterprise_vip)};
            else
                return new int[]{getBlueVipLevelIcon(vipLevel)};
        }
    },
    Daren {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_grassroot)};
        }
    },
    Vgirl {
        @Override
        public int[] getIconIds() {
            return new int[]{(R.drawable.avatar_vgirl)};
        }
    },
    None {
        @Override
        public int[] getIconIds() {
            return new int[]{DEFAULT_ICON_ID};
        }
    };
    private int DEFAULT_VIP_LEVEL = 0;
    /**
     * Public and mutable on each constant; since each enum constant exists only once, a level set
     * on Enterprise is seen by every later caller of Enterprise.
     */
    public int vipLevel = DEFAULT_VIP_LEVEL;
    /**
     * -1 is what None returns in place of a resource id.
     */
    public int DEFAULT_ICON_ID = -1;

    public abstract int[] getIconIds();

    /**
     * Only -1 is singled out; every other level, including the default 0, gives the enterprise
     * badge.
     */
    protected int getBlueVipLevelIcon(int vipLevel) {
        switch (vipLevel) {
            case -1:
                return R.drawable.avatar_enterprise_vip_gray;
            default:
                return R.drawable.avatar_enterprise_vip;
        }
    }
}
