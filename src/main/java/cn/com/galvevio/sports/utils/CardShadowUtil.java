/*
 * Recolours a CardView's shadow by writing the private mShadowStartColor and mShadowEndColor
 * fields of its background drawable through reflection.
 */
package cn.com.galvevio.sports.utils;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import java.lang.reflect.Field;

public class CardShadowUtil {
    /**
     * A Class argument means a static field, which is set with a null target; any other object has
     * its instance field set. getDeclaredField searches only the exact runtime class, not its
     * superclasses, and any failure only prints a stack trace.
     */
    private static void setFieldValue(Object obj, String fieldName, Object fieldValue) {
        try {
            if (obj instanceof Class) {
                Field field = ((Class) obj).getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(null, fieldValue);
            } else {
                Field field = obj.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(obj, fieldValue);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setShadowColors(CardView cardView, int startColor, int endColor) {
        try {
            Drawable drawable = cardView.getBackground();
            setFieldValue(drawable, "mShadowStartColor", startColor);
            setFieldValue(drawable, "mShadowEndColor", endColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
