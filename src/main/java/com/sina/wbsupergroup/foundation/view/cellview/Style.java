/*
 * Holds the layout settings a cell view reads from configuration, and turns their string or dp
 * forms into values Android views can use. The color and gravity strings are parsed lazily by
 * their getters and cached in transient fields, where zero means not yet parsed. Margin and
 * padding come either from dp int arrays or from "[a,b,c,d]" strings passed to the String setters.
 * getMargin and getPadding convert the int arrays to pixels again on every call. Both paths write
 * one shared four-slot pixel array per property, and the getters return that same array instead of
 * a copy. The static parse helpers need no instance and are used by the getters and setters.
 */
package com.sina.wbsupergroup.foundation.view.cellview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.weibo.wcfc.utils.SizeUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 布局可以配置的通用属性。
 */

public class Style implements Serializable {

    /**
     * Explicit version id for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize.
     */
    private static final long serialVersionUID = 5600072626861562620L;

    /**
     * 背景颜色，使用时应该通过getBgColorInt()获得int类型的值，支持ARGB
     */
    public String bgColor;

    /**
     * gravity属性配置，多个值用"|"分隔。
     * 使用时应该通过{@link #getGravityInt()}获得int类型的值
     */
    public String gravity;

    /**
     * 宽度配置。
     */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * 高度配置。
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * margin属性的配置，单位为dp，顺序为[left, top, right, bottom]，
     * 最多4个值，缺少的值按0处理，负值按0处理。
     */
    public int[] margin;

    /**
     * padding属性的配置，单位为dp，顺序为[left, top, right, bottom]，
     * 最多4个值，缺少的值按0处理。
     */
    public int[] padding;

     /**
     * 宽高比例的设置
     */
    public float aspectRatio = Float.MIN_VALUE;

    /**
     * 背景图的地址
     */
    public String bgImgUrl;

    /**
     * 保留字段
     */
    @Nullable
    public JSONObject extras;

    /**
     * margin/padding 数组中 left、top、right、bottom 分别对应的下标。
     */
    public static final int MARGIN_LEFT_INDEX = 0;
    public static final int MARGIN_TOP_INDEX = 1;
    public static final int MARGIN_RIGHT_INDEX = 2;
    public static final int MARGIN_BOTTOM_INDEX = 3;
    public static final int DEFAULT_INT = Integer.MIN_VALUE;
    /**
     * Equals the initial aspectRatio, so a ratio still equal to this value was never configured.
     */
    public static final float DEFAULT_FLOAT = Float.MIN_VALUE;
    /**
     * Transparent is 0, so it doubles as the not-parsed marker for bgColorInt. A color that really
     * parses to transparent, or fails to parse, is parsed again on every getBgColorInt call.
     */
    public static final int DEFAULT_BG_COLOR = Color.TRANSPARENT;
    public static final int VALUE_NONE = 0; // 无设置值，默认值，0x0000 0000
    public static final int VALUE_VALID = 1; // 设置过有效值，0x0000 0001
    /**
     * These caches are transient. After deserialization Java leaves them at 0 or null, because
     * field initializers do not run, and those values match the unparsed defaults, so the getters
     * rebuild them.
     */
    private transient int bgColorInt = DEFAULT_BG_COLOR;
    private transient int gravityInt = VALUE_NONE;
    private transient int[] marginInner = null;
    private transient int[] paddingInner = null;


    /**
     * Source-only marker that limits an annotated int to VALUE_NONE or VALUE_VALID.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VALUE_NONE, VALUE_VALID})
    public @interface Gravities {

    }

    // 居左显示
    public static final String GRAVITY_LEFT = "left";

    // 居右显示
    public static final String GRAVITY_RIGHT = "right";

    // 居上显示
    public static final String GRAVITY_TOP = "top";

    // 垂直居中
    public static final String GRAVITY_CENTER_VERTICAL = "center_vertical";

    // 居下显示
    public static final String GRAVITY_BOTTOM = "bottom";

    // 居中
    public static final String GRAVITY_CENTER = "center";

    // 水平居中
    public static final String GRAVITY_CENTER_HORIZONTAL = "center_horizontal";

    /**
     * 获取色值int
     * @return bgColor代表的int数值，支持ARGB
     */
    public int getBgColorInt() {
        if (bgColorInt != DEFAULT_BG_COLOR) {
            return bgColorInt;
        }
        // A null or empty bgColor skips parsing, and the transparent default is returned.
        if (!TextUtils.isEmpty(bgColor)) {
            bgColorInt = parseColor(bgColor);
            return bgColorInt;
        }
        return bgColorInt;
    }

