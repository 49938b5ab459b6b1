/*
 * Loads one page of feedback records and reports the result to a RecordLoadCallback as a list, as
 * empty, or as a failure. loadRecords builds a request from the page number and parses it with
 * RecordParser. It adds Referer and Cookie headers carrying the login token and queues the request
 * through HttpUtil. The view is told the result later, inside the listener.
 */
package cn.com.galvevio.sports.personal.suggestion.presenter;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.personal.mvp.RecordPresenterBase;
import cn.com.galvevio.sports.personal.suggestion.model.RecordParser;
import cn.com.galvevio.sports.personal.suggestion.model.SuggestionApi;
import cn.com.galvevio.sports.personal.suggestion.view.callback.RecordLoadCallback;
import cn.com.galvevio.sports.personal.suggestion.view.viewholder.RecordBean;

import com.base.util.ProcessUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordPresenter implements RecordPresenterBase {

    private RecordLoadCallback view;

    public RecordPresenter(RecordLoadCallback recordView) {
        this.view = recordView;
    }

    public void loadRecords(int page) {
        // Skips the request entirely when the view is reported destroyed, so no callback follows.
        if (ProcessUtil.assertIsDestroy(view)) {
            return;
        }
        SportRequest request = new SportRequest(SuggestionApi.buildRecordParams(String.valueOf(page)), new RecordParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Code 0 with an empty list and code -3 both map to onEmpty; any other nonzero
                // code is reported as a failure.
                if (parser.getCode() == 0) {
                    List<RecordBean> recordBeanList = ((RecordParser) parser).getRecordBeanList();
                    if (recordBeanList.isEmpty()) {
                        view.onEmpty();
                    } else {
                        view.onSuccess(recordBeanList);
                    }
                } else if (parser.getCode() == -3) {
                    view.onEmpty();
                } else {
                    view.onFailure();
                }
            }
        });
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Referer", "http://sports.portal.example");
        headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(headers);
        HttpUtil.addRequest(request);
    }

    @Override
    public void bind() {

    }

    @Override
    public void unBind() {

    }
}
