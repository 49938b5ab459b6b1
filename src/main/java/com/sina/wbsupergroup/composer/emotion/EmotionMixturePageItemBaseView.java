/*
 * Lays out one pager page of emotions as a grid of ImageViews, 7 columns by 3 rows, with the last
 * item pinned to the bottom-right cell. The caller sets the page index and resource manager, then
 * calls initChildItem. That call adds one child per item in index order, has the subclass draw
 * each through fillView, and adds an overlay when shouldOverGridView says so. onMeasure derives
 * the cell size from the space given, and onLayout places children by index, so child order must
 * match item order. Each ImageView carries its item index as a tag, which the shared click
 * listener sends on with the page index.
 */
package com.sina.wbsupergroup.composer.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;

public abstract class EmotionMixturePageItemBaseView extends FrameLayout {

    /**
     * Pager position of this page; used to query item counts and sent with every click.
     */
    protected int pageIndex;
    protected int horSize;
    protected int verSize;
    protected int imagePadding;
    protected int leftPadding;
    protected int rightPadding;
    protected int verItemPadding;
    /**
     * Height kept free at the bottom of the page for the indicator; subtracted before rows are
     * sized.
     */
    protected int dotHeight;
    /**
     * Starts at 42dp and is used for the first LayoutParams, then replaced by onMeasure with the
     * measured cell size.
     */
    protected int itemWidth;
    protected int itemHeight;
    private MyClickListener myClickListener;
    protected EmotionMixtureResourceManager resourceManager;
    private OnMixtureEmotionItemClick itemClickListener;

    public static final int EMOTION_NORMAL = 0;
    public static final int EMOTION_GIF = 1;


    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public EmotionMixturePageItemBaseView(Context context) {
        this(context, null);
    }

    public EmotionMixturePageItemBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionMixturePageItemBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private int type = EMOTION_NORMAL;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The item index is stored under R.id.glide_tag_id so MyClickListener can read which cell was
     * tapped.
     */
    private ImageView getItemView(int type, int i) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setTag(R.id.glide_tag_id, i);
        imageView.setOnClickListener(myClickListener);
        return imageView;
    }

    /**
     * modifyData runs last, so a subclass can override any default set here; note that it runs
     * inside the constructor.
     */
    private void initData() {
        horSize = EMOTION_HOR_SIZE;
        verSize = EMOTION_VER_SIZE;
        imagePadding = SizeUtils.dp2px(5);
        leftPadding = SizeUtils.dp2px(15);
        rightPadding = SizeUtils.dp2px(15);
        verItemPadding = SizeUtils.dp2px(3);
        dotHeight = SizeUtils.dp2px(20);
        itemWidth = SizeUtils.dp2px(42);
        itemHeight = SizeUtils.dp2px(42);
        myClickListener = new MyClickListener();
        modifyData();
    }

    /**
     * Adding children in index order makes child i the view for item i, which onLayout depends on.
     */
    private void initGridView() {
        ImageView imageView;
        for (int i = 0; i < resourceManager.getPageItemCount(pageIndex); i++) {
            imageView = getItemView(type, i);
            LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            addView(imageView, layoutParams);
            fillView(imageView, i, pageIndex);
            setImageBg(imageView);
            imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        }

    }

    protected abstract void modifyData();


    /**
     * Clearing first lets a page be rebuilt without duplicate children. The overlay is added after
     * the grid, so its child index comes after every item.
     */
    public void initChildItem() {
        removeAllViews();
        initGridView();


        if (shouldOverGridView()) {
            initOtherView();
        }
        fixItemView();
        requestLayout();
    }

    protected void fixItemView() {

    }

    protected boolean shouldOverGridView() {
        return false;
    }


    protected void setImageBg(View imageView) {
        imageView.setBackgroundResource(R.drawable.bg_face);
    }


    public void setResourceManager(EmotionMixtureResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    protected abstract void fillView(ImageView imageView, int itemId, int pageIndex);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (resourceManager == null) {
            return;
        }

        // Item k goes to row k / horSize and column k % horSize; with 7 columns, item 8 lands at
        // left itemWidth, top itemHeight.
        if (type == EMOTION_NORMAL) {
            for (int i = 0; i < verSize; i++) {
                for (int j = 0; j < horSize; j++) {
                    if (i * horSize + j < resourceManager.getPageItemCount(pageIndex)) {
                        if (getChildAt(i * horSize + j) != null) {
                            // The last item is pinned to the bottom-right cell
                            if (i * horSize + j == resourceManager.getPageItemCount(pageIndex) - 1) {
                                // The pinned item is the last grid item, not any overlay added
                                // after it. A page of 10 items puts item 9
                                // in cell (6, 2), leaving the cells between empty.
                                View deleteView = getChildAt(i * horSize + j);
                                deleteView.layout((horSize - 1) * itemWidth, (verSize - 1) * itemHeight, horSize * itemWidth, verSize * itemHeight);
                                continue;
                            }
                            View view = getChildAt(i * horSize + j);
                            view.layout(j * itemWidth, i * itemHeight, (j + 1) * itemWidth, (i + 1) * itemHeight);
                            continue;
                        }
                        // A missing child ends only the current row's loop; later rows are still
                        // tried.
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < verSize; i++) {
                for (int j = 0; j < horSize; j++) {
                    if (i * horSize + j < resourceManager.getPageItemCount(pageIndex)) {
                        if (getChildAt(i * horSize + j) != null) {
                            continue;
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For a 1080 by 700 pixel page with a 60 pixel dot strip, cells are 154 wide and 213 high.
        itemWidth = widthSize / horSize;
        itemHeight = (heightSize - dotHeight) / verSize;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnMixtureEmotionItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    protected abstract void initOtherView();

    public interface OnMixtureEmotionItemClick {

        void onItemClick(int item, int pageIndex);
    }

    /**
     * These are constant fields, so their values are already in place when initData runs from the
     * constructor.
     */
    private final int EMOTION_HOR_SIZE = 7;
    private final int EMOTION_VER_SIZE = 3;

    /**
     * Drops clicks until a listener is set; the unboxing cast requires each clicked view to carry
     * an integer tag.
     */
    private class MyClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }
            int item = (int) v.getTag(R.id.glide_tag_id);
            itemClickListener.onItemClick(item, pageIndex);
        }
    }

}
