/*
 * Builds a paged emoji picker. setupPages splits EmotionParser.emotionList into pages of 20 and
 * pads the last page with blank items. Each page becomes a 7-column GridView, and a ViewPager with
 * a page indicator shows them. Every grid has one extra cell after its items, which acts as a
 * delete key. A tap becomes an OnEmotionEventListener call: 0 for delete, 1 for an emoji. The
 * listener field is read at tap time, so it can be set after construction.
 */
package cn.com.galvevio.sports.message.emotion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.DensityUtil;
import com.base.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends FrameLayout {
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private GridPagerAdapter pagerAdapter;

    /**
     * All constructors lead to the three-argument one, which inflates the layout and builds every
     * page at once, so pages reflect emotionList as it stands at that moment.
     */
    public EmotionLayout(@NonNull Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        setBackgroundColor(Color.WHITE);
        // Inflating with attachToRoot true adds the layout to this FrameLayout, so the
        // findViewById calls search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_emotion, this, true);
        viewPager = view.findViewById(R.id.viewpager);
        indicator = view.findViewById(R.id.page_indicator);

        setupPages();
    }

    public EmotionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void setupPages() {
        // Cell size shares the screen width among 7 columns and 8 gaps of padding; e.g. 1080px
        // wide with 8dp = 24px gives (1080 - 192) / 7 = 126px cells and a page height of 126 * 3 +
        // 24 * 7 = 546px.
        final int screenW = DeviceUtils.getScreenWidth(getContext());
        final int padding = DensityUtil.dp2px(getContext(), 8);
        final int size = (screenW - (padding * 8)) / 7;
        final int height = (size * 3) + (padding * 7);

        List<GridView> gridViews = new ArrayList<>();
        List<EmotionItem> oneList = new ArrayList<>();
        // Each full group of 20 items becomes a page; 20 emojis plus the delete cell fill exactly
        // 7 columns by 3 rows.
        for(EmotionItem userImage : EmotionParser.emotionList) {
            oneList.add(userImage);
            if (oneList.size() == 20) {
                GridView gView1 = createGridPage(oneList, screenW, padding, size, height);
                gridViews.add(gView1);
                oneList = new ArrayList<>();
            }
        }
        // A remainder is padded to 20 with blank items so the delete cell stays in the last slot;
        // e.g. 45 items give pages of 20, 20, and 5 plus 15 blanks. A multiple of 20 adds no
        // partial page, and an empty list yields no pages.
        if (!oneList.isEmpty() && oneList.size() < 20) {
            while (oneList.size() < 20) oneList.add(new EmotionItem("", ""));
            GridView gView1 = createGridPage(oneList, screenW, padding, size, height);
            gridViews.add(gView1);
        }


        pagerAdapter = new GridPagerAdapter(gridViews);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // Gives the pager the same size as each grid page.
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(screenW, height);
        viewPager.setLayoutParams(params);
    }

    private GridView createGridPage(final List<EmotionItem> emotionNames, final int screenW,
                                           final int padding, final int size, final int height) {
        final GridView gView = new GridView(getContext());
        gView.setSelector(android.R.color.transparent);
        gView.setNumColumns(7);
        gView.setPadding(padding, padding, padding, padding);
        gView.setHorizontalSpacing(padding);
        gView.setVerticalSpacing(padding * 2);
        gView.setLayoutParams(new ViewGroup.LayoutParams(screenW, height));
        gView.setAdapter(new EmotionAdapter(getContext(), emotionNames, size));
        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position getCount() - 1 is always the delete cell, which reports event 0 with a
                // null item; other cells report event 1 only when the item has a resource id,
                // which skips the blank padding items.
                if (listener == null) return;
                EmotionAdapter adapter = (EmotionAdapter) adapterView.getAdapter();
                if (i == adapter.getCount() - 1) {
                    listener.onEmotionEvent(0, null);
                } else {
                    EmotionItem emotionItem = adapter.getItem(i);
                    if (!TextUtils.isEmpty(emotionItem.mResId)) {
                        listener.onEmotionEvent(1, emotionItem);
                    }
                }
            }
        });

        return gView;
    }

    OnEmotionEventListener listener;
    public void setOnEmotionEventListener(OnEmotionEventListener listener) {
        this.listener = listener;
    }

    /**
     * instantiateItem adds the prebuilt GridView itself and returns it as the key, so
     * isViewFromObject can compare by identity; destroyItem only detaches the page and leaves it
     * in the list to be added again.
     */
    class GridPagerAdapter extends PagerAdapter {

        private List<GridView> pages;

        public GridPagerAdapter(List<GridView> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * getItem is only valid below items.size(); getView and the click handler check for the last
     * (delete) position before calling it.
     */
    class EmotionAdapter extends BaseAdapter {
        private Context context;
        private List<EmotionItem> items;
        private int itemSize;

        public EmotionAdapter(Context context, List<EmotionItem> items, int itemSize) {
            super();
            this.context = context;
            this.items = items;
            this.itemSize = itemSize;
        }

        public int getCount() {
            // the extra last cell is the delete button
            return items.size() + 1;
        }

        @Override
        public EmotionItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            // Padding of itemSize / 8 per side insets the icon; e.g. 126px cells get 15px padding
            // and a 96px image area.
            ImageView iv = new ImageView(context);
            iv.setPadding(itemSize / 8, itemSize / 8, itemSize / 8, itemSize / 8);
            iv.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            if (i == getCount() - 1) {
                iv.setImageResource(R.drawable.ic_emotion_delete);
            } else {
                EmotionItem emotionItem = getItem(i);
                Drawable drawable = EmotionParser.getDrawable(SportsApp.getContext(), emotionItem.mResId);
                iv.setImageDrawable(drawable);
            }

            return iv;
        }

    }


    /** event 0: delete, 1: insert the given emotion */
    public interface OnEmotionEventListener {
        void onEmotionEvent(int event, EmotionItem item);
    }
}
