/*
 * Previews a base color under a translucent overlay color. onCreateView keeps the inflater and
 * inflates the layout, and onViewCreated looks up the inputs and the list. onActivityCreated runs
 * after both and attaches the button handler, which depends on those fields. On each click the
 * handler validates the inputs, builds ColorInfo rows and passes each to addColorItem, which
 * inflates and binds a ColorHolder row. ColorInfo.alpha holds the overlay transparency percent, so
 * a typed opacity is inverted before it is stored.
 */
package com.dradalin.color;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.R;

import java.util.regex.Pattern;

public class ColorFragment extends Fragment {

    private EditText rgbInput;
    private EditText layerRgbInput;
    private EditText layerAlphaInput;
    private Button showButton;
    private LinearLayout listLayout;

    /**
     * Saved in onCreateView for addColorItem, which inflates one row per ColorInfo; it is null
     * until the view has been created.
     */
    private LayoutInflater inflater;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows from the previous click are cleared first, so invalid input leaves an empty
                // list rather than stale rows.
                listLayout.removeAllViews();
                String rgb = rgbInput.getText().toString().trim().toUpperCase();
                // 检查RGB格式
                if (TextUtils.isEmpty(rgb)) {
                    Toast.makeText(view.getContext(), "色值不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The input is upper-cased before this check, so "ff8800" passes; the anchors
                    // make find() require exactly six hex digits, rejecting "#FF8800" or "FFF".
                    Pattern pattern = Pattern.compile("^[0-9A-F]{6}$");
                    boolean b = pattern.matcher(rgb).find();
                    if (!b) {
                        Toast.makeText(view.getContext(), "底色色值格式不正确，必须是6位十六进制数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // 检查遮层值
                String layerRgb = layerRgbInput.getText().toString().trim().toUpperCase();
                // An empty overlay color defaults to black, "000000".
                if (TextUtils.isEmpty(layerRgb)) {
                    layerRgb = "000000";
                } else {
                    Pattern pattern = Pattern.compile("^[0-9A-F]{6}$");
                    boolean b = pattern.matcher(layerRgb).find();
                    if (!b) {
                        Toast.makeText(view.getContext(), "遮层色值格式不正确，必须是6位十六进制数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // 检查透明度
                String alphaStr = layerAlphaInput.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(alphaStr)) {
                    // With no opacity given, 101 rows are listed, with transparency running from
                    // 100 (overlay invisible) down to 0 (overlay fully opaque).
                    for (int a = 100; a >= 0 && a <= 100; a--) {
                        ColorInfo ci = new ColorInfo();
                        ci.rgb = rgb;
                        ci.layerRgb = layerRgb;
                        ci.alpha = a;
                        addColorItem(listLayout, ci);
                    }
                } else {
                    try {
                        int alpha = Integer.parseInt(alphaStr);
                        if (alpha < 0 || alpha > 100) {
                            Toast.makeText(view.getContext(), "遮层不透明度格不正确，必须是0~100的数值", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            ColorInfo ci = new ColorInfo();
                            ci.rgb = rgb;
                            ci.layerRgb = layerRgb;
                            // 只有一个
                            ci.alpha = 100 - alpha;
                            addColorItem(listLayout, ci);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(view.getContext(), "遮层不透明度格不正确，必须是0~100的数值", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_color, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rgbInput = view.findViewById(R.id.et_rgb);
        layerRgbInput = view.findViewById(R.id.et_layer_rgb);
        layerAlphaInput = view.findViewById(R.id.et_layer_alpha);
        showButton = view.findViewById(R.id.btn_show);
        listLayout = view.findViewById(R.id.ll_list);
    }

    /**
     * The row is added to the parent before binding; createView inflates without a parent, so the
     * row is attached only here.
     */
    private void addColorItem(ViewGroup parent, ColorInfo ci) {
        ColorHolder colorHolder = new ColorHolder();
        View view = colorHolder.createView(inflater,  parent, null);
        parent.addView(view);
        colorHolder.bindViews(view);
        colorHolder.bindColorInfo(ci);
    }

}
