/*
 * Concrete emotion page that has the resource manager draw each grid cell and, when the page has
 * no items, replaces the grid with an empty-state view stretched over the whole page.
 */
package com.sina.wbsupergroup.composer.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.foundation.R;

public class EmotionMixturePageItemEmotion extends EmotionMixturePageItemBaseView {
    public EmotionMixturePageItemEmotion(Context context) {
        this(context, null);
    }

    public EmotionMixturePageItemEmotion(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionMixturePageItemEmotion(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the empty-state layout without a parent and returns its view with id
     * emotion_page_empty.
     */
    public View createEmpty() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.emotion_page_empty_item, null);
        return (LinearLayout) layout.findViewById(R.id.emotion_page_empty);
    }


    @Override
    protected void modifyData() {

    }

    @Override
    protected void fillView(ImageView imageView, int itemId, int pageIndex) {
        // Without a manager the cell stays blank.
        if (resourceManager != null) {
            resourceManager.fillEmotionItem(imageView, itemId, pageIndex);
        }
    }

    @Override
    protected void initOtherView() {
        addView(createEmpty(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With an overlay, every child, including any grid views, is sized to the full page, so
        // the base grid placement is skipped.
        if (!shouldOverGridView()) {
            super.onLayout(changed, l, t, r, b);
        } else {
            // Empty page: every child fills the whole view
            int childNum = getChildCount();
            for (int i = 0; i < childNum; i++) {
                View view = getChildAt(i);
                view.layout(0, 0, r - l, b - t);
            }
        }
    }


    @Override
    protected boolean shouldOverGridView() {
        // Reads resourceManager without a null check, so setResourceManager must come before
        // initChildItem and layout, as the pager adapter does.
        if (resourceManager.getPageItemCount(pageIndex) == 0) {
            return true;
        }
        return super.shouldOverGridView();
    }
}
