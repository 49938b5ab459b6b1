/*
 * An immutable pair set once in the constructor. The questionId argument is stored under the field
 * sid, which is the key written when the object is serialized.
 */
package com.lorlator.match.livenew.interact.myguess;

/**
 * One answered question of a SubmitGuess: the question id and the chosen option key
 * ("option_0", "option_1", ...), under the names the "my guesses" reply uses (sid, answer).
 */
public class SubmitGuessQuestion {
    private final String sid;
    private final String answer;

    public SubmitGuessQuestion(String questionId, String answer) {
        this.sid = questionId;
        this.answer = answer;
    }
}
