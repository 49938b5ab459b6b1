/*
 * A hot-list news entry that also carries one advertisement. It reads the base fields through
 * parseHot and builds the url from the partner and pos values. From the first content of the first
 * ad it takes a name and image and the monitor links, then sends the pv links to ADModel.
 */
package cn.com.galvevio.sports.parser;

import cn.com.galvevio.sports.request.RequestUrl;

import com.sydevo.sports.ad_sdk.ADModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayClear extends DisplayNews {

    private static final long serialVersionUID = 1L;
    private List<String> monitor;

    /**
     * parseHot must run first so the inherited fields are filled before the url and ad fields are
     * set on top of them.
     */
    public void parse(JSONObject data) {
        super.parseHot(data);
        String partner = data.optString("partner");
        String pos = data.optString("pos");
        url = RequestUrl.getADNewsHotList(partner, pos);
        JSONArray ad = data.optJSONArray("ad");
        // With no ad array, monitor stays at its previous value, which is null on a fresh object,
        // and nothing is sent.
        if (ad == null || ad.length() == 0) {
            return;
        }
        JSONObject jsonobject = ad.optJSONObject(0);
        JSONArray content = jsonobject.optJSONArray("content");
        if (content != null && content.length() != 0) {
            JSONObject adcontent = content.optJSONObject(0);
            // 应该是两个
            JSONArray array_src = adcontent.optJSONArray("src");
            // The pair is used only when src has exactly two entries: index 0 becomes the name and
            // index 1 the image. Any other length leaves both unchanged.
            if (array_src != null && array_src.length() == 2) {
                adName = array_src.optString(0);
                adImg = array_src.optString(1);
            }
            // monitor
            monitor = new ArrayList<String>();
            JSONArray array_monitor = adcontent.optJSONArray("monitor");
            if (array_monitor != null) {
                for (int i = 0; i < array_monitor.length(); i++) {
                    monitor.add(array_monitor.optString(i));
                }
            }
            // pv
            List<String> pv = new ArrayList<String>();
            JSONArray array_pv = adcontent.optJSONArray("pv");
            // The pv links go out only when the array is present; an empty array still sends an
            // empty list.
            if (array_pv != null) {
                for (int i = 0; i < array_pv.length(); i++) {
                    pv.add(array_pv.optString(i));
                }
                // add advlog
                ADModel.SendDetectToSax(pv);
            }
        }
    }

    public List<String> getMonitor() {
        return monitor;
    }

    public void setMonitor(List<String> monitor) {
        this.monitor = monitor;
    }
}
