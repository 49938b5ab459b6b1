package cn.com.galvevio.sports.parser;

/**
 * The date bar of a match list: the date string its matches are grouped under.
 */
public class MatchDate {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