    /**
     * gravity值的int类型值
     *
     * @return int
     */
    public int getGravityInt() {
        // A gravity with no recognized token parses to 0 again, so it is parsed again on every
        // call.
        if (gravityInt != VALUE_NONE) {
            return gravityInt;
        }
        gravityInt = parseGravity(gravity);

        return gravityInt;
    }

    /**
     * 获取margin值，已转换为像素。
     *
     * @return 返回四位的数组
     */
    @Nullable
    public int[] getMargin() {

        // Returns null for an absent or empty int margin, even if setMargin(String) filled
        // marginInner earlier.
        if (margin == null) {
            return null;
        } else if (margin.length == 0) {
            return null;
        }
        // Recomputes pixels from the dp array on every call, which overwrites values set from a
        // string.
        setMargin(this.margin);
        return marginInner;
    }

    /**
     * 获取padding值，已转换为像素。
     *
     * @return 返回四位的数组
     */
    @Nullable
    public int[] getPadding() {
        if (padding == null) {
            return null;
        } else if (padding.length == 0) {
            return null;
        }
        setPadding(this.padding);
        return paddingInner;
    }

    /**
     * Parses eagerly so getBgColorInt sees the new value; an unparsable string stores transparent.
     */
    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
        this.bgColorInt = parseColor(bgColor);
    }

    /**
     * 设置margin值，格式为"[a,b,c,d]"，缺少的值用最后一个值补齐。
     *
     * @param margin 间距的json字符串数组
     */
    public void setMargin(@Nullable String margin) {
        if (!TextUtils.isEmpty(margin)) {
            String[] mArr = null;
            if (marginInner == null) {
                marginInner = new int[]{0, 0, 0, 0};
            }
            try {
                // Drops the first and last characters, expecting brackets around the list. Entries
                // may be quoted, because quotes are stripped before each one is parsed as a float
                // dp value.
                mArr = margin.trim().substring(1, margin.length() - 1).split(",");
                int mSize = mArr.length > 4 ? 4 : mArr.length;
                // Only the first four entries are used. An empty entry keeps that slot's previous
                // value, and a non-numeric one sets it to 0.
                for (int i = 0; i < mSize; i++) {
                    String str = mArr[i];
                    try {
                        int padddingValue = 0;
                        if (!TextUtils.isEmpty(str)) {
                            padddingValue = SizeUtils.dp2px(Float.parseFloat(str.trim().replace("\"", "")));
                            marginInner[i] = padddingValue;
                        }
                    } catch (NumberFormatException e) {
                        marginInner[i] = 0;
                    }
                }
                // Pads the remaining slots with the last parsed slot: "[8,4]" gives px(8), px(4),
                // px(4), px(4).
                Arrays.fill(marginInner, mSize, marginInner.length, marginInner[mSize - 1]);
            } catch (Exception e) {
                // Any other failure, such as a string too short to strip or a split that yields no
                // entries, zeroes all four slots.
                Arrays.fill(marginInner, 0);
            }
        }
    }

    /**
     * 设置padding值，格式为"[a,b,c,d]"，缺少的值用最后一个值补齐。
     *
     * @param padding 间距的json字符串数组
     */
    public void setPadding(@Nullable String padding) {
        // Uses the same parsing as setMargin(String): up to four dp entries, quotes stripped,
        // remaining slots filled with the last value, and every slot zeroed on failure.
        String[] pArr = null;
        if (!TextUtils.isEmpty(padding)) {
            if (paddingInner == null) {
                paddingInner = new int[]{0, 0, 0, 0};
            }
            try {
                pArr = padding.trim().substring(1, padding.length() - 1).split(",");
                int mSize = pArr.length > 4 ? 4 : pArr.length;

                for (int i = 0; i < mSize; i++) {
                    String str = pArr[i];
                    try {
                        int padddingValue = 0;
                        if (!TextUtils.isEmpty(str)) {
                            padddingValue = SizeUtils.dp2px(Float.parseFloat(str.trim().replace("\"", "")));
                            paddingInner[i] = padddingValue;
                        }
                    } catch (NumberFormatException e) {
                        paddingInner[i] = 0;
                    }
                }
                Arrays.fill(paddingInner, mSize, paddingInner.length, paddingInner[mSize - 1]);
            } catch (Exception e) {
                Arrays.fill(paddingInner, 0);
            }
        }
    }

    /**
     * 设置margin值，配置格式如margin字段所述。
     *
     * @param margin 结合原来的margin，只改变数组中的值
     */
    private void setMargin(@NonNull int[] margin) {
        // An array longer than four is ignored and marginInner is left unchanged; if it is still
        // null, getMargin returns null.
        if (margin.length > 4) {
            return;
        }
        if (this.marginInner == null) {
            this.marginInner = new int[]{
                    0, 0, 0, 0,
            };
        }
        for (int i = 0; i < marginInner.length; ++i) {
            // Negative dp values and missing slots become 0, so {4,-2} gives px(4), 0, 0, 0.
            if (i < margin.length && margin[i] >= 0) {
                marginInner[i] = SizeUtils.dp2px(margin[i]);
            } else {
                marginInner[i] = 0;
            }
        }
    }

    /**
     * 设置padding值，配置格式如padding字段所述。
     *
     * @param padding 结合原来的padding，只改变数组中的值
     */
    public void setPadding(@NonNull int[] padding) {
        // Unlike margin, negative padding values are converted as given, not clamped to 0.
        if (padding.length > 4) {
            return;
        }
        if (this.paddingInner == null) {
            this.paddingInner = new int[]{
                    0, 0, 0, 0,
            };
        }

        for (int i = 0; i < paddingInner.length; ++i) {
            if (i < padding.length) {
                paddingInner[i] = SizeUtils.dp2px(padding[i]);
            } else {
                paddingInner[i] = 0;
            }
        }
    }


    /**
     * ORing with 0 would leave g unchanged anyway, so the result is always the OR of every
     * recognized flag.
     */
    private static int getDefaultGravity(int originalGravity, int g) {
        return originalGravity != VALUE_NONE ? g | originalGravity : g;
    }

    /**
     * Converts up to four dp values into resultArr in place and zero-fills its unused slots. An
     * input longer than four entries leaves resultArr untouched.
     */
    public static void format4Value(@NonNull int[] originArr, int[] resultArr) {

        if (originArr.length > 4) {
            return;
        }
        if (resultArr == null) {
            resultArr = new int[] {0, 0, 0, 0};
        }

        for (int i = 0; i < resultArr.length; i++) {
            if (i < originArr.length) {
                resultArr[i] = SizeUtils.dp2px(originArr[i]);
            } else {
                resultArr[i] = 0;
            }
        }
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and named colors; any exception
     * falls back to transparent.
     */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return DEFAULT_BG_COLOR;
        }
    }

    public static int parseGravity(String mGravity) {
        int mGravityInt = VALUE_NONE;
        if (TextUtils.isEmpty(mGravity)) {
            return mGravityInt;
        }
        // Tokens split on "|" are matched case-insensitively and ORed together, and unknown tokens
        // are skipped. For example, "left|center_vertical" yields Gravity.LEFT |
        // Gravity.CENTER_VERTICAL. Tokens are not trimmed one by one, so "left | top" matches
        // nothing.
        String[] pArr = mGravity.trim().split("\\|");
        for (String str : pArr) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }

            if (GRAVITY_LEFT.equalsIgnoreCase(str)) {
                mGravityInt = getDefaultGravity(mGravityInt, Gravity
                        .LEFT);
            } else if (GRAVITY_RIGHT.equalsIgnoreCase(str)) {
                mGravityInt = getDefaultGravity(mGravityInt, Gravity
                        .RIGHT);
            } else if (GRAVITY_TOP.equalsIgnoreCase(str)) {
                mGravityInt = getDefaultGravity(mGravityInt, Gravity
                        .TOP);
            } else if (GRAVITY_BOTTOM.equalsIgnoreCase(str)) {
                mGravityInt = getDefaultGravity(mGravityInt, Gravity
                        .BOTTOM);
            } else if (GRAVITY_CENTER.equalsIgnoreCase(str)) {
                mGravityInt = getDefaultGravity(mGravityInt, Gravity
                        .CENTER);
            } else if (GRAVITY_CENTER_HORIZONTAL.equalsIgnoreCase(str)) {
                mGravityInt = getDefaultGravity(mGravityInt, Gravity
                        .CENTER_HORIZONTAL);
            } else if (GRAVITY_CENTER_VERTICAL.equalsIgnoreCase(str)) {
                mGravityInt = getDefaultGravity(mGravityInt, Gravity
                        .CENTER_VERTICAL);
            }
        }

        return mGravityInt;
    }
}
