/*
 * Builds a full-width drop-down list in a PopupWindow under an anchor view and reports which row
 * was tapped. The popup is built fresh on each showDown, using the strings from setData, and the
 * entry equal to setLastData is drawn in a darker colour. Calling showDown while the popup is open
 * closes it instead. Every close, including one caused by a row tap, runs the dismiss listener,
 * which drops the popup, resets the activity window's alpha and calls onCancel.
 */
package com.lorlator.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlator.R;
import com.lorlator.util.UIUtils;

// 下拉菜单
public class ShowToDownMenu {
    private Activity activity;
    private PopupWindow popupWindow;
    private String[] strArray;
    /**
     * Text of the entry to highlight; null or empty highlights nothing.
     */
    private String lastText;
    private Adapter adapter;
    private PopWindowListener listener;
    int width;
    int height;
    /**
     * The offsets persist, so a later showDown(v) reuses whatever the last showDown(v, x, y) set.
     */
    private int x = 0;
    private int y = 0;

    public ShowToDownMenu(Activity context) {
        this.activity = context;
        adapter = new Adapter();
    }

    // 关闭弹窗
    private void closePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    protected void initPopuptWindow() {
        // Width comes from the system display metrics, so the popup spans the whole screen width
        // whatever the anchor's width.
        width = Resources.getSystem().getDisplayMetrics().widthPixels;
        height = Resources.getSystem().getDisplayMetrics().heightPixels;
        View popupWindow_view = LayoutInflater.from(activity).inflate(R.layout.sssdk_show_down_layout, null);

        // Height fits seven 45 dp rows plus 8 dp at top and bottom, less 3 dp. Longer lists scroll
        // inside it.
        popupWindow = new PopupWindow(popupWindow_view, width, UIUtils.dp2px(45) * 7 + UIUtils.dp2px(8) * 2
                - UIUtils.dp2px(3), true);
        // 事件
        ListView lv_pop = (ListView) popupWindow_view.findViewById(R.id.pop_list_view);
        adapter.setNotifyData(strArray);
        lv_pop.setAdapter(adapter);
        lv_pop.setOnItemClickListener(listClick);

        // A touch that reaches the root view itself, rather than being handled by the list, closes
        // the popup.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public ShowToDownMenu setData(String... str) {
        this.strArray = str;
        return this;
    }

    public ShowToDownMenu setLastData(String str) {
        this.lastText = str;
        return this;
    }

    public interface PopWindowListener {
        void onItemClick(int nposition);

        void onCancel();
    }

    public ShowToDownMenu setListener(PopWindowListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Acts as a toggle, because popupWindow is non-null only while the popup is showing; the
     * dismiss listener clears it.
     */
    public void showDown(View v) {
        if (popupWindow != null) {
            closePopupWindow();
        } else {
            initPopuptWindow();
            popupWindow.showAsDropDown(v, x, y);
        }
    }

    public void showDown(View v,int x,int y) {
        this.x = x;
        this.y = y;
        showDown(v);
    }

    /**
     * The null check makes the body run once per popup, since it clears the field before anything
     * else.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (popupWindow != null) {
                popupWindow = null;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
                if (listener != null) {
                    listener.onCancel();
                }
            }

        }
    };

    // 列表项点击事件
    private AdapterView.OnItemClickListener listClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closing first fires the dismiss listener, so onCancel reaches the listener before
            // onItemClick.
            closePopupWindow();
            if (listener != null) {
                listener.onItemClick(position);
            }
        }

    };

    class Adapter extends BaseAdapter {
        private String[] array;

        @Override
        public int getCount() {
            return array == null ? 0 : array.length;
        }

        @Override
        public Object getItem(int position) {
            return array[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            HolderView holderView;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.sssdk_all_event_date_item, parent, false);
                holderView = new HolderView();
                holderView.itemView = (TextView) convertView.findViewById(R.id.item_view);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            // Exact, case-sensitive string match against the stored highlight text.
            if (!TextUtils.isEmpty(lastText) && lastText.equals(array[position])) {
                holderView.itemView.setTextColor(UIUtils.getColor(R.color.sssdk_c_1e1e1e));
            } else {
                holderView.itemView.setTextColor(UIUtils.getColor(R.color.sssdk_c_828282));
            }
            holderView.itemView.setText(array[position]);
            return convertView;

        }

        class HolderView {
            public TextView itemView;
            public ImageView lineView;
        }

        /**
         * Stores the array reference without calling notifyDataSetChanged; it is set before the
         * adapter is attached in initPopuptWindow.
         */
        public void setNotifyData(String... str) {
            this.array = str;
        }
    }
}
