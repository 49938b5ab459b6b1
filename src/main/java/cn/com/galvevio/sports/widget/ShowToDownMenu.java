/*
 * Shows a screen-wide dropdown list of strings under an anchor view and reports the index of the
 * tapped row. setData and setLastData must be called before showDown, because the list is built
 * from them each time the popup opens. The entry equal to the last text is drawn in a darker
 * color. showDown toggles the popup and treats a non-null popupWindow as open. The dismiss
 * listener resets popupWindow to null, sets the window alpha to fully opaque and calls onCancel.
 */
package cn.com.galvevio.sports.widget;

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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ResourceUtils;

public class ShowToDownMenu{

    int width;
    int height;
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Drop-down offsets; once set by the three-argument showDown, they persist for later
     * one-argument calls.
     */
    private int x = 0;
    private int y = 0;
    private String[] strArray;
    private String lastText;
    private Adapter _adapter;

    public ShowToDownMenu(Activity activity) {
        this.activity = activity;
        _adapter = new Adapter();
    }

    private PopWindowListener listener;

    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (popupWindow != null) {
                popupWindow = null;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }
    };

    private void closePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    protected void initPopuptWindow() {
        width = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
        height = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
        View view = LayoutInflater.from(activity).inflate(R.layout.show_down_layout, null);
        // Height is seven 45dp rows plus 8dp top and bottom minus 3dp, which is 328dp in all;
        // width is the full display width taken from system metrics.
        popupWindow = new PopupWindow(view, width, (ResourceUtils.dpToPx(45)*7+ResourceUtils.dpToPx(8)*2-ResourceUtils.dpToPx(3)), true);

        ListView listView = view.findViewById(R.id.pop_list_view);
        _adapter.setNotifyData(strArray);
        listView.setAdapter(_adapter);
        listView.setOnItemClickListener(listClick);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });

        popupWindow.setOnDismissListener(onDismissListener);
    }

    /**
     * Closing first means the listener receives onCancel before onItemClick with the row index.
     */
    private AdapterView.OnItemClickListener listClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            closePopupWindow();
            if (listener != null) {
                listener.onItemClick(position);
            }
        }
    };

    public ShowToDownMenu setData(String ... data){
        strArray = data;
        return this;
    }

    public ShowToDownMenu setLastData(String data){
        lastText = data;
        return this;
    }

    public ShowToDownMenu setListener(PopWindowListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Any non-null popupWindow counts as open and is dismissed; a fresh popup is built on every
     * opening.
     */
    public void showDown(View v){
        if (popupWindow != null) {
            closePopupWindow();
        } else {
            initPopuptWindow();
            popupWindow.showAsDropDown(v, x, y);
        }
    }

    public void showDown(View v, int x, int y){
        this.x = x;
        this.y = y;
        showDown(v);
    }

    public interface PopWindowListener {
        void onCancel();

        void onItemClick(int pos);
    }

    /**
     * Row adapter over the current string array; a null array gives zero rows.
     */
    class Adapter extends BaseAdapter{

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
        public View getView(int pos, View v, ViewGroup parent) {
            // Each row is inflated once, and its TextView is cached in a tag holder for reuse.
            if (v == null) {
                v = LayoutInflater.from(activity).inflate(R.layout.all_event_date_item, parent, false);
                HolderView holder = new HolderView();
                holder.itemView = v.findViewById(R.id.item_view);
                v.setTag(holder);
            }
            HolderView holder = (HolderView) v.getTag();
            // An empty lastText highlights no row; otherwise every row whose text equals it gets
            // the darker color.
            if (!TextUtils.isEmpty(lastText) && lastText.equals(array[pos])) {
                holder.itemView.setTextColor(ResourceUtils.getColor(R.color.c_1e1e1e));
            } else {
                holder.itemView.setTextColor(ResourceUtils.getColor(R.color.c_828282));
            }
            holder.itemView.setText(array[pos]);
            return v;
        }

        public void setNotifyData(String ... s){
            array = s;
        }

        class HolderView {
            public TextView itemView;
            public ImageView lineView;
        }
    }

}
