/*
 * A horizontally scrolling row of emotion package tabs. updateLayout rebuilds one tab per package
 * from the resource manager, tagging each with its index. A tab click reads that tag, marks only
 * that tab as selected, and reports the index to the action listener. selectPosition is shared by
 * clicks, setSelectTab and updateLayout, so a rebuild reselects the last chosen tab. setSelectTab
 * also scrolls the chosen tab into view.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.composer.emotion.EmotionMixtureResourceManager;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class EmotionMixtureScrollTabView extends FrameLayout {

    private LayoutInflater layoutInflater;

    private LinearLayout contentLayout;
    private HorizontalScrollView scrollView;
    private int selectPosition = 0;

    private ItemClickListener clickListener;

    private EmotionMixtureResourceManager resourceManager;
    private EmotionMixtureActionListener listener;

    public interface EmotionMixtureActionListener {

        void onItemClick(int position);

        void onAddClick();
    }

    public EmotionMixtureScrollTabView(Context context) {
        this(context, null);
    }

    public EmotionMixtureScrollTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionMixtureScrollTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutInflater = LayoutInflater.from(context);
        initView();
    }

    public void setShowGif(boolean show){

    }

    private View createItemView(final int position, int totalSize) {

        View view = layoutInflater.inflate(R.layout.emotion_gif_scroll_tab_image_layout, null);
        View divider = view.findViewById(R.id.divider);
        // The tag holds the tab index that ItemClickListener reads back. The last tab hides its
        // divider.
        view.setTag(position);
        if (position == totalSize - 1) {
            divider.setVisibility(View.GONE);
        }

        view.setTag(position);
        view.setOnClickListener(clickListener);
        return view;
    }

    private void initView() {
        layoutInflater.inflate(R.layout.emotion_mixture_scrolltab, this, true);
        contentLayout = (LinearLayout) findViewById(R.id.emotion_mixture_tab_content);
        scrollView = findViewById(R.id.emotion_tab_scroll);
        clickListener = new ItemClickListener();
    }

    public void setActionClickListener(EmotionMixtureActionListener listener) {
        this.listener = listener;
    }

    public void setResourceManager(EmotionMixtureResourceManager manager) {
        resourceManager = manager;
    }


    public void setSelectTab(int position) {
        // Indexes at or past the tab count are ignored and leave the current selection as it is.
        if (position >= contentLayout.getChildCount()) {
            return;
        }
        selectPosition = position;

        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            contentLayout.getChildAt(i).setSelected(position == i);
        }

        // 标签总宽度超出可视区域时，滚动使选中的标签完整可见
        int scrollViewWidth = scrollView.getWidth();
        // Scrolling assumes every tab is 50.5 dp wide and runs only when the tabs could overflow
        // and the view has been laid out. Example: with tabs of 150 px, a 400 px viewport and
        // scrollX 0, tab 3 spans 450 to 600, so the view scrolls to 200. If tab 0 is chosen next,
        // its left edge 0 lies left of 200, so it scrolls back to 0.
        if ((contentLayout.getChildCount() * SizeUtils.dp2px(50.5f)) >= scrollViewWidth && scrollViewWidth > 0) {
            int scrollX = scrollView.getScrollX();
            int leftBorder = SizeUtils.dp2px(50.5f) * position;
            int rightBorder = SizeUtils.dp2px(50.5f) * (position + 1);
            if (leftBorder < scrollX) {
                scrollView.scrollTo(leftBorder, 0);
            } else {
                int offset = rightBorder - scrollView.getWidth() - scrollX;
                if (offset > 0) {
                    scrollView.scrollTo(rightBorder - scrollView.getWidth(), 0);
                }
            }
        }
    }

    public void updateLayout() {
        // Without a manager the existing tabs are kept and only the selection is reapplied.
        if (resourceManager != null) {
            contentLayout.removeAllViews();
            int size = resourceManager.getPackageSize();
            for (int i = 0; i < size; i++) {
                View itemView = createItemView(i, size);
                itemView.setBackground(ThemeTool.commonBackGround(getContext()));
                ImageView imageView = (ImageView) itemView.findViewById(R.id.pk_scroll__image);
                resourceManager.fillTabView(imageView, i);
                contentLayout.addView(itemView);
            }
        }
        // Reapplies the remembered selection when that index still exists after the rebuild.
        if (contentLayout.getChildCount() > selectPosition) {
            contentLayout.getChildAt(selectPosition).setSelected(true);
        }
    }


    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag set in createItemView gives the index. Every tab is deselected first, so
            // exactly one ends up selected.
            int position = (int) v.getTag();
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                contentLayout.getChildAt(i).setSelected(false);
            }
            selectPosition = position;
            contentLayout.getChildAt(position).setSelected(true);
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    }
}
