/*
 * Holds one of the user's guesses: the question id, read from key "sid", and the chosen answer. A
 * null object leaves both fields null.
 */
package cn.com.galvevio.sports.parser.interact.myguess;

import com.base.bean.BaseBean;

import org.json.JSONObject;

public class MyGuessInfo extends BaseBean {

    /**
     * 问题ID
     */
    private String questionId;

    private String answer;

    public MyGuessInfo(JSONObject data) {
        if (data == null) {
            return;
        }
        // The question id comes from key "sid", not "questionId". A missing key gives an empty
        // string.
        questionId = data.optString("sid");
        answer = data.optString("answer");
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestionId() {
        return questionId;
    }
}
