/*
 * Loads a subject news list whose URL is built from two ids passed as a string array and an
 * end_time cursor. parseArguments takes the ids from saved state when present, else from the
 * fragment arguments, and onActivityCreated starts the first load. A refresh clears end_time while
 * load-more keeps it, and the parsed result goes to refreshData. The last URL built is logged as a
 * page-view event on stop.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;

import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.model.LogModel;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.NewsProjectParser;
import cn.com.galvevio.sports.parser.NewsSubjectParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestNewsAllUrl;
import cn.com.galvevio.sports.request.SportRequest;

import custom.android.util.Config;

public class NewsListSubjectFragment extends NewsListProjectFragment {

    private String mTitle_en;
    private String mChannel_id;

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        Config.e( "parseArguments");
        Bundle mArgs = getArguments();
        if (savedInstanceState != null){
            mArgs = savedInstanceState;
        }
        if (mArgs != null){
            // Index 0 is the English title and index 1 the channel id; extra entries are ignored,
            // and a one-element array leaves the channel id null.
            String[] ids = mArgs.getStringArray("key_id");
            for(int i = 0; ids != null && i < ids.length; i++){
                switch (i){
                    case 0:
                        mTitle_en = ids[0];
                        break;
                    case 1:
                        mChannel_id = ids[1];
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestData(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        Config.d("NewsListSubjectFragment url:"+url);
        LogModel.getInstance().addEvent("page_view", "", "url,"+url);
    }

    /**
     * URL of the most recent request, null until requestData first runs; onStop logs it.
     */
    String url;
    @Override
    protected void requestData(final boolean isLoadMore) {
        if (!canLoad(isLoadMore))
            return;
        // An earlier request that has not delivered yet is cancelled, so only the newest response
        // reaches refreshData.
        if (mSportRequest != null && !mSportRequest.hasHadResponseDelivered()){
            mSportRequest.cancel();
        }
        if (!isLoadMore) {
            // An empty end_time asks for the list from the start; load-more keeps whatever
            // end_time currently holds.
            end_time = "";
        }
        NewsProjectParser parser = new NewsSubjectParser();
        url = RequestNewsAllUrl.getNewsSubject(mTitle_en, mChannel_id, end_time);
        OnProtocolTaskListener callBack = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                refreshData(isLoadMore, (NewsProjectParser) parser);
            }
        };
        mSportRequest = new SportRequest(url, parser, callBack);
        HttpUtil.addRequest(mSportRequest);
    }

}
