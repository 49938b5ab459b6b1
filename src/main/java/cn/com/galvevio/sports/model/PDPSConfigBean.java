package cn.com.galvevio.sports.model;

import android.content.Context;
import android.os.Handler;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.login.weibo.TokenKeeper;
import cn.com.galvevio.sports.utils.ExecutorUtil;

import com.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PDPSConfigBean extends BaseBean {

    private static final long serialVersionUID = -1698916883325757495L;

    public int id;
    public int isforce;
    public String name = "";
    public String api = "";
    public String logo = "";
    public String cre_id = "";

    public List<String> PDPS;
    public List<String> PDPS_Focus;
    public List<String> EPG_ID;

    public DiyChannelItemBean toDiyChannelItemBean() {
        DiyChannelItemBean cItemBean = new DiyChannelItemBean();
        String iid = String.valueOf(id);
        // Left-pads the numeric id with zeros to four characters: 7 becomes 0007, 42 becomes 0042
        // and 123 becomes 0123. Ids of four or more characters pass through unchanged.
        if(iid.length() == 1) {
            iid = "000"+iid;
        }else if(iid.length() == 2) {
            iid = "00"+iid;
        }else if(iid.length() == 3) {
            iid = "0"+iid;
        }
        cItemBean.setId(iid);
        cItemBean.setName(name);
        cItemBean.setApi(api);
        cItemBean.setLogo(logo);
        cItemBean.setCre_id(cre_id);
        return cItemBean;
    }

    public static void saveTablist2Cache(final Context context, final ArrayList<PDPSConfigBean> all, final Handler.Callback back) {
        // Stores the whole list under the key tablist through TokenKeeper on a single executor.
        // The callback then gets a null message on that worker thread, not the main thread.
        ExecutorUtil.getSingle().submit(new Runnable() {

            @Override
            public void run() {
                TokenKeeper.keepSerializable(SportsApp.getContext(), all, "tablist");
                if (back != null)
                    back.handleMessage(null);
            }
        });
    }
}
