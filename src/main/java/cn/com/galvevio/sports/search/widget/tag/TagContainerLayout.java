/*
 * setTags rebuilds every child from parallel lists. onMeasure and onLayout then apply the same
 * greedy line-filling rule, so the measured height matches where the tags are placed. The click
 * listener is kept in a field: tags created later are bound to it, and setOnTagClickListener
 * rebinds the tags that already exist.
 */
package cn.com.galvevio.sports.search.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its tags out left to right, wrapping to a new line when a tag does not fit. Each tag is a
 * rounded TagView; clicks go to the OnTagClickListener with the tag's position.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * These defaults apply when a tag has no colour entry, or its entry is too short.
     */
    private static final int DEFAULT_BACKGROUND = Color.parseColor("#f4f4f4");
    private static final int DEFAULT_TEXT = Color.parseColor("#333333");

    /**
     * Pixel values converted from dp once in the constructor (spacing 8dp, tag padding 12dp across
     * and 5dp down).
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int tagPaddingH;
    private final int tagPaddingV;
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpacing = dp(8);
        verticalSpacing = dp(8);
        tagPaddingH = dp(12);
        tagPaddingV = dp(5);
    }

    /**
     * The result is truncated to an int; for example, at density 2.75, dp(5) gives 13.75 and so 13
     * px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Each child keeps its index as its position. The cast relies on every child being a TagView,
     * which holds while children are added only by setTags.
     */
    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).bind(i, listener);
        }
    }

    public void setTags(List<String> tags) {
        setTags(tags, null, null, null);
    }

    /**
     * colors, icons and schemas may be null; where given they run parallel to tags. A colour entry
     * is {background, text}.
     */
    public void setTags(List<String> tags, List<int[]> colors, List<String> icons, List<String> schemas) {
        // Old tags are removed first, so passing a null list leaves the container empty.
        removeAllTags();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // Lists shorter than tags leave the later tags with defaults; for example, with 3 tags
            // and 1 colour, tags 1 and 2 get the default colours.
            String icon = icons != null && i < icons.size() ? icons.get(i) : null;
            String schema = schemas != null && i < schemas.size() ? schemas.get(i) : null;
            int[] color = colors != null && i < colors.size() ? colors.get(i) : null;
            TagView tagView = new TagView(getContext(), tags.get(i), icon, schema);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // color[1] is the text colour and color[0] the background, so a one-element array sets
            // only the background.
            tagView.setTextColor(color != null && color.length > 1 ? color[1] : DEFAULT_TEXT);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(14));
            background.setColor(color != null && color.length > 0 ? color[0] : DEFAULT_BACKGROUND);
            tagView.setBackground(background);
            tagView.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);
            // Binds the current listener, which may still be null; setOnTagClickListener rebinds
            // the tag later.
            tagView.bind(i, onTagClickListener);
            addView(tagView);
        }
    }

    public void removeAllTags() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every tag stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        // Children are measured AT_MOST the content width, so a long single-line tag is ellipsized
        // instead of overflowing. Math.max keeps the size at zero or above when the padding is
        // wider than the view.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth == Integer.MAX_VALUE ? 0 : maxLineWidth),
                maxLineWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            // A wrap happens only when the line already holds a tag, so a tag wider than the line
            // still gets a line to itself. Example: with a limit of 300, spacing 22 and tags 120
            // and 150, the line is 120+22+150=292 and fits; a third tag of 40 would make it 354,
            // so it wraps.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + w > maxLineWidth) {
                height += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line's height is added after the loop; with no visible children the height is
        // just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the widest line plus padding is used, capped at
        // the size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in this view's own coordinates, which is why l is subtracted.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: x past the left padding means the line already holds a tag,
            // and x already includes the spacing.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
