/*
 * Lays out a nickname followed by a row of suffix labels inside a given rectangle, draws them on a
 * canvas, and turns taps on suffixes into scheme launches. makeNickNameAndSurfix must run first.
 * It wraps the name and the suffix list in two WordCutter objects, measures them, shortens them
 * through doWordShorten, and fixes baselines and result rectangles in initDrawInfo. doDraw then
 * paints from that cached state. dealTouchEvent tracks the pressed suffix in pointSurfixIndex and
 * invalidates the host view so doDraw can paint the highlight background. Because the suffix list,
 * baselines and draw result are shared fields, one instance holds one name layout at a time.
 */
package com.sina.wbsupergroup.feed.screennamesurfix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.models.LocalRect;
import com.sina.wbsupergroup.sdk.models.ScreenNameSurfix;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps layout state between calls, so makeNickNameAndSurfix, doDraw and dealTouchEvent must all
 * see the same instance for the same cell.
 */
public class NickNameDrawer implements INickNameDrawer{
    /**
     * Marks that no suffix is pressed; -1 fails every index check, so isIndexValidate and
     * isHighlighScreenNameSurfixIndex both reject it.
     */
    private static final int INVALIDATE_SCREEN_NAME_INDEX = -1;

    /**
     * 存放 nickname的文字边界
     */
    private final Rect getNickNameTextBounds = new Rect();
    /**
     * 存放 nicknamesurfix的文字边界
     */
    private final Rect getNickNameSurfixTextBounds = new Rect();
    /**
     * 放置nickname对应的surfix列表
     */
    private final List<ScreenNameSurfix> mScreenNameSurfixList = new ArrayList<>();
    /**
     * 最大支持的字数
     */
    private static final int NICKNAME_CHAR_LIMIT = 5;
    /**
     * 绘制cell时nickname对应的基线
     */
    private float nickNameBaseLine;
    /**
     * 绘制cell时nick对应的surfix的基线
     */
    private float nickNameSurfixBaseLine;
    /**
     * 绘制cell的上下文
     */
    private final Context mContext;
    /**
     * 绘制nickname的画笔
     */
    private Paint drawNickNamePaint;
    /**
     * 绘制nickname surfix的画笔
     */
    private TextPaint drawNickNameSurfixPaint;
    /**
     * 绘制surfix点击高亮背景的画笔
     */
    private Paint drawNickNameSurfixLinkPaint;
    /**
     * nickName的单纯字体尺寸信息
     */
    private final Paint.FontMetrics drawNickNamePaintFontMetrics;
    /**
     * nickName Surfix的单纯字体尺寸信息
     */
    private final Paint.FontMetrics drawNickNameSurfixPaintFontMetrics;
    /**
     * 当前按下的surfixindex
     */
    private int pointSurfixIndex;
    /**
     * 需要清除背景的surfix index
     */
    private int clearScreenNameSurfixBackgroundIndex;
    /**
     * 缓存highlight时候的背景色
     */
    private int highlightTextBackgroundColor;
    /**
     * 点击的延伸区域
     */
    private int touchDelegatePadding;
    /**
     * 手指在屏幕上按下的位置
     */
    private int touchX;
    /**
     * Together with touchX this is the last accepted touch point. It is set on ACTION_DOWN and on
     * any ACTION_MOVE that passes the slop check, and later moves measure their distance from it.
     */
    private int touchY;
    /**
     * 移动多少像素才算滑动
     */
    private int mTouchSlop;
    /**
     * 宿主
     */
    private final View widget;
    /**
     * 当前用于绘制nickname的数据
     */
    private String nickNameForDraw;

