/*
 * Binds a list header: a title, a line with publish time and nick name, a play count, a
 * collapsible description panel and an optional top ad banner. show() reads isShow and isInit from
 * extra. When isInit is set, it fully binds a DisplayNews or VideoParser bean; otherwise it only
 * refreshes the ad banner. The show and hide labels animate the description panel and update
 * isShow. They report the new value through mAHolderCallbackListener under the same "isShow" key,
 * so the caller can pass it into the next bind. The ad image is scaled to the screen width and can
 * be closed; a click sends the bean's monitor list and opens its jump link.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydevo.sports.ad_sdk.ADModel;

import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.parser.VideoParser;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;
import com.base.util.BitmapUtil;
import com.base.util.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 焦点新闻头部内容.
 */
@AHolder(tag = {})
public class HeaderHolder extends AHolderView {


//------------------------------------------------------------------------
//                          public fields
//------------------------------------------------------------------------

    public TextView mHeaderTitle;
    // Shows the publish time and nick name joined by a space.
    public TextView mHeaderText;
    public TextView mHeaderShow;
    public TextView mHeaderHide;
    public TextView mHeaderPlayTime;
    // Holds the description TextView built on each full bind. Its visibility follows isShow and
    // the show and hide animations.
    public LinearLayout detailContainer;


    //------------------------------------------------------------------------
    //                          广告控件
    //------------------------------------------------------------------------
    public ImageView iv_top_ad;
    // Close button for the ad banner; it hides both itself and the banner.
    public ImageView iv_top_ad_close;


//------------------------------------------------------------------------
//                          private fields
//------------------------------------------------------------------------

    private boolean isShow = false;

//------------------------------------------------------------------------
//                          AHolderView lifecycle function
//------------------------------------------------------------------------

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        // Every view is looked up here, so onViewCreated has nothing left to do.
        View view = inflater.inflate(cn.com.galvevio.sports.R.layout.activity_video_list_header, parent, false);

        mHeaderTitle = view.findViewById(cn.com.galvevio.sports.R.id.header_title);
        mHeaderText = view.findViewById(cn.com.galvevio.sports.R.id.header_text);
        mHeaderShow = view.findViewById(cn.com.galvevio.sports.R.id.header_details_show);
        mHeaderHide = view.findViewById(cn.com.galvevio.sports.R.id.header_details_hide);
        mHeaderPlayTime = view.findViewById(cn.com.galvevio.sports.R.id.header_play_time);
        detailContainer = view.findViewById(cn.com.galvevio.sports.R.id.web_layout);

        //广告设置
        iv_top_ad = view.findViewById(cn.com.galvevio.sports.R.id.iv_top_ad);
        iv_top_ad_close = view.findViewById(cn.com.galvevio.sports.R.id.iv_top_ad_close);

        return view;
    }

    @Override
    protected void onViewCreated(View view) {
    }

    @Override
    public void show(Context context, View convertView, AHolderBean bean, int position, Bundle extra) throws Exception {
        // Nothing is bound when extra is null. A missing "isShow" or "isInit" key reads as false,
        // which means only the ad banner is refreshed.
        if (extra != null) {
            isShow = extra.getBoolean("isShow");
            boolean isInit = extra.getBoolean("isInit");
            if (isInit) {
                // Beans that are neither DisplayNews nor VideoParser are ignored.
                if (bean instanceof DisplayNews) {
                    showDisplayNews(convertView, position, ((DisplayNews) bean));
                } else if (bean instanceof VideoParser) {
                    showVideoParser(convertView, position, ((VideoParser) bean));
                }
            } else {
                if (bean instanceof DisplayNews) {
                    setHeaderAdvertView(((DisplayNews) bean));
                } else if (bean instanceof VideoParser) {
                    setHeaderAdvertView(((VideoParser) bean));
                }
            }
        }
    }



