/*
 * Loads the signed-in user's followed matches page by page for a match list view, and reuses the
 * base list presenter for handling results. loadPage cancels any earlier request that has not yet
 * delivered, takes a time anchor from the first or last loaded bean, builds the attention-list URL
 * and queues a parser request that carries a session cookie. The callback broadcasts an attention
 * change and then passes the parser to handleLoadResult. handleLoadResult catches the empty
 * first-load case, and createHolderBean tags every row with "mine".
 */
package cn.com.galvevio.sports.match.list.mine;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.attention.MatchAttentionListParser;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.inter.ParserCallback;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.match.list.BaseMatchParser;
import cn.com.galvevio.sports.match.list.MatchListPresenter;
import cn.com.galvevio.sports.match.list.MatchListView;
import cn.com.galvevio.sports.match.list.viewholder.MatchItemHolderBean;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.request.ParserRequest;
import cn.com.galvevio.sports.request.RequestUtils;
import cn.com.galvevio.sports.request.SagaUrls;
import cn.com.galvevio.sports.db.TeamAttentionTable;

import com.base.util.AppUtils3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchListMinePresenter extends MatchListPresenter {
    public MatchListMinePresenter(MatchListView view) {
        super(view);
    }

    @Override
    public void loadPage(int direction) {
        // Only one request is kept, in the inherited field; an earlier one still waiting for its
        // response is cancelled so a stale page cannot be handled after this one.
        if (null != request) {
            if (!request.hasHadResponseDelivered()) {
                request.cancel();
            }
        }

        List<MatchItemHolderBean> adapterBeans = view.getBeanList();

        MatchItem startItem = null;

        String directionStr;

        /*
         * direction : -1-往前, 0-本次, 1-往后
         * datetime: 数据开始的时间
         * */
        if (1 == direction) {
            directionStr = "-1";
            // Direction 1 is sent as "-1" and anchored on the first bean's time, but only when
            // more than one bean is loaded; with zero or one bean the anchor falls back to the
            // current time.
            if (adapterBeans.size() > 1) {
                startItem = adapterBeans.get(0).getMatchItem(); //第一条数据
            }
        } else if (2 == direction) {
            // Direction 2 is sent as "1" and anchored on the last bean when any exist; every other
            // direction, including 0, sends "0" with no anchor item.
            directionStr = "1";
            if (adapterBeans.size() > 0) {
                startItem = adapterBeans.get(adapterBeans.size() - 1).getMatchItem(); //最后一条数据
            }
        } else {
            directionStr = "0";
        }

        // Without an anchor the current time in seconds is used, e.g. 1700000000123 ms becomes
        // "1700000000"; otherwise the item's own datetime string is passed as is.
        String start_datetime = startItem == null
                ? Long.toString(System.currentTimeMillis() / 1000)
                : startItem.getDatetime();

        String url = SagaUrls.matchAttentionList(directionStr, start_datetime);

        // The parser is told whether this is the initial load, which is direction 0.
        MatchAttentionListParser parser = new MatchAttentionListParser(direction == 0);

        ParserCallback parserCallback = new ParserCallback() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // Any code other than -1 notifies attention listeners of a Match change from
                // "mine"; the result is handled for every code.
                if (parser.getCode() != -1) {
                    SportsApp sportsApp = SportsApp.getInstance();
                    sportsApp.notifyAttentionChanged(OnAttentionChangeListener.Type.Match, "mine");
                }

                handleLoadResult(direction, (MatchAttentionListParser) parser);
            }
        };

        request = new ParserRequest<>(url, parser, parserCallback);

        Map header = new HashMap(2);
        header.put("Referer", "http://referer.example");
        // The Cookie value is built from the account's current sub token each time a page is
        // requested.
        header.put("Cookie", "SUB=" + AccountUtils.getSubToken());
        request.setHeader(header);

        RequestUtils.addParserRequest(request);
    }

    @Override
    public void handleLoadResult(int direction, BaseMatchParser parser) {
        // On the initial load, code -3 together with an empty host team id shows the empty-content
        // page instead of the normal handling; nothing is shown if the view is already destroyed.
        if(direction == 0 &&
            parser.getCode() == -3 && TeamAttentionTable.getHostTeamId().length() == 0){
            if(AppUtils3.isDestroyed(view)) return;
            view.emptyContentPage();
            return;
        }
        super.handleLoadResult(direction, parser);
    }

    @NonNull
    @Override
    protected MatchItemHolderBean createHolderBean(int index, String weekday, MatchItem item) {
        // Every row is created with the "mine" tag.
        return new MatchItemHolderBean(index, weekday, item, "mine");
    }
}