    /**
     * Joined suffix text as it will be shown after shortening; doDraw and initDrawInfo treat null
     * as "no suffix row".
     */
    private String nickNameSurfixForDraw;
    /**
     * 记录整个ScreenNameSurfix的宽度，无截断情况下的宽度
     */
    private int nickNameSurfixWidth;
    /**
     * 未被选中的颜色
     */
    private int noHighlightTextColor;
    /**
     * 选中的字体颜色
     */
    private int highlighTextColor;
    /**
     * 用于切分nickname与surfix的列表
     */
    private List<WordCutter> wordCutterList;

    private final List<ScreenNameSurfix> screenNameSurfixListForSort = new ArrayList<>();
    /**
     * nickname省略号的宽度
     */
    private int nickNameEllipsisWidth;
    /**
     * nickname surfix省略号的宽度
     */
    private int nickNameSurfixEllipsisWidth;
    /**
     * 绘制结果
     */
    private final NickNameDrawResult nickNameDrawResult = new NickNameDrawResult();

    /**
     *
     * @param context  绘制控件的上下文
     * @param widget 宿主view
     * @param nickNamePaint  绘制nickName的画笔
     * @param nickNameSurfixPaint 绘制nickname surfix的画笔
     * @param highlightTextBackgroundPaint 为点击时highlight的背景画笔
     */
    public NickNameDrawer(Context context,
            View widget,
            Paint nickNamePaint,
            TextPaint nickNameSurfixPaint,
            Paint highlightTextBackgroundPaint) {
        // The paints are held by reference, so colour changes made in doDraw also change the
        // caller's paint objects.
        mContext = context;
        this.widget = widget;
        this.drawNickNamePaint = nickNamePaint;
        this.drawNickNameSurfixPaint = nickNameSurfixPaint;
        drawNickNameSurfixLinkPaint = highlightTextBackgroundPaint;
        // Font metrics are captured once here, so they reflect the paint text sizes at
        // construction time only.
        drawNickNamePaintFontMetrics = nickNamePaint.getFontMetrics();
        drawNickNameSurfixPaintFontMetrics = nickNameSurfixPaint.getFontMetrics();
        // Both text colours are resolved from Theme once; doDraw picks between them by whether a
        // suffix has a scheme.
        noHighlightTextColor = Theme.getInstance(context)
                .getColorFromIdentifier(R.color.main_content_subtitle_text_color);
        highlighTextColor = Theme.getInstance(context)
                .getColorFromIdentifier(
                        R.color.sg_wcff_main_link_text_color);

        //预先计算省略号的宽度
        float[] charWidth = new float[3];
        // The ellipsis width is the sum of the three dot glyph widths. Because the field is an
        // int, each += truncates: dots of 4.6 give 4, then 8, then 12, not 13.8.
        nickNameEllipsisWidth = 0;
        nickNamePaint.getTextWidths("...", charWidth);
        for (int i = 0; i < charWidth.length && i < 3; i++){
            nickNameEllipsisWidth += charWidth[i];
        }
        // Same ellipsis measurement for the suffix paint, which may differ in size from the name
        // paint.
        nickNameSurfixEllipsisWidth = 0;
        nickNameSurfixPaint.getTextWidths("...", charWidth);
        for (int i = 0; i < charWidth.length && i < 3; i++) {
            nickNameSurfixEllipsisWidth += charWidth[i];
        }
    }

