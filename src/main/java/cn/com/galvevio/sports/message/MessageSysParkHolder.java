package cn.com.galvevio.sports.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;

@AHolder(tag = "tpl_park_msg")
public class MessageSysParkHolder extends AHolderView<MessageSysParkHolderBean> {

    private TextView timeTV;
    private TextView titleTV;
    private TextView seeMoreTV;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_message_sys_item, container, false);
    }

    @Override
    protected void onViewCreated(View contentView) {
        timeTV = (TextView) contentView.findViewById(R.id.tv_message_sys_time);
        titleTV = (TextView) contentView.findViewById(R.id.tv_message_sys_title);
        seeMoreTV = (TextView) contentView.findViewById(R.id.tv_message_more);
    }

    @Override
    public void show(Context context, View convertView, MessageSysParkHolderBean data, int position, Bundle args) throws Exception {
        if (data == null || data.mParkSysInfo == null)return;
        MsgParkSysInfo.MsgParkContent msgParkContent = data.mParkSysInfo.content;
        if (msgParkContent == null)return;

        String text = msgParkContent.text;
        if (TextUtils.isEmpty(text)) {
            titleTV.setVisibility(View.GONE);
            titleTV.setText("");
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(text);
        }

        final String link = data.mParkSysInfo.content.link;
        if (TextUtils.isEmpty(link)) {
            seeMoreTV.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            seeMoreTV.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.sssdk_item_press_selector);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppNavigator.openWebDetailWithTitle(v.getContext(), link, "");
                }
            });
        }

        String sendtime = data.mParkSysInfo.content.sendtime;
        if (!TextUtils.isEmpty(sendtime)) {
            if (sendtime.contains(".")) {
                sendtime = sendtime.split("\\.")[0];
            }
            String dateStr = DateUtil.getDateFormatByLong(sendtime, DateUtil.simpleDateFormat_NewsText, false);
            timeTV.setText(dateStr);
        }
    }
}
