/*
 * Mutable bean that holds one guess question for a view holder. It carries the question's ids and
 * text, its option items, the correct answer, the user's answer, a selected option, and status,
 * award and winner objects. It has no logic: every field is read and written through a plain
 * getter and setter.
 */
package cn.com.galvevio.sports.parser.interact.viewholderbean;

import com.lorlator.match.livenew.interact.InteractGuessAward;
import com.lorlator.match.livenew.interact.InteractGuessStatus;
import com.lorlator.match.livenew.interact.InteractGuessWinner;

import com.base.aholder.AHolderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store the given references as they are, and getters return them the same way. Changing a
 * returned list therefore changes this bean.
 */
public class GuessQuestionInfo extends AHolderBean {

    /**
     * 实际SID
     */
    private String id;

    /**
     * 问题ID
     */
    private String questionId;

    /**
     * 问题内容
     */
    private String question;

    /**
     * 问题的答案选项信息
     */
    private List<GuessOptionItem> guessAnswerOption = new ArrayList<>();
    /**
     * 正确答案
     */
    private String answer;
    /**
     * 我的答案
     */
    private String myAnswer;

    /**
     * Kept apart from myAnswer and answer; nothing here keeps the three values consistent with one
     * another.
     */
    private String selectOption;

    /**
     * 猜题状态
     */
    private InteractGuessStatus status;

    /**
     * 猜题奖励
     */
    private InteractGuessAward awardInfo;

    /**
     * 获奖者
     */
    private List<InteractGuessWinner> winnerInfos;

    public String getAnswer() {
        return answer;
    }

    public InteractGuessAward getAwardInfo() {
        return awardInfo;
    }

    public List<GuessOptionItem> getGuessAnswerOption() {
        return guessAnswerOption;
    }

    public String getId() {
        return id;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getSelectOption() {
        return selectOption;
    }

    public InteractGuessStatus getStatus() {
        return status;
    }

    public List<InteractGuessWinner> getWinnerInfos() {
        return winnerInfos;
    }



    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAwardInfo(InteractGuessAward awardInfo) {
        this.awardInfo = awardInfo;
    }

    public void setGuessAnswerOption(List<GuessOptionItem> guessAnswerOption) {
        this.guessAnswerOption = guessAnswerOption;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSelectOption(String selectOption) {
        this.selectOption = selectOption;
    }

    public void setStatus(InteractGuessStatus status) {
        this.status = status;
    }

    public void setWinnerInfos(List<InteractGuessWinner> winnerInfos) {
        this.winnerInfos = winnerInfos;
    }
}
