/*
 * Parses an ad reply by calling the base parse, then reading its "ad" array into ADItem objects.
 * While doing so it fires each first content item's pv URLs on a background executor. It then
 * pulls the image sources, first link and monitor list out of the parsed ads. parseAd must run
 * before initData, because initData reads only adlist, and the result code ends up set by
 * initData.
 */
package cn.com.galvevio.sports.parser;

import com.sydevo.sports.ad_sdk.util.ADItem;
import com.sydevo.sports.ad_sdk.util.ExecutorUtil;
import com.sydevo.sports.ad_sdk.util.RequestRunnable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;

public class MatchAdParser extends BasicParser {

    protected List<ADItem> adlist;
    protected HttpUriRequest httpUriRequest;
    protected JSONObject data;
    protected int code = -1;
    private List<String> matchAdList;
    private String matchLink;
    private List<String> matchMonitor;

    @Override
    public void parse(String json) {
        super.parse(json);
        parseAd(getObj().optJSONArray("ad"));
        initData();
    }

    public void parseAd(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            setCode(-1);
            return;
        }
        // A fresh list is made on each call, so a repeated parse replaces the earlier ads instead
        // of adding to them.
        adlist = new ArrayList<ADItem>();
        for (int i = 0; i < jsonArray.length(); i++) {
            adlist.add(new ADItem(jsonArray.optJSONObject(i)));
        }
        if (adlist.size() > 0) {
            setCode(0);
        } else {
            setCode(-1);
        }
        // Sends tracking requests once per parse, and only when at least one ad was read.
        sendDetectToSax();
    }

    private void initData() {
        if (adlist == null || adlist.size() == 0) {
            setCode(-1);
            return;
        }
        // Each ad overwrites the fields set by the one before it, so the last ad that supplies
        // values wins. For example, if two ads both have src lists, matchAdList holds the second
        // one's.
        for (ADItem adItem : adlist) {
            List<ADItem.ContentItem> itemList = adItem.getContentList();
            if (itemList == null || itemList.size() == 0) {
                setCode(-1);
                continue;
            }
            if (itemList.get(0).getSrc() != null && itemList.get(0).getSrc().size() > 0) {
                matchAdList = itemList.get(0).getSrc();
            } else {
                setCode(-1);
            }
            if (itemList.get(0).getLink() != null && itemList.get(0).getLink().size() > 0) {
                // Only the first link element is kept, converted with toString.
                matchLink = itemList.get(0).getLink().get(0).toString();
            }
            if (itemList.get(0).getMonitor() != null) {
                matchMonitor = itemList.get(0).getMonitor();
            }
        }

        // The final code depends only on matchAdList and overrides any -1 set in the loop. For
        // example, a first ad with no content sets -1, but a second ad with a src list still ends
        // at 0. With no src at all, the code is -3.
        if (matchAdList != null && matchAdList.size() > 0) {
            setCode(0);
        } else {
            setCode(-3);
        }
    }

    protected void sendDetectToSax() {
        if (adlist == null || adlist.size() == 0) {
            return;
        }
        for (ADItem adItem : adlist) {
            if (adItem.getContentList() != null && adItem.getContentList().size() > 0) {
                // Only the first content item's pv URLs are used. Each is wrapped in a
                // RequestRunnable and handed to ExecutorUtil.getPlural(), so the requests run off
                // the calling thread.
                List<String> pvlist = adItem.getContentList().get(0).getPv();
                for (String url : pvlist) {
                    RequestRunnable requestRunnable = new RequestRunnable(url);
                    ExecutorUtil.getPlural().execute(requestRunnable);
                }
            }
        }
    }

    public List<ADItem> getAdlist() {
        return adlist;
    }

    public List<String> getMatchAdList() {
        return matchAdList;
    }

    public String getMatchLink() {
        return matchLink;
    }

    public List<String> getMatchMonitor() {
        return matchMonitor;
    }

}
