/*
 * Adapter for a live message list where new messages are appended at the end or prepended at the
 * front, and each message's type selects one of several row layouts that CommentViewBinder creates
 * and fills. Holders are read back from the view tag, so a recycled view is rebound without new
 * lookups. While animation is enabled, each view returned by getView fades in; appendItems turns
 * animation off, while prependItems leaves the flag as it is.
 */
package cn.com.galvevio.sports.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.galvevio.sports.adapter.holder.ActionItemHolder;
import cn.com.galvevio.sports.adapter.holder.TextImageHolder;
import cn.com.galvevio.sports.adapter.holder.TwoTextHolder;
import cn.com.galvevio.sports.parser.LiveMessageList;
import cn.com.galvevio.sports.utils.CommentViewBinder;

import com.sina.wbsupergroup.main.R;

import java.util.ArrayList;

public class ListItemAdapter extends BaseAdapter {
    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Public and held by reference: the first appendItems call adopts the caller's list itself.
     */
    public ArrayList<LiveMessageList.LiveMessage> items;
    private boolean animateEnabled = false;

    public ListItemAdapter(Activity ctx) {
        mActivity = ctx;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Null or empty input is ignored; the first batch becomes the list, later batches are added at
     * the end.
     */
    public void appendItems(ArrayList<LiveMessageList.LiveMessage> items1) {
        if (items1 == null || items1.size() == 0) {
            return;
        }
        if (this.items == null) {
            this.items = items1;
        } else {
            this.items.addAll(items1);
        }
        animateEnabled = false;
        notifyDataSetChanged();
    }

    /**
     * Logs a timestamp in seconds, makes sure the list exists, then inserts the batch at the front
     * keeping its order; an empty batch only creates the list and does not notify.
     */
    public void prependItems(ArrayList<LiveMessageList.LiveMessage> items1) {
        Log.d("handleMessage", System.currentTimeMillis() / 1000 + "--adapter");
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items1 != null && items1.size() > 0) {
            this.items.addAll(0, items1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public LiveMessageList.LiveMessage getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * The view type is the message's own type: types 1, 2 and 7 share the action layout, while 3
     * and 6 each have their own.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? -1 : getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no items no view is built.
        if (items == null || items.size() == 0) {
            return null;
        }
        int viewType = getItemViewType(position);
        if (convertView == null) {
            if (viewType == 1 || viewType == 2) {
                convertView = mInflater.inflate(R.layout.items_type_top_one_row, parent, false);
                CommentViewBinder.createActionHolder(convertView);
            } else if (viewType == 3) {
                convertView = mInflater.inflate(R.layout.items_type_three, parent, false);
                CommentViewBinder.createTextImageHolder(convertView);
            } else if (viewType == 6) {
                convertView = mInflater.inflate(R.layout.items_type_six, parent, false);
                CommentViewBinder.createTwoTextHolder(convertView);
            } else if (viewType == 7) {
                convertView = mInflater.inflate(R.layout.items_type_top_one_row, parent, false);
                CommentViewBinder.createActionHolder(convertView);
            }
        }
        // The holder is read from the tag whether the view was just inflated or recycled from a
        // row of the same type.
        Object obj = convertView.getTag();
        LiveMessageList.LiveMessage bean = getItem(position);
        if (viewType == 1 || viewType == 2) {
            ActionItemHolder holder = (ActionItemHolder) obj;
            // The binder gets the view type to tell types 1, 2 and 7 apart, plus the title
            // background color.
            CommentViewBinder.bindAction(holder, bean, viewType, mActivity.getResources().getColor(R.color.color_TitelBg));
        } else if (viewType == 3) {
            TextImageHolder holder = (TextImageHolder) obj;
            CommentViewBinder.bindTextImage(holder, bean);
        } else if (viewType == 6) {
            TwoTextHolder holder = (TwoTextHolder) obj;
            CommentViewBinder.bindTwoText(holder, bean, mActivity.getResources().getColor(R.color.color_TitelBg));
        } else if (viewType == 7) {
            ActionItemHolder holder = (ActionItemHolder) obj;
            CommentViewBinder.bindAction(holder, bean, viewType, mActivity.getResources().getColor(R.color.color_TitelBg));
        }
        if (animateEnabled) {
            animateIn(convertView);
        }
        return convertView;
    }

    public void setAnimateEnabled(boolean enabled) {
        this.animateEnabled = enabled;
    }

    /**
     * Fades the view from transparent to opaque over 2000 ms through its alpha property.
     */
    private void animateIn(View v) {
        ObjectAnimator o = ObjectAnimator.ofFloat(v, "Alpha", new float[]{0.0F, 1.0F});
        o.setDuration(2000);
        o.start();
    }

}
