/*
 * Holds adjustable display settings for a shake guide: title and subtitle sizes, whether the
 * animation sits above the title, two bottom margins and a turn frequency. Each field starts from
 * its matching final default and changes only through its setter. The setters store values as
 * given, with no range check.
 */
package cn.com.galvevio.sax.mob.param;

public class SaxShakeStyle {
    /**
     * These defaults are instance finals, not static, so each object carries its own copy. They
     * only seed the fields below and are not read again.
     */
    private final int DEFAULT_TITLE_SIZE = 20;
    private final int DEFAULT_SUBTITLE_SIZE = 14;
    private final boolean ANIM_ABOVE_TITLE = true;
    private final float ANIM_BOT_MARGIN = 0f;
    private final float TITLE_BOT_MARGIN = 155f;

    /**
     * The default turn frequency is -1, and getTurnFrequency returns it unchanged until
     * setTurnFrequency is called.
     */
    private final int TURN_FREQUENCY = -1;

    private int titleSize = DEFAULT_TITLE_SIZE;
    private int subtitleSize = DEFAULT_SUBTITLE_SIZE;
    private boolean animAboveTitle = ANIM_ABOVE_TITLE;
    private float animBotMargin = ANIM_BOT_MARGIN;
    private float titleBotMargin = TITLE_BOT_MARGIN;

    private int turnFrequency = TURN_FREQUENCY;

    public float getAnimBotMargin() {
        return animBotMargin;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    public float getTitleBotMargin() {
        return titleBotMargin;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTurnFrequency() {
        return turnFrequency;
    }

    public boolean isAnimAboveTitle() {
        return animAboveTitle;
    }

    public void setAnimAboveTitle(boolean animAboveTitle) {
        this.animAboveTitle = animAboveTitle;
    }

    public void setAnimBotMargin(float animBotMargin) {
        this.animBotMargin = animBotMargin;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public void setTitleBotMargin(float titleBotMargin) {
        this.titleBotMargin = titleBotMargin;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTurnFrequency(int turnFrequency) {
        this.turnFrequency = turnFrequency;
    }
}