    /**
     * 根据当前的index 动态调整nickNameSurfix
     * @param baseRect
     * @param index
     */
    private void buildNickNameSurfixByIndex(Rect baseRect, int index){
        // Does nothing until makeNickNameAndSurfix has created the cutter list.
        if(wordCutterList == null){
            return;
        }
        // X positions start at the rect's left edge, or at 0 without a rect. Each cutter is placed
        // right after the previous cutter's draw width.
        int baseX = baseRect == null ? 0 : baseRect.left;
        // Clamps index to the last cutter. Cutters up to and including index are built with false
        // and the rest with true. With two cutters and index 0, the name gets false at left, and
        // the suffix gets true at left plus the name width. A negative index skips the first loop,
        // so every cutter gets true.
        index = index < wordCutterList.size() ? index : wordCutterList.size() - 1;
        for(int i = 0; i <= index; ++i){
            WordCutter item = wordCutterList.get(i);
            if(item != null){
                item.buildNickNameSurfix(false, baseX);
                baseX += item.getNickNameDrawWidth();
            }
        }
        for(int i = index + 1; i < wordCutterList.size(); ++i){
            WordCutter item = wordCutterList.get(i);
            if(item != null){
                item.buildNickNameSurfix(true, baseX);
                baseX += item.getNickNameDrawWidth();
            }
        }

    }
    /**
     * 检测是否需要刷新，检测的是highlightindex之间的变化
     * @param oldIndex
     * @param newIndex
     * @return
     */
    private boolean checkInvalidate(int oldIndex, int newIndex){
        // Requests a redraw only when the pressed index changes and the old or new index is a
        // suffix with a scheme. Sliding between two scheme-less suffixes therefore causes no
        // redraw.
        if(oldIndex == newIndex){
            return false;
        }
        if(isHighlighScreenNameSurfixIndex(newIndex)){
            return true;
        }
        return isHighlighScreenNameSurfixIndex(oldIndex);
    }
    /**
     * 执行点击事件
     * @param index
     */
    private void doClick(int index){
        // Opens the scheme only for an in-range index whose item has a non-empty scheme; other
        // taps are ignored silently.
        if(mScreenNameSurfixList != null && index >= 0 && index < mScreenNameSurfixList.size()){
            ScreenNameSurfix item = mScreenNameSurfixList.get(index);
            if(item != null && !TextUtils.isEmpty(item.getScheme())){
                SchemeUtils.openSchemeWithContext(mContext, item.getScheme());
            }
        }
    }

    /**
     * 绘制nickname与surfix需要的空间
     * 将nickname与surifx构建成一个cutter的list
     * 计算size与availableSize的差值，看是否删减
     * 存放的对象只有两个一个是nickname 一个是surfix
     */
    private void doWordShorten(List<WordCutter> wordCutters, int size, int availableSize, Rect baseRect) {
        // Base case: with fewer than two units left, or no list, everything is built up to the
        // last cutter without further trimming.
        if (availableSize < 2 || wordCutters == null) {
            buildNickNameSurfixByIndex(baseRect, wordCutters == null ? -1 : wordCutters.size() - 1);
            return;
        }
        // Each cutter is asked to fit, given the full width minus the shortened widths of the
        // cutters before it. The first cutter that reports a cut decides the build index, and the
        // method stops there.
        int nameSurfixSize = 0;
        for (int i = 0; i < wordCutters.size(); ++i) {
            WordCutter item = wordCutters.get(i);
            if (item != null) {
                boolean cutOut = item.cutNickNameSurfix(size - nameSurfixSize, availableSize);
                if (cutOut) {
                    buildNickNameSurfixByIndex(baseRect, i);
                    return;
                }
                nameSurfixSize += item.getNickNameShortenWidth();
            }
        }
        // If no cutter cut, it retries with one less unit. Starting from NICKNAME_CHAR_LIMIT 5 it
        // tries 5, 4, 3 and 2, then reaches the base case at 1.
        doWordShorten(wordCutters, size, availableSize - 1, baseRect);
    }

    /**
     * 查找坐标点对应的index
     * @param x
     * @param y
     * @return
     */
    private int getScreenNameSurfixIndexByLocation(boolean withDelegate, int x, int y) {
        // Returns the first matching suffix in list order, so when draw areas overlap the lower
        // index wins.
        for (int i = 0; mScreenNameSurfixList != null && i < mScreenNameSurfixList.size(); ++i) {
            ScreenNameSurfix item = mScreenNameSurfixList.get(i);
            if (item != null && isPointInRegion(withDelegate, x, y, item.getDrawArea())) {
                return i;
            }
        }
        return INVALIDATE_SCREEN_NAME_INDEX;
    }

