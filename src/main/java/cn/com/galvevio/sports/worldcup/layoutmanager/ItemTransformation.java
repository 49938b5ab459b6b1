/*
 * Holds the scale and translation computed for one laid-out child; the scale fields are final,
 * while the translation fields can be changed after construction.
 */
package cn.com.galvevio.sports.worldcup.layoutmanager;

public class ItemTransformation {
    final float mScaleX;
    final float mScaleY;
    float mTranslationX;
    float mTranslationY;

    public ItemTransformation(float scaleX, float scaleY, float translationX, float translationY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
        mTranslationX = translationX;
        mTranslationY = translationY;
    }
}
