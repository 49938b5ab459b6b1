/*
 * Builds a SportRequest with a WorldCupMatchParser, queues it through HttpUtil and returns it so
 * the caller can cancel it. The parsed matches reach the listener in the parser callback, but only
 * while the activity is still alive.
 */
package cn.com.galvevio.sports.helper;

import android.app.Activity;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.WorldCupMatchParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The match row of a news list: asks the list's match address for its matches (the answer's data array of
 * matches) and hands them to the list.
 */
public class MatchDataHelper {

    public interface MatchDataListener {
        /** The matches of the answer; empty when it had none or failed. */
        void onMatchDataLoaded(List<MatchItem> items);
    }

    /** Queues the request; the caller may cancel it. An answer that comes after the page closed is dropped. */
    public static SportRequest request(String url, final Activity activity, final MatchDataListener listener) {
        SportRequest request = new SportRequest(url, new WorldCupMatchParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // A null activity also drops the answer, so a caller must pass its hosting page to
                // get any result.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                List<MatchItem> items = ((WorldCupMatchParser) parser).getList();
                // A null list becomes a new empty list, so a listener never has to check for null;
                // the listener itself is called without a check and must be non-null.
                listener.onMatchDataLoaded(items == null ? new ArrayList<MatchItem>() : items);
            }
        });
        HttpUtil.addRequest(request);
        return request;
    }
}
