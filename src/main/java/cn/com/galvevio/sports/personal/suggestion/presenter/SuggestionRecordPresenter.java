/*
 * Fetches one page of suggestion records and passes the parsed outcome to the view callback.
 * loadRecords builds a parser request for that page's URL, adds Referer and SUB cookie headers,
 * and queues it. The callback sends code 0 with items to onSuccess, code 0 with no items or code
 * -3 to onEmpty, and any other code to onFailure. Nothing is sent if the view is already destroyed
 * when the call is made.
 */
package cn.com.galvevio.sports.personal.suggestion.presenter;

import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.personal.suggestion.presenter.contract.RecordContract;
import cn.com.galvevio.sports.personal.suggestion.model.SuggestionApi;
import cn.com.galvevio.sports.personal.suggestion.view.callback.RecordLoadCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.personal.suggestion.model.RecordParser;
import cn.com.galvevio.sports.personal.suggestion.view.viewholder.RecordBean;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;

import com.base.util.AppUtils3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestionRecordPresenter implements RecordContract {

    /**
     * The view that receives the outcome; it is checked for destruction only before the request
     * goes out, not when the reply arrives.
     */
    private RecordLoadCallback view;

    public SuggestionRecordPresenter(RecordLoadCallback view) {
        this.view = view;
    }

    public void loadRecords(int page) {
        if (AppUtils3.isDestroyed(view)) {
            return;
        }
        // The page number goes into the URL as its decimal string, so page 3 becomes "3".
        ParserRequest request = new ParserRequest<>(SuggestionApi.getRecordsUrl(String.valueOf(page)), new RecordParser(), new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser baseParser) {
                if (baseParser.getCode() == 0) {
                    // The cast holds because this callback is paired with the RecordParser passed
                    // into the same request.
                    List<RecordBean> recordBeanList = ((RecordParser) baseParser).getRecordBeanList();
                    if (recordBeanList.isEmpty()) {
                        view.onEmpty();
                    } else {
                        view.onSuccess(recordBeanList);
                    }
                } else {
                    // Code -3 is treated as an empty result
                    if (baseParser.getCode() == -3) {
                        view.onEmpty();
                    } else {
                        view.onFailure();
                    }
                }
            }
        });

        // The capacity of 2 matches the two headers put below.
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://sports.galvevio.com.cn");
        headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(headers);
        RequestUtils.addParserRequest(request);
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}
