/*
 * Holds a quiz title and its list of answered questions as a write-only payload. Only setters
 * exist, and the field names title and subjects are the keys written when Gson serializes it.
 */
package com.lorlator.match.livenew.interact.myguess;

import java.util.List;

/**
 * A user's answers to one live-room quiz, sent as JSON (Gson) by
 * RequestInteractiveUrl.submitMyGuessRequest.
 */
public class SubmitGuess {
    private String title;
    private List<SubmitGuessQuestion> subjects;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubjects(List<SubmitGuessQuestion> subjects) {
        this.subjects = subjects;
    }
}