    /**
     * 计算绘制基线与绘制区域
     * @param startRect 给定的绘制区域
     * @param side
     */
    private void initDrawInfo(Rect startRect, int side) {
        // Bounds are measured only for non-empty text; otherwise the reused Rect keeps whatever
        // bounds an earlier layout left in it.
        if (!TextUtils.isEmpty(nickNameForDraw)) {
            drawNickNamePaint.getTextBounds(nickNameForDraw, 0, nickNameForDraw.length(), getNickNameTextBounds);
        }

        if (nickNameSurfixForDraw != null) {
            drawNickNameSurfixPaint
                    .getTextBounds(nickNameSurfixForDraw, 0, nickNameSurfixForDraw.length(),
                            getNickNameSurfixTextBounds);
        }

        int nameBottom;
        int nameSurfixBottom;

        // baseLineTop is a vertical centre line: the rect top plus half the height of the taller
        // of the two texts.
        int realHeight = Math.max(getNickNameTextBounds.height(), getNickNameSurfixTextBounds.height());
        int baseLineTop = startRect.top + realHeight / 2;
        if(!TextUtils.isEmpty(nickNameForDraw)){
            // Centres the glyphs on that line: baseline = centre - (ascent + descent) / 2. With
            // ascent -30 and descent 8 that is centre + 11. It then adds half of (ascent - top);
            // with top -34 that adds 2 more.
            float startY = baseLineTop - ((drawNickNamePaint.ascent() + drawNickNamePaint.descent()) / 2.0f);
            startY += ((drawNickNamePaintFontMetrics.ascent - drawNickNamePaintFontMetrics.top) / 2.0f);
            nickNameBaseLine = startY;
            nameBottom = (int) (nickNameBaseLine + drawNickNamePaint.descent());
        }else{
            // With no name, the baseline sits one full text height below the top, and the bottom
            // is taken as the baseline itself.
            nickNameBaseLine = startRect.top + drawNickNamePaint.descent() - drawNickNamePaint.ascent();
            nameBottom = (int)nickNameBaseLine;
        }
        if(nickNameSurfixForDraw != null){
            float startY = (baseLineTop - ((drawNickNameSurfixPaint.ascent() + drawNickNameSurfixPaint.descent()) / 2.0f));
            startY += ((drawNickNameSurfixPaintFontMetrics.ascent - drawNickNameSurfixPaintFontMetrics.top) / 2.0f);
            nickNameSurfixBaseLine = startY;
            nameSurfixBottom = (int)(nickNameSurfixBaseLine + drawNickNameSurfixPaint.descent());
        }else{
            nickNameSurfixBaseLine = startRect.top + drawNickNameSurfixPaint.descent() - drawNickNameSurfixPaint.ascent();
            nameSurfixBottom = (int)nickNameSurfixBaseLine;
        }
        // The name rect runs from left across cutter 0's draw width, and the suffix rect starts
        // right after it across cutter 1's width. This needs exactly the two cutters set up in
        // makeNickNameAndSurfix.
        nickNameDrawResult.setNickNameRectInfo(startRect.left, startRect.top, startRect.left + wordCutterList.get(0).getNickNameDrawWidth(), nameBottom);
        nickNameDrawResult.setNickNameSurfixRectInfo(startRect.left + wordCutterList.get(0).getNickNameDrawWidth(), startRect.top,
                startRect.left + wordCutterList.get(0).getNickNameDrawWidth()+ wordCutterList.get(1).getNickNameDrawWidth(), nameSurfixBottom);
    }

    /**
     * A suffix counts as highlightable only if its index is in range and it carries a non-empty
     * scheme.
     */
    private boolean isHighlighScreenNameSurfixIndex(int index){
        if (mScreenNameSurfixList != null && index >= 0 && index < mScreenNameSurfixList.size()) {
            ScreenNameSurfix item = mScreenNameSurfixList.get(index);
            if (item != null && !TextUtils.isEmpty(item.getScheme())){
                return true;
            }
        }
        return false;
    }

