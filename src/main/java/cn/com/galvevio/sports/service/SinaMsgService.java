/*
 * Receives push SDK events and routes them by type. A packet event for app id 6005 is parsed into
 * a PushBean, and if the bean has a body, the raw JSON is sent as an explicit broadcast to
 * PushEventReceiver. An id event carries a device token. A token starting with "SPNS" is stored
 * through PushModel, saved by PushTokenRegistrar and uploaded with the argument "1". Other events
 * are ignored.
 */
package cn.com.galvevio.sports.service;

import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.model.PushModel;
import cn.com.galvevio.sports.push.PushEventReceiver;
import cn.com.galvevio.sports.push.PushTokenRegistrar;

import com.base.log.BaseLog;
import com.sina.push.spns.receiver.AidEvent;
import com.sina.push.spns.receiver.IEvent;
import com.sina.push.spns.receiver.PacketEvent;
import com.sina.push.spns.receiver.PushMsgRecvService;
import com.sina.push.response.PushDataPacket;
import core.push.model.PushBean;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaMsgService extends PushMsgRecvService {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 推送消息的处理，按appId过滤并进行消息分发
     * @param message 推送消息对象
     */
    @Override
    public void onPush(IEvent<?> message) {
        if (message == null)
            return;
        if(message instanceof PacketEvent){
            PushDataPacket packet = (PushDataPacket) message.getPayload();
            if(packet == null)
                return;
            int appid = packet.getAppId();
            // Packets for any other app id are dropped without logging.
            if(appid == 6005){
                try {
                    BaseLog.debug("push_json:" + packet.getSrcJson());
                    JSONObject jsonObject = null;
                    // Malformed JSON throws here; the exception is only printed, and no broadcast
                    // is sent.
                    jsonObject = new JSONObject(packet.getSrcJson());
                    PushBean noticeBean = new PushBean(jsonObject);
                    if (noticeBean != null && !TextUtils.isEmpty(noticeBean.getBody())) {
                        // The explicit component sends this broadcast only to PushEventReceiver.
                        // It carries the original JSON string, not the parsed bean.
                        sendBroadcast(new Intent(this, PushEventReceiver.class).setAction("sina_msg_define_receive_action").putExtra("push_msg", packet.getSrcJson()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }else if(message instanceof AidEvent){
            // Assumes an AidEvent payload is a String; any other payload type would throw
            // ClassCastException here.
            String gdid = (String) message.getPayload();
            BaseLog.info("push_token---新浪---"+ gdid);
            // The token is logged before this check, so rejected tokens still appear in the log.
            if(gdid != null && gdid.startsWith("SPNS")){
                PushModel.setGDID(this, gdid);
                PushTokenRegistrar.saveSinaToken(this, gdid);
                PushTokenRegistrar.uploadToken(this, gdid, "1");
            }


        }
    }


}
