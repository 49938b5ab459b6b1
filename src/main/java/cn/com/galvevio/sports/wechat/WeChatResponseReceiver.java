/*
 * Posts an integration notice for a successful share whenever it receives any broadcast. The text
 * depends on the content kind given at construction: 0 news, 1 video, 2 album, the same values as
 * ShareDialog's constants. Any other value leaves the label empty, so the message is just "  +".
 */
package cn.com.galvevio.sports.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.integation.IntegrationTool;

public class WeChatResponseReceiver extends BroadcastReceiver {
    int mFrom;
    public WeChatResponseReceiver(int from){
        mFrom = from;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String txt = "";
        switch (mFrom){
            case 0:
                txt = SportsApp.getContext().getResources().getString(R.string.jifen_share_news);
                break;
            case 1:
                txt = SportsApp.getContext().getResources().getString(R.string.jifen_share_video);
                break;
            case 2:
                txt = SportsApp.getContext().getResources().getString(R.string.jifen_share_album);
                break;
        }

        StringBuffer sb = new StringBuffer();
        sb.append(txt);
        sb.append("  ");
        sb.append("+");
        // The label and "+" form the message text; the fixed string is passed as the last
        // argument.
        IntegrationTool.post(1, sb.toString(), "分享成功");
    }
}
