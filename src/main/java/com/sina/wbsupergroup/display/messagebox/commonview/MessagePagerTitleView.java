/*
 * Tab title for the message indicator: a FrameLayout holding one single-line TextView, with a
 * QBadgeView bound to that text for unread markers. The navigator drives it through
 * IUpdatableMPagerTitleView. onSelected and onDeselected restyle the text from stored colours and
 * sizes, the getContent methods report where the rendered text sits, and updateChild turns an
 * UpdateBundle into a cleared, dot or text badge. The colour and size setters only store values,
 * so they take effect at the next selection change.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.view.badgeview.QBadgeView;
import com.sina.weibo.lightning.widget.magicindicator.buildins.UIUtil;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.abs.IUpdatableMPagerTitleView;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.UpdateBundle;

public class MessagePagerTitleView extends FrameLayout implements IUpdatableMPagerTitleView {
    private TextView mTitleText;
    private QBadgeView mBadgeView;
    protected int mSelectedColor;
    protected int mNormalColor;
    protected int mSelectedSize;
    protected int mNormalSize;

    public MessagePagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        // The text wraps its content and is centred with 12dp side margins, which
        // setTitleTextPadding later replaces.
        FrameLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        layoutParams.leftMargin = layoutParams.rightMargin = UIUtil.dip2px(context, 12);
        mTitleText.setMaxLines(1);
        addView(mTitleText, layoutParams);
        mBadgeView = new QBadgeView(context);
        // The badge is anchored to the top-end corner of the text, not of the whole tab.
        mBadgeView.bindTarget(mTitleText);
        mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        mBadgeView.setExactMode(true);
    }

    @Override
    public int getContentLeft() {
        int textWidth;
        // Measures the drawn text width and centres it within this view's horizontal span, in the
        // parent's coordinates. Example: left 200, width 100 and text 40 wide give 200 + 50 - 20 =
        // 230, and getContentRight gives 270.
        Rect bound = new Rect();
        mTitleText.getPaint().getTextBounds(mTitleText.getText().toString(), 0, mTitleText.getText().length(), bound);
        textWidth = bound.width();
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    @Override
    public int getContentRight() {
        int textWidth;
        Rect bound = new Rect();
        mTitleText.getPaint().getTextBounds(mTitleText.getText().toString(), 0, mTitleText.getText().length(), bound);
        textWidth = bound.width();
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    @Override
    public int getContentBottom() {
        // Uses the full font height, from top to bottom of the font metrics, centred in this
        // view's height. Example: a height of 40 and a font height of 20 give a top of 10 and a
        // bottom of 30.
        Paint.FontMetrics fm = mTitleText.getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = mTitleText.getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    public void setText(CharSequence text) {
        mTitleText.setText(text);
    }

    public void setTextSize(int unit, float size) {
        mTitleText.setTextSize(unit, size);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * 下划线选中时字体大小
     */
    public void setSelectedSize(int selectedSize) {
        mSelectedSize = selectedSize;
    }

    /**
     * 下划线未选中时字体大小
     */
    public void setNormalSize(int normalSize) {
        mNormalSize = normalSize;
    }

    public void setTitleTextPadding(int left, int top, int right, int bottom) {
        // Despite its name, this sets the text's margins inside this frame, in pixels. The new
        // margins override the 12dp side margins from init.
        LayoutParams layoutParams = (LayoutParams) mTitleText.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        mTitleText.setLayoutParams(layoutParams);
    }


    @Override
    public void onSelected(int index, int totalCount) {
        mTitleText.setTextColor(mSelectedColor);
        // The size is applied in dp, however setTextSize was first called.
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mSelectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTitleText.setTextColor(mNormalColor);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mNormalSize);
    }

    /**
     * Left empty, as is onLeave, so scrolling between tabs changes no styling; only onSelected and
     * onDeselected restyle the text.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void linkIndicator(IPagerIndicator baseIndicator) {

    }

    @Override
    public void updateChild(UpdateBundle updateBundle) {
        // A null bundle is treated like dotType 0. dotType values other than 0, 1 and 2 leave the
        // badge as it was.
        if (updateBundle == null) {
            mBadgeView.setBadgeNumber(0);//清掉消息
            return;
        }
        if (updateBundle.dotType == 0) {
            mBadgeView.setBadgeNumber(0);//清掉消息
        } else if (updateBundle.dotType == 1) {//消息红点
            mBadgeView.setGravityOffset(3, 10, true);
            mBadgeView.setBadgePadding(3, true);
            mBadgeView.setBadgeNumber(-1);
        } else if (updateBundle.dotType == 2) {//数字红点
            mBadgeView.setGravityOffset(2, 7, true);
            mBadgeView.setBadgePadding(3, true);
            // A blank or "0" value clears the badge instead of showing a zero. Any other string,
            // numeric or not, is shown as given.
            if (TextUtils.isEmpty(updateBundle.dotValue) || "0".equals(updateBundle.dotValue)) {
                mBadgeView.setBadgeNumber(0);//清掉消息
            } else {
                mBadgeView.setBadgeText(updateBundle.dotValue);
            }
        }
    }

}
