/*
 * Reports the outcome of each heartbeat send, carried by the com.sina.push.hb broadcast, as a
 * short toast plus a timestamped log line.
 */
package com.sina.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sina.push.utils.DateFormatter;
import com.sina.push.utils.PushLog;

import java.util.Date;

public class HBReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
           String action = intent.getAction();
           // The constant-first equals tolerates a null action.
           if("com.sina.push.hb".equals(action)){
               // The integer extra "sussess" encodes the result: 0 means sent, -1 means failed,
               // and -2 means the network is down so no socket was built. -1 is also the default
               // when the extra is absent. Any other value is silently ignored.
               int send = intent.getIntExtra("sussess", -1);
               if(send==-1){
                   Toast.makeText(context, "心跳包发送失败", Toast.LENGTH_SHORT).show();
                   PushLog.info(DateFormatter.formatDate(new Date(), "yyyy-MM-dd hh:mm:ss") + "心跳包发送失败");
               }else if(send==0){
                   Toast.makeText(context, "心跳包发送成功", Toast.LENGTH_SHORT).show();
                   PushLog.info(DateFormatter.formatDate(new Date(), "yyyy-MM-dd hh:mm:ss") + "心跳包发送成功");
               }else if(send==-2){
                   Toast.makeText(context, "网络状态处于断开状态，建立socket失败", Toast.LENGTH_SHORT).show();
                   PushLog.info(DateFormatter.formatDate(new Date(), "yyyy-MM-dd hh:mm:ss") + "网络状态处于断开状态，建立socket失败");
               }

           }
    }



 }
