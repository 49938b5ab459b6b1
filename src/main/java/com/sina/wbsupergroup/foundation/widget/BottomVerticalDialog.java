/*
 * Shows a bottom-anchored dialog that lists text rows and reports which row was tapped. A Builder
 * inflates the dialog layout, creates the dialog and an adapter, and holds the item list that the
 * adapter reads. addList stores the list and a click handler, title shows or hides the header, and
 * show binds the adapter and opens the window at the bottom with an animation. Any row tap reports
 * the row index to the handler when it is in range, then dismisses the dialog. addList must be
 * called before show, because with no list the adapter reports zero rows.
 */
package com.sina.wbsupergroup.foundation.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;

import java.util.List;

/**
 * 底部对话框,暂时只支持垂直方向布局
 */
public class BottomVerticalDialog extends Dialog {
    /**
     * The constructor is private, so the themed dialog can only be created through the Builder.
     */
    private BottomVerticalDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 生成构建对话框的对象
     */
    public static synchronized Builder newBuilder(Context context) {
        // Each call returns a fresh Builder, and each Builder owns its own dialog; the
        // synchronized modifier locks on the class.
        return new Builder(context);
    }

    /**
     * 设置对话框的属性以及配置窗口,位置,动画的实现
     */
    private void windowDeploy(int x, int y) {
        Window window = getWindow(); // 得到窗口
        window.setWindowAnimations(R.style.sg_foundation_ChoiceDialogAnim); // 设置窗口弹出动画

        // With Gravity.BOTTOM, y is an offset from the bottom edge; show() passes 0,0, so the
        // dialog sits flush at the bottom.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = x; // 这两句设置了对话框的位置
        wl.y = y;
        wl.gravity = Gravity.BOTTOM;
        // Pushes the edited attributes to the window before it is shown.
        onWindowAttributesChanged(wl);
    }

    /**
     * 显示对话框
     */
    public void showDialog(int m, int n) {
        windowDeploy(m, n);
        this.setCanceledOnTouchOutside(true);
        // A failure in show() is swallowed, so the dialog just does not appear and the caller gets
        // no signal.
        try {
            this.show();
        } catch (Exception e) {
            // will do nothing ,just frame define
        }
    }

    public interface OnDialogItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * A value of -1 for textColor or textSize means unset; ViewHolder.update then falls back to
     * the theme title color and 18dip.
     */
    public static class Item {
        private String content;

        /**
         * Extra payload for the caller; the dialog itself never reads it.
         */
        private Object itemObject;

        private int textColor = -1;

        private int textSize = -1;

        public Item() {
        }

        public Item(String content) {
            this(content ,-1);
        }

        public Item(String content , int textColor) {
            this(content,textColor,-1);
        }

        public Item(String content , int textColor , int textSize) {
            this.content = content;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        public String getContent() {
            // A null content is shown as an empty row rather than passed to setText as null.
            return content == null ? "" : content;
        }

        public Object getItemObject() {
            return itemObject;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public Item setContent(String content) {
            this.content = content;
            return this;
        }

        public Item setItemObject(Object itemObject) {
            this.itemObject = itemObject;
            return this;
        }

        public Item setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Item setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }
    }

    public static class Builder {

        BottomVerticalDialog mChoiceDialog;
        LayoutInflater mInflater;
        private DialogAdapter mAdapter;
        private Context mContext;
        private ListView mListView;

        private TextView titleView;
        private List<Item> mList;

        View mView;

        public Builder(final Context context) {
            this.mContext = context;
            mChoiceDialog = new BottomVerticalDialog(context, R.style.sg_foundation_ChoiceDialogTheme);
            mInflater = LayoutInflater.from(context);
            mView = mInflater.inflate(R.layout.sg_foundation_vw_choice_dialog, null);
            // The very large minimum width makes the content as wide as the window allows.
            mView.setMinimumWidth(10000);
            mListView = (ListView) mView.findViewById(R.id.lv_choice_dialog);
            titleView = (TextView) mView.findViewById(R.id.title_view);
            // The adapter holds no list of its own; it reads this Builder's mList each time it is
            // asked.
            mAdapter = new DialogAdapter(context);
            mChoiceDialog.setContentView(mView);

            mListView.setHeaderDividersEnabled(false);
            mListView.setBackgroundColor(Color.TRANSPARENT);
            mListView.setDivider(null);
        }

        public Builder addList(final List<Item> list, final OnDialogItemClickListener listener) {
            // The same list object is kept, so later edits to it need notifyDataSetChanged to show
            // up.
            this.mList = list;
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        // Here id equals the row position (see getItemId), so with three items
                        // only 0, 1 and 2 reach the listener; the dialog is dismissed on every
                        // tap, even when the listener is null.
                        if (id >= 0 && id < mList.size()) {
                            listener.onItemClick((int) id);
                        }
                    }
                    Builder.this.dismiss();
                }
            });
            return this;
        }

        public BottomVerticalDialog dismiss() {
            if (mChoiceDialog != null) {
                mChoiceDialog.dismiss();
            }
            // The dialog is returned even after it has been dismissed, so callers can still hold
            // it.
            return mChoiceDialog;
        }

        public void notifyDataSetChanged() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        public BottomVerticalDialog show() {
            // The adapter is attached only here, so notifyDataSetChanged has nothing to refresh
            // before show.
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mChoiceDialog.showDialog(0, 0);
            return mChoiceDialog;
        }

        public Builder title(String title) {
            // A null or empty title hides the header; the text is still set either way.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);
            return this;
        }

        private static class ViewHolder {
            public View line;
            public TextView textView;

            /**
             * Falls back per attribute: Item("a") shows in the theme color at 18dip, while
             * Item("a", Color.RED, 14) shows red at 14dip; any size of 0 or below also falls back
             * to 18.
             */
            public void update(Context context, Item item) {
                textView.setText(item.getContent());
                if (item.getTextColor() != -1) {
                    textView.setTextColor(item.getTextColor());
                } else {
                    textView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, context));
                }
                if (item.getTextSize() > 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTextSize());
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            }
        }

        /**
         * The adapter is an inner class so it can read the Builder's mList and mContext directly.
         */
        private class DialogAdapter extends BaseAdapter {

            private LayoutInflater mInflater;

            public DialogAdapter(Context context) {
                mInflater = LayoutInflater.from(context);
            }

            @Override
            public int getCount() {
                return mList != null ? mList.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                // getItem and getView index mList directly; ListView calls them only when getCount
                // is positive, which needs a non-null list.
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, and the Builder's click handler relies on that.
                return position;
            }

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // Rows are inflated only when no recycled view is offered; the holder is cached in
                // the tag so a reused row skips the view lookups.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.sg_foundation_vw_dialog_item, null);
                    holder = new ViewHolder();
                    holder.line = convertView.findViewById(R.id.v_line);
                    holder.textView = (TextView) convertView.findViewById(R.id.tv_dialog_item);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();

                }
                holder.update(mContext , mList.get(position));
                return convertView;
            }
        }
    }

}
