/*
 * Sets the title and two button labels of a betting panel from one match object. parseData stores
 * both URLs, reads the match time and status through MatchItem and picks a label pair. It then
 * nulls each label whose URL is empty. getHeaders returns the field itself, so callers see later
 * changes.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.MatchItem;

import com.base.util.DateUtil;

import java.text.ParseException;

import org.json.JSONObject;

public class GuessBetTable extends BaseTable {

    private String title = "竞猜活动";
    private String guessUrl = null;
    private String aicaiH5Url = null;
    /**
     * Index 0 pairs with guessUrl and index 1 with aicaiH5Url; a null entry means that URL was
     * empty.
     */
    private String buttonLabels[] = new String[2];

    @Override
    public String[] getHeaders() {
        return buttonLabels;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    @Override
    public void parseData(JSONObject jsonObject) {
        if(jsonObject == null || jsonObject.optJSONObject("data") == null){
            return;
        }
        setDirty(false);
        JSONObject object = jsonObject.optJSONObject("data");
        guessUrl = object.optString("guessurl");
        aicaiH5Url = object.optString("aicai_h5_url");
        MatchItem matchItem = new MatchItem(object);
        matchItem.getDiscipline();
        String time = matchItem.getDate() + " " + matchItem.getTime();
        boolean isMatchAhead = isMatchAhead(time);
        boolean isMatchFinished = MatchItem.Status.FINISH == matchItem.getStatus();
        // Timing is tested before status, so a match more than ten minutes away gets the first
        // pair whatever its status.
        if (isMatchAhead) {
            buttonLabels[0] = "即时竞猜";
            buttonLabels[1] = "点击下注";
        } else if(isMatchFinished) {
            buttonLabels[0] = "查看竞猜结果";
            buttonLabels[1] = "查看开奖结果";
        } else {
            buttonLabels[0] = "即时竞猜";
            buttonLabels[1] = "下注结束";
        }
        if (TextUtils.isEmpty(guessUrl)) {
            buttonLabels[0] = null;
        }
        if (TextUtils.isEmpty(aicaiH5Url)) {
            buttonLabels[1] = null;
        }
        // With neither URL, the title is cleared and the table is marked dirty.
        if (TextUtils.isEmpty(guessUrl) && TextUtils.isEmpty(aicaiH5Url)) {
            title = null;
            setDirty(true);
        }

    }

    public String getGuessUrl() {
        return guessUrl;
    }

    /**
     * @param dateString 比赛时间
     * @return true-时间为空或距比赛开始超过10分钟，否则false
     */
    private boolean isMatchAhead(String dateString) {
        if (TextUtils.isEmpty(dateString)) {
            return true;
        }
        long now = System.currentTimeMillis();
        long date = 0;
        try {
            date = DateUtil.fullMinuteFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates toward zero, so only whole minutes count. A start 15.5
        // minutes ahead gives -15, which returns true; 10.9 minutes ahead gives -10, which returns
        // false. If parsing fails, date stays 0, the interval is positive, and the result is
        // false.
        long minuteInterval = (now - date) / 60000;
        return minuteInterval < 0 && Math.abs(minuteInterval) > 10;
    }

    @Override
    public String[] getFieldNames() {
        return new String[]{"guessurl", "aicai_h5_url"};
    }
}
