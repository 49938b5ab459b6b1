/*
 * Prepares post text for feed display and folds long text behind a "read more" link. The
 * `dealContent` and `dealSubContent` methods turn a status into styled text, with cards and topics
 * resolved through `PatternUtil`. `getMaxShowLines` and `getReadMoreTitle` choose the line limits
 * and the link label. `maxLineView` takes the measured layout and uses `cutClickableSpan` to trim
 * text so the "... " plus title fits on the last kept line. It then rebuilds an
 * `UpdateableStaticLayout` with the same paint, width, alignment and spacing, flagged as
 * processed.
 */
package com.sina.wbsupergroup.feed.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.sina.wbsupergroup.card.sdk.debug.WBDebug;
import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.feed.text.StatusReadMoreSpan;
import com.sina.wbsupergroup.feed.view.MblogContentHolder;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.Pair;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.text.UpdateableStaticLayout;

public class MBlogHelper {

	/**
	 * Placed between the cut text and the read-more title.
	 */
	public static final String ELLIPSIS_BLANK_SYMBOL = "... ";

	public static final String SOURCE_TYPE_FEED = "feed";

	//最大展开的行数
	public static final int MAX_SHOW_LINES = 8;
	//最大剪裁的行数
	public static final int MAX_CUT_LINES = 7;

	/**
	 * For a repost with a non-empty reason, the reason is shown instead of the post text; short
	 * URLs from the URL list are removed before cards and topics are applied.
	 */
	public static SpannableStringBuilder dealContent(Context context, Status mblog,
												     String sourceType, boolean isSubText) {
		String text;
		if (mblog.isRetweetedBlog() && !TextUtils.isEmpty(mblog.getRetweetReason())) {
			text = Utils.removeShortUrlFromString(mblog.getRetweetReason(), mblog.getUrlList());
		} else {
			text = Utils.removeShortUrlFromString(mblog.getText(), mblog.getUrlList());
		}
		SpannableStringBuilder spannableStringBuilder = PatternUtil.transferCards(context,null,
				mblog.getUrlList(), text, mblog, sourceType, isSubText);
		PatternUtil.matcher(context, spannableStringBuilder, mblog.getTopicList(),mblog);
		return spannableStringBuilder;
	}

	public static SpannableStringBuilder dealSubContent(Context context, Status mblog,
													 String sourceType, boolean isSubText) {
		StringBuffer prefixContentTextBuffer = new StringBuffer();
		if (!TextUtils.isEmpty(mblog.getRetweeted_status().getUserScreenName())) {
			prefixContentTextBuffer.append("@");
			prefixContentTextBuffer.append(mblog.getRetweeted_status().getUserScreenName());
			prefixContentTextBuffer.append(" :");
		}
		String text = prefixContentTextBuffer
				.append(Utils.removeShortUrlFromString(mblog.getText(), mblog.getUrlList()))
				.toString();
		SpannableStringBuilder spannableStringBuilder = PatternUtil.transferCards(context,null,
				mblog.getUrlList(), text, mblog, sourceType, isSubText);
		PatternUtil.matcher(context, spannableStringBuilder, mblog.getTopicList(),mblog);
		return spannableStringBuilder;
	}

	/**
	 * Returns (show lines, cut lines); a long post uses the same value for both, so with the
	 * defaults a normal post gives (8, 7) and a long one gives (8, 8).
	 */
	public static Pair<Integer, Integer> getMaxShowLines(Status mblog, int maxShowLines, int maxCutLine) {
		if (mblog != null && mblog.isLongStatus()) {
			return new Pair<>(maxShowLines, maxShowLines);
		} else {
			return new Pair<>(maxShowLines, maxCutLine);
		}
	}

	/**
	 * Long posts with a continue tag use the tag's title; otherwise the caller's title is used.
	 */
	public static String getReadMoreTitle(Status mblog, String readMoreTitle) {
		if (mblog != null && mblog.isLongStatus() && mblog.getContinueTag() != null) {
			return mblog.getContinueTag().getTitle();
		} else {
			return readMoreTitle;
		}
	}

