/*
 * Table of type 4 built from the "data" object of a response: it keeps two links and the match's
 * discipline, and sets two header labels from how close the match start is and whether the match
 * has finished. A header whose link is empty is nulled, and with both links empty the title is
 * dropped and the table marked empty.
 */
package com.lorlator;

import android.text.TextUtils;

import com.base.util.DateUtil;
import com.lorlator.bean.MatchItem;

import java.text.ParseException;

import org.json.JSONObject;

/**
 * 竞彩的数据类
 */

public class MatchDataLottery extends Table {

    private String mGuess;
    private String mAicai;
    private String mDiscipline;
    private String mTitle = "竞猜活动";
    private String[] mHeaders = new String[2];

    /**
     * 判断距离给定时间是否还有十分钟以上，时间为空时返回true
     */
    private boolean isTenMinutesBefore(String time) {
        if (TextUtils.isEmpty(time)) {//没数据
            return true;
        }
        // Returns true only when the time lies in the future and more than ten whole minutes away;
        // a parse failure leaves then at 0, which reads as past and gives false. Example: a start
        // 25 minutes ahead gives (now - then) / 60000 = -25, absolute 25 > 10, true; 10 minutes 30
        // seconds ahead truncates to -10, false.
        long now = System.currentTimeMillis();
        long then = 0;
        try {
            then = DateUtil.SDF_DATA.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return now - then < 0 && Math.abs((now - then) / (60 * 1000)) > 10;
    }

    public String getAicai() {
        return mAicai;
    }

    public String getDiscipline() {
        return mDiscipline;
    }

    public String getGuess() {
        return mGuess;
    }

    @Override
    public String[] getHeader() {
        return mHeaders;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void setJSONObject(JSONObject json) {
        // Without a "data" object the table keeps its default state and its headers stay null.
        if (json == null || null == json.optJSONObject("data")) {
            return;
        }
        setEmpty(false);
        JSONObject jsonObject = json.optJSONObject("data");
        mGuess = jsonObject.optString("guessurl");
        mAicai = jsonObject.optString("aicai_h5_url");
        MatchItem item = new MatchItem(jsonObject);
        mDiscipline = item.getDiscipline();
        // Date and time are joined with a space before being parsed with DateUtil.SDF_DATA.
        String https = item.getDate() + " " + item.getTime();
        boolean isTenMin = isTenMinutesBefore(https);
        boolean isFinish = item.getStatus() == MatchItem.Status.FINISH;
        // Three outcomes: well before the start both labels invite betting; a finished match links
        // to the results; any other time keeps the guessing label and marks betting as closed.
        if (isTenMin) {
            mHeaders[0] = "即时竞猜";
            mHeaders[1] = "点击下注";
        } else {
            if (isFinish) {
                mHeaders[0] = "查看竞猜结果";
                mHeaders[1] = "查看开奖结果";
            } else {
                mHeaders[0] = "即时竞猜";
                mHeaders[1] = "下注结束";
            }
        }
        // Link checks run after the labels are chosen, so they can blank out a label picked above.
        if (TextUtils.isEmpty(mGuess)) {
            mHeaders[0] = null;
        }
        if (TextUtils.isEmpty(mAicai)) {
            mHeaders[1] = null;
        }
        if (TextUtils.isEmpty(mGuess) && TextUtils.isEmpty(mAicai)) {
            mTitle = null;
            setEmpty(true);
        }
    }

    @Override
    public String[] getColumnKey() {
        return new String[]{"guessurl", "aicai_h5_url"};
    }

    @Override
    public int getType() {
        return 4;
    }
}
