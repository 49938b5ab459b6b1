/*
 * Binds a Status to two MaxLinedLayoutTextView views, the main content and a sub content used for
 * retweets. Each view is inflated from a ViewStub the first time render runs and kept for later
 * renders. For each view the holder builds a spannable with MBlogHelper, adds card icons for
 * statuses with URLs, and passes it to setText. setText first applies line limits and a read-more
 * span, then hands the content to updateLayout. The static helpers also accept a precomputed
 * Layout, whose read-more span is rebound to the given delegate. The delegate supplies the source
 * type and handles read-more clicks.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.card.sdk.debug.WBDebug;
import com.sina.wbsupergroup.feed.text.StatusReadMoreSpan;
import com.sina.wbsupergroup.feed.utils.MBlogHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.wbsupergroup.sdk.utils.Pair;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.wbsupergroup.sdk.utils.SpanUtils;
import com.sina.wbsupergroup.sdk.view.ImageLinkMovementMethod;
import com.sina.wbsupergroup.sdk.view.LayoutTextView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.Preconditions;
import com.sina.weibo.wcfc.utils.Utils;

public class MblogContentHolder {

    /**
     * Defaults used by appendReadMore when no positive line limit is supplied.
     */
    public static final int MAX_SHOW_LINES = 8;
    public static final int MAX_CUT_LINES = 7;

    private MaxLinedLayoutTextView mContentLayoutView;
    private MaxLinedLayoutTextView mSubContentLayoutView;
    private Context mContext;
    /**
     * Passed to setText as maxCutline; the default 0 keeps the defaults of 7 cut lines and 8 shown
     * lines.
     */
    private int mContentMaxLines;

    public void setContentMaxLines(int mContentMaxLines) {
        this.mContentMaxLines = mContentMaxLines;
    }

    public interface MblogItemDelegate {
        void readMore();

        void startToSrcDetailWeibo();

        String getSourceType();

        Status getMBlog();
    }

    private MblogItemDelegate mDelegate;

    private boolean mIsLargeFont;

    /**
     * Both arguments are checked for null here; the static helpers later dereference the delegate
     * without a check.
     */
    public MblogContentHolder(@NonNull Context context, @NonNull MblogItemDelegate delegate) {
        mContext = Preconditions.checkNotNull(context);
        mIsLargeFont = false;
        mDelegate = Preconditions.checkNotNull(delegate);
    }

    public MaxLinedLayoutTextView getContent() {
        return mContentLayoutView;
    }

    public void render(View rootView, MBlogListItemView.MBlogListItemData itemData) {

        if (rootView != null && itemData != null && itemData.getMblog() != null) {
            renderBlogContentNew(rootView, itemData);
        }

    }


    /**
     * A non-positive maxCutline gives 7 cut and 8 shown lines, while a positive one sets both to
     * that value (5 gives 5 and 5). MBlogHelper.getMaxShowLines then gets the final pair for this
     * status. The read-more span is built from MBlogHelper.getReadMoreTitle, using the readmore
     * string resource as input.
     */
    private static void appendReadMore(final MaxLinedLayoutTextView tv, Status mBlog, boolean isSubContent, final MblogItemDelegate delegate, int maxCutline, String readmore, Context context) {
        if (tv == null || mBlog == null) {
            return;
        }
        int maxShowLines = MAX_SHOW_LINES;
        if (maxCutline <= 0) {
            maxCutline = MAX_CUT_LINES;
        } else {
            maxShowLines = maxCutline;
        }
        Pair<Integer, Integer> p = MBlogHelper.getMaxShowLines(mBlog, maxCutline, maxShowLines);
        tv.setMaxShowLines(p.first, p.second);
        tv.setIsLongText(mBlog.isLongStatus());

        tv.setReadMore(createReadMoreSpan(MBlogHelper.getReadMoreTitle(mBlog, readmore), mBlog, isSubContent, context, delegate));
    }


    private static SpannableStringBuilder createReadMoreSpan(String title, Status mBlog, boolean isSubContent, Context context, final MblogItemDelegate delegate) {
        // The span colour is read through Utils.getContext(), not through the context argument.
        int color = SpanUtils.getSpanColor(Utils.getContext());
        return MBlogHelper.createReadMoreSpan(context, title, color, isSubContent, delegate);
    }


    /**
     * Returns null when the status or view is missing. Otherwise it builds the main text with the
     * delegate's source type and adds card icons to the same builder in place.
     */
    public static SpannableStringBuilder getContentSpannable(Status mBlog, View tv, Context context, final MblogItemDelegate delegate) {
        if (mBlog == null || tv == null) {
            return null;
        }
        SpannableStringBuilder ssb = MBlogHelper.dealContent(context, mBlog, delegate.getSourceType(), false);
        updateCardIcon(tv, mBlog, ssb, context, delegate, false);
        return ssb;
    }

    /**
     * Same as getContentSpannable, but builds the text with MBlogHelper.dealSubContent.
     */
    public static SpannableStringBuilder getSubContentSpannable(Status mBlog, View tv, Context context, final MblogItemDelegate delegate) {
        if (mBlog == null || tv == null) {
            return null;
        }
        SpannableStringBuilder ssb = MBlogHelper.dealSubContent(context, mBlog, delegate.getSourceType(), false);
        updateCardIcon(tv, mBlog, ssb, context, delegate, false);
        return ssb;
    }


    /**
     * 针对 MaxLinedLayoutTextView 的新max line render
     *
     * @param rootView
     * @param itemData
     */
    private void renderBlogContentNew(View rootView, MBlogListItemView.MBlogListItemData itemData) {
        if (rootView == null || itemData == null || itemData.getMblog() == null) {
            return;
        }

        Status mblog = itemData.getMblog();

        // The stubs can be inflated only once, so each view is created on the first render and
        // reused for every later item bound to this holder.
        if (mSubContentLayoutView == null) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.tvItemSubContent);
            vs.setLayoutResource(R.layout.blog_item_maxline_layouttext);
            mSubContentLayoutView = (MaxLinedLayoutTextView) vs.inflate();
            mSubContentLayoutView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));

            setLayoutTextViewSize(mSubContentLayoutView, true);
        }

        if (mContentLayoutView == null) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.tvItemContent);
            vs.setLayoutResource(R.layout.blog_item_maxline_layouttext);
            mContentLayoutView = (MaxLinedLayoutTextView) vs.inflate();
            mContentLayoutView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, mContext));

            setLayoutTextViewSize(mContentLayoutView, false);
        }
        MarginUtils.setMarginLR(mSubContentLayoutView, itemData.getSubMarginLR());
        MarginUtils.setMarginLR(mContentLayoutView, itemData.getMarginLR());


        // The sub-content container stays hidden unless the status is a retweet with a non-empty
        // retweet reason.
        int subLayoutShow = View.GONE;
        SpanUtils.loadColor(mContext);

        // Text sizes are applied again on every render, not only at inflation, so reused views
        // pick up the current size setting.
        setLayoutTextViewSize(mContentLayoutView, false);

        setLayoutTextViewSize(mSubContentLayoutView, true);
        View subLayout = rootView.findViewById(R.id.subLayout);
        if (mblog.isRetweetedBlog() && !TextUtils.isEmpty(mblog.getRetweetReason())) {
            // The spannable is built from the outer status, while the line limits and read-more
            // settings come from the retweeted status.
            setText(mSubContentLayoutView, mblog.getRetweeted_status(), true, getSubContentSpannable(mblog, mSubContentLayoutView, mContext, mDelegate), mContext, mDelegate, mContentMaxLines);
            subLayoutShow = View.VISIBLE;
        }
        subLayout.setVisibility(subLayoutShow);

        // An empty main text hides the content view instead of rendering an empty layout.
        if (!TextUtils.isEmpty(mblog.getText(true))) {
            setText(mContentLayoutView, mblog, false, getContentSpannable(mblog, mContentLayoutView, mContext, mDelegate), mContext, mDelegate, mContentMaxLines);

            mContentLayoutView.setVisibility(View.VISIBLE);
        } else {
            mContentLayoutView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the sub-content or regular text size helper; a null view is ignored.
     */
    public static void setLayoutTextViewSize(LayoutTextView tv, boolean isSubContent) {
        if (tv == null) {
            return;
        }
        if (isSubContent) {
            com.sina.wbsupergroup.sdk.utils.Utils.setSubContentTextSize(tv);
        } else {
            com.sina.wbsupergroup.sdk.utils.Utils.setTextSize(tv);
        }
    }


    /**
     * object may be a Layout or a SpannableStringBuilder; any other value, including null, leaves
     * the view's content unchanged, but the limits, read-more span and click handling are still
     * applied.
     */
    public static void setText(MaxLinedLayoutTextView tv, final Status mBlog, boolean isSubContent, Object object, Context context, final MblogItemDelegate delegate, int maxCutline) {
        if (tv == null || mBlog == null) {
            return;
        }
        // Limits and read-more must be in place before updateLayout, because updateLayout clears
        // the measure state and the next measure pass cuts using these settings.
        appendReadMore(tv, mBlog, isSubContent, delegate, maxCutline, context.getResources().getString(R.string.mblog_readmore), context);
        if (object instanceof Layout) {
            Layout layout = (Layout) object;
            // A read-more span already inside a precomputed layout's text is rebound, so its click
            // reaches this context and delegate.
            updateReadMore(layout, context, delegate);
            tv.updateLayout(layout);
        } else if (object instanceof SpannableStringBuilder) {
            tv.updateLayout((SpannableStringBuilder) object);
        }
        // Link taps are handled by ImageLinkMovementMethod; the view is made non-focusable and
        // non-long-clickable.
        tv.setMovementMethod(ImageLinkMovementMethod.getInstance());
        tv.setFocusable(false);
        tv.setLongClickable(false);
    }


    /**
     * Does nothing unless the status has at least one URL; only MBlogMaxlineTextView and
     * MaxLinedLayoutTextView get card icons, and other view types are skipped.
     */
    public static void updateCardIcon(View tv, Status mBlog, Spannable ssb, Context context, MblogItemDelegate delegate, boolean shouldAddURL) {
        if (tv == null || mBlog == null || ssb == null) {
            return;
        }

        if (mBlog.getUrlList().size() > 0) {
            if (tv instanceof MBlogMaxlineTextView) {
                PatternUtil.showCardIcon(context, (MBlogMaxlineTextView) tv, ssb, mBlog, delegate.getSourceType(), shouldAddURL);
            } else if (tv instanceof MaxLinedLayoutTextView) {
                PatternUtil.showCardIcon(context, (MaxLinedLayoutTextView) tv, ssb, mBlog, delegate.getSourceType(), shouldAddURL);
            }
        }
    }


    /**
     * Updates each StatusReadMoreSpan in the layout's text; the loop exits early when the text is
     * not Spannable.
     */
    private static void updateReadMore(Layout staticLayout, Context context, MblogItemDelegate delegate) {
        if (staticLayout == null) {
            return;
        }

        CharSequence text = staticLayout.getText();
        if (text instanceof Spannable == false) {
            return;
        }

        StatusReadMoreSpan[] spans = ((Spannable) text).getSpans(0, text.length(), StatusReadMoreSpan.class);
        if (spans == null) {
            return;
        }

        // In debug builds, a layout is expected to hold at most one read-more span.
        WBDebug.assertTrue(spans.length <= 1);

        for (StatusReadMoreSpan span : spans) {
            span.update(context, delegate);
        }
    }

}
