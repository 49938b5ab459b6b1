/*
 * A LinearLayout that builds one of three title bars on demand. Each bind method inflates a bar
 * layout, appends it with fill-width, wrap-height params and points the public view fields at its
 * parts, so callers can set text or listeners. The constructors inflate nothing, so a bind method
 * must run before the fields are used. Calling a bind method again appends another bar and
 * repoints the fields, while fields that method does not set keep their earlier values.
 */
package com.cysabex.sdk.ui.control;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lottery.constant.LotteryCodes;
import com.cysabex.sdk.ui.main.ResourceUtil;

/**
 * 
 * 类名称：TitleControl<br>
 * 功能说明：控件的一些重复构建<br>
 */
public class TitleControl extends LinearLayout {

    /**
     * 标题
     */
    public TextView titleTxt;
    /**
     * 返回
     */
    public View btnBack;
    public View btnRight;
    /**
     * 玩法过滤
     */
    public TextView filterTxt;
    public View waifaView;
    public TextView jianTxt;
    public TextView curTxt;
    public TextView nextTxt;

    /**
     * Kept for the inflation and resource lookups done in the bind methods.
     */
    private Context context;

    public TitleControl(Context context) {
        super(context);
        this.context = context;
    }

    public TitleControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 功能：设置标题<br>
     * 
     * @param str
     */
    public void setTitleTxt(String str) {
        // titleTxt is set by bindBackView, bindBetTitleView or bindSfcTitleView, so one of those
        // must run first.
        titleTxt.setText(str);
    }

    /**
     * 功能説明：直接设置title ,绑定返回点击事件<br>
     * @param str
     * @param fActivity
     */
    public void bindBackView(String str, final Activity fActivity) {
        // Inflated without a parent, so the params passed to addView below decide its size.
        View ctl_title = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "aicaisdk_ctl_title"), null);
        titleTxt = (TextView) ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "titleTxt"));
        titleTxt.setText(str);
        btnBack = ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "backTxt"));
        // Only this bar looks up a right-hand view; the other bind methods leave btnRight as it
        // was.
        btnRight = ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "rightTxt"));
        addView(ctl_title, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        // Back closes the given activity, and the listener keeps a reference to that activity for
        // as long as the bar exists.
        btnBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fActivity.finish();
            }
        });
    }

    /**
     * 功能说明：投注时布局<br>
     * @param lotno
     * @param title
     */
    public void bindBetTitleView(String lotno, String title) {
        View ctl_title = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "aicaisdk_ctl_title_bet"), null);
        waifaView = ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "waifaView"));
        titleTxt = (TextView) ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "titleTxt"));
        titleTxt.setText(title);
        jianTxt = (TextView) ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "jianTxt"));
        btnBack = ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "backTxt"));
        filterTxt = (TextView) ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "filterTxt"));
        // INVISIBLE still takes part in layout, so the filter's space stays in the bar while it is
        // hidden.
        if (LotteryCodes.NO_FILTER_LOTNO.equals(lotno)) {
            filterTxt.setVisibility(View.INVISIBLE);
        }
        addView(ctl_title, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindSfcTitleView(String title) {
        // Unlike the other bars, this one sets curTxt and nextTxt and leaves waifaView, jianTxt
        // and filterTxt untouched.
        View ctl_title = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "aicaisdk_ctl_title_sfc"), null);
        titleTxt = (TextView) ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "titleTxt"));
        titleTxt.setText(title);
        btnBack = ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "backTxt"));
        curTxt = (TextView) ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "curTxt"));
        nextTxt = (TextView) ctl_title.findViewById(ResourceUtil.getResourceId(context, "id", "nextTxt"));

        addView(ctl_title, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Does nothing unless bindBetTitleView has set jianTxt; true selects aicaisdk_jian_xia and
     * false selects aicaisdk_jian_shang as its background.
     */
    public void changeJiaImg(boolean isexpand) {
        if (jianTxt != null) {
            if (isexpand) {
                jianTxt.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "aicaisdk_jian_xia"));
            } else {
                jianTxt.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "aicaisdk_jian_shang"));
            }
        }
    }

}
