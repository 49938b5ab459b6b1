/*
 * Adds page-selection notification to a FragmentPagerAdapter. Each item returned by
 * instantiateItem that implements OnPagerSelectedObserver is stored in observerMap under its
 * position, and destroyItem removes that entry again. After openSelectedObserverFunction attaches
 * a listener to a ViewPager, every onPageSelected call tells each stored observer whether its own
 * position is the selected one. closeSelectedObserverFunction detaches that listener and empties
 * the map.
 */
package com.base.adapter;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.log.Config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys are positions written as decimal strings, e.g. "2". There is at most one observer per
     * position, and a later put for the same position replaces the earlier one.
     */
    private final Map<String, OnPagerSelectedObserver> observerMap = new HashMap<>();

    /**
     * Kept so that closeSelectedObserverFunction can remove the exact listener instance that
     * openSelectedObserverFunction added.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * No call FragmentPagerAdapter.saveState();
     */
    @Override
    @Nullable
    public Parcelable saveState() {
        // Returning null gives the ViewPager no adapter state, and restoreState below ignores
        // whatever it receives, so the superclass's saved fragment state is never written or read
        // back.
        return null;
    }

    /**
     * No call FragmentPagerAdapter.restoreState();
     */
    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
    }

    public MyFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public MyFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // The entry is removed after the superclass has handled the fragment, so that position
        // stops receiving selection calls. The removal is skipped when position lies outside
        // 0..getCount()-1.
        removeSelectedObserver(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        // Items that don't implement the observer interface are returned unchanged and are never
        // notified.
        if (object instanceof OnPagerSelectedObserver) {
            addSelectedObserver((OnPagerSelectedObserver) object, position);
        }
        return object;
    }

    /**
     * Removes the page change listener and clears all observers.
     */
    public void closeSelectedObserverFunction(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        clearObserver();
    }

    /**
     * Registers a page change listener that notifies observers of page selection.
     */
    public void openSelectedObserverFunction(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position 改变时，通知，只有限制的 position 范围内的才会收到通知
                notifySelectedObserver(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // Notifications start with the next selection; pages already on screen are not told their
        // current state here.
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void addSelectedObserver(OnPagerSelectedObserver observer, int position) {
        if (observer == null) {
            return;
        }
        // Out-of-range positions are dropped without notice, so getCount() must already include
        // the page being added.
        if (position >= 0 && position < getCount()) {
            observerMap.put(String.valueOf(position), observer);
        }
    }

    private void clearObserver() {
        observerMap.clear();
    }

    private void notifySelectedObserver(int position) {
        if (position >= 0 && position < getCount()) {
            // HashMap order is unspecified, so observers are not called in position order.
            // Example: with observers at "0", "1" and "2" and position 1 selected, "1" gets true
            // and the other two get false.
            for (Map.Entry<String, OnPagerSelectedObserver> entry : observerMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                OnPagerSelectedObserver observer = entry.getValue();
                String key_position = entry.getKey();
                if (observer == null || TextUtils.isEmpty(key_position)) {
                    continue;
                }
                boolean isSelected = key_position.equals(String.valueOf(position));
                observer.isSelectedInViewPager(isSelected);
                Config.e("position " + key_position + " isSelected = " + isSelected);
            }
        }
    }

    private void removeSelectedObserver(int position) {
        if (position >= 0 && position < getCount()) {
            observerMap.remove(String.valueOf(position));
        }
    }

    private void removeSelectedObserver(OnPagerSelectedObserver observer) {
        if (observer == null) {
            return;
        }
        Set<Map.Entry<String, OnPagerSelectedObserver>> set = observerMap.entrySet();
        Iterator<Map.Entry<String, OnPagerSelectedObserver>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, OnPagerSelectedObserver> next = iterator.next();
            if (next == null) {
                continue;
            }
            if (observer.equals(next.getValue())) {
                iterator.remove();
            }
        }
    }

}
