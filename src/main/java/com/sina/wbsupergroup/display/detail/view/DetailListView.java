/*
 * Replaces ListView's scrollbar math with an estimate that treats the first adapter item as a
 * header of measured height and every other row as exactly ITEM_HEIGHT tall. setAdapter registers
 * an inner observer that keeps mItemCount in step with the adapter, and onDetachedFromWindow
 * unregisters it. The three computeVerticalScroll* overrides read that count.
 * getFirstVisiblePosition also records the header height whenever position 0 is on screen, so
 * those scroll calculations refresh mHeaderHeight as a side effect of calling it. Two public
 * helpers walk a view hierarchy and append a text dump of it to a StringBuilder.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sina.wbsupergroup.feed.view.MBlogListItemView;
import com.sina.wbsupergroup.foundation.utils.HtmlImageHelper;

import java.lang.reflect.Field;

/**
 * 按固定条目高度和header高度计算滚动条的大小与位置
 */
public class DetailListView extends ListView {
    
    /**
     * Set by setAdapter and refreshed by InnerDataSetObserver when the adapter reports a change.
     */
    private int mItemCount;
    private int mHeaderHeight     = 0;// 这里假设header高度恒定
    /**
     * Set once at construction; with a scale of 3 each row counts as 192 px.
     */
    private int ITEM_HEIGHT       = 64 * HtmlImageHelper.getScale();

    /**
     * Kept in step with the superclass flag by setSmoothScrollbarEnabled; it picks pixel-estimate
     * math or item-unit math in all three scroll overrides.
     */
    private boolean mSmoothScrollbarEnabled;
    
    InnerDataSetObserver mDataSetObserver = new InnerDataSetObserver();
    
    public DetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DetailListView(Context context) {
        super(context);
    }

    /**
     * Estimated content height: the header plus one ITEM_HEIGHT per remaining item, e.g. 11 items,
     * 192 px rows and a 500 px header give 10*192+500 = 2420. With no items it goes negative,
     * which computeVerticalScrollRange clamps.
     */
    private int getRange() {
        return (mItemCount - 1) * ITEM_HEIGHT + mHeaderHeight;
    }
    
