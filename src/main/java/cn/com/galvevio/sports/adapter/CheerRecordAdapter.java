/*
 * Feeds a list view with reward records held in the inherited mDataList, one row per record
 * showing a formatted time, a sentence built from three record fields, and a divider line.
 * setRecords empties the list and then delegates to addRecords, which appends; both, like
 * clearRecords, call notifyDataSetChanged so the list redraws. getLastRecord returns the tail
 * record, or null when there is none.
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

import com.base.adapter.BaseObjectAdapter;
import com.base.util.DateUtil;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheerRecordAdapter extends BaseObjectAdapter<UserRwdRcdsData.RecordDataBean> {
    private LayoutInflater inflater;

    public CheerRecordAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void addRecords(List<UserRwdRcdsData.RecordDataBean> rewardAll) {
        addAll(rewardAll);
        notifyDataSetChanged();
    }

    public void setRecords(List<UserRwdRcdsData.RecordDataBean> rewardAll) {
        // mDataList may still be null before the first load, so it is created here before clear()
        // is called on it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        addRecords(rewardAll);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up once when a row is inflated and kept in a ViewHolder stored as
        // the tag, so recycled rows skip findViewById.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_cheer_record, parent, false);
            holder.timeView = (TextView) convertView.findViewById(R.id.record_time_tv);
            holder.contentView = (TextView) convertView.findViewById(R.id.record_content_tv);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserRwdRcdsData.RecordDataBean recordDataBean = mDataList.get(position);

        // 加载时间
        if (!TextUtils.isEmpty(recordDataBean.time)) {
            try {
                // The record time is text in seconds, and appending three zeros multiplies it by
                // 1000 into milliseconds, e.g. "1500000000" becomes 1500000000000. Non-numeric or
                // overlong text makes parseLong throw, and the catch leaves the time blank.
                long time = Long.parseLong(recordDataBean.time + "000");
                boolean isSameYear = DateUtil.isThisYear(new Date().getTime(), time);
                // Dates in the current year use simpleDateFormat_NewsText and other dates use
                // SDF_DATA.
                if (isSameYear) {
                    holder.timeView.setText(DateUtil.simpleDateFormat_NewsText.format(time));
                } else {
                    holder.timeView.setText(DateUtil.SDF_DATA.format(time));
                }
            } catch (Exception e) {
                holder.timeView.setText("");
            }
        } else {
            // Blank text is set explicitly because a recycled row would otherwise keep the
            // previous record's time.
            holder.timeView.setText("");
        }

        //加载内容
        if (!TextUtils.isEmpty(recordDataBean.mname) && !TextUtils.isEmpty(recordDataBean.oname) && !TextUtils.isEmpty(recordDataBean.pname)) {
            ViewUtils.setText(holder.contentView, "我在%s给%s送出%s", recordDataBean.mname, recordDataBean.oname, recordDataBean.pname);
        } else {
            ViewUtils.setText(holder.contentView, "");
        }

        // The divider is hidden only on the final row, and VISIBLE must be restored elsewhere
        // because a recycled view may have been the last row before.
        if (position == mDataList.size() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    @Override
    public UserRwdRcdsData.RecordDataBean getItem(int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing.
        return (position < 0 || position >= mDataList.size()) ? null : mDataList.get(position);
    }

    class ViewHolder {
        public TextView timeView;
        public TextView contentView;
        public View bottomLine;
    }

    public void clearRecords() {
        clear();
        notifyDataSetChanged();
    }

    /**
     * Null both when the list was never created and when it is empty.
     */
    public UserRwdRcdsData.RecordDataBean getLastRecord() {
        if (null == mDataList) {
            return null;
        }
        if (mDataList.size() > 0) {
            return mDataList.get(mDataList.size() - 1);
        }
        return null;
    }
}
