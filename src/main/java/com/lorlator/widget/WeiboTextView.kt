/*
 * Renders post-style text with tappable spans: it runs the text through EmotionParser, marks
 * #topic#, @name and //@name runs as clickable, turns "[超话]#" topics into an icon plus a shortened
 * label, and can append a coloured "全文 >" hint with an arrow. setText builds all spans in one
 * SpannableStringBuilder in a fixed order, hands it to the superclass, then trims the result to
 * maxLines on a posted pass. Each constructor installs the same touch listener, which maps an
 * ACTION_UP position to a text offset and sends the tap either to the ClickableSpan there or to
 * OnTextClickListener.onTextViewClick. The flags and colours set through the setters are the
 * shared state that setText and the spans read.
 */
package com.lorlator.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.base.util.DensityUtil
import com.lorlator.R
import com.lorlator.util.UIUtils

import cn.com.galvevio.sports.message.emotion.CenteredImageSpan
import cn.com.galvevio.sports.message.emotion.EmotionParser

import java.util.regex.Pattern

class WeiboTextView : AppCompatTextView {
    /**
     * Receives every tap callback; the spans and the touch listener check it for null at click
     * time, so it can be set before or after setText.
     */
    private var listener: OnTextClickListener? = null
    /**
     * Working buffer for the latest non-empty setText; showSuperTopic edits it in place, and an
     * empty setText leaves the old value here.
     */
    private var spannableText: SpannableStringBuilder? = null
    /**
     * Read only inside setText, so it must be set before the text is assigned to add the "全文 >"
     * hint.
     */
    private var isLongText = false
    /**
     * Parsed by Color.parseColor each time an @ or # span draws, so a change shows on the next
     * redraw without calling setText again.
     */
    private var atOrTalkColor = "#FF626262"
    private var fullTextHintColor = "#FFFF3934"
    private var isFullTextHintIconGray = false

    /**
     * Drops the last five characters, which is the length of the "[超话]#" suffix: "#abc[超话]#"
     * becomes "#abc".
     */
    private fun getDisplayTopic(topic: String): String {
        val end = topic.length - 5
        return topic.substring(0, end)
    }