	/**
	 * The colour span and the click span both cover the whole title.
	 */
	public static SpannableStringBuilder createReadMoreSpan(Context context,
															String text,
															int color,
														    boolean isSub,
															MblogContentHolder.MblogItemDelegate delegate) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);

		ssb.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		StatusReadMoreSpan readMoreSpan = new StatusReadMoreSpan(context, isSub, delegate);
		ssb.setSpan(readMoreSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ssb;
	}

	/**
	 * Appends nothing for an empty title, so no stray "... " appears.
	 */
	private static void appendReadMore(SpannableStringBuilder staticLayoutBuilder,
									   CharSequence readMoreTitle) {
		if (TextUtils.isEmpty(readMoreTitle)) {
			return;
		}
		staticLayoutBuilder.append(ELLIPSIS_BLANK_SYMBOL).append(readMoreTitle);
	}

	/**
	 * Returns null when fewer than two lines are asked for; otherwise returns the text up to the
	 * end of line `maxLineNum`, trimmed so the read-more fits.
	 */
	private static SpannableStringBuilder cutClickableSpan(Layout layout, int maxLineNum,
														   float readMoreWidth) {
		if (layout == null || (maxLineNum - 2) < 0) {
			return null;
		}
        int offset = layout.getLineEnd(maxLineNum - 1);
        int textLineStartOffset;
        // With the feature flag on, the width of the last kept line is measured from its own start
        // with the paint, and the line start is used for the span check below; with the flag off,
        // it uses the layout's line width and the previous line's end.
        if (FeedSdkUtils.isFeedFullTextNotShowEnable()) {
            textLineStartOffset = layout.getLineStart(maxLineNum - 1);
        } else {
            textLineStartOffset = layout.getLineEnd(maxLineNum - 2);
        }
        float layoutWidth = layout.getWidth();
        CharSequence text = layout.getText();
        float layoutEndLineWidth;
        if (FeedSdkUtils.isFeedFullTextNotShowEnable()) {
            Paint paint = layout.getPaint();
            if (paint != null && text != null
                    && textLineStartOffset >= 0
                    && offset >= textLineStartOffset && offset <= text.length()) {
                layoutEndLineWidth = paint.measureText(text, textLineStartOffset, offset);
            } else {
                layoutEndLineWidth = layout.getLineWidth(maxLineNum - 1);
            }
        } else {
            layoutEndLineWidth = layout.getLineWidth(maxLineNum - 1);
        }
        // 最后一行塞不下 readMore 时，每次从末尾去掉两个字符，最多 10 次
        float overflowWidth = layoutEndLineWidth + readMoreWidth - layoutWidth;
        int continueCount = 0;
		while (overflowWidth > 0 && continueCount < 10 && layout.getPaint() != null) {
			overflowWidth -= layout.getPaint().measureText(layout.getText(), offset - 2, offset);
			offset -= 2;
            continueCount++;
		}
		SpannableStringBuilder staticLayoutBuilder = new SpannableStringBuilder()
				.append(layout.getText().subSequence(0, offset));

		// A link crossing the cut is cut back to its start only when it starts more than two
		// characters past the line start; otherwise the partial span is kept. With no span at the
		// cut, the text is rebuilt from the layout.
		ClickableSpan[] clickableSpans = staticLayoutBuilder.getSpans(offset, offset, ClickableSpan.class);
		if (clickableSpans != null && clickableSpans.length > 0) {
			int s = staticLayoutBuilder.getSpanStart(clickableSpans[0]);
			if (s > textLineStartOffset + 2) {
				staticLayoutBuilder = createSpannableFromLayout(layout,0, s);
			}
		} else {
			staticLayoutBuilder = createSpannableFromLayout(layout,0, offset);
		}
		return staticLayoutBuilder;
	}

	private static SpannableStringBuilder createSpannableFromLayout(Layout layout, int start, int end) {
		if (layout == null || TextUtils.isEmpty(layout.getText())) {
			return new SpannableStringBuilder();
		}
		SpannableStringBuilder ret = new SpannableStringBuilder().append(layout.getText().subSequence(start, end));
		// When the slice ends in a newline, the last two characters are dropped before the title
		// is appended.
		if (ret.length() > 0 && ret.charAt(ret.length() - 1 ) == '\n') {
			ret = new SpannableStringBuilder().append(ret.subSequence(0, ret.length() - 2));
		}
		return ret;
	}

	/**
	 * 折叠文字内容：行数超过 maxShowLines 时按行数截断，
	 * 否则在 isTruncated 时按当前行数截断，并追加 readmoreTitle
	 * @param layout
	 * @param maxShowLines
	 * @param maxCutLines
	 * @param isTruncated
	 * @param readmoreTitle
	 * @param readmoreWidth
	 * @return
	 */
	public static Layout maxLineView(Layout layout, int maxShowLines, int maxCutLines, boolean isTruncated, CharSequence readmoreTitle, float readmoreWidth) {
		WBDebug.assertNotNull(layout);
		if (layout == null) {
			return null;
		}
		int lineCount = layout.getLineCount();

		// For example, 10 lines with limits (8, 7) cut at 7 lines; a layout with exactly
		// `maxCutLines` lines is left alone, and so is one that fits within `maxShowLines`.
		if (lineCount > maxShowLines && maxShowLines >= 2
				&& maxCutLines >= 2 && lineCount != maxCutLines) {
			SpannableStringBuilder staticLayoutBuilder = cutClickableSpan(layout,
					maxShowLines >= maxCutLines ? maxCutLines : maxShowLines, readmoreWidth);

			// When cutting is not possible, the full text is kept and only the title is appended.
			if (staticLayoutBuilder == null) {
				staticLayoutBuilder = new SpannableStringBuilder(layout.getText());
			}
			if (!TextUtils.isEmpty(readmoreTitle)) {
				appendReadMore(staticLayoutBuilder, readmoreTitle);
			}
			layout = makeTextLayout(staticLayoutBuilder, layout);
			((UpdateableStaticLayout) layout).setHadProcessLongText(true);
		} else {
			// Text that fits but is flagged as truncated is re-cut at its own line count so the
			// title fits on the last line.
			if (isTruncated && !TextUtils.isEmpty(readmoreTitle)) {
				SpannableStringBuilder staticLayoutBuilder = cutClickableSpan(layout, lineCount, readmoreWidth);

				if (staticLayoutBuilder == null) {
					staticLayoutBuilder = new SpannableStringBuilder(layout.getText());
				}
				appendReadMore(staticLayoutBuilder, readmoreTitle);
				layout = makeTextLayout(staticLayoutBuilder, layout);
				((UpdateableStaticLayout) layout).setHadProcessLongText(true);
			}
		}

		return layout;
	}

	/**
	 * Copies paint, width, alignment and spacing so the new layout matches the original one.
	 */
	private static UpdateableStaticLayout makeTextLayout(CharSequence text, Layout layout) {
		return makeTextLayout(text, layout.getPaint(), layout.getWidth(), layout.getAlignment(),
				layout.getSpacingMultiplier(), layout.getSpacingAdd());
	}

	public static UpdateableStaticLayout makeTextLayout(CharSequence text, TextPaint paint,
														   int width, Layout.Alignment align, float spacingMult,
														   float spacingAdd) {
		return new UpdateableStaticLayout(text, paint, width, align, spacingMult, spacingAdd, true);
	}

}