    private boolean isIndexValidate(int index){
        return mScreenNameSurfixList != null && index >= 0 && index < mScreenNameSurfixList.size();
    }

    /**
     * Bounds are inclusive. With withDelegate the rect grows by touchDelegatePadding on every
     * side; with padding 10 and left 100, x = 90 still hits.
     */
    private boolean isPointInRegion(boolean withDelegate, int x, int y, LocalRect rect) {
        if (rect == null) {
            return false;
        }
        if (withDelegate) {
            return x >= rect.left - touchDelegatePadding
                    && y >= rect.top - touchDelegatePadding
                    && x <= rect.right + touchDelegatePadding
                    && y <= rect.bottom + touchDelegatePadding;
        }
        return x >= rect.left
                && y >= rect.top
                && x <= rect.right
                && y <= rect.bottom;
    }

    /**
     * Same padded, inclusive test as isPointInRegion with withDelegate, but for an Android Rect.
     */
    private boolean isPointInRegion4LargerTouchDelegate(int x, int y, Rect rect) {
        if (rect == null) {
            return false;
        }
        return x >= rect.left - touchDelegatePadding
                && y >= rect.top - touchDelegatePadding
                && x <= rect.right + touchDelegatePadding
                && y <= rect.bottom + touchDelegatePadding;
    }

    /**
     * True for any pressed suffix, including one without a scheme.
     */
    private boolean isTouchingScreenNameSurfix(){
        return isIndexValidate(pointSurfixIndex);
    }

    /**
     * Resets only the suffix list and the pressed index; names, baselines and the draw result keep
     * their last values.
     */
    public void clear(){
        if(mScreenNameSurfixList != null){
            mScreenNameSurfixList.clear();
        }
        pointSurfixIndex = INVALIDATE_SCREEN_NAME_INDEX;
    }

    /**
     * The return value tells the caller whether this drawer consumed the event.
     */
    public boolean dealTouchEvent(MotionEvent event) {
        if(event == null){
            return false;
        }
        // On down, hit-testing uses the exact draw areas without padding. A redraw is requested
        // only for a scheme suffix, but any suffix hit returns true so later events keep coming.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            pointSurfixIndex = getScreenNameSurfixIndexByLocation(false, touchX, touchY);
            if(isHighlighScreenNameSurfixIndex(pointSurfixIndex)){
                widget.invalidate();
            }
            return isTouchingScreenNameSurfix();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On up, doClick runs only if the pressed index is still valid. The pressed state is
            // reset in both branches.
            if (isTouchingScreenNameSurfix()){
                doClick(pointSurfixIndex);
                pointSurfixIndex = INVALIDATE_SCREEN_NAME_INDEX;
                return true;
            }else{
                pointSurfixIndex = INVALIDATE_SCREEN_NAME_INDEX;
                return false;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A move counts when x or y has moved at least mTouchSlop from the last accepted
            // point. If both axes stay under the slop the event returns false, so a small jitter
            // never changes the pressed suffix.
            if (Math.abs(event.getX() - touchX) < mTouchSlop &&
                    Math.abs(event.getY() - touchY) < mTouchSlop) {
                return false;
            }
            // Moves the reference point, so the next slop check measures from here rather than
            // from the down position.
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            // Returns true even when the finger has left every suffix; nowIndex is then -1, which
            // clears the pressed state.
            int nowIndex = getScreenNameSurfixIndexByLocation(false, touchX, touchY);
            if(widget != null && checkInvalidate(pointSurfixIndex, nowIndex)){
                widget.invalidate();
            }
            pointSurfixIndex = nowIndex;
            return true;
        }
        //cancel
        boolean needHighlight = isHighlighScreenNameSurfixIndex(pointSurfixIndex);
        // Any other action, such as cancel, drops the press. It returns true, after a redraw, only
        // when a scheme suffix had been pressed.
        if(needHighlight){
            widget.invalidate();
        }
        pointSurfixIndex = INVALIDATE_SCREEN_NAME_INDEX;
        return needHighlight;
    }

