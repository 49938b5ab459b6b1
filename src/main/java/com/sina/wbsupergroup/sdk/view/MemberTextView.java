/*
 * Shows a user's nickname with membership styling: member status sets the text color and right
 * padding, and a rank crown or the user's remote icon images are shown after the name. There are
 * two paths. setMember and setMemberCrown with isShowSpannable false place a rank crown as the
 * right compound drawable. The setText* methods build a SpannableStringBuilder with one trailing
 * space per icon in userInfo and keep it in str; setSpannableString then loads each icon
 * asynchronously and replaces that icon's space with an ImageSpan. setIsMember must run first,
 * because color, crown and padding all read mIsMember.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.utils.MemberUtils;
import com.sina.wbsupergroup.sdk.utils.PinyinUtils;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcff.account.model.Icon;
import com.sina.weibo.wcff.account.model.JsonUserInfo;

import java.util.List;

public class MemberTextView extends CompoundDrawablesTextView implements View.OnClickListener {
    /**
     * Resolved once from the view's context and used for the red-name color.
     */
    private final Theme mTheme = Theme.getInstance(getContext());
    private boolean mIsMember;
    private boolean isRedName;
    private MemberCrownType memberCrownType;
    private int mbRank;
    private PageType mItemType;

    private int mSpannableDrawableLeftMargin = -1;
    /**
     * Sum of the bounds' right edges (left margin included) of the icon spans placed so far; the
     * setText* methods other than the deprecated one reset it to 0, and it grows as image loads
     * finish.
     */
    private int mMemberIconWidth = 0;
    private boolean mHasMemberIcon;
    /**
     * Integer.MIN_VALUE means no custom normal color was given, so setTextColor falls back to the
     * theme's main text color attribute.
     */
    private int mNormalTextColor = Integer.MIN_VALUE;

    /**
     * With isShowSpannable false only the rank crown is used, with no userInfo passed. With true,
     * icons from the stored userInfo are loaded into str, so str must already be set.
     */
    public final void setMemberCrown(int rank, MemberCrownType type, boolean isShowSpannable) {
        mbRank = rank;
        memberCrownType = type;

        if (!isShowSpannable) {
            setCompoundDrawables();
        } else {
            setSpannableString();
        }
    }

    /**
     * Members get the nick_name_padding_right dimension as right padding; the other paddings are
     * kept as they are.
     */
    private final void setMemberPaddingRight() {
        if (mIsMember) {
            setPadding(getPaddingLeft(), getPaddingTop(),
                    getResources().getDimensionPixelSize(R.dimen.nick_name_padding_right),
                    getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(),
                    getPaddingRight(),
                    getPaddingBottom());
        }
    }

    private void setCompoundDrawables() {
        setCompoundDrawables((JsonUserInfo) null);
    }

    /**
     * Non-members have all compound drawables cleared. For members, a rank crown is used only when
     * info carries no icons, because those icons are drawn as spans instead; NONE leaves the
     * drawable null, so the drawables are cleared.
     */
    private void setCompoundDrawables(JsonUserInfo userInfo) {
        if (!mIsMember) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        Drawable rightDrawable = null;
        switch (memberCrownType) {
            case NONE:
                break;

            case CROWN_ICON_CLICKABLE:
                if (userInfo == null || userInfo.getIcons() == null || userInfo.getIcons().size() < 1) {
                    rightDrawable = showIcon(getContext(), mbRank);
                }

                this.setDrawableClickListener(new DrawableClickListener() {
                    @Override
                    public void onClick(DrawablePosition target) {
                    }
                });
                break;

            case CROWN_ICON:
            default:
                // Negated form of the no-icons test: when the user has icons, no crown is built.
                if (!(userInfo == null || userInfo.getIcons() == null || userInfo.getIcons().size() < 1)) {
                    break;
                }
                rightDrawable = showIcon(getContext(), mbRank);
                break;
        }
        // Icons from the user info are drawn as spans instead of compound drawables
        if (userInfo == null || userInfo.getIcons() == null || userInfo.getIcons().size() < 1) {
            // When the user has icons, this block is skipped and the existing compound drawables
            // stay as they are.
            if (rightDrawable == null) {
                this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                // Uses the plain setter, not the intrinsic-bounds one, so the bounds from
                // setBounds, with their left margin and upward shift, are kept.
                this.setCompoundDrawables(null, null, rightDrawable, null);
            }
        }
    }

    public MemberTextView(Context context) {
        super(context);
        init();
    }

    public MemberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MemberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Derived only from the member flag, so the setText* paths use CROWN_ICON for members and NONE
     * otherwise, never the clickable variant.
     */
    private MemberCrownType getMemberCrownType() {
        if (mIsMember) {
            return MemberCrownType.CROWN_ICON;
        } else {
            return MemberCrownType.NONE;
        }
    }

    private void init() {
        if (mSpannableDrawableLeftMargin < 0) {
            mSpannableDrawableLeftMargin = getResources().getDimensionPixelSize(R.dimen.timeline_memeber_icon_left_margin);
        }
    }

    /**
     * MemberUtils maps the rank to a drawable id. A non-positive id means no crown for that rank,
     * and the null result clears the compound drawables.
     */
    private Drawable showIcon(Context context, int rank) {
        Drawable drawable = null;
        int resId = MemberUtils.getCrownIconByRank(rank);
        if (resId > 0) {
            int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.timeline_memeber_icon_left_margin);
            drawable = setBounds(context, Theme.getInstance(context).getDrawableFromIdentifier(resId), leftMargin);
        }
        return drawable;
    }

    /**
     * Maps the page type to a fixed code, for example MYFANS to 7 and OTHERFANS to 9. A null type
     * or NONE gives -1.
     */
    private int getSuffixCode() {
        if (mItemType == null) {
            return -1;
        }
        switch (mItemType){
            case OTHERFANS:
                return 9;
            case MYFANS:
                return 7;
            case MYFOLLOWS:
                return 6;
            case OTHERFOLLOWERS:
                return 8;
            default:
                return -1;
        }
    }

    private String getRealPictureUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return "";
        }
        return url.replace(".png",".png");
    }

    private Drawable setBounds(Context context, Drawable drawable, int paddingleft) {
        return setBounds(context, drawable, paddingleft, 0);
    }

    /**
     * Height is capped at 16dp in pixels. Width is capped the same way when zoomRatio is 0 or
     * less; otherwise it is height times zoomRatio. Example at density 3: maxSize is 48, so a
     * 60x60 image becomes 48x48, or 120x48 with zoomRatio 2.5. If resources or display metrics are
     * missing, the intrinsic size is kept.
     */
    private Drawable setBounds(Context context, Drawable drawable, int paddingleft, float zoomRatio) {
        if (drawable != null) {
            int offsetTop = context.getResources().getDimensionPixelSize(R.dimen.crown_offset_top_in_feedlist);

            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            float maxSize = 0f;
            if (context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
                maxSize = context.getResources().getDisplayMetrics().density * 16.0F;
                if (height > maxSize) {
                    height = (int) maxSize;
                }
                if (zoomRatio <= 0) {
                    if (width > maxSize) {
                        width = (int) maxSize;
                    }
                } else {
                    float w = height * zoomRatio;
                    width = (int) w;
                }
            }
            // Shifted right by paddingleft and up by offsetTop. The right edge is width +
            // paddingleft, which setIconDrawable reads as the span width.
            drawable.setBounds(paddingleft, -offsetTop, width + paddingleft, height - offsetTop);
        }
        return drawable;
    }

    /**
     * userInfo is stored before spanmarkAppendSpace, which reads its icon count. With no matches,
     * the text is shown as is and the crown goes through the compound-drawable path with red name
     * off. With matches, the icons are loaded as spans into s.
     */
    public void setTextWithCustomHighLight(@Nullable List<PinyinUtils.MatchedResult> indexs, String text, JsonUserInfo userInfo, int highlightAlpha) {
        int level = userInfo.getMember_type();
        int rank = userInfo.getMember_rank();
        this.userInfo = userInfo;
        mMemberIconWidth = 0;
        setIsMember(level);
        SpannableStringBuilder s = getTextSpannable(indexs, text,highlightAlpha);
        spanmarkAppendSpace(s);

        if (indexs == null || indexs.isEmpty()) {
            setText(s, TextView.BufferType.SPANNABLE);
            setMember(level, rank, false, getMemberCrownType());
        } else {
            setMemberText(rank, false, getMemberCrownType(), s);
            setText(s);
        }
    }

    @Deprecated
    public void setTextWithNote(List<PinyinUtils.MatchedResult> spans, String text, JsonUserInfo userInfo, int note_color) {
        int level = userInfo.getMember_type();
        int rank = userInfo.getMember_rank();

        setIsMember(level);

        SpannableStringBuilder s = getTextSpannable(spans, text,note_color);

        setMemberText(rank, true, getMemberCrownType(), s);
        setText(s);
    }

    /**
     * spans is treated as a prefix of text: characters from spans.length() + 1 to the end of text
     * get 12sp size and note_color. Example: spans "Tom" and text "Tom (note)" style indices 4 to
     * 10. text must be at least spans.length() + 1 long or setSpan throws. A null userInfo gives
     * plain styled text and leaves the member state unchanged.
     */
    public void setTextWithNote(String spans, String text, JsonUserInfo userInfo, int note_color) {
        if (userInfo != null) {
            int level = userInfo.getMember_type();
            int rank = userInfo.getMember_rank();

            setIsMember(level);

            mMemberIconWidth = 0;
            this.userInfo = userInfo;
            SpannableStringBuilder s = new SpannableStringBuilder(text);

            spanmarkAppendSpace(s);

            if (!TextUtils.isEmpty(spans)) {
                // The span ends at text.length(), so the icon spaces appended above are not
                // styled.
                s.setSpan(new AbsoluteSizeSpan(12, true), spans.length() + 1, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(note_color), spans.length() + 1, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            setMemberText(rank, true, getMemberCrownType(), s);
            setText(s);
        } else {
            SpannableStringBuilder s = new SpannableStringBuilder(text);
            if (!TextUtils.isEmpty(spans)) {
                s.setSpan(new AbsoluteSizeSpan(12, true), spans.length() + 1, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(note_color), spans.length() + 1, text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(s);
        }
    }

    /**
     * Includes each icon's left margin and grows asynchronously as images arrive, so it can read
     * smaller right after a setText* call.
     */
    public int getMemberIconWidth() {
        return mMemberIconWidth;
    }

    public boolean hasMemberIcon() {
        return mHasMemberIcon;
    }

    @NonNull
    private SpannableStringBuilder getTextSpannable(List<PinyinUtils.MatchedResult> spanIndexList, String text, int highlightAlpha) {
        SpannableStringBuilder s;
        if (mIsMember) {
            s = new SpannableStringBuilder(text + " ");
        } else {
            s = new SpannableStringBuilder(text);
        }

        if (spanIndexList != null && !spanIndexList.isEmpty()) {
            int size = spanIndexList.size();
            for (int i = 0; i < size; i++) {
                PinyinUtils.MatchedResult result = spanIndexList.get(i);

                if(result == null){
                    continue;
                }
                try {
                    s.setSpan(new ForegroundColorSpan(highlightAlpha),
                            result.start, result.end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return s;
    }

    private JsonUserInfo userInfo;

    /**
     * Only applies when url matches one of userInfo's icons. The icons own the last size
     * characters of str, and icon i goes at str.length() - (size - i). Example: member "Ann" with
     * 3 icons gives "Ann" + 4 spaces, length 7; for index 1, start = 7 - 2 = 5 and end = 6. This
     * relies on str still ending with those placeholders.
     */
    private void setIconDrawable(Drawable drawable, String url) {
        if (drawable != null && userInfo != null && userInfo.getIcons() != null) {
            mHasMemberIcon = true;
            final int drawableWidth = drawable.getBounds().right;
            ImageSpan span = new ImageSpan(drawable) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    Drawable b = getDrawable();
                    canvas.save();
                    int transY;
                    // Center the icon vertically within the line
                    transY = (top + (bottom - top - b.getBounds().bottom) / 2);
                    canvas.translate(x, transY);
                    if (b != null) {
                        b.draw(canvas);
                    }
                    canvas.restore();
                }

                @Override
                public int getSize(Paint paint, CharSequence text,
                                   int start, int end,
                                   Paint.FontMetricsInt fm) {
                    return super.getSize(paint, text, start, end, fm);
                }
            };
            int index = -1;
            int size = userInfo.getIcons().size();
            for (int i = 0; i < size; i++) {
                // Compares against the same URL transform used when the load was requested; with
                // duplicate URLs the first match wins.
                if (userInfo.getIcons().get(i) != null && !TextUtils.isEmpty(url)) {
                    if (url.equals(getRealPictureUrl(userInfo.getIcons().get(i).getUrl()))) {
                        index = i;
                        break;
                    }
                }
            }
            if (index >= 0 && str != null) {
                mMemberIconWidth += drawableWidth;
                // Each icon occupies one of the trailing placeholder spaces
                int startIndex = str.length() - (size - index);
                int endIndex = startIndex + 1;
                // Guards against an index past the end when str is shorter than the icon count.
                if (endIndex <= str.length()) {
                    str.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private Drawable showNetBitmap(Context context, Bitmap bitmap) {
        return showNetBitmap(context, bitmap, 0);
    }

    /**
     * A null or recycled bitmap gives null, which setIconDrawable ignores, so that placeholder
     * stays a blank space.
     */
    private Drawable showNetBitmap(Context context, Bitmap bitmap, float zoomRatio) {
        Drawable drawable = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.timeline_memeber_icon_left_margin);
            drawable = setBounds(context, new BitmapDrawable(context.getResources(), bitmap), leftMargin, zoomRatio);
        }
        return drawable;
    }

    /**
     * The call order matters: the member flag is set before color, crown and padding, since all
     * three read it.
     */
    public void setMember(int level, int rank, boolean isRedName, MemberCrownType memberCrownType) {
        setIsMember(level);
        setIsRedName(isRedName);
        setMemberCrown(rank, memberCrownType, false);
        setMemberPaddingRight();
    }

    /**
     * 设置该用户是否是会员
     */
    public void setIsMember(int level) {
        mIsMember = MemberUtils.isMember(level);
    }

    /**
     * 用户名是否是红色
     */
    public final void setIsRedName(boolean isRedName) {
        this.isRedName = isRedName;
        setTextColor();
    }

    /**
     * The membership color is used only when the user is both a member and red-named. Otherwise
     * the custom normal color is used, or the theme main text color attribute when none was set.
     */
    private void setTextColor() {
        if (isRedName && mIsMember) {
            setTextColor(mTheme.getColorFromIdentifier(R.color.membership_name_text_color));
        } else {
            if (mNormalTextColor == Integer.MIN_VALUE) {
                setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
            } else {
                setTextColor(mNormalTextColor);
            }
        }
    }

    /**
     * Bypasses the member rules; the next setIsRedName call overwrites it.
     */
    public final void setMemberTextColor(int color) {
        setTextColor(color);
    }

    /**
     * Only stored here; it takes effect on the next setIsRedName or setMember call.
     */
    public void setNormalTextColor(int color) {
        this.mNormalTextColor = color;
    }

    /**
     * A null info keeps the previous rank. info is still passed on so that, when present, its
     * icons suppress the rank crown.
     */
    public final void setMemberCrown(JsonUserInfo info, MemberCrownType memberCrownType) {
        if (info != null) {
            mbRank = info.getMember_rank();
        }
        this.memberCrownType = memberCrownType;
        setCompoundDrawables(info);
    }

    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * 会员处理逻辑封装
     * 1、是否是会员
     * 2、用户名是否是红色
     * 3、是否有皇冠
     */
    public void setMember(JsonUserInfo info, boolean isRedName, MemberCrownType memberCrownType, PageType itemType) {
        // info must be non-null, since it is dereferenced here. itemType is stored last and only
        // read by getSuffixCode.
        setIsMember(info.getMember_type());
        setIsRedName(isRedName);
        setMemberCrown(info, memberCrownType);
        setMemberPaddingRight();
        mItemType = itemType;
    }

    public static enum MemberCrownType {
        NONE,
        CROWN_ICON,
        CROWN_ICON_CLICKABLE;

        private MemberCrownType() {
        }
    }

    public static enum PageType {
        MYFANS,
        MYFOLLOWS,
        OTHERFANS,
        OTHERFOLLOWERS,
        NONE;

        private PageType() {
        }
    }

    /**
     * The text currently shown on the icon path. Async load callbacks add ImageSpans to it and
     * call setText(str) again.
     */
    private SpannableStringBuilder str;

    /**
     * Starts one IMMEDIATE-priority async load per non-null icon. A success is dropped unless the
     * returned URL equals the requested one. icon.getLength() is passed as zoomRatio, giving width
     * = height × length. Failures leave the space blank. The callbacks read str and userInfo when
     * they run, not when the load was started.
     */
    private void setSpannableString() {
        if (userInfo != null && userInfo.getIcons() != null) {
            for (int i = 0; i < userInfo.getIcons().size(); i++) {
                Icon icon = userInfo.getIcons().get(i);
                if (icon == null) {
                    continue;
                }
                final String realUrl = getRealPictureUrl(userInfo.getIcons().get(i).getUrl());
                ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                        .url(realUrl)
                        .priority(PriorityMode.IMMEDIATE)
                        .loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                            @Override
                            public void onSuccess(String imageUrl, Bitmap result) {
                                if (TextUtils.isEmpty(imageUrl) || !imageUrl.equals(realUrl)) {
                                    return;
                                }
                                setIconDrawable(showNetBitmap(getContext(), result, icon.getLength()),
                                        imageUrl);
                                setText(str);
                            }

                            @Override
                            public void onProgress(float progress) {

                            }

                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onStart(String url) {

                            }
                        });
            }
        }
    }

    /**
     * Appends one space per icon, to be covered later by that icon's ImageSpan. Three icons add
     * three spaces; no or empty icons add none.
     */
    private SpannableStringBuilder spanmarkAppendSpace(SpannableStringBuilder s) {
        if (userInfo != null && userInfo.getIcons() != null && userInfo.getIcons().size() != 0 && s != null) {
            for (int i = 0; i < userInfo.getIcons().size(); i++) {
                s.append(" ");
            }
        }
        return s;
    }

    /**
     * str is assigned before setMemberCrown with true, because the icon callbacks started there
     * write into str.
     */
    private void setMemberText(int rank, boolean isRedName, MemberCrownType type, SpannableStringBuilder s) {
        setIsRedName(isRedName);
        str = s;
        setMemberCrown(rank, type, true);
        setMemberPaddingRight();
    }
}
