/*
 * Backs a list of reward records, one row per record, showing its timestamp and a sentence built
 * from three name fields. The timestamp uses a shorter format when it falls in the current year
 * and a fuller one otherwise. Either part is left blank when its data is missing or the time
 * cannot be parsed. Callers replace, append to or clear the inherited list through helpers that
 * each notify the list view, and getLastRecord reads the tail entry.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.match.live.request.UserRwdRcdsData;
import cn.com.galvevio.sports.utils.TextViewUtils;

import com.base.adapter.BaseObjectAdapter;
import com.base.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordAdapter extends BaseObjectAdapter<UserRwdRcdsData.RecordDataBean> {

    /**
     * Created once from the constructor context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public RecordAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds to the end of the inherited list, keeping order, so new records follow the existing
     * ones; the refresh happens after the add.
     */
    public void appendRecords(List<UserRwdRcdsData.RecordDataBean> records) {
        this.addAll(records);
        notifyDataSetChanged();
    }

    /**
     * Creates the inherited list if it is still null so clear() has something to act on, then
     * reuses appendRecords so the view is notified only once.
     */
    public void replaceRecords(List<UserRwdRcdsData.RecordDataBean> records) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        appendRecords(records);
    }

    @Override
    public int getCount() {
        // Null-safe so the list view sees zero rows before any records are set.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RecordViewHolder holder;
        // A new row is inflated and its three child views are cached in a holder stored as the
        // view's tag; a recycled row reuses that holder, so every view below must be reset on each
        // bind.
        if (convertView == null) {
            holder = new RecordViewHolder();
            view = inflater.inflate(R.layout.listitem_user_redbag_record, parent, false);
            holder.timeView = view.findViewById(R.id.time_view);
            holder.contentView = view.findViewById(R.id.content_view);
            holder.dividerView = view.findViewById(R.id.divider_view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RecordViewHolder) view.getTag();
        }
        final UserRwdRcdsData.RecordDataBean itemData = mDataList.get(position);
        if (!TextUtils.isEmpty(itemData.time)) {
            try {
                // Appending "000" multiplies the stored number by 1000, turning seconds into the
                // milliseconds that Date and the formatters use; e.g. "12" parses as 12000.
                // Non-numeric text throws and the catch blanks the field.
                long time = Long.parseLong(itemData.time + "000");
                if (DateUtil.isSameYear(new Date().getTime(), time)) {
                    holder.timeView.setText(DateUtil.shortMinuteFormat.format(time));
                } else {
                    holder.timeView.setText(DateUtil.fullMinuteFormat.format(time));
                }
            } catch (Exception e) {
                holder.timeView.setText("");
            }
        } else {
            holder.timeView.setText("");
        }
        // All three names are needed to fill the three placeholders in order (mname, oname,
        // pname); if any is missing the row shows nothing rather than a partial sentence.
        if (TextUtils.isEmpty(itemData.mname) || TextUtils.isEmpty(itemData.oname) || TextUtils.isEmpty(itemData.pname)) {
            TextViewUtils.setText(holder.contentView, "");
        } else {
            TextViewUtils.setText(holder.contentView, "我在%s给%s送出%s", itemData.mname, itemData.oname, itemData.pname);
        }
        // Recycled rows may have had their divider hidden, so both branches set visibility
        // explicitly.
        if (position == mDataList.size()-1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public UserRwdRcdsData.RecordDataBean getItem(int i) {
        // Out-of-range indexes return null instead of throwing.
        if (i >= 0 && i < mDataList.size())
            return mDataList.get(i);
        return null;
    }

    public void clearRecords() {
        clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null both when the list was never created and when it is empty.
     */
    public UserRwdRcdsData.RecordDataBean getLastRecord() {
        if (mDataList == null) return null;
        if (mDataList.size() > 0)
            return mDataList.get(mDataList.size() - 1);
        return null;
    }

    class RecordViewHolder {
        public TextView timeView;
        public TextView contentView;
        public View dividerView;
    }
}
