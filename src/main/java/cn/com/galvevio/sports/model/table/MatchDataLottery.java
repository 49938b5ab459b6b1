/*
 * Sets the labels of two betting entries for a match from the "data" object. It reads two URLs and
 * builds a MatchItem, which supplies the discipline, the date and time, and the status. The labels
 * depend first on whether the start is more than ten minutes away, then on whether the match is
 * finished. A label becomes null when its URL is empty. When both URLs are empty, the title is
 * cleared and the table is marked empty. The getters return what the last setJSONObject call
 * stored.
 */
package cn.com.galvevio.sports.model.table;

import android.text.TextUtils;

import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.utils.AppUtils;

import java.text.ParseException;

import org.json.JSONObject;

public class MatchDataLottery extends Table {
    /**
     * The same array is changed in place on each call and is what getHeader returns.
     */
    private String[] mHeaders = new String[2];
    /**
     * It is set to null when both URLs are empty, and no later call sets it again.
     */
    private String mTitle = "竞猜活动";

    private String mGuess;
    private String mAicai;
    private String mDiscipline;

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String[] getHeader() {
        return mHeaders;
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"guessurl", "aicai_h5_url"};
    }

    @Override
    public void setJSONObject(JSONObject jsonObj) {
        if (jsonObj == null || jsonObj.optJSONObject("data") == null)
            return;
        setEmpty(false);
        JSONObject data = jsonObj.optJSONObject("data");
        mGuess = data.optString("guessurl");
        mAicai = data.optString("aicai_h5_url");
        MatchItem matchItem = new MatchItem(data);
        mDiscipline = matchItem.getDiscipline();
        // Date and time are joined with a space and parsed with AppUtils.SDF_DATA.
        boolean isTenMinutesBefore = isTenMinutesBefore(matchItem.getDate() + " " + matchItem.getTime());
        boolean isMatchFinish = matchItem.getStatus() == MatchItem.Status.FINISH;
        // The pre-start case wins over the finished check. Within ten minutes of the start, or
        // after the start while the match is unfinished, the labels are "即时竞猜" and "下注结束".
        if (isTenMinutesBefore) {
            mHeaders[0] = "即时竞猜";
            mHeaders[1] = "点击下注";
        } else if (isMatchFinish) {
            mHeaders[0] = "查看竞猜结果";
            mHeaders[1] = "查看开奖结果";
        } else {
            mHeaders[0] = "即时竞猜";
            mHeaders[1] = "下注结束";
        }
        if (TextUtils.isEmpty(mGuess))
            mHeaders[0] = null;
        if (TextUtils.isEmpty(mAicai))
            mHeaders[1] = null;
        if (TextUtils.isEmpty(mGuess) && TextUtils.isEmpty(mAicai)) {
            mTitle = null;
            setEmpty(true);
        }
    }

    public String getGuess() {
        return mGuess;
    }

    public String getAicai() {
        return mAicai;
    }

    public String getDiscipline() {
        return mDiscipline;
    }

    /**
     * True while the match start is more than ten minutes away, or when no time is given.
     */
    private boolean isTenMinutesBefore(String now) {
        boolean isTenMinutesBefore = true;
        if (!TextUtils.isEmpty(now)) {
            long currentTimeMillis = System.currentTimeMillis();
            // If parsing fails, date stays 0. The current time minus 0 is then positive, so the
            // result is false.
            long date = 0;
            try {
                date = AppUtils.SDF_DATA.parse(now).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Example: a start 15 minutes ahead gives -15, whose absolute value exceeds 10, so the
            // result is true. Integer division truncates, so 10 minutes 59 seconds ahead gives -10
            // and the result is false.
            if (currentTimeMillis - date < 0) {
                long timeDiff = (currentTimeMillis - date) / 60000;
                if (Math.abs(timeDiff) > 10) {
                    isTenMinutesBefore = true;
                } else {
                    isTenMinutesBefore = false;
                }
            } else {
                isTenMinutesBefore = false;
            }
        } else {
            isTenMinutesBefore = true;
        }
        return isTenMinutesBefore;
    }
}
