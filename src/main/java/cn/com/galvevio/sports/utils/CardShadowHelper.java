/*
 * Recolours a CardView's shadow by writing two private fields on its background drawable through
 * reflection. Any failure is printed and ignored, so the card keeps its old shadow colours when
 * the drawable lacks those fields.
 */
package cn.com.galvevio.sports.utils;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import java.lang.reflect.Field;

public class CardShadowHelper {
    /**
     * 通过反射设置字段值，传入Class时设置静态字段
     */
    private static void setPrivateField(Object object, String fieldName, Object newValue) {
        try {
            if (object instanceof Class<?>) {
                Field field = ((Class<?>) object).getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(null, newValue);
            } else {
                Field field = object.getClass().getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(object, newValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置阴影颜色
     * @param startShadowColor 起始阴影色值
     * @param endShadowColor 结束阴影色值
     */
    public static void setShadowColors(CardView cardView, int startShadowColor, int endShadowColor) {
        try {
            // The int colours are boxed on the way in and unboxed again by Field.set when the
            // target field is an int.
            Drawable drawable = cardView.getBackground();
            setPrivateField(drawable, "mShadowStartColor", startShadowColor);
            setPrivateField(drawable, "mShadowEndColor", endShadowColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
