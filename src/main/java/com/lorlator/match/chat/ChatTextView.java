/*
 * Renders one chat line as styled text: an optional team logo, then a colored sender name, then
 * the message body with emotion spans. setRoomChartText clears the view and cancels any logo load
 * still pending from an earlier call. It then either appends name and body at once or waits for
 * Glide to deliver the logo. In the async case the logo span is set first and name and body are
 * appended after it, so the logo leads the line; a failed load appends only name and body.
 */
package com.lorlator.match.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.R;
import com.lorlator.util.UIUtils;

import cn.com.galvevio.sports.message.emotion.EmotionParser;

import org.apache.commons.lang.StringEscapeUtils;

public class ChatTextView extends AppCompatTextView {
    /**
     * Glide target of the logo load in flight, kept so the next call can clear it before an old
     * bitmap lands on a reused view.
     */
    private SimpleTarget<Bitmap> logoTarget;

    public ChatTextView(Context context) {
        super(context);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoomChartText(final String logoUrl, final String team, final String content, final boolean isHome) {
        // Cleared up front because the private setText overload only appends.
        setText("");
        if (logoTarget != null) {
            Glide.with(this.getContext()).clear(logoTarget);
            logoTarget = null;
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            // The bitmap is limited to 18dp square before decoding, and that size sets the
            // drawable bounds TeamLogoSpan uses for width and vertical centering.
            logoTarget = Glide.with(this.getContext()).asBitmap().load(logoUrl).override(UIUtils.dp2px(18.0f), UIUtils.dp2px(18.0f)).fitCenter()
                    .into(new SimpleTarget<Bitmap>() {
                                               @Override
                                               public void onLoadFailed(Drawable errorDrawable) {
                                                   super.onLoadFailed(errorDrawable);
                                                   setText(team, content, isHome);
                                               }

                                               @Override
                                               public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                   if (resource != null) {
                                                       // Two spaces with the image span over only the
                                                       // first, so the second stays a plain gap between
                                                       // logo and name.
                                                       SpannableString sp = new SpannableString("  ");
                                                       sp.setSpan(new TeamLogoSpan(getContext(), resource), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                       ChatTextView.this.setText(sp);
                                                       setText(team, content, isHome);
                                                   }
                                               }
                                           }
                    );
        } else {
            setText(team, content, isHome);
        }

    }

    /**
     * Appends name and body to whatever text is already present. An empty team gets a fixed
     * default name, and null or empty content becomes an empty body. The body is trimmed, HTML
     * entities are decoded, and emotion codes become spans sized to the current text size, before
     * one comment span colors all of it.
     */
    private void setText(String team, String content, boolean isHome) {
        String teamTemp = TextUtils.isEmpty(team) ? "用户000000000" : team;
        content = TextUtils.isEmpty(content) ? "" : content;
        SpannableString sp = new SpannableString(teamTemp);
        sp.setSpan(new TeamNameSpan(isHome), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ChatTextView.this.append(sp);
        SpannableStringBuilder spEmotion = EmotionParser.parseEmotion(StringEscapeUtils.unescapeHtml(content.trim()), (int) getTextSize());
        spEmotion.setSpan(new TeamCommentSpan(), 0, spEmotion.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ChatTextView.this.append(spEmotion);
    }

    /**
     * Image span that centres the logo on the text line and grows the line's font metrics when the
     * image is taller than the font.
     */
    class TeamLogoSpan extends ImageSpan {

        private boolean isSmallImage = false;

        public TeamLogoSpan(@NonNull Context context, @NonNull Bitmap bitmap) {
            super(context, bitmap);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // 获取图片并相对文字垂直居中绘制
            Drawable drawable = getDrawable();
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // Midpoint of the glyph box around baseline y, minus half the image height. Example:
            // y=40, ascent=-30, descent=8 gives (48+10)/2=29; with bounds bottom 54 the image is
            // drawn from 2.
            int transY = (y + fmPaint.descent + y + fmPaint.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text,
                           int start, int end,
                           @Nullable Paint.FontMetricsInt fm) {
            Drawable d = getDrawable();
            Rect rect = d.getBounds();

            // Spreads the extra image height evenly above and below. Example: ascent -30 and
            // descent 8 give a font height of 38; an image 54 high gives subtract 8, so ascent
            // becomes -38 and descent 16, exactly 54.
            if (fm != null) {
                int fontHeight = fm.descent - fm.ascent;
                int drHeight = rect.bottom - rect.top;
                if (drHeight > fontHeight) {
                    int subtract = (drHeight - fontHeight) / 2;
                    fm.ascent -= subtract;
                    fm.top = fm.ascent;
                    fm.descent += subtract;
                    fm.bottom = fm.descent;
                }
            }

            // Width is the right edge of the drawable bounds set when the span was built from the
            // bitmap.
            return rect.right;
        }
    }

    /**
     * Name span; isSelf, which receives the isHome flag, picks one of two colors. The underline
     * ClickableSpan draws by default is turned off, and onClick does nothing.
     */
    class TeamNameSpan extends ClickableSpan {

        private boolean isSelf;

        public TeamNameSpan(boolean isSelf) {
            this.isSelf = isSelf;
        }

        @Override
        public void onClick(@NonNull View widget) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            if (isSelf) {
                ds.setColor(UIUtils.getColor(R.color.sssdk_c_FF3934));
            } else {
                ds.setColor(UIUtils.getColor(R.color.sssdk_c_FFAAAAAA));
            }
            ds.setUnderlineText(false);
        }
    }

    /**
     * Body span with one fixed color and no underline; its onClick does nothing.
     */
    class TeamCommentSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(UIUtils.getColor(R.color.sssdk_c_FF1E1E1E));
            ds.setUnderlineText(false);
        }
    }

}