//------------------------------------------------------------------------
//                          Business function
//------------------------------------------------------------------------

    /**
     * desc ：设置视频头部广告
     */

    private void setHeaderAdvertView(final VideoParser bean) {
        // With no ad picture, both banner views keep their current visibility and listeners.
        if (TextUtils.isEmpty(bean.getAd_pic_url()))
            return;
        iv_top_ad_close.setVisibility(View.VISIBLE);
        iv_top_ad.setVisibility(View.VISIBLE);
        loadImage(bean.getAd_pic_url(),iv_top_ad);

        iv_top_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top_ad_close.setVisibility(View.GONE);
                iv_top_ad.setVisibility(View.GONE);
            }
        });

        iv_top_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click with no jump link does nothing at all; no monitor call is made.
                if (TextUtils.isEmpty(bean.getAd_jumpLink()))
                    return;
                // Monitor URLs are reported before navigating away.
                ADModel.SendDetectToSax(bean.getAd_monitorList());//埋点
                AppNavigator.openWebDetail(v.getContext(),bean.getAd_jumpLink());//跳转
            }
        });

    }

    /**
     * desc ：设置头部广告
     */
    private void setHeaderAdvertView(final DisplayNews bean) {

        // Same steps as the VideoParser overload, reading the ad fields from DisplayNews.
        if (TextUtils.isEmpty(bean.getAd_pic_url()))
            return;
        iv_top_ad_close.setVisibility(View.VISIBLE);
        iv_top_ad.setVisibility(View.VISIBLE);

        loadImage(bean.getAd_pic_url(),iv_top_ad);

        iv_top_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top_ad_close.setVisibility(View.GONE);
                iv_top_ad.setVisibility(View.GONE);
            }
        });

        iv_top_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(bean.getAd_jumpLink()))
                    return;
                ADModel.SendDetectToSax(bean.getAd_monitorList());//埋点
                AppNavigator.openWebDetail(v.getContext(), bean.getAd_jumpLink());//跳转
            }
        });
    }

    private void showDisplayNews(View convertView, int position, DisplayNews bean) {
        mHeaderTitle.setText(Html.fromHtml(bean.getTitle()));
        // Unlike showVideoParser, the time line is always shown here, even when both parts are
        // empty.
        mHeaderText.setText((DateUtil.getTimeBySeconds(bean.getPubdate()) + " " + bean.getNick_name()));
        mHeaderPlayTime.setText(bean.getPlay_times());
        // When isShow is true, the panel's current visibility is left unchanged.
        if (!isShow) {
            detailContainer.setVisibility(View.GONE);
            mHeaderShow.setVisibility(View.VISIBLE);
            mHeaderHide.setVisibility(View.GONE);
        }
        TextView view = new TextView(detailContainer.getContext());
        view.setTextColor(Color.parseColor("#555555"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Rendering to plain text drops real tags and decodes entities. For example,
        // "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>", which the replacements below then rewrite.
        String html = Html.fromHtml(bean.getDesc()).toString();
        html = "<html> \n" + html + "<body>";
        // Turns "<p>Hi</p>" into "<br>Hi</br>". replaceAll takes a regex, but these patterns
        // contain no special characters.
        String result = html.replaceAll("<p>", "<br>").replaceAll("</p>", "</br>");
        // This must run before removing "color". Otherwise "background-color:" would already be
        // "background-:" and would not match.
        result = result.replace("background-color:", "");
        result = result.replace("color", "");
        view.setText(Html.fromHtml(result));
        // Clearing first keeps repeated full binds from stacking several description views.
        detailContainer.removeAllViews();
        detailContainer.addView(view);

        setHeaderAdvertView(bean);
        configHeaderAnimation(convertView, position);
    }

    private void showVideoParser(View convertView, int position, VideoParser bean) {
        mHeaderTitle.setText(Html.fromHtml(bean.getTitle()));
        // The line is hidden only when both the pubdate and the nick name are empty. If just one
        // is empty, the line is still shown.
        if (TextUtils.isEmpty(bean.getPubdate()) && TextUtils.isEmpty(bean.getNick_name())) {
            mHeaderText.setVisibility(View.GONE);
        } else {
            mHeaderText.setVisibility(View.VISIBLE);
            mHeaderText.setText((DateUtil.getTimeBySeconds(bean.getPubdate()) + " " + bean.getNick_name()));
        }
        mHeaderPlayTime.setText(bean.getPlay_times());
        if (!isShow) {
            detailContainer.setVisibility(View.GONE);
            mHeaderShow.setVisibility(View.VISIBLE);
            mHeaderHide.setVisibility(View.GONE);
        }
        TextView view = new TextView(detailContainer.getContext());
        view.setTextColor(Color.parseColor("#555555"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        String html = Html.fromHtml(bean.getDesc()).toString();
        html = "<html> \n" + html + "<body>";
        String result = html.replaceAll("<p>", "<br>").replaceAll("</p>", "</br>");
        result = result.replace("background-color:", "");
        result = result.replace("color", "");
        view.setText(Html.fromHtml(result));
        detailContainer.removeAllViews();
        detailContainer.addView(view);

        setHeaderAdvertView(bean);
        configHeaderAnimation(convertView, position);
    }

    // Each listener captures this bind's convertView and position, so the callback reports the row
    // it was bound for.
    private void configHeaderAnimation(View convertView, final int position) {
        mHeaderShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnimation();
                // isShow changes when the animation starts, not when it ends.
                isShow = true;
                if (mAHolderCallbackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShow", isShow);
                    mAHolderCallbackListener.callback(convertView, position, bundle);
                }
            }
        });
        mHeaderHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAnimation();
                isShow = false;
                if (mAHolderCallbackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isShow", isShow);
                    mAHolderCallbackListener.callback(convertView, position, bundle);
                }
            }
        });
    }

    // Fades the panel out over 150ms and swaps the labels when the fade starts. At the end, the
    // panel goes GONE and clearAnimation drops the filled alpha-0 state, so showAnimation later
    // starts from full opacity.
    public void hideAnimation() {
        AlphaAnimation hiddenAction = new AlphaAnimation(1.0f, 0.0f);
        hiddenAction.setDuration(150);
        hiddenAction.setFillAfter(true);
        hiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mHeaderShow.setVisibility(View.VISIBLE);
                mHeaderHide.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                detailContainer.setVisibility(View.GONE);
                detailContainer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        detailContainer.startAnimation(hiddenAction);
    }

    // Fades the panel in over 500ms. The panel is made VISIBLE before starting, so the fade is
    // drawn, and the labels swap when the fade starts.
    public void showAnimation() {
        AlphaAnimation showAction = new AlphaAnimation(0.0f, 1.0f);
        showAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mHeaderShow.setVisibility(View.GONE);
                mHeaderHide.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                detailContainer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAction.setDuration(500);
        showAction.setFillAfter(true);
        detailContainer.setVisibility(View.VISIBLE);
        detailContainer.startAnimation(showAction);
    }


    // 广告图片设置
    private void loadImage(String url, final ImageView view) {
        // Loads the image as a Bitmap with the view's context. When it is ready, the bitmap is
        // scaled to the display width in pixels and set on the ImageView.
        Glide.with(view.getContext()).asBitmap().load(
                url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //设置图片宽度充满屏幕
                int width = view.getResources().getDisplayMetrics().widthPixels;
                Bitmap bitmap = BitmapUtil.createScaledBitmap(resource, width, true);
                view.setImageBitmap(bitmap);
            }
        });
    }


}
