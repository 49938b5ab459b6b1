/*
 * Static helpers that fill the rows of a live match feed from WordLiveNew2Bean.Data items. The
 * find methods look up a row's child views into a holder and store that holder as the row view's
 * tag, where it can be read back and passed to the matching set method. The set methods pick text,
 * image, GIF or colored-prefix layouts by row type. GIF rows are fetched by a ByteRunnable on
 * ExecutorUtil's single executor into a file keyed by the URL's MD5, and a keyed view tag lets a
 * recycled view ignore results meant for an earlier URL. LIST_TYPE whitelists the row types
 * isTypeSupport accepts.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MatchAudioHolder;
import cn.com.galvevio.sports.adapter.holder.MatchFwallHolder;
import cn.com.galvevio.sports.adapter.holder.MatchGifHolder;
import cn.com.galvevio.sports.adapter.holder.MatchTextHolder;
import cn.com.galvevio.sports.adapter.holder.MatchWeiboHolder;
import com.lorlator.match.liveold.WordLiveNew2Bean;
import com.lorlator.match.liveold.WordLiveNew2Bean.Extend;

import custom.android.net.ByteRunnable;
import custom.android.net.Callback;
import custom.android.util.Config;
import custom.android.util.FileManager;
import custom.android.util.MD5;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WordLiveHelper {

    /**
     * Row types the feed can show (1, 2, 3, 6 and 7), filled once when the class loads; the 10 is
     * only the initial capacity. The list is public and mutable, so adding to it changes what
     * isTypeSupport accepts.
     */
    public static final ArrayList<Integer> LIST_TYPE = new ArrayList<>(10);
    static {
        LIST_TYPE.clear();
        LIST_TYPE.add(1);
        LIST_TYPE.add(2);
        LIST_TYPE.add(3);
        LIST_TYPE.add(6);
        LIST_TYPE.add(7);
    }

    /**
     * 根据传入的Gif imageview 和 图片地址 解码显示gif
     * @param pic_url
     * @param view
     */
    public static void displayGIF(String pic_url, final GifImageView view) {
        // Clearing the drawable stops a recycled view from showing its previous GIF while the new
        // one loads. The URL is stored under the R.id.iv_gif key so the callback can check whether
        // this view still wants it.
        view.setImageDrawable(null);
        view.setTag(R.id.iv_gif, pic_url);
        final String mImageUrl = pic_url;
        // The MD5 of the URL names the local file passed to the request, so the same URL always
        // maps to the same file.
        String uid = MD5.EncoderByMD5(mImageUrl);
        File file = FileManager.getImageFile(uid);
        ByteRunnable request = new ByteRunnable(mImageUrl, file, new Callback() {
            @Override
            public void handleMessage(Object o) {
                // If the view was rebound to another URL before this download finished, its keyed
                // tag no longer matches and the result is dropped.
                if (!TextUtils.equals(mImageUrl, (String) view.getTag(R.id.iv_gif))) return;
                if (o != null) {
                    final byte[] icon = (byte[]) o;
                    try {
                        if (icon.length > 0) {
                            final GifDrawable gifDrawable = new GifDrawable(icon);
                            // A non-positive width means there is nothing to size. This check also
                            // keeps the landscape branch from dividing by zero.
                            if (gifDrawable.getIntrinsicWidth() <= 0) return;
                            // The cast requires the view to sit in a RelativeLayout; any other
                            // parent throws a ClassCastException, which the catch below logs.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            // Portrait or square GIFs get a square box as wide as the view and are
                            // center-cropped; wider GIFs keep their aspect ratio instead.
                            if (gifDrawable.getIntrinsicHeight() >= gifDrawable.getIntrinsicWidth()) {
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                params.height = params.width = view.getWidth();
                            } else {
                                view.setScaleType(ImageView.ScaleType.FIT_XY);
                                params.width = view.getWidth();
                                // Height is the view width times height over width, rounded to
                                // nearest. For example, a 600 px view with a 400x300 GIF gives 600
                                // * 0.75 = 450, plus 0.5, which truncates to 450.
                                params.height = (int) ((view.getWidth() * ((0f + gifDrawable
                                        .getIntrinsicHeight()) / (gifDrawable.getIntrinsicWidth())))+0.5f);
                            }
                            view.setLayoutParams(params);
                            view.setImageDrawable(gifDrawable);
                        }
                    } catch (Exception e) {
                        Config.e("WordLiveHelper:gif display failed");
                        e.printStackTrace();
                    }
                } else {
                    Config.e("WordLiveHelper:gif display failed");
                }

            }
        });
        // The callback above runs only after this request executes; until then the view shows no
        // image.
        ExecutorUtil.getSingle().execute(request);
    }

    public static void colorTextViewSpan(TextView tv, CharSequence s, int start,
                                         int end, int color) {

        // start and end are character indices with end exclusive; indices outside the text make
        // setSpan throw. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        SpannableString ssb = new SpannableString(s);
        ssb.setSpan(new ForegroundColorSpan(color), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);

    }

    /**
     * 为TextView中的Url设置点击事件
     * @param tx
     */
    public static void urlClickSpan(Activity activity, TextView tx) {

        CharSequence s = tx.getText();
        // Plain non-spannable text has no URL spans to replace, so the view is left as it is.
        if (s instanceof Spannable) {
            int end = s.length();
            Spannable sp = (Spannable) tx.getText();
            // The URL spans and their positions are read from the original text before the copy is
            // cleared; the copy has the same characters, so the ranges still line up.
            URLSpan[] spans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            // clearSpans drops every span on the copy, including any non-URL styling. Each URL
            // range is then replaced by a UrlClickSpan bound to the given activity.
            style.clearSpans();// should clear old spans
            for (URLSpan span : spans) {
                UrlClickSpan mySpan = new UrlClickSpan(activity, span.getURL());
                style.setSpan(mySpan, sp.getSpanStart(span), sp.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tx.setText(style);

        }
    }

    /**
     * 显示播放音频动画
     * @param iv_audio_icon
     */
    public static void showAudioPlayingAnim(ImageView iv_audio_icon){
        if(iv_audio_icon != null){
            // The cast below assumes anim_wl_voice inflates to an AnimationDrawable.
            iv_audio_icon.setImageResource(R.drawable.anim_wl_voice);
            AnimationDrawable voiceAnimation = (AnimationDrawable) iv_audio_icon.getDrawable();
            // The running animation is kept as the view's untagged tag so stopAudioPlayingAnim can
            // find and stop it later.
            iv_audio_icon.setTag(voiceAnimation);
            voiceAnimation.start();
        }
    }

    /**
     * 停止音频播放动画
     * @param iv_audio_icon
     */
    public static void stopAudioPlayingAnim(ImageView iv_audio_icon){
        if (iv_audio_icon != null){
            // The instanceof test also rejects a null tag, so a view whose animation was never
            // started only gets its static icon back.
            if (iv_audio_icon.getTag() != null && iv_audio_icon.getTag() instanceof AnimationDrawable) {
                AnimationDrawable voiceAnimation = (AnimationDrawable) iv_audio_icon.getTag();
                if (voiceAnimation != null){
                    voiceAnimation.stop();
                }
            }
            // The static voice icon is restored in every non-null case, which also replaces the
            // animation drawable.
            iv_audio_icon.setImageResource(R.drawable.feed_voice_ic_l);
        }
    }

    /**
     * @param type
     * @return  true 支持该类型的数据显示
     */
    public static boolean isTypeSupport(int type){
        // The int is autoboxed, so contains compares by value against the whitelist.
        return LIST_TYPE.contains(type);
    }

    /**
     * MatchTextHolder 绑定控件
     * @param convertView
     */
    public static void findMatchTextHolder(View convertView){
        // Each find method replaces whatever tag convertView had with a new holder. The layout
        // must contain every looked-up id, or the holder field stays null.
        MatchTextHolder holder_text = new MatchTextHolder();
        holder_text.tv_hostname = ((TextView)convertView.findViewById(R.id.tv_hostname));
        holder_text.tv_session = ((TextView)convertView.findViewById(R.id.tv_session));
        holder_text.tv_text = ((TextView)convertView.findViewById(R.id.tv_text));
        holder_text.tv_text_reply = ((TextView)convertView.findViewById(R.id.tv_text_reply));
        holder_text.iv_content_img = ((ImageView)convertView.findViewById(R.id.iv_content_img));
        holder_text.ib_video_play = ((ImageButton)convertView.findViewById(R.id.ib_video_play));
        convertView.setTag(holder_text);
    }

    public static void findMatchGifHolder(View convertView){
        MatchGifHolder holder_g = new MatchGifHolder();
        holder_g.tv_hostname = ((TextView)convertView.findViewById(R.id.tv_hostname));
        holder_g.tv_session = ((TextView)convertView.findViewById(R.id.tv_session));
        holder_g.tv_text = ((TextView)convertView.findViewById(R.id.tv_text));
        // The cast requires R.id.iv_gif in this layout to be a GifImageView.
        holder_g.iv_gif = ((GifImageView)convertView.findViewById(R.id.iv_gif));
        convertView.setTag(holder_g);
    }

    /**
     * MatchAudioHolder 绑定控件
     * @param convertView
     */
    public static void findMatchAudioHolder(View convertView){
        MatchAudioHolder holder_audio = new MatchAudioHolder();
        holder_audio.tv_hostname = (TextView)convertView.findViewById(R.id.tv_hostname);
        holder_audio.tv_session = ((TextView) convertView.findViewById(R.id.tv_session));
        holder_audio.item_word_audio_duration = ((TextView) convertView.findViewById(R.id.item_word_audio_duration));
        holder_audio.rl_autio_rect = ((RelativeLayout) convertView.findViewById(R.id.rl_autio_rect));
        holder_audio.iv_audio_icon = ((ImageView) convertView.findViewById(R.id.iv_audio_icon));
        convertView.setTag(holder_audio);
    }

    public static void findMatchFwallHolder(View convertView){
        MatchFwallHolder holderf = new MatchFwallHolder();
        holderf.tv_hostname = ((TextView)convertView.findViewById(R.id.tv_hostname));
        holderf.tv_session = ((TextView)convertView.findViewById(R.id.tv_session));
        holderf.tv_text = ((TextView)convertView.findViewById(R.id.tv_text));
        holderf.iv_flower = ((ImageView)convertView.findViewById(R.id.iv_flower));
        convertView.setTag(holderf);
    }

    public static void findMatchWeiboHolder(View convertView){
        MatchWeiboHolder holderl = new MatchWeiboHolder();
        holderl.tv_hostname = ((TextView)convertView.findViewById(R.id.tv_hostname));
        holderl.tv_session = ((TextView)convertView.findViewById(R.id.tv_session));
        holderl.tv_text = ((TextView)convertView.findViewById(R.id.tv_text));
        holderl.tv_retweeted_tex = ((TextView)convertView.findViewById(R.id.tv_retweeted_tex));
        convertView.setTag(holderl);
    }

    public static void setMatchTextData(MatchTextHolder holder, WordLiveNew2Bean.Data item, int type, int color,
                                        View.OnClickListener displayAction){
        // holderText
        Extend extend = null;
        // The extend is used only when getExtend returns an Extend instance; otherwise the
        // branches below skip their extend-specific parts.
        if (item.getExtend() instanceof Extend) {
            extend = (Extend) item.getExtend();
        }
        // Only types 1, 2 and 7 are handled; any other type leaves the holder's views exactly as a
        // previous bind left them.
        switch (type){
            case 1:
                holder.tv_hostname.setText(item.getAuthor());
                // The plain content_text wins when present; otherwise the HTML content is rendered
                // through Html.fromHtml.
                if (TextUtils.isEmpty(item.getContent_text())) {
                    holder.tv_text.setText(Html.fromHtml(item.getContent()));
                } else {
                    holder.tv_text.setText(item.getContent_text());
                }
                holder.iv_content_img.setVisibility(View.GONE);
                holder.ib_video_play.setVisibility(View.GONE);
                holder.tv_text_reply.setVisibility(View.GONE);
                holder.tv_text.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tv_hostname.setText(item.getAuthor());
                if (TextUtils.isEmpty(item.getContent_text())) {
                    holder.tv_text.setText(Html.fromHtml(item.getContent()));
                } else {
                    holder.tv_text.setText(item.getContent_text());
                }
                holder.iv_content_img.setVisibility(View.VISIBLE);
                holder.ib_video_play.setVisibility(View.GONE);
                holder.tv_text_reply.setVisibility(View.GONE);
                if (extend != null) {
                    // The picture URL is also stored as the image view's tag after loading starts.
                    AppUtils.setIcon(extend.getPic(), holder.iv_content_img, AppUtils.PIC_TYPE.OLYVEDIO_PIC);
                    holder.iv_content_img.setTag(extend.getPic());
                }
                holder.iv_content_img.setOnClickListener(displayAction);
                // The text view is hidden when neither text source produced any characters, so an
                // image-only row has no empty gap.
                if (TextUtils.isEmpty(holder.tv_text.getText())){
                    holder.tv_text.setVisibility(View.GONE);
                }else{
                    holder.tv_text.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                holder.tv_hostname.setText(item.getAuthor());
                holder.iv_content_img.setVisibility(View.GONE);
                // The reply view is made visible here but never given text by this method.
                holder.tv_text_reply.setVisibility(View.VISIBLE);
                holder.tv_text.setVisibility(View.VISIBLE);
                holder.ib_video_play.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getContent_text())) {
                    holder.tv_text.setText(Html.fromHtml(item.getContent()));
                } else {
                    holder.tv_text.setText(item.getContent_text());
                }
                // With an extend present, the content set just above is overwritten by the reply
                // text.
                if (extend != null){
                    String text = "";
                    // The prefix is the user name plus a full-width colon. For example, user "Ann"
                    // with message "hi" gives "Ann：hi", and the colored span covers 0 to 4, the
                    // name and the colon.
                    text += TextUtils.isEmpty(extend.getUsername()) ? "" : extend.getUsername() + "：";
                    text += extend.getMsg();
                    // without a user name there is no prefix to color
                    if (TextUtils.isEmpty(extend.getUsername())) {
                        holder.tv_text.setText(text);
                    } else {
                        colorTextViewSpan(holder.tv_text, text, 0, extend.getUsername().length() + 1, color);
                    }
                }
                break;
        }
    }

    public static void setMatchGifData(MatchGifHolder holderg, WordLiveNew2Bean.Data item,
                                       View.OnClickListener displayAction){
        holderg.tv_hostname.setText(item.getAuthor());
        if (TextUtils.isEmpty(item.getContent_text())) {
            holderg.tv_text.setText(Html.fromHtml(item.getContent()));
        } else {
            holderg.tv_text.setText(item.getContent_text());
        }
        Extend extend = null;
        if (item.getExtend() instanceof Extend) {
            extend = (Extend) item.getExtend();
        }
        // Without an extend no load starts, so the GIF view keeps whatever a previous bind showed.
        if (extend != null) {
            // The full picture URL is preferred; the thumbnail is used only when the picture URL
            // is empty.
            if (!TextUtils.isEmpty(extend.getPic())) {
                displayGIF(extend.getPic(), holderg.iv_gif);
                // This untagged setTag is separate from the R.id.iv_gif keyed tag that displayGIF
                // checks, so it does not affect the stale-result test.
                holderg.iv_gif.setTag(extend.getPic());
            } else {
                displayGIF(extend.getThumb(), holderg.iv_gif);
                holderg.iv_gif.setTag(extend.getThumb());
            }
        }
        holderg.iv_gif.setOnClickListener(displayAction);
        // The caption is hidden when empty, so a GIF-only row has no blank text line.
        if (TextUtils.isEmpty(holderg.tv_text.getText())){
            holderg.tv_text.setVisibility(View.GONE);
        }else{
            holderg.tv_text.setVisibility(View.VISIBLE);
        }
    }

    public static void setMatchFwallData(MatchFwallHolder holderf, WordLiveNew2Bean.Data item, int color){
        holderf.tv_hostname.setText(item.getAuthor());
        Extend extend = null;
        if (item.getExtend() instanceof Extend) {
            extend = (Extend) item.getExtend();
        }
        if (extend != null) {
            String text;
            if (TextUtils.isEmpty(item.getContent_text())) {
                // The plain content_text is preferred when present; otherwise the raw content
                // string is used as is, without HTML rendering.
                text = extend.getUsername()+ "：" +item.getContent();
            } else {
                text = extend.getUsername() + "：" +item.getContent_text();
            }
            // The colored range covers the user name and the full-width colon after it. Without an
            // extend the text view is left unchanged.
            colorTextViewSpan(holderf.tv_text, text, 0, extend.getUsername().length() + 1, color);
        }
    }

}
