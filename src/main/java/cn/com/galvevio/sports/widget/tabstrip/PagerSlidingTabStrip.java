/*
 * Shows a horizontally scrolling row of tabs tied to an androidx ViewPager. notifyDataSetChanged
 * builds one child view per adapter page inside a single horizontal LinearLayout, and the
 * adapter's type decides whether each tab is plain text, icon, red-point or numbered red-point. A
 * private page-change listener copies the pager's position and fractional offset into
 * currentPosition and currentPositionOffset, scrolls the row so the active tab stays in view, and
 * requests a redraw. onDraw then blends the indicator between the current and next tab and paints
 * it in the selected PagerStrip style. setViewPager must receive a pager that already has an
 * adapter, and it also swaps in a fixed-duration scroller through reflection. Observers registered
 * per position are told of every selected page and its title.
 */
package cn.com.galvevio.sports.widget.tabstrip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;


import common.core.log.Logger;

import cn.com.galvevio.sports.R;
import com.lorlator.MatchTabFragment;
import cn.com.galvevio.sports.message.redpoint.RedPointNumPagerAdapter;
import cn.com.galvevio.sports.message.redpoint.RedPointPagerAdapter;
import cn.com.galvevio.sports.message.redpoint.RedPointTextView;
import cn.com.galvevio.sports.message.redpoint.RedPointViewHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.base.util.RomUtils;
import com.base.util.DensityUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Created in setViewPager and written into the pager's private scroller field; stays null
     * until then, or if the field lookup fails.
     */
    private FixedSpeedScroller fixedSpeedScroller;
    private OnTabClickListener mTabClickListener;
    /**
     * Only child of this scroll view, holding one tab view per page. Child index equals page
     * index, and every position lookup relies on that through getChildAt.
     */
    private final LinearLayout tabsContainer;
    /**
     * Created lazily in onDraw for the two triangle styles and reused afterwards; onPageSelected
     * asks it to animate left or right.
     */
    private TriangleTabIndicator triangleTabIndicator;
    private ViewPager viewPager;
    /**
     * Set from the adapter count when tabs are rebuilt. Zero means there are no tabs, and
     * scrollToChild and onDraw return early in that case.
     */
    private int tabCount;
    /**
     * A single instance for the strip's lifetime, so that setViewPager and clear remove exactly
     * the listener that was added.
     */
    private final PageChangeListener viewPagerPageChangeListener = new PageChangeListener();
    /**
     * Pager item recorded at the last selection; it is compared with the new item to pick the
     * triangle's animation direction.
     */
    private int prePosition = 0;
    /**
     * Leftmost page during a scroll, together with the 0..1 fraction toward the next page; onDraw
     * blends the indicator between those two tabs.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0.0f;
    /**
     * Colour ints in ARGB form; the constructor lets XML attributes override these defaults.
     */
    private int indicatorColor = -2482935;
    private int underlineColor = 436207616;
    private int dividerColor = 436207616;
    /**
     * When true, and no fixed width is set, each new tab gets weight 1 and zero width, so the tabs
     * share the row equally.
     */
    private boolean shouldExpand = false;
    /**
     * A positive value gives each new tab exactly this pixel width, and it takes precedence over
     * shouldExpand.
     */
    private int tabFixWidth = 0;
    /**
     * Left margin for every tab after the first, used only while shouldExpand is false.
     */
    private int tabFixLeftMargin = 0;
    private boolean textAllCaps = true;
    /**
     * Gap in pixels kept left of the active tab when auto-scrolling. It starts in dp and the
     * constructor converts it; for example, 133 dp at density 2 becomes 266 px.
     */
    private int scrollOffset = 133;
    /**
     * These four sizes and the tab padding start in dp and are converted to pixels in the
     * constructor before XML attributes are read.
     */
    private int indicatorHeight = 4;
    private int underlineHeight = 2;
    private int dividerPadding = 12;
    private int tabPadding = 12;
    private int dividerWidth = 1;
    /**
     * Inset for the current tab, read from an IconTabProvider adapter on each draw and reset to
     * zero for other adapters.
     */
    private int indicatorOffset = 0;
    /**
     * Raises the indicator's bottom edge above the view's bottom; given in sp and converted to px.
     */
    private int cursorVerticalOffset = 0;
    /**
     * Width and height of the ROUND_LINE_FIXED_WIDTH line, plus its corner radii; all four are
     * converted from sp in the constructor.
     */
    private int tabLineWidth = 13;
    private int tabLineHeight = 3;
    private float tabRx = 1.5f;
    private float tabRy = 1.5f;
    /**
     * Set by a tab click and cleared when the pager goes idle. While it is set, the fixed-width
     * line slides linearly instead of stretching.
     */
    private boolean isStripFixed = false;
    /**
     * Pixel values after the sp conversion; updateTextViewStyle applies them with COMPLEX_UNIT_PX.
     */
    private int tabTextSize = 16;
    private int indicatorTextSize = 16;
    private int tabTextColor = -12566464;
    private int indicatorTextColor = -2482935;
    private Typeface tabTypeface = null;
    /**
     * Base Typeface style; bold is OR-ed onto it for whichever tabs are configured as bold.
     */
    private int tabTypefaceStyle = 0;
    /**
     * Fill paint for the line, round-line and oval styles; onDraw resets its colour from
     * indicatorColor on every frame.
     */
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private boolean isIndicatorTextBold = false;
    private boolean isTabTextBold = false;
    /**
     * Last target X passed to smoothScrollTo, so a repeated identical target does not start a new
     * scroll.
     */
    private int lastScrollX = 0;
    private int tabBackgroundResId = android.R.color.transparent;
    /**
     * Indicator style that onDraw switches on; the default is the triangle without animation.
     */
    private PagerStrip mPagerStrip = PagerStrip.TRIANGLE_WITHOUT_ANIMATION;
    private int ovalTabRadius = 0;
    private int ovalTabPadding = 0;
    private OnScrollChangeListener scrollChangeListener = null;
    private Locale locale;
    /**
     * Red-point tabs created by tab building; removeRedViews calls release on each one.
     */
    private final List<RedPointTextView> mRedViews = new ArrayList<>();

    /**
     * Adds currentPosition to the scroll view's own saved state, so the active tab survives
     * re-creation.
     */
    private static class SavedState extends View.BaseSavedState {
        /**
         * Parcelable requires this Creator; the framework uses it to rebuild SavedState from a
         * parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override // android.os.Parcelable.Creator
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int currentPosition;

        private SavedState(Parcelable superState) {
            super(superState);
        }

        @Override // android.view.View.BaseSavedState, android.view.AbsSavedState, android.os.Parcelable
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            // Written after the superclass data, and it must be read back in the same order in the
            // parcel constructor.
            parcel.writeInt(this.currentPosition);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.currentPosition = parcel.readInt();
        }
    }

    /**
     * Registered on the pager by setViewPager; it turns pager callbacks into strip state,
     * scrolling and redraws.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrollStateChanged(int state) {
            // Once the pager settles, the strip realigns to the
            // final item and re-enables the drag stretch animation.
            if (state != ViewPager.SCROLL_STATE_IDLE || PagerSlidingTabStrip.this.viewPager == null) {
                return;
            }
            PagerSlidingTabStrip.this.isStripFixed = false;
            // With an offset of 0, the row scrolls so the settled tab's left edge sits
            // scrollOffset from the viewport start, or at 0 for the first tab.
            PagerSlidingTabStrip.this.scrollToChild(PagerSlidingTabStrip.this.viewPager.getCurrentItem(), 0);
            PagerSlidingTabStrip.this.invalidate();
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored on every frame so onDraw blends from this tab. For example, position 2 with
            // offset 0.25 means a quarter of the way from tab 2 to tab 3.
            PagerSlidingTabStrip.this.currentPosition = position;
            PagerSlidingTabStrip.this.currentPositionOffset = positionOffset;
            // Leaving the first page does not scroll the row. From position 1 onward, the offset
            // in pixels is the fraction times this tab's width; for example, 0.5 × 200 = 100.
            if (position >= 1 && position < PagerSlidingTabStrip.this.tabsContainer.getChildCount()) {
                View childAt = PagerSlidingTabStrip.this.tabsContainer.getChildAt(position);
                if (childAt != null) {
                    PagerSlidingTabStrip.this.scrollToChild(position, (int) (positionOffset * childAt.getWidth()));
                }
            }
            PagerSlidingTabStrip.this.invalidate();
        }

        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
        public void onPageSelected(int position) {
            // Observers hear about the new page before the tabs are restyled; updateTabStyles
            // reads the pager's current item to pick the highlighted tab.
            PagerSlidingTabStrip.this.notifySelectedObserver(position, PagerSlidingTabStrip.this.getPageTitle(position));
            PagerSlidingTabStrip.this.updateTabStyles();
            if (PagerSlidingTabStrip.this.viewPager == null) {
                return;
            }
            // The direction animation runs only when the item really changed and the indicator was
            // built with animation (the TRIANGLE style).
            if (PagerSlidingTabStrip.this.prePosition != PagerSlidingTabStrip.this.viewPager.getCurrentItem() && PagerSlidingTabStrip.this.triangleTabIndicator != null && PagerSlidingTabStrip.this.triangleTabIndicator.hasAnimation()) {
                if (PagerSlidingTabStrip.this.prePosition < PagerSlidingTabStrip.this.viewPager.getCurrentItem()) {
                    PagerSlidingTabStrip.this.triangleTabIndicator.startRightDirct();
                } else {
                    PagerSlidingTabStrip.this.triangleTabIndicator.startLeftDirct();
                }
            }
            // Updated after the comparison, so the next selection is compared with this one.
            PagerSlidingTabStrip.this.prePosition = PagerSlidingTabStrip.this.viewPager.getCurrentItem();
        }
    }

    /** Scroller that always scrolls with a fixed duration, ignoring the requested one. */
    private class FixedSpeedScroller extends Scroller {
        /**
         * Duration in milliseconds, set to 600 in the constructor; every scroll uses it, whatever
         * duration the caller asks for.
         */
        public int mDuration;

        public FixedSpeedScroller(Context context) {
            super(context);
            this.mDuration = 600;
        }

        @Override // android.widget.Scroller
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Routes the four-argument form through the five-argument override, so both entry
            // points end up with mDuration.
            startScroll(startX, startY, dx, dy, this.mDuration);
        }

        @Override // android.widget.Scroller
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.mDuration);
        }
    }

    /**
     * Chosen with setPagerStrip; onDraw switches on it. LINE has no case of its own and reaches
     * the plain rectangle in the default branch.
     */
    public enum PagerStrip {
        NONE,
        LINE,
        ROUND_LINE_FIXED_WIDTH,
        TRIANGLE,
        TRIANGLE_WITHOUT_ANIMATION,
        OVAL_TAB
    }

    /**
     * Optional adapter extension. When the adapter implements it, tabs get left compound icons
     * that follow selection, and the indicator is inset per position.
     */
    public interface IconTabProvider {
        int getIndicatorOffset(int position);

        /**
         * The selected flag lets the icon differ for the current page; tab building treats a
         * result above zero as an icon and otherwise makes a plain text tab.
         */
        int getPageIconResId(int position, boolean selected);
    }

    /**
     * onScrollChanged calls exactly one of these on each scroll change, depending on where the
     * row's scroll position sits.
     */
    public interface OnScrollChangeListener {
        void scrollNotInEnd();

        void scrollToLeftEnd();

        void scrollToRightEnd();
    }

    public interface OnTabClickListener {
        /**
         * currentPosition is the pager item before the click; this is called before the pager
         * moves to clickedPosition.
         */
        void onTabClicked(View view, int currentPosition, int clickedPosition);
    }

    /**
     * A page that watches the strip: told the tab name of its position when added
     * (addSelectedObserver), and the selected position and tab name on every page change.
     */
    public interface PagerSelectedObserver {
        void setTabName(String tabName);

        /**
         * @param viewPager the strip's pager when it is the app's ViewPager, else null
         * @param tag the strip's tag (setTag)
         */
        void pagerSelectedTab(cn.com.galvevio.sports.widget.ViewPager viewPager, Object tag, int position, String tabName);
    }

    /**
     * Observers keyed by page position; registering another observer for the same position
     * replaces the first.
     */
    private final android.util.SparseArray<PagerSelectedObserver> selectedObservers = new android.util.SparseArray<>();
    /**
     * Extra listener kept so setViewPager can attach it to the pager, and a later
     * setOnPageChangeListener can detach it.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    /**
     * Single-line tab with the icon drawn left of the text, a 4 dp gap between them, and font
     * padding removed; it is styled later by updateTabStyles like any text tab.
     */
    private void addIconTab(int position, int iconResId, String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 4.0f));
        textView.setIncludeFontPadding(false);
        addTab(position, textView);
    }

    /**
     * Numbered badge tab. The view is inserted first, then its badge shows redPointText, or is
     * hidden when that text is empty or "0". It is recorded in mRedViews so a rebuild can release
     * it.
     */
    private void addRedPointNumTab(int position, String title, String redPointText, int redPointNum) {
        RedPointTextView redPointTextView = new RedPointTextView(getContext());
        redPointTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        redPointTextView.setText(title);
        redPointTextView.setTextSize(15.0f);
        redPointTextView.setMaxLines(1);
        redPointTextView.setEllipsize(TextUtils.TruncateAt.END);
        redPointTextView.setId(redPointTextView.hashCode());
        redPointTextView.setGravity(Gravity.CENTER);
        RedPointViewHelper redPointViewHelper = redPointTextView.getRedPointViewHelper();
        redPointViewHelper.setTextPadding(2);
        redPointViewHelper.setTopOffset(4);
        redPointViewHelper.setRedPointNum(redPointNum);
        redPointViewHelper.setRightOffset(2);
        redPointViewHelper.setRedPointGravity(RedPointViewHelper.RedPointGravity.RightTop);
        addTab(position, redPointTextView);
        if (TextUtils.isEmpty(redPointText) || "0".equals(redPointText)) {
            redPointViewHelper.hideRedPoint();
        } else {
            redPointViewHelper.showRedPoint(redPointText);
        }
        this.mRedViews.add(redPointTextView);
    }

    /**
     * Badge tab whose red-point types depend on the exact title. Each known title maps to a
     * tabType, which sets the count to 0 and registers one or two type numbers; any other title
     * gets tabType -1 and registers none.
     */
    private void addRedPointTab(int position, String title) {
        RedPointTextView redPointTextView = new RedPointTextView(getContext());
        redPointTextView.setText(title);
        redPointTextView.setTextSize(15.0f);
        redPointTextView.setMaxLines(1);
        redPointTextView.setEllipsize(TextUtils.TruncateAt.END);
        redPointTextView.setId(redPointTextView.hashCode());
        redPointTextView.setGravity(Gravity.CENTER);
        redPointTextView.setBackgroundResource(this.tabBackgroundResId);
        // Uses the red-point package's DensityUtil here, giving 8.5 dp of padding on each side.
        int horizontalPadding = cn.com.galvevio.sports.message.redpoint.DensityUtil.dip2px(getContext(), 8.5f);
        redPointTextView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        RedPointViewHelper redPointViewHelper = redPointTextView.getRedPointViewHelper();
        redPointViewHelper.setTextPadding(3);
        redPointViewHelper.setTopOffset(3);
        redPointViewHelper.setRightOffset(2);
        redPointViewHelper.setRedPointGravity(RedPointViewHelper.RedPointGravity.RightTop);
        int tabType;
        // A switch on a String needs a non-null title; tab building passes "" when the adapter's
        // title is null.
        switch (title) {
            case "@\u6211":
                tabType = 0;
                break;
            case "\u8bc4\u8bba":
                tabType = 1;
                break;
            case "\u8d5e\u6211":
                tabType = 2;
                break;
            case "\u901a\u77e5":
                tabType = 3;
                break;
            case "\u7cfb\u7edf\u6d88\u606f":
                tabType = 4;
                break;
            default:
                tabType = -1;
                break;
        }
        if (tabType == 0) {
            redPointViewHelper.setRedPointNum(0);
            redPointTextView.addRedPointTypes(new int[]{1});
            redPointTextView.addRedPointTypes(new int[]{2});
        } else if (tabType == 1) {
            redPointViewHelper.setRedPointNum(0);
            redPointTextView.addRedPointTypes(new int[]{3});
            redPointTextView.addRedPointTypes(new int[]{4});
        } else if (tabType == 2) {
            redPointViewHelper.setRedPointNum(0);
            redPointTextView.addRedPointTypes(new int[]{5});
        } else if (tabType == 3) {
            redPointViewHelper.setRedPointNum(0);
            redPointTextView.addRedPointTypes(new int[]{6});
        } else if (tabType == 4) {
            redPointViewHelper.setRedPointNum(0);
            redPointTextView.addRedPointTypes(new int[]{8});
        }
        addTab(position, redPointTextView);
        this.mRedViews.add(redPointTextView);
    }

    /**
     * For one exact title, inflates a layout holding a Lottie view and schedules its shake
     * animation; every other title becomes a plain text tab.
     */
    private void addShakeTab(int position, String title) {
        if (title.equals("数据")) {
            FrameLayout frameLayout = (FrameLayout) View.inflate(getContext(), R.layout.match_data_tab_title_anim_layout, null);
            addTab(position, frameLayout);
            playShakeAnim((LottieAnimationView) frameLayout.findViewById(R.id.animation_view));
            return;
        }
        addTextTab(position, title);
    }

    /**
     * Shared by every tab kind: it wires click handling, picks layout params and inserts the view
     * at its page index. A click is ignored while no pager is set; otherwise the listener is told
     * first, isStripFixed is set, and the pager scrolls smoothly to the tab.
     */
    private void addTab(final int position, View view) {
        view.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                if (PagerSlidingTabStrip.this.viewPager == null) {
                    return;
                }
                if (PagerSlidingTabStrip.this.mTabClickListener != null) {
                    PagerSlidingTabStrip.this.mTabClickListener.onTabClicked(clickedView, PagerSlidingTabStrip.this.viewPager.getCurrentItem(), position);
                }
                PagerSlidingTabStrip.this.isStripFixed = true;
                PagerSlidingTabStrip.this.viewPager.setCurrentItem(position, true);
            }
        });
        int fixWidth = this.tabFixWidth;
        // Width precedence: a fixed width, then an equal share (width 0, weight 1), then wrap
        // content; height always matches the row.
        LinearLayout.LayoutParams layoutParams = fixWidth > 0 ? new LinearLayout.LayoutParams(fixWidth, LinearLayout.LayoutParams.MATCH_PARENT) : this.shouldExpand ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f) : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int fixLeftMargin;
        // The margin goes only between tabs. With tabFixLeftMargin 20, tab 0 gets 0 and tabs 1 and
        // later get 20, so the row starts flush.
        if (!this.shouldExpand && (fixLeftMargin = this.tabFixLeftMargin) > 0) {
            if (position > 0) {
                layoutParams.leftMargin = fixLeftMargin;
            } else {
                layoutParams.leftMargin = 0;
            }
            Logger.DebugLog("PagerSlidingTabStrip: position = " + position + ", leftMargin = " + layoutParams.leftMargin);
        }
        // Inserting at position keeps child index equal to page index, which clicks, styling,
        // scrolling and drawing all rely on.
        this.tabsContainer.addView(view, position, layoutParams);
    }

    private void addTextTab(int position, String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        addTab(position, textView);
    }

    /**
     * After a 3 s delay, plays the animation with repeat count 1 (two runs in total), unless it is
     * already playing by then.
     */
    private void playShakeAnim(final LottieAnimationView lottieAnimationView) {
        lottieAnimationView.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (lottieAnimationView.isAnimating()) {
                    return;
                }
                lottieAnimationView.setRepeatCount(1);
                lottieAnimationView.playAnimation();
            }
        }, 3000L);
    }

    /**
     * The target X is the tab's left edge plus offset, minus scrollOffset except at the first tab
     * with no offset, so that tab maps to 0. Example: left 600, offset 0, scrollOffset 266 gives
     * 334. The scroll is skipped when the target equals lastScrollX.
     */
    private void scrollToChild(int position, int offset) {
        if (this.tabCount == 0) {
            return;
        }
        int left = this.tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            left -= this.scrollOffset;
        }
        if (left != this.lastScrollX) {
            this.lastScrollX = left;
            smoothScrollTo(left, 0);
        }
    }

    /**
     * Restyles every tab: the pager's current item gets the indicator text colour, size and bold
     * setting, and the rest get the tab values. Icons are refreshed when the adapter is an
     * IconTabProvider. Does nothing without a pager.
     */
    private void updateTabStyles() {
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            return;
        }
        for (int i = 0; i < this.tabCount; i++) {
            if (i == viewPager.getCurrentItem()) {
                updateTextViewStyle(i, this.indicatorTextColor, this.indicatorTextSize, this.isIndicatorTextBold);
            } else {
                updateTextViewStyle(i, this.tabTextColor, this.tabTextSize, this.isTabTextBold);
            }
            if (this.viewPager.getAdapter() instanceof IconTabProvider) {
                updateTextIcon(i);
            }
        }
    }

    /**
     * Swaps the left compound drawable so that selected and unselected icons follow the current
     * item; tabs that are not TextViews stay unchanged.
     */
    private void updateTextIcon(int position) {
        if (position < 0 || position > this.tabCount) {
            return;
        }
        View childAt = this.tabsContainer.getChildAt(position);
        if (childAt == null) {
            return;
        }
        if (childAt instanceof TextView) {
            ViewPager viewPager = this.viewPager;
            if (viewPager != null && (viewPager.getAdapter() instanceof IconTabProvider)) {
                int pageIconResId = ((IconTabProvider) this.viewPager.getAdapter()).getPageIconResId(position, position == this.viewPager.getCurrentItem());
                ((TextView) childAt).setCompoundDrawablesWithIntrinsicBounds(pageIconResId, 0, 0, 0);
            }
        }
    }

    /**
     * Applies background, pixel text size, colour, typeface, caps and horizontal padding to
     * TextView tabs only; inflated layouts such as the animated tab are skipped.
     */
    private void updateTextViewStyle(int position, int textColor, int textSize, boolean bold) {
        if (position < 0 || position > this.tabCount) {
            return;
        }
        View childAt = this.tabsContainer.getChildAt(position);
        if (!(childAt instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) childAt;
        textView.setBackgroundResource(this.tabBackgroundResId);
        // The sizes were already converted from sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTypeface(this.tabTypeface, this.tabTypefaceStyle);
        textView.setTextColor(textColor);
        // This second call, made after the colour is set, fixes the final style, with bold OR-ed
        // onto the base style when requested.
        textView.setTypeface(this.tabTypeface, bold ? (this.tabTypefaceStyle | Typeface.BOLD) : this.tabTypefaceStyle);
        textView.setAllCaps(this.textAllCaps);
        int padding = this.tabPadding;
        // Padding goes only on inner sides: the first tab gets it on the right, the last on the
        // left, middle tabs on both. A lone tab keeps its padding unchanged. onDraw trims the same
        // outer sides.
        if (padding > 0) {
            int count = this.tabCount;
            if (1 != count) {
                if (position == 0) {
                    textView.setPadding(0, 0, padding, 0);
                } else if (count - 1 == position) {
                    textView.setPadding(padding, 0, 0, 0);
                } else {
                    textView.setPadding(padding, 0, padding, 0);
                }
            }
        }
    }

    /**
     * Releases red-point tabs, scrolls back to the start while the tabs still exist, removes all
     * tabs, detaches the strip's pager listener and resets position state. The pager field is
     * kept, but page callbacks stop until setViewPager runs again.
     */
    public void clear() {
        removeRedViews();
        scrollToChild(0, 0);
        this.tabsContainer.removeAllViews();
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            PageChangeListener pageChangeListener = this.viewPagerPageChangeListener;
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
        }
        this.prePosition = 0;
        this.currentPosition = 0;
        this.currentPositionOffset = 0.0f;
        this.tabCount = 0;
        this.lastScrollX = 0;
    }

    public int getDividerColor() {
        return this.dividerColor;
    }

    public int getDividerPadding() {
        return this.dividerPadding;
    }

    public int getIndicatorColor() {
        return this.indicatorColor;
    }

    public int getIndicatorHeight() {
        return this.indicatorHeight;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public boolean getShouldExpand() {
        return this.shouldExpand;
    }

    public int getTabBackground() {
        return this.tabBackgroundResId;
    }

    public int getTabFixWidth() {
        return this.tabFixWidth;
    }

    public int getTabPaddingLeftRight() {
        return this.tabPadding;
    }

    public int getTextColor() {
        return this.tabTextColor;
    }

    public int getTextSize() {
        return this.tabTextSize;
    }

    public int getUnderlineColor() {
        return this.underlineColor;
    }

    public int getUnderlineHeight() {
        return this.underlineHeight;
    }

    /**
     * Moves the pager with its default transition; the strip follows through the page listener,
     * and isStripFixed is not set, unlike a click.
     */
    public void goToTabAtPos(int position) {
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public boolean isTextAllCaps() {
        return this.textAllCaps;
    }

    /**
     * Rebuilds every tab from the adapter. It does nothing without a pager, an adapter or at least
     * one page, which leaves the old tabs in place. The tab kind is tested in order:
     * IconTabProvider, RedPointNumPagerAdapter, RedPointPagerAdapter, then plain text.
     */
    public void notifyDataSetChanged() {
        ViewPager viewPager = this.viewPager;
        if (viewPager == null || viewPager.getAdapter() == null || this.viewPager.getAdapter().getCount() == 0) {
            return;
        }
        removeRedViews();
        this.tabsContainer.removeAllViews();
        this.tabCount = this.viewPager.getAdapter().getCount();
        for (int i = 0; i < this.tabCount; i++) {
            CharSequence pageTitle = this.viewPager.getAdapter().getPageTitle(i);
            String title = "";
            if (pageTitle != null) {
                title = pageTitle.toString();
            }
            if (this.viewPager.getAdapter() instanceof IconTabProvider) {
                int pageIconResId = ((IconTabProvider) this.viewPager.getAdapter()).getPageIconResId(i, i == this.viewPager.getCurrentItem());
                // An icon id of 0 or less falls back to a plain text tab for that page.
                if (pageIconResId > 0) {
                    addIconTab(i, pageIconResId, title);
                } else {
                    addTextTab(i, title);
                }
            } else if (this.viewPager.getAdapter() instanceof RedPointNumPagerAdapter) {
                RedPointNumPagerAdapter redPointNumPagerAdapter = (RedPointNumPagerAdapter) this.viewPager.getAdapter();
                if (redPointNumPagerAdapter.isRedPointShown(i)) {
                    addRedPointNumTab(i, title, redPointNumPagerAdapter.getTabText(i).toString(), redPointNumPagerAdapter.getRedPointNum(i));
                } else {
                    addTextTab(i, title);
                }
            } else if (this.viewPager.getAdapter() instanceof RedPointPagerAdapter) {
                addRedPointTab(i, title);
            } else if (this.viewPager.getAdapter() instanceof MatchTabFragment.MatchTabAdapter) {
                addTextTab(i, title);
            } else {
                addTextTab(i, title);
            }
        }
        // Syncs prePosition so that the first onPageSelected compares against the item already
        // shown.
        this.prePosition = this.viewPager.getCurrentItem();
        updateTabStyles();
        // Scrolling to the current tab waits for the next layout pass, when child left edges are
        // known. The listener removes itself, so it runs once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            @SuppressLint({"NewApi"})
            public void onGlobalLayout() {
                PagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PagerSlidingTabStrip.this.currentPosition = PagerSlidingTabStrip.this.viewPager.getCurrentItem();
                PagerSlidingTabStrip.this.currentPositionOffset = 0.0f;
                PagerSlidingTabStrip.this.scrollToChild(PagerSlidingTabStrip.this.currentPosition, 0);
            }
        });
    }

    /**
     * Looks up the animated title's two views by id anywhere in the row and returns if either is
     * missing. showAnimation shows and replays the animation. useWhiteIcon shows a static white
     * image instead. Otherwise the black image is loaded but the animation stays visible.
     */
    public void notifyMatchDataTab(boolean showAnimation, boolean useWhiteIcon) {
        View animationView = this.tabsContainer.findViewById(R.id.animation_view);
        View dataImageView = this.tabsContainer.findViewById(R.id.iv_data_iamge);
        if (animationView == null || dataImageView == null) {
            return;
        }
        LottieAnimationView lottieAnimationView = (LottieAnimationView) animationView;
        ImageView imageView = (ImageView) dataImageView;
        if (showAnimation) {
            lottieAnimationView.setVisibility(View.VISIBLE);
            // Exactly one of the two views shows.
            imageView.setVisibility(View.GONE);
            playShakeAnim(lottieAnimationView);
            return;
        }
        if (useWhiteIcon) {
            imageView.setImageResource(R.drawable.ic_match_data_title_white);
            lottieAnimationView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // On this one ROM type the white image is scaled to 83 percent.
            if (RomUtils.getRomType() == RomUtils.ROM_TYPE.OPPO_ROM) {
                imageView.setScaleX(0.83f);
                imageView.setScaleY(0.83f);
                return;
            }
            return;
        }
        imageView.setImageResource(R.drawable.ic_match_data_title_black);
        lottieAnimationView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * Computes the indicator's left and right edges from the current tab, trims edge padding,
     * blends toward the next tab by currentPositionOffset, then paints the configured style.
     */
    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || this.tabCount == 0) {
            return;
        }
        // Bottom edge of the indicator, raised by cursorVerticalOffset from the view's bottom.
        int height = getHeight() - this.cursorVerticalOffset;
        this.rectPaint.setColor(this.indicatorColor);
        View childAt = this.tabsContainer.getChildAt(this.currentPosition);
        float left = childAt == null ? 0.0f : childAt.getLeft() + getPaddingLeft();
        float right = childAt == null ? 0.0f : childAt.getRight() + getPaddingLeft();
        ViewPager viewPager = this.viewPager;
        // Except with red-point adapters, the first tab's right padding and the last tab's left
        // padding are excluded, matching the one-sided padding updateTextViewStyle gives those
        // tabs.
        if (viewPager != null && !(viewPager.getAdapter() instanceof RedPointPagerAdapter)) {
            if (this.currentPosition == 0) {
                right -= childAt == null ? 0 : childAt.getPaddingRight();
            } else if (this.tabsContainer.getChildCount() - 1 == this.currentPosition) {
                left += childAt == null ? 0 : childAt.getPaddingLeft();
            }
        }
        if (PagerStrip.ROUND_LINE_FIXED_WIDTH != this.mPagerStrip) {
            // Linear blend. For example, left 100 with the next tab's left 300 at offset 0.25
            // gives 0.25 × 300 + 0.75 × 100 = 150.
            if (this.currentPositionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
                View nextChild = this.tabsContainer.getChildAt(this.currentPosition + 1);
                float nextLeft = nextChild == null ? 0 : nextChild.getLeft();
                float nextRight = nextChild == null ? 0 : nextChild.getRight();
                float offset = this.currentPositionOffset;
                left = (nextLeft * offset) + ((1.0f - offset) * left);
                right = (nextRight * offset) + ((1.0f - offset) * right);
            }
        } else {
            // Fixed-width line centered under the tab
            int lineWidth = this.tabLineWidth;
            // Centres the line on the tab span. For example, a tab from 100 to 300 with a 26 px
            // line gives left 187 and right 213.
            left = (left + right - lineWidth) / 2.0f;
            right = lineWidth + left;
            if (this.currentPositionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
                View nextChild = this.tabsContainer.getChildAt(this.currentPosition + 1);
                float nextLeft = nextChild == null ? 0 : nextChild.getLeft() + getPaddingLeft();
                float nextRight = nextChild == null ? 0 : nextChild.getRight() + getPaddingLeft();
                // Sum of the next tab's edges, with its left padding added when it is the last
                // tab, so that the target matches the trim applied to edge tabs.
                float nextEdgeSum = (this.tabsContainer.getChildCount() - 1 == this.currentPosition + 1 ? nextLeft + nextChild.getPaddingLeft() : nextLeft) + nextRight;
                int nextLineWidth = this.tabLineWidth;
                float targetLeft = (nextEdgeSum - nextLineWidth) / 2.0f;
                float targetRight = nextLineWidth + targetLeft;
                if (this.isStripFixed) {
                    float offset = this.currentPositionOffset;
                    left = (targetLeft * offset) + ((1.0f - offset) * left);
                    right = (targetRight * offset) + ((1.0f - offset) * right);
                } else {
                    // Stretch the line towards the next tab, then shrink it from behind
                    float offset = this.currentPositionOffset;
                    // Each edge is piecewise and continuous. With a line of 26, left 187 and
                    // targetLeft 387, left reaches 213 at offset 0.3 and 387 at 1. Right reaches
                    // targetRight minus 26 at 0.6 and targetRight at 1, so the line is about 99 px
                    // wide mid-swipe.
                    if (offset < 0.3f) {
                        left += nextLineWidth * (offset / 0.3f);
                    } else {
                        left = targetLeft - (targetLeft - left - nextLineWidth) * ((1.0f - offset) / 0.7f);
                    }
                    float rightOffset = this.currentPositionOffset;
                    if (rightOffset < 0.6f) {
                        right = (targetRight - right - this.tabLineWidth) * (rightOffset / 0.6f) + right;
                    } else {
                        right = targetRight - this.tabLineWidth * ((1.0f - rightOffset) / 0.4f);
                    }
                }
            }
        }
        // Recomputed on every draw, because the current position changes during scrolling.
        if (this.viewPager != null && (this.viewPager.getAdapter() instanceof IconTabProvider)) {
            this.indicatorOffset = ((IconTabProvider) this.viewPager.getAdapter()).getIndicatorOffset(this.currentPosition);
        } else {
            this.indicatorOffset = 0;
        }
        switch (this.mPagerStrip) {
            case TRIANGLE:
            case TRIANGLE_WITHOUT_ANIMATION:
                // The indicator is a Drawable. setCallback(this), together with verifyDrawable,
                // lets its animation invalidate and redraw this view.
                if (this.triangleTabIndicator == null) {
                    this.triangleTabIndicator = new TriangleTabIndicator(this.indicatorColor, PagerStrip.TRIANGLE == this.mPagerStrip);
                    this.triangleTabIndicator.setCallback(this);
                }
                this.triangleTabIndicator.setPaintColor(this.indicatorColor);
                // The triangle's bounds take indicatorOffset on the left edge only and span
                // indicatorHeight above the bottom edge.
                this.triangleTabIndicator.setBounds((int) left + this.indicatorOffset, height - this.indicatorHeight, (int) right, height);
                this.triangleTabIndicator.draw(canvas);
                return;
            case ROUND_LINE_FIXED_WIDTH:
                // The fixed-width line is inset by indicatorOffset on both sides and drawn
                // tabLineHeight tall with rounded corners.
                RectF rectF = new RectF(left + this.indicatorOffset, height - this.tabLineHeight, right - this.indicatorOffset, height);
                canvas.drawRoundRect(rectF, this.tabRx, this.tabRy, this.rectPaint);
                return;
            case OVAL_TAB:
                // A rounded pill behind the tab, inset by ovalTabPadding on every side, with
                // ovalTabRadius corners.
                RectF rectF2 = new RectF(left + this.ovalTabPadding, getTop() + this.ovalTabPadding, right - this.ovalTabPadding, getBottom() - this.ovalTabPadding);
                int radius = this.ovalTabRadius;
                canvas.drawRoundRect(rectF2, radius, radius, this.rectPaint);
                return;
            case NONE:
                return;
            default:
                // Plain rectangle indicatorHeight tall; used by LINE.
                canvas.drawRect(left + this.indicatorOffset, height - this.indicatorHeight, right - this.indicatorOffset, height, this.rectPaint);
                return;
        }
    }

    @Override // android.view.View
    public void onRestoreInstanceState(Parcelable parcelable) {
        SavedState savedState = (SavedState) parcelable;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.currentPosition;
        this.currentPositionOffset = 0.0f;
        requestLayout();
    }

    @Override // android.view.View
    public Parcelable onSaveInstanceState() {
        Parcelable onSaveInstanceState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(onSaveInstanceState);
        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    @Override // android.widget.HorizontalScrollView, android.view.View
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (this.scrollChangeListener != null) {
            int measuredWidth = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
            if (getScrollX() == 0) {
                this.scrollChangeListener.scrollToLeftEnd();
            } else if (getScrollX() >= measuredWidth) {
                this.scrollChangeListener.scrollToRightEnd();
            } else {
                this.scrollChangeListener.scrollNotInEnd();
            }
        }
    }

    /**
     * Calls release on each recorded red-point tab; the rebuild and clear paths then remove the
     * views.
     */
    public void removeRedViews() {
        if (this.mRedViews == null || this.mRedViews.isEmpty()) {
            return;
        }
        for (RedPointTextView redPointTextView : this.mRedViews) {
            redPointTextView.release();
        }
    }

    /**
     * Applied to existing tabs only at the next updateTabStyles.
     */
    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * The colour resource is resolved right away through Resources.
     */
    public void setDividerColorResource(int resId) {
        this.dividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        this.dividerPadding = dividerPadding;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        this.indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.scrollChangeListener = onScrollChangeListener;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.mTabClickListener = onTabClickListener;
    }

    /**
     * Read on the next draw; this setter does not invalidate.
     */
    public void setOvalTabPadding(int ovalTabPadding) {
        this.ovalTabPadding = ovalTabPadding;
    }

    public void setOvalTabRadius(int ovalTabRadius) {
        this.ovalTabRadius = ovalTabRadius;
    }

    /**
     * Takes effect on the next draw.
     */
    public void setPagerStrip(PagerStrip pagerStrip) {
        this.mPagerStrip = pagerStrip;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    /**
     * Tab layout params are chosen when tabs are added, so existing tabs keep theirs until
     * notifyDataSetChanged rebuilds them.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        requestLayout();
    }

    /**
     * Used as each red-point tab is created and whenever updateTabStyles runs.
     */
    public void setTabBackground(int tabBackgroundResId) {
        this.tabBackgroundResId = tabBackgroundResId;
    }

    public void setTabFixLeftMargin(int tabFixLeftMargin) {
        this.tabFixLeftMargin = tabFixLeftMargin;
    }

    /**
     * Like shouldExpand, this affects only tabs built after the call.
     */
    public void setTabFixWidth(int tabFixWidth) {
        this.tabFixWidth = tabFixWidth;
        requestLayout();
    }

    /**
     * Applied immediately to existing text tabs through updateTabStyles.
     */
    public void setTabPaddingLeftRight(int tabPadding) {
        this.tabPadding = tabPadding;
        updateTabStyles();
    }

    /**
     * Stores the colours and redraws; tab text picks them up only at the next updateTabStyles.
     */
    public void setTabTextColor(int tabTextColor, int indicatorTextColor) {
        this.tabTextColor = tabTextColor;
        this.indicatorTextColor = indicatorTextColor;
        invalidate();
    }

    public void setTabTextInfo(int tabTextColor, int indicatorTextColor, int tabTextSizeSp, int indicatorTextSizeSp, boolean isIndicatorTextBold, boolean isTabTextBold, int cursorVerticalOffsetSp) {
        // The selected text colour is also used as the indicator colour.
        setTabTextInfoWithDifferentIndicatorColor(tabTextColor, indicatorTextColor, indicatorTextColor, tabTextSizeSp, indicatorTextSizeSp, isIndicatorTextBold, isTabTextBold, cursorVerticalOffsetSp);
    }

    /**
     * Converts the sizes and offset from sp to px with the current display metrics, then rebuilds
     * all tabs. For example, 16 sp at a scaled density of 3 gives 48 px.
     */
    public void setTabTextInfoWithDifferentIndicatorColor(int tabTextColor, int indicatorTextColor, int indicatorColor, int tabTextSizeSp, int indicatorTextSizeSp, boolean isIndicatorTextBold, boolean isTabTextBold, int cursorVerticalOffsetSp) {
        this.tabTextColor = tabTextColor;
        this.indicatorTextColor = indicatorTextColor;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSizeSp, displayMetrics);
        this.indicatorTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, indicatorTextSizeSp, displayMetrics);
        this.isIndicatorTextBold = isIndicatorTextBold;
        this.isTabTextBold = isTabTextBold;
        this.indicatorColor = indicatorColor;
        this.cursorVerticalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, cursorVerticalOffsetSp, displayMetrics);
        notifyDataSetChanged();
        invalidate();
    }

    public void setTextColor(int tabTextColor) {
        this.tabTextColor = tabTextColor;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        this.tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    /**
     * Used as pixels exactly as given, unlike setTabTextInfo, which converts from sp.
     */
    public void setTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        this.underlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    /**
     * A listener told of the pager's page changes along with the strip.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // With a pager attached, the old delegate is swapped for the new one right away; otherwise
        // the listener is stored and setViewPager attaches it.
        if (this.viewPager != null) {
            if (this.delegatePageListener != null) {
                this.viewPager.removeOnPageChangeListener(this.delegatePageListener);
            }
            if (listener != null) {
                this.viewPager.addOnPageChangeListener(listener);
            }
        }
        this.delegatePageListener = listener;
    }

    /**
     * The page at position watches the strip; it learns its tab name now.
     */
    public void addSelectedObserver(PagerSelectedObserver observer, int position) {
        // A null observer is ignored. The tab name is pushed immediately only when the position
        // lies within the adapter's range.
        if (observer == null) {
            return;
        }
        this.selectedObservers.put(position, observer);
        String title = getPageTitle(position);
        if (title != null) {
            observer.setTabName(title);
        }
    }

    public void notifySelectedObserver(int position, String tabName) {
        // The pager is passed only when it is the app's own ViewPager subclass, and null
        // otherwise.
        cn.com.galvevio.sports.widget.ViewPager pager = this.viewPager instanceof cn.com.galvevio.sports.widget.ViewPager
                ? (cn.com.galvevio.sports.widget.ViewPager) this.viewPager : null;
        // Every observer hears every selection, whatever position it was registered for.
        for (int i = 0; i < this.selectedObservers.size(); i++) {
            this.selectedObservers.valueAt(i).pagerSelectedTab(pager, getTag(), position, tabName);
        }
    }

    /**
     * setTabTextInfo with the tabs' left/right padding in px.
     */
    public void setTabTextInfo(int tabTextColor, int indicatorTextColor, int tabTextSizeSp, int indicatorTextSizeSp, boolean isIndicatorTextBold, boolean isTabTextBold, int cursorVerticalOffsetSp, int tabPaddingPx) {
        this.tabPadding = tabPaddingPx;
        setTabTextInfo(tabTextColor, indicatorTextColor, tabTextSizeSp, indicatorTextSizeSp, isIndicatorTextBold, isTabTextBold, cursorVerticalOffsetSp);
    }

    /**
     * Returns null when there is no pager or adapter, or when the position is out of range, and ""
     * when the adapter's title is null.
     */
    private String getPageTitle(int position) {
        if (this.viewPager == null || this.viewPager.getAdapter() == null || position < 0 || position >= this.viewPager.getAdapter().getCount()) {
            return null;
        }
        CharSequence title = this.viewPager.getAdapter().getPageTitle(position);
        return title == null ? "" : title.toString();
    }

    /**
     * Requires a non-null pager that already has an adapter, and throws otherwise. Removing before
     * adding keeps a single registration when the same pager is set twice.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            this.viewPager = viewPager;
            viewPager.removeOnPageChangeListener(this.viewPagerPageChangeListener);
            this.viewPager.addOnPageChangeListener(this.viewPagerPageChangeListener);
            if (this.delegatePageListener != null) {
                viewPager.removeOnPageChangeListener(this.delegatePageListener);
                viewPager.addOnPageChangeListener(this.delegatePageListener);
            }
            try {
                // Replace the pager's scroller so page switches use a fixed duration
                Field declaredField = ViewPager.class.getDeclaredField("mScroller");
                declaredField.setAccessible(true);
                this.fixedSpeedScroller = new FixedSpeedScroller(this.viewPager.getContext());
                declaredField.set(this.viewPager, this.fixedSpeedScroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
            return;
        }
        throw new IllegalStateException("ViewPager is unavailable");
    }

    @Override // android.view.View
    protected boolean verifyDrawable(@NonNull Drawable drawable) {
        // Accepts the triangle indicator as this view's drawable, so its invalidations trigger a
        // redraw.
        return drawable == this.triangleTabIndicator || super.verifyDrawable(drawable);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the tab row as the only child, converts the dp and sp defaults to pixels, then lets
     * XML attributes override them. The conversion runs first, so the attribute fallbacks are
     * already in pixels.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the row to at least the viewport width, so weighted tabs can fill it when they
        // would otherwise be narrower.
        setFillViewport(true);
        // View groups skip onDraw by default, and the indicator is painted there.
        setWillNotDraw(false);
        this.tabsContainer = new LinearLayout(context);
        this.tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(this.tabsContainer);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.scrollOffset, displayMetrics);
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, displayMetrics);
        this.underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.underlineHeight, displayMetrics);
        this.dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerPadding, displayMetrics);
        this.tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabPadding, displayMetrics);
        this.dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.dividerWidth, displayMetrics);
        this.tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize, displayMetrics);
        this.indicatorTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.indicatorTextSize, displayMetrics);
        this.cursorVerticalOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.cursorVerticalOffset, displayMetrics);
        this.tabLineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.tabLineWidth, displayMetrics);
        this.tabLineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.tabLineHeight, displayMetrics);
        this.tabRx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.tabRx, displayMetrics);
        this.tabRy = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.tabRy, displayMetrics);
        // The numeric indexes address the generated PagerSlidingTabStrip styleable array; each
        // result falls back to the current field value when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = typedArray.getColor(2, this.indicatorColor);
        this.underlineColor = typedArray.getColor(9, this.underlineColor);
        this.dividerColor = typedArray.getColor(0, this.dividerColor);
        this.indicatorHeight = typedArray.getDimensionPixelSize(3, this.indicatorHeight);
        this.underlineHeight = typedArray.getDimensionPixelSize(10, this.underlineHeight);
        this.dividerPadding = typedArray.getDimensionPixelSize(1, this.dividerPadding);
        this.tabPadding = typedArray.getDimensionPixelSize(7, this.tabPadding);
        this.tabBackgroundResId = typedArray.getResourceId(6, this.tabBackgroundResId);
        this.shouldExpand = typedArray.getBoolean(5, this.shouldExpand);
        this.scrollOffset = typedArray.getDimensionPixelSize(4, this.scrollOffset);
        this.textAllCaps = typedArray.getBoolean(8, this.textAllCaps);
        typedArray.recycle();
        this.rectPaint.setAntiAlias(true);
        this.rectPaint.setStyle(Paint.Style.FILL);
        this.dividerPaint.setAntiAlias(true);
        // The stroke width reuses the already converted divider width in pixels.
        this.dividerPaint.setStrokeWidth(this.dividerWidth);
        if (this.locale == null) {
            this.locale = getResources().getConfiguration().locale;
        }
    }
}
