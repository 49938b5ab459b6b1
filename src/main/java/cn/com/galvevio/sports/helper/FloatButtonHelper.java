/*
 * Single shared overlay that puts a back-to-source button over an activity's window. Callers set
 * name and uri, then call showFloatButton, which needs both non-empty, replaces any earlier
 * overlay and afterwards clears name, uri and webSource, so each pair set is shown at most once.
 * Tapping the button logs a click, routes to the stored uri and removes the overlay.
 */
package cn.com.galvevio.sports.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.stat.SimaManager;

import com.selvolia.ARouter;

public enum FloatButtonHelper {
    INSTANCE;

    private String name = "";
    private String uri = "";
    private String webSource = "";
    private View view;

    /**
     * Paints the text with a horizontal gold gradient across an estimated width of text size times
     * character count: 14 chars at 42 px give 588 px. Past that width the end color is clamped.
     */
    private void setTextViewStyles(TextView textView) {
        if (textView == null || textView.getPaint() == null || textView.getText() == null) {
            return;
        }
        float width = textView.getPaint().getTextSize() * textView.getText().length();
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0,
                Color.parseColor("#AB793A"), Color.parseColor("#DBC199"),
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWebSource(String webSource) {
        this.webSource = webSource;
    }

    public void showFloatButton(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(uri)) {
            return;
        }
        View rootView = activity.getWindow().getDecorView();
        ViewGroup rootGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
        if (rootGroup == null) {
            return;
        }

        // Keeps only one overlay: the earlier view is removed from this root before the field is
        // replaced, and removing it is a no-op if it sits on another activity's root.
        if (view != null) {
            rootGroup.removeView(view);
        }
        view = LayoutInflater.from(activity).inflate(R.layout.layout_weibo_jump, null);

        View rootBackground = view.findViewById(R.id.cl_background);
        TextView textView = view.findViewById(R.id.tv_back_to_weibo);

        if (!TextUtils.isEmpty(name)) {
            textView.setText(name);
        }

        // Album screens get the dark background with gradient text; every other activity gets the
        // light background with a solid text color.
        int type = 0;
        if (activity instanceof AlbumActivity) {
            type = 2;
        } else {
            type = 1;
        }

        switch (type) {
            case 1:
                rootBackground.setBackgroundResource(R.drawable.bg_float_button_light);
                textView.setTextColor(Color.parseColor("#FFAB793A"));
                break;
            case 2:
                rootBackground.setBackgroundResource(R.drawable.bg_float_button_dark);
                setTextViewStyles(textView);
                break;
        }

        if (!TextUtils.isEmpty(uri)) {
            // The uri is kept in the view's tag because the uri field is cleared right after the
            // view is added.
            textView.setTag(uri);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimaManager.getInstance().sendEvent("CL_newspage_backweibo", "custom", "CLICK", "", "", "sinasports");
                    Object o = v.getTag();
                    if (o instanceof String) {
                        String uri = (String) o;
                        ARouter.jump(v.getContext(), uri);
                    }
                    rootGroup.removeView(view);
                }
            });
        }
        // Added full-size to the decor view so it lies over all other content.
        rootGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        name = "";
        uri = "";
        webSource = "";
    }
}