    @Override
    public void doDraw(Canvas canvas) {
        // The name is drawn at the left of its result rect on the baseline computed in
        // initDrawInfo.
        if(!TextUtils.isEmpty(nickNameForDraw)){
            canvas.drawText(nickNameForDraw, nickNameDrawResult.getNickNameRect().left, nickNameBaseLine, drawNickNamePaint);
        }
        if(nickNameSurfixForDraw != null){
            // Backgrounds are painted only while a suffix is pressed. The area recorded by the
            // last highlight is painted with Color.TRANSPARENT first, and its index is reset.
            boolean needHightSurfix = isTouchingScreenNameSurfix();
            if(needHightSurfix && mScreenNameSurfixList != null){
                if(isIndexValidate(clearScreenNameSurfixBackgroundIndex)){
                    ScreenNameSurfix needClear = mScreenNameSurfixList.get(clearScreenNameSurfixBackgroundIndex);
                    if(needClear != null){
                        drawNickNameSurfixLinkPaint.setColor(Color.TRANSPARENT);
                        canvas.drawRect(needClear.getDrawArea().left, needClear.getDrawArea().top,
                                needClear.getDrawArea().right, needClear.getDrawArea().bottom,
                                drawNickNameSurfixLinkPaint);
                        clearScreenNameSurfixBackgroundIndex = INVALIDATE_SCREEN_NAME_INDEX;
                    }
                }
                if(mScreenNameSurfixList.size() > pointSurfixIndex && pointSurfixIndex >= 0) {
                    ScreenNameSurfix needHightLight = mScreenNameSurfixList.get(pointSurfixIndex);
                    if (needHightLight != null && !TextUtils.isEmpty(needHightLight.getScheme())) {
                        drawNickNameSurfixLinkPaint.setColor(highlightTextBackgroundColor);
                        canvas.drawRect(needHightLight.getDrawArea().left, needHightLight.getDrawArea().top,
                                needHightLight.getDrawArea().right, needHightLight.getDrawArea().bottom,
                                drawNickNameSurfixLinkPaint);
                        // Records which suffix got the background, so the next pressed draw can
                        // paint over that area.
                        clearScreenNameSurfixBackgroundIndex = pointSurfixIndex;
                    }
                }
            }
            // Every suffix text is drawn after the backgrounds, so text lies on top. Colour
            // follows scheme presence, x comes from each draw area, and all suffixes share one
            // baseline.
            for(int i = 0; mScreenNameSurfixList != null && i < mScreenNameSurfixList.size(); ++i){
                ScreenNameSurfix item = mScreenNameSurfixList.get(i);
                if(item != null){
                    if (TextUtils.isEmpty(item.getScheme())) {
                        drawNickNameSurfixPaint.setColor(noHighlightTextColor);
                    } else {
                        drawNickNameSurfixPaint.setColor(highlighTextColor);
                    }
                    canvas.drawText(item.getTextForShow(), item.getDrawArea().left, nickNameSurfixBaseLine, drawNickNameSurfixPaint);
                }
            }
        }
    }

    /**
     * Returns the same instance every time; each makeNickNameAndSurfix call overwrites its rects.
     */
    public NickNameDrawResult getNickNameDrawResult() {
        return nickNameDrawResult;
    }

