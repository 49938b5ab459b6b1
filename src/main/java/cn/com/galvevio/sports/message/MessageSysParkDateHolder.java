/*
 * Binds a date row, registered under the tag "tpl_park_msg_date", whose single text view shows the
 * bean's showTime; a null bean or an empty time leaves the text view unchanged.
 */
package cn.com.galvevio.sports.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "tpl_park_msg_date")
public class MessageSysParkDateHolder extends AHolderView<MessageSysParkDateHolderBean> {

    /**
     * Found once in onViewCreated and reused by every later show call.
     */
    private TextView timeTip;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_message_sys_date_item, parent, false);
    }

    @Override
    protected void onViewCreated(View contentView) {
        timeTip = contentView.findViewById(R.id.tv_message_sys_tip);
    }

    @Override
    public void show(Context context, View parent, MessageSysParkDateHolderBean bean, int position, Bundle savedInstanceState) throws Exception {
        if (bean != null && !TextUtils.isEmpty(bean.showTime)) {
            timeTip.setText(bean.showTime);
        }
    }
}
