/*
 * Holds how far, in dp, the click button's touch area extends on each side and whether pressing
 * down alone triggers the jump; a new instance has all zeros and false.
 */
package cn.com.galvevio.sax.mob.param;

/**
 * 点击跳转的条件: 按钮四周额外的可点区域(dp), 以及是否按下即跳转
 */
public class SaxClickCondition {
    private float expandTop;
    private float expandBot;
    private float expandLeft;
    private float expandRight;
    private boolean downJump;

    public float getExpandTop() {
        return expandTop;
    }

    public float getExpandBot() {
        return expandBot;
    }

    public float getExpandLeft() {
        return expandLeft;
    }

    public float getExpandRight() {
        return expandRight;
    }

    public boolean isDownJump() {
        return downJump;
    }
}