    @Override
    public void makeNickNameAndSurfix(String name, List<ScreenNameSurfix> surfixList, Rect startRect, int side) {
        // A null rect leaves the previous layout untouched.
        if(startRect == null){
            return;
        }
        if(name == null){
            name = "";
        }
        // The name is wrapped as a ScreenNameSurfix of type 1, so it goes through the same
        // WordCutter path as the suffixes; null becomes "".
        ScreenNameSurfix nameItem = new ScreenNameSurfix();
        nameItem.setText(name);
        nameItem.setType(1);
        List<ScreenNameSurfix> items = new ArrayList<>();
        items.add(nameItem);

        // The caller's suffix items are copied into the field list, which doDraw, hit-testing and
        // doClick all read.
        mScreenNameSurfixList.clear();
        if(surfixList != null){
            mScreenNameSurfixList.addAll(surfixList);
        }
        // Exactly two cutters: index 0 holds the name and index 1 the suffixes. initDrawInfo and
        // the reads below depend on this order.
        wordCutterList = new ArrayList<>(2);
        wordCutterList.add(new WordCutter(startRect.width(), items));
        wordCutterList.add(new WordCutter(startRect.width(), mScreenNameSurfixList));
        // The first build, with true at x = 0, yields the full strings that are measured before
        // any shortening.
        wordCutterList.get(0).buildNickNameSurfix(true, 0);
        nickNameForDraw = wordCutterList.get(0).getScreenNameForShow();
        wordCutterList.get(1).buildNickNameSurfix(true, 0);
        nickNameSurfixForDraw = wordCutterList.get(1).getScreenNameForShow();
        // Per-character widths of the full name and of the full joined suffix string are handed to
        // each item's init.
        float[] charWidth = new float[name.length()];
        drawNickNamePaint.getTextWidths(name, charWidth);
        float[] charWidthSurfix = new float[nickNameSurfixForDraw.length()];
        drawNickNameSurfixPaint.getTextWidths(nickNameSurfixForDraw, charWidthSurfix);
        // The name is laid out at the rect's top-left, and its resulting width becomes the x
        // offset for the suffixes.
        nameItem.init(charWidth, startRect.left, startRect.top, (int) (drawNickNamePaintFontMetrics.descent - drawNickNameSurfixPaintFontMetrics.ascent), nickNameEllipsisWidth);
        int baseX = nameItem.getNickNameSurfixWidth();
        nickNameSurfixWidth = 0;
        // Suffixes are placed left to right and null items are skipped. With left 20, name width
        // 80 and a first suffix of width 30, the second suffix starts at 130.
        for (int i = 0; i < mScreenNameSurfixList.size(); ++i) {
            ScreenNameSurfix item = mScreenNameSurfixList.get(i);
            if (item == null) {
                continue;
            }
            nickNameSurfixWidth += item.init(charWidthSurfix, startRect.left + baseX + nickNameSurfixWidth, startRect.top,
                    (int)(drawNickNameSurfixPaintFontMetrics.descent - drawNickNameSurfixPaintFontMetrics.ascent), nickNameSurfixEllipsisWidth);
        }
        // The unshortened total width is what doWordShorten compares against the available space.
        int wholeWidth = baseX + nickNameSurfixWidth;
        doWordShorten(wordCutterList, wholeWidth, NICKNAME_CHAR_LIMIT, startRect);
        // The shown strings are read again because shortening may have trimmed either cutter.
        nickNameForDraw = wordCutterList.get(0).getScreenNameForShow();
        nickNameSurfixForDraw = wordCutterList.get(1).getScreenNameForShow();
        initDrawInfo(startRect, side);
    }

    /**
     * Background colour for the pressed suffix in doDraw; it stays 0 until set.
     */
    public void setHighlightTextBackgroundColor(int color){
        highlightTextBackgroundColor = color;
    }

    /**
     * The padding widens hit areas only in the padded checks. Every test in dealTouchEvent passes
     * false.
     */
    public void setTouchDelegatePadding(int size) {
        touchDelegatePadding = size;
    }

    /**
     * With the default of 0, the under-slop test can never hold, so every ACTION_MOVE is
     * processed.
     */
    public void setTouchSlop(int touchSlop) {
        mTouchSlop = touchSlop;
    }
}