    /**
     * Called only after the main match loop, because replacing text shortens the buffer and would
     * shift the offsets the loop is still using.
     */
    private fun showSuperTopic(topic: String) {
        if (TextUtils.isEmpty(topic) && topic.length > 5) {
            return
        }

        val displayTopic = getDisplayTopic(topic)
        // indexOf finds the first remaining full occurrence; once one copy is shortened it no
        // longer matches, so a duplicate topic in the list reaches the next copy.
        val start = spannableText!!.indexOf(topic)
        if (start < 0) return
        val end = start + topic.length
        // SpannableStringBuilder.replace edits the builder in place, and spans set earlier move
        // with the shifted text.
        spannableText = spannableText!!.replace(start, end, displayTopic)
        spannableText!!.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The callback gets the bare name, without the leading "#" or the suffix:
                // "#abc[超话]#" gives "abc".
                listener?.onSuperTopicClick(widget, topic.substring(1, topic.length - 5))
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF3934")
                ds.isUnderlineText = false
            }
        }, start, start + displayTopic.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val topicDrawable = UIUtils.getDrawable(R.drawable.sssdk_ic_super_topic)
        topicDrawable.setBounds(0, 0, textSize.toInt(), textSize.toInt())
        val topicIconImageSpan = CenteredImageSpan(topicDrawable)
        // The icon covers only the first character, the leading "#", so the label reads as icon
        // plus "abc".
        spannableText!!.setSpan(topicIconImageSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun setAtOrTalkColor(color: String) {
        atOrTalkColor = color
    }

    fun setFullTextHintColor(colorStr: String) {
        this.fullTextHintColor = colorStr
    }

    fun setIsFullTextHintIconGray(isFullTextHintIconGray: Boolean) {
        this.isFullTextHintIconGray = isFullTextHintIconGray
    }

    fun setIsLongText(isLongText: Boolean) {
        this.isLongText = isLongText
    }

    fun setOnTextClickListener(listener: OnTextClickListener) {
        this.listener = listener
    }

    /**
     * Empty text skips all parsing. Otherwise spans are added in this order: emotions, @ and #
     * matches, super topics, then the long-text hint, before trimming runs on a later frame.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType?) {
        if (!TextUtils.isEmpty(text)) {
            val superTopicList = ArrayList<String>()
            spannableText = EmotionParser.parseEmotion(text, textSize.toInt())
            // The alternatives are #…# (lazy), @name up to an ASCII or full-width colon or a
            // space, the same with a //@ prefix, and @ or //@ running to the end of the text. At a
            // "/" only the //@ alternatives can match, so "//@Tom:" is matched whole.
            val pattern = Pattern
                .compile("(#.+?#)|(@.+?[:：\u0020])|(//@.+?[:：\u0020])|(@.+?$)|(//@.+?\$)")
            val matcher = pattern.matcher(spannableText)
            while (matcher.find()) {
                val matchText = matcher.group()
                // Super topics are only collected here, so the offsets of the later matches stay
                // valid while the loop runs.
                if (matchText.endsWith("[超话]#")) {
                    superTopicList.add(matchText)
                    continue
                }
                var start = matcher.start()
                var end = matcher.start() + matchText.length
                // The span skips the "//" and the trailing delimiter. For "//@Tom:" starting at s,
                // the span covers s+2 to s+6, which is "@Tom".
                if (matchText.startsWith("//@")) {
                    start += 2
                }
                if (matchText.startsWith("@") || matchText.startsWith("//@")) {
                    if (matchText.endsWith(":") || matchText.endsWith("：") || matchText.endsWith(" ")) {
                        end -= 1
                    }
                }
                spannableText!!.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The same trimming is repeated on the matched string itself, so the
                        // listener gets "@Tom" for "//@Tom:" and the whole "#topic#" for a
                        // hashtag.
                        var end = matchText.length
                        var start = 0
                        if (matchText.startsWith("//@")) {
                            start += 2
                        }
                        if (matchText.startsWith("@") || matchText.startsWith("//@")) {
                            if (matchText.endsWith(":") || matchText.endsWith("：") || matchText.endsWith(" ")) {
                                end -= 1
                            }
                        }
                        var clickText: String? = matchText
                        try {
                            clickText = matchText.substring(start, end)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        if (listener != null) {
                            listener!!.atOrTalkClick(widget, clickText)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor(atOrTalkColor)
                        ds.isUnderlineText = false
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            for (superTopic in superTopicList) {
                showSuperTopic(superTopic)
            }

            if (isLongText) {
                spannableText?.append("... 全文 >")
                // The appended string is 8 characters long, so length-8+4 means length-4. The
                // colour therefore starts at "全" and covers "全文 >" but not the dots.
                spannableText?.setSpan(
                    ForegroundColorSpan(Color.parseColor(fullTextHintColor)),
                    spannableText!!.length - 8 + 4,
                    spannableText!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                var arrowDrawable =
                    UIUtils.getDrawable(R.drawable.sssdk_icon_news_arrow_right_red)
                if (isFullTextHintIconGray) {
                    arrowDrawable =
                        UIUtils.getDrawable(R.drawable.sssdk_icon_arrow_right)
                }
                arrowDrawable.setBounds(
                    0,
                    0,
                    DensityUtil.dip2px(context, 12f),
                    DensityUtil.dip2px(context, 12f)
                )
                //图片和文字垂直居中显示
                val arrowImageSpan: CenteredImageSpan = CenteredImageSpan(arrowDrawable)
                // The last two characters, " >", are drawn as a 12dp arrow instead of text.
                spannableText!!.setSpan(
                    arrowImageSpan,
                    spannableText!!.length - 2,
                    spannableText!!.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // This span covers the same range as the colour span, so a tap on the hint or the
                // arrow reaches onFullTextHintClick.
                spannableText!!.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        listener?.onFullTextHintClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor(fullTextHintColor)
                        ds.isUnderlineText = false
                    }
                }, spannableText!!.length - 8 + 4, spannableText!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Together with the buffer type, this affects what kind of object getText() returns,
            // and the posted check below depends on that.
            movementMethod = LinkMovementMethod.getInstance()
            super.setText(spannableText, type)
            // Posted because the layout and line count exist only after the text is measured. The
            // check passes only when the stored text is a SpannableString.
            post {
                if (layout != null && getText() is SpannableString) {
                    val maxLinesCount = layout.lineCount
                    if (maxLinesCount > maxLines) {
                        if (maxLines > 0) {
                            // Example: with maxLines 3 and getLineEnd(2) returning 50, characters
                            // 0 to 48 are kept and "..." is appended.
                            val length = layout.getLineEnd(maxLines - 1)
                            if (length > 1) {
                                var subText = SpannableString(getText()).subSequence(0, length - 1)
                                val builder = SpannableStringBuilder()
                                builder.append(subText)
                                builder.append("...")
                                // Calling super@WeiboTextView skips this override, so the trimmed
                                // text is not parsed again and the hint is not appended a second
                                // time.
                                super@WeiboTextView.setText(builder, type)
                            }
                        }
                    }
                }
            }
        } else {
            super.setText(text, type)
        }
    }

    /**
     * onTextViewClick fires for taps outside any ClickableSpan; the other three methods receive
     * the payloads described above.
     */
    interface OnTextClickListener {
        fun onTextViewClick(view: View?)
        fun atOrTalkClick(widget: View?, atOrTalk: String?)
        fun onSuperTopicClick(widget: View?, superTopic: String?)
        fun onFullTextHintClick(view: View?)
    }

    /**
     * The listener returns true for every event, so onTouchEvent never runs and LinkMovementMethod
     * does not dispatch clicks; all span clicks come from this code. On ACTION_UP the tap is
     * turned into layout coordinates by removing padding and adding scroll, then mapped to a line
     * and an offset.
     */
    constructor(context: Context) : super(context) {
        setOnTouchListener { v, event ->
            val action = event.action
            val textView = v as TextView
            val spannableString = textView.text
            if (spannableString is SpannableString) {
                if (action == MotionEvent.ACTION_UP) {
                    var x = event.x
                    var y = event.y
                    x -= textView.totalPaddingLeft
                    y -= textView.totalPaddingTop
                    x += textView.scrollX
                    y += textView.scrollY
                    val layout = textView.layout
                    val line = layout.getLineForVertical(y.toInt())
                    val off = layout.getOffsetForHorizontal(line, x)
                    val clickableSpans = (spannableString).getSpans(off,
                        off, ClickableSpan::class.java)
                    // Only the first span at that offset fires. Text that is not a SpannableString
                    // gets no callback at all, though the event is still consumed.
                    if (clickableSpans.isNotEmpty()) {
                        clickableSpans[0].onClick(textView)
                    } else {
                        listener?.onTextViewClick(textView)
                    }
                }
            }
            true
        }
    }

    /**
     * Installs the same tap-to-span listener as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener { v, event ->
            val action = event.action
            val textView = v as TextView
            val spannableString = textView.text
            if (spannableString is SpannableString) {
                if (action == MotionEvent.ACTION_UP) {
                    var x = event.x
                    var y = event.y
                    x -= textView.totalPaddingLeft
                    y -= textView.totalPaddingTop
                    x += textView.scrollX
                    y += textView.scrollY
                    val layout = textView.layout
                    val line = layout.getLineForVertical(y.toInt())
                    val off = layout.getOffsetForHorizontal(line, x)
                    val clickableSpans = (spannableString).getSpans(off,
                        off, ClickableSpan::class.java)
                    if (clickableSpans.isNotEmpty()) {
                        clickableSpans[0].onClick(textView)
                    } else {
                        listener?.onTextViewClick(textView)
                    }
                }
            }
            true
        }
    }

    /**
     * Installs the same tap-to-span listener as the one-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnTouchListener { v, event ->
            val action = event.action
            val textView = v as TextView
            val spannableString = textView.text
            if (spannableString is SpannableString) {
                if (action == MotionEvent.ACTION_UP) {
                    var x = event.x
                    var y = event.y
                    x -= textView.totalPaddingLeft
                    y -= textView.totalPaddingTop
                    x += textView.scrollX
                    y += textView.scrollY
                    val layout = textView.layout
                    val line = layout.getLineForVertical(y.toInt())
                    val off = layout.getOffsetForHorizontal(line, x)
                    val clickableSpans = (spannableString).getSpans(off,
                        off, ClickableSpan::class.java)
                    if (clickableSpans.isNotEmpty()) {
                        clickableSpans[0].onClick(textView)
                    } else {
                        listener?.onTextViewClick(textView)
                    }
                }
            }
            true
        }
    }
}
