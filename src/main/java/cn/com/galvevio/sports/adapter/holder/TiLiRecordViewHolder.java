/*
 * Binds one points record row in a RecyclerView: the message, the creation date in dotted
 * year-month-day form, and the signed point change.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.integation.IntegrationRecordBean;

import com.base.util.DateUtil;

public class TiLiRecordViewHolder extends RecyclerView.ViewHolder {

    private TextView msgView;
    private TextView dateView;
    private TextView integrationView;

    public TiLiRecordViewHolder(View itemView) {
        super(itemView);
        msgView = itemView.findViewById(R.id.tv_msg);
        dateView = itemView.findViewById(R.id.tv_date);
        integrationView = itemView.findViewById(R.id.tv_integration);
    }

    public void bindRecord(IntegrationRecordBean record) {
        msgView.setText(record.msg);
        dateView.setText(DateUtil.getDateYMDDotFormat(record.createTime));
        // Positive points get an explicit plus, so 5 shows "+5", while 0 shows "0" and -3 keeps
        // its own minus sign as "-3".
        integrationView.setText((record.point > 0 ? ("+" + record.point) : (record.point + "")));
    }

}
