/*
 * Renders one chat line as an optional badge image, a coloured sender name and message text with
 * emoticons, all built from spans in a single TextView. setRoomChartText clears the view and, when
 * a badge URL is given, loads it with Glide before writing anything. The private setText then
 * appends the name and content after whatever the badge step put in. mChatGeneration ties each
 * load to the call that started it, so a reused view drops results from earlier calls. The inner
 * spans only style or position text: the badge is centred on the line, the name is coloured by
 * isSelf, and the content gets a fixed colour.
 */
package cn.com.galvevio.sports.widget;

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
import com.lorlator.util.UIUtils;
import cn.com.galvevio.sports.message.emotion.EmotionParser;

import org.apache.commons.lang.StringEscapeUtils;

import cn.com.galvevio.sports.R;

public class RoomChatTextView extends AppCompatTextView {

    /**
     * Counts setRoomChartText calls. A Glide callback whose captured generation no longer matches
     * belongs to an older message and is ignored.
     */
    private int mChatGeneration;

    public RoomChatTextView(Context context) {
        super(context);
    }

    public RoomChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends rather than replaces, so callers must clear the view or set the badge first.
     */
    private void setText(String name, String content, boolean isSelf) {
        if (TextUtils.isEmpty(name)) {
            // A null or empty name is replaced by a fixed placeholder so the line always starts
            // with a sender.
            name = "游客000000";
        }
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new TeamNameSpan(isSelf), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(spannableString);

        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        // Content is trimmed and its HTML entities are decoded, then it goes to EmotionParser
        // along with the current text size; a null content becomes empty first.
        SpannableStringBuilder stringBuilder = EmotionParser.parseEmotion(StringEscapeUtils.unescapeHtml(content.trim()), (int) getTextSize());
        stringBuilder.setSpan(new TeamCommentSpan(), 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        append(stringBuilder);
    }

    public void setRoomChartText(String badge, String name, String content, boolean isSelf) {
        final int generation = ++mChatGeneration;
        // The view is cleared at once, so the previous message disappears while a badge is
        // loading.
        setText("");
        if (!TextUtils.isEmpty(badge)) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(badge)
                    .override(UIUtils.dp2px(18), UIUtils.dp2px(18))
                    .fitCenter()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed badge still shows the name and message, just without an
                            // image.
                            super.onLoadFailed(errorDrawable);
                            if (generation != mChatGeneration) {
                                return;
                            }
                            setText(name, content, isSelf);
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (generation != mChatGeneration) {
                                return;
                            }
                            if (resource != null) {
                                // Two spaces: the image span covers only the first one, leaving
                                // the second as a gap before the name.
                                SpannableString oldLogo = new SpannableString("  ");
                                TeamLogoSpan teamLogoSpan = new TeamLogoSpan(getContext(), resource);
                                oldLogo.setSpan(teamLogoSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // setText replaces the content, and then the name and message are
                                // appended after the badge.
                                setText(oldLogo);
                                setText(name, content, isSelf);
                            }
                        }
                    });
        } else {
            setText(name, content, isSelf);
        }
    }

    class TeamLogoSpan extends ImageSpan {

        private boolean isSmallImage = false;

        public TeamLogoSpan(@NonNull Context context, @NonNull Bitmap b) {
            super(context, b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // y plus the mean of ascent and descent is the middle of the text's glyph box;
            // subtracting half the drawable height centres the image on it. With y = 40, ascent
            // -30, descent 8 and a 36-pixel drawable, 29 - 18 = 11, so the image spans 11 to 47.
            int off = (fontMetricsInt.descent + y + y + fontMetricsInt.ascent) / 2 - (drawable.getBounds().bottom / 2);
            // Save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(x, off);
            drawable.draw(canvas);
            canvas.restore();

        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            Drawable drawable = getDrawable();
            Rect bounds = drawable.getBounds();
            // When the image is taller than the text, ascent and descent each grow by half the
            // difference so the line makes room. Text 38 high and an image 54 high give off = 8.
            if (fm != null) {
                int textHeight = fm.descent - fm.ascent;
                int drawableHeight = bounds.bottom - bounds.top;
                if (drawableHeight > textHeight) {
                    int off = (drawableHeight - textHeight) / 2;
                    fm.ascent -= off;
                    fm.top = fm.ascent;
                    fm.descent += off;
                    fm.bottom = fm.descent;
                }
            }
            // The width reported to layout is the drawable's right bound.
            return bounds.right;
        }
    }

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
                ds.setColor(UIUtils.getColor(R.color.c_FF3934));
            } else {
                ds.setColor(UIUtils.getColor(R.color.c_FFAAAAAA));
            }
            // ClickableSpan underlines by default, so the underline is turned off after the colour
            // is chosen by isSelf.
            ds.setUnderlineText(false);
        }
    }

    class TeamCommentSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // All message text gets one fixed colour, whoever sent it.
            ds.setColor(UIUtils.getColor(R.color.c_FF1E1E1E));
            ds.setUnderlineText(false);
        }

    }

}
