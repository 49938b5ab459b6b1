/*
 * Renders one preview row for a ColorInfo. createView inflates the row and the caller attaches it.
 * bindViews must then run before bindColorInfo, which writes to the views it looks up.
 * bindColorInfo turns the transparency percent into an alpha hex byte and paints five swatches:
 * the base with that alpha, the solid base, the translucent overlay alone, the overlay drawn over
 * the base, and the arithmetic mix from ColorUtils2, so the last two can be compared.
 */
package com.dradalin.color;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;

class ColorHolder {

    private TextView colorValueText;

    private View alphaColorView;
    private View mainLayerView;
    private View alphaLayerView;
    private View defineLayerView;
    private View mixColorView;

    public View createView(LayoutInflater inflater, ViewGroup root, Bundle args) {
        return inflater.inflate(R.layout.holder_color_alpha, null);
    }

    public void bindViews(View rootView) {
        colorValueText = rootView.findViewById(R.id.tv_color_value);
        alphaColorView = rootView.findViewById(R.id.view_for_alpha_color);
        mainLayerView = rootView.findViewById(R.id.view_for_main_layer);
        alphaLayerView = rootView.findViewById(R.id.view_for_alpha_layer);
        defineLayerView = rootView.findViewById(R.id.view_for_define_layer);
        mixColorView = rootView.findViewById(R.id.view_for_mix_color);
    }

    public void bindColorInfo(ColorInfo ci) {
        if (ci == null) {
            return;
        }
        String alphaStr = ColorUtils2.alphaToHex(ci.alpha);
        String rgb = "#"+ ci.rgb;
        String alphaRGB = "#" + alphaStr + ci.rgb;
        String alphaLayer = "#"+ alphaStr + ci.layerRgb;
        // The mix weight is the overlay opacity: ci.alpha 0 weights the overlay fully, so the mix
        // equals layerRgb, and ci.alpha 100 weights it zero, so the mix equals rgb.
        String mixColor = ColorUtils2.mixColor(Color.parseColor(rgb), Color.parseColor("#" + ci.layerRgb), 1 - ci.alpha * 0.01f);
        mixColor = "#" + mixColor;
        // Opacity percent shown to the user, the inverse of the stored transparency.
        int degree = 100 - ci.alpha;
        colorValueText.setText(
                "RGB:" +
                        "\n\t\t" + rgb +
                        "\nARGB:" +
                        "\n\t\t" + alphaRGB +
                        "\nAlpha值:" +
                        "\n\t\t" + alphaStr +
                        "\n不透明度:" +
                        "\n\t\t" + degree + "%" +
                        "\n混色:" +
                        "\n\t\t" + mixColor
        );
        alphaColorView.setBackgroundColor(Color.parseColor(alphaRGB));
        mainLayerView.setBackgroundColor(Color.parseColor(rgb));
        alphaLayerView.setBackgroundColor(Color.parseColor(alphaLayer));

        ShapeDrawable layer100Drawable = new ShapeDrawable();
        Paint paint = layer100Drawable.getPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor(rgb));

        ShapeDrawable layer60Drawable = new ShapeDrawable();
        Paint layerPaint = layer60Drawable.getPaint();
        layerPaint.setStyle(Paint.Style.FILL);
        layerPaint.setColor(Color.parseColor(alphaLayer));

        // The solid base is drawn first and the translucent overlay on top, so the system's own
        // compositing shows the blend that the mix swatch computes by hand.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {layer100Drawable,
                layer60Drawable});
        defineLayerView.setBackground(layerDrawable);
        mixColorView.setBackgroundColor(Color.parseColor(mixColor));
    }

}
