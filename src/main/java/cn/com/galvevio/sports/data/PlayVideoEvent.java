/*
 * Carries a context name and the list position of the video to play.
 */
package cn.com.galvevio.sports.data;

/**
 * Asks the video list of the named context to play the video at position.
 */
public class PlayVideoEvent {
    private String name;
    private int position;

    public PlayVideoEvent(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