    /**
     * Falls back to the numeric id when getResourceEntryName throws, e.g. for a view without a
     * resource id.
     */
    private String getResName(int id) {
        String name = null;
        try {
            name = getResources().getResourceEntryName(id);
        } catch (Exception e) {
            name = String.valueOf(id);
        }
        return name;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        final int count = getChildCount();
        if (count > 0) {
            if (mSmoothScrollbarEnabled) {
                int extent = 0;
                // This call also refreshes mHeaderHeight before the else branch reads it.
                if (getFirstVisiblePosition() != 0) {
                    extent += (count - 1) * ITEM_HEIGHT;
                } else {
                    // Example: 5 children from position 0, 192 px rows and a 500 px header start
                    // at 4*192+500 = 1268, before the edge corrections below.
                    extent += ((count - 1) * ITEM_HEIGHT) + mHeaderHeight;
                }

                final View firstChild = getChildAt(0);
                if (firstChild != null) {
                    final int top = firstChild.getTop();
                    // A child not yet laid out has height 0 and leaves the estimate unchanged; a
                    // negative top shrinks the extent by the part scrolled off.
                    if (firstChild.getHeight() > 0) {
                        extent += top;
                    }
                }
                final View lastChild = getChildAt(count - 1);
                if (lastChild != null) {
                    final int bottom = lastChild.getBottom();
                    if (lastChild.getHeight() > 0) {
                        // Subtracts the part of the last child hanging below the list, e.g. 100 px
                        // turns 1268 into 1168.
                        extent -= (bottom - getHeight());
                    }
                }
                return extent;
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        final int firstVisiblePosition = getFirstVisiblePosition();
        final int childCount = getChildCount();
        if (firstVisiblePosition >= 0 && childCount > 0) {
            if (!mSmoothScrollbarEnabled) {
                int index;
                final int count = mItemCount;
                // Item-unit offset: with 20 items, position 5 and 4 children, index = 5+2 = 7 and
                // the result is (int)(5+4*0.35) = 6.
                if (firstVisiblePosition == 0) {
                    index = 0;
                } else if (firstVisiblePosition + childCount == count) {
                    index = count;
                } else {
                    index = firstVisiblePosition + childCount / 2;
                }
                return (int) (firstVisiblePosition + childCount * (index / (float) count));
            } else {
                final View view = getChildAt(0);
                final int top;
                final int height;
                if (view != null) {
                    top = view.getTop();
                    height = view.getHeight();
                } else {
                    top = 0;
                    height = 0;
                }
                if (height > 0) {
                    int scrollY = 0;
                    if (firstVisiblePosition > 0) {
                        scrollY += mHeaderHeight;
                    }
                    // Example: position 3, first child top -50, 192 px rows, 500 px header and no
                    // overscroll give 576+50+500 = 1126; overscroll adds the same proportional
                    // amount that computeVerticalScrollRange adds.
                    return Math.max(firstVisiblePosition * ITEM_HEIGHT - top + scrollY + (int) (((float)getScrollY() / (float)getHeight()) * getRange()), 0);
                }
            }
        }
        return 0;
    }
    
    @Override
    protected int computeVerticalScrollRange() {
        if (mSmoothScrollbarEnabled) {
            int range = Math.max(getRange(), 0);
            if (getScrollY() != 0) {
                // Pretend that the ListView is longer than it really is if it's
                // overscrolled. The amount is proportional to how far it's
                // overscrolled.
                range += Math.abs((int) ((float) getScrollY()
                        / getHeight() * getRange()));
            }
            
            return range;
        } else {
            // In item units, matching the non-smooth extent of 1 and the item-based offset.
            return mItemCount;
        }
    }
    
    @Override
    public int getFirstVisiblePosition() {
        final int position = super.getFirstVisiblePosition();
        // While position 0 is visible, child 0 is taken as the header. Otherwise the last measured
        // height stays, which is 0 until the header has been seen once.
        if (position == 0) {// 第0项为header时
            final View headerView = getChildAt(0);
            if (headerView != null) {
                mHeaderHeight = headerView.getHeight();
            }
        }
        return position;
    }
    
    public void getViewTree(StringBuilder sb, View v) {
        if (v instanceof ViewGroup) {
            // Only the insides of MBlogListItemView rows are dumped; other groups are just
            // searched, and leaf views outside such rows add nothing.
            if (v instanceof MBlogListItemView) {
                for(int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
                    getViewTreeString(sb, ((ViewGroup)v).getChildAt(i));
                }
            } else {
                for (int i = 0; i < ((ViewGroup)v).getChildCount(); i++) {
                    getViewTree(sb, ((ViewGroup)v).getChildAt(i));
                }
            }
        }
    }
    
    public void getViewTreeString(StringBuilder sb, View v) {
        if (v instanceof ViewGroup) {
            sb.append("\n vg_start:" + getResName(((View)v).getId()) + " layout:" + v.getClass().getName());
            // Children come from ViewGroup's private mChildren array by reflection, not
            // getChildAt. The loop walks the whole array, so null slots print "v: NULL". If access
            // fails, the group's children are skipped but vg_end is still written.
            Field[] fields = ViewGroup.class.getDeclaredFields();
            for (Field field: fields) {
                field.setAccessible(true);
                if (field.getName().equals("mChildren")) {
                    View[] children = null;
                    try {
                        children = (View[]) field.get(v);
                        if (children != null && children.length > 0) {
                            for (int i = 0; i < children.length; i++) {
                                getViewTreeString(sb, children[i]);
                            }
                        }
                    } catch (IllegalAccessException e) {
                    } 
                }
            }
            sb.append("\n vg_end:" + getResName(((View)v).getId()) + " layout:" + v.getClass().getName());
        } else {
            if (v instanceof View) {
                // Leaf views print the raw numeric id, not the resource name.
                sb.append("\n v:" + v.getId() + " layout:" + v.getClass().getName());
            } else if (v == null) {
                sb.append("\n v: NULL ");
            }
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        if (getAdapter() != null) {
            try {
                // Exceptions are swallowed, e.g. when the observer was never registered with this
                // adapter.
                getAdapter().unregisterDataSetObserver(mDataSetObserver);
            } catch (Exception e) {
            }
        }
        super.onDetachedFromWindow();
    }
    
    @Override
    public void setSmoothScrollbarEnabled(boolean enabled) {
        mSmoothScrollbarEnabled = enabled;
        super.setSmoothScrollbarEnabled(enabled);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ListAdapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            try {
                // Unregistering first stops the observer from being registered twice when the same
                // adapter is set again.
                oldAdapter.unregisterDataSetObserver(mDataSetObserver);
            } catch (Exception e) {
            }
        }
        super.setAdapter(adapter);
        // The count comes from getAdapter() after super.setAdapter, so it is the list's own
        // adapter (a wrapper including header rows if ListView added one), while the observer
        // below goes on the argument.
        mItemCount = getAdapter() != null ? getAdapter().getCount() : 0;
        if (adapter != null) {
            try {
                adapter.registerDataSetObserver(mDataSetObserver);
            } catch (Exception e) {
            }
        }
    }
    
    private class InnerDataSetObserver extends DataSetObserver {
        
        @Override
        public void onChanged() {
            // Reads the same list adapter as setAdapter; onInvalidated is not handled, so the
            // count then stays as it was.
            mItemCount = getAdapter().getCount();
        }
    }
}
