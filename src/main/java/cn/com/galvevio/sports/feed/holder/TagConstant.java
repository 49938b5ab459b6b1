/*
 * Maps a feed item's content tag string onto a label view through three static fillers that
 * compare it against the same tag constants. One filler styles a TextView with text, text color
 * and background. One sets only the text of a TextView. One sets a drawable on an ImageView. Each
 * filler shows the view when the tag matches one of its branches and sets it to GONE otherwise, so
 * callers can pass any tag without checking it first. The class holds no state, and the fillers
 * recognise different sets of tags, so a tag shown by one may be hidden by another.
 */
package cn.com.galvevio.sports.feed.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public class TagConstant {
    /**
     * Display tags, each compared by exact equals against the tag string passed in; all three
     * fillers use these constants as their branch keys.
     */
    public static final String TAG_DUJIA = "独家";
    public static final String TAG_CEHUA = "策划";
    public static final String TAG_YUANCHUANG = "原创";
    public static final String TAG_JINGDU = "精读";
    public static final String TAG_GIF = "动图";
    public static final String TAG_JIJIN = "集锦";
    public static final String TAG_HEJI = "合集";
    public static final String TAG_ZHUANLAN = "专栏";
    public static final String TAG_ZHUANTI = "专题";
    public static final String TAG_GUANGGAO = "广告";
    public static final String TAG_ZHIBO = "直播";
    public static final String TAG_KAN_DIAN = "看点";
    public static final String TAG_RE_YI = "热议";
    public static final String TAG_BEN_DI = "本地";
    public static final String TAG_RE_MEN = "热门";
    public static final String TAG_TUI_SONG = "推送";
    public static final String TAG_TUI_JIAN = "推荐";
    public static final String TAG_YOU_SHENG = "有声";

    /**
     * These three constants are lowercase keys rather than label text. TAG_FEED_VIDEO is
     * recognised only by the ImageView filler, while TAG_ZHI_DING and TAG_CLEAR are recognised by
     * all three.
     */
    public static final String TAG_ZHI_DING = "zhiding";
    public static final String TAG_CLEAR = "clear";
    public static final String TAG_FEED_VIDEO = "feedvideo";

    /**
     * Styles tv as a coloured badge for 14 tags: the twelve from TAG_DUJIA to TAG_KAN_DIAN, plus
     * TAG_ZHI_DING and TAG_CLEAR. The six label tags TAG_RE_YI, TAG_BEN_DI, TAG_RE_MEN,
     * TAG_TUI_SONG, TAG_TUI_JIAN and TAG_YOU_SHENG fall through to the final else, as does
     * TAG_FEED_VIDEO, so the view is hidden for them.
     */
    public static void fillContentTag(TextView tv, String content_tag) {
        // A null view is ignored rather than throwing, so callers with an optional tag view can
        // call this unconditionally.
        if (tv == null) return;
        // A null or empty tag, or the literal "no", hides the view; TextUtils.isEmpty covers null,
        // so none of these reach the branches.
        if (!TextUtils.isEmpty(content_tag) && !"no".equals(content_tag)) {
            // The view is made visible before branching so every matched case shows it. Unmatched
            // tags set it back to GONE below, so a view left visible by an earlier call is hidden
            // again.
            tv.setVisibility(View.VISIBLE);
            if (TAG_JINGDU.equals(content_tag)) {
                tv.setText(R.string.tag_jingdu);
                // Each branch sets text color and background as a pair, and several tags share one
                // pair. For example, the red pair is used by TAG_JINGDU, TAG_DUJIA, TAG_ZHIBO and
                // TAG_KAN_DIAN, and the green gif pair by TAG_GIF, TAG_JIJIN and TAG_HEJI.
                tv.setTextColor(tv.getResources().getColor(R.color.bg_btn_unattention));
                tv.setBackgroundResource(R.drawable.bg_newslist_red);

            } else if (TAG_CEHUA.equals(content_tag)) {
                tv.setText(R.string.tag_cehua);
                tv.setTextColor(tv.getResources().getColor(R.color.c_D68F1F));
                tv.setBackgroundResource(R.drawable.bg_newslist_yellow);
            } else if (TAG_DUJIA.equals(content_tag)) {
                tv.setText(R.string.tag_dujia);
                tv.setTextColor(tv.getResources().getColor(R.color.bg_btn_unattention));
                tv.setBackgroundResource(R.drawable.bg_newslist_red);
            } else if (TAG_YUANCHUANG.equals(content_tag)) {
                tv.setText(R.string.tag_yuanchuang);
                tv.setTextColor(tv.getResources().getColor(R.color.c_D68F1F));
                tv.setBackgroundResource(R.drawable.bg_newslist_yellow);
            } else if (TAG_GIF.equals(content_tag)) {
                tv.setText(R.string.tag_gif);
                tv.setTextColor(tv.getResources().getColor(R.color.tv_news_list_green));
                tv.setBackgroundResource(R.drawable.bg_newslist_gif);
            } else if (TAG_JIJIN.equals(content_tag)) {
                tv.setText(R.string.tag_jijin);
                tv.setTextColor(tv.getResources().getColor(R.color.tv_news_list_green));
                tv.setBackgroundResource(R.drawable.bg_newslist_gif);
            } else if (TAG_HEJI.equals(content_tag)) {
                tv.setText(R.string.tag_heji);
                tv.setTextColor(tv.getResources().getColor(R.color.tv_news_list_green));
                tv.setBackgroundResource(R.drawable.bg_newslist_gif);
            } else if (TAG_ZHUANLAN.equals(content_tag)) {
                tv.setText(R.string.tag_zhuanlan);
                tv.setTextColor(tv.getResources().getColor(R.color.tv_news_list_purple));
                tv.setBackgroundResource(R.drawable.bg_newslist_zhuanti);
            } else if (TAG_ZHUANTI.equals(content_tag)) {
                tv.setText(R.string.tag_zhuanti);
                tv.setTextColor(tv.getResources().getColor(R.color.tv_news_list_purple));
                tv.setBackgroundResource(R.drawable.bg_newslist_zhuanti);
            } else if (TAG_GUANGGAO.equals(content_tag)) {
                tv.setText(R.string.tag_guanggao);
                tv.setTextColor(tv.getResources().getColor(R.color.tv_ad_t));
                tv.setBackgroundResource(R.drawable.bg_newslist_ad);
            } else if (TAG_ZHIBO.equals(content_tag)) {
                tv.setText(R.string.tag_zhibo);
                tv.setTextColor(tv.getResources().getColor(R.color.bg_btn_unattention));
                tv.setBackgroundResource(R.drawable.bg_newslist_red);
            } else if (TAG_KAN_DIAN.equals(content_tag)) {
                tv.setText(R.string.tag_kandian);
                tv.setTextColor(tv.getResources().getColor(R.color.bg_btn_unattention));
                tv.setBackgroundResource(R.drawable.bg_newslist_red);
            } else if (TAG_ZHI_DING.equals(content_tag)) {
                tv.setText(R.string.tag_zhiding);
                tv.setTextColor(tv.getResources().getColor(R.color.tag_clear));
                tv.setBackgroundResource(R.drawable.bg_newslist_clear);
            } else if (TAG_CLEAR.equals(content_tag)) {
                tv.setText(R.string.tag_clear);
                tv.setTextColor(tv.getResources().getColor(R.color.tag_clear));
                tv.setBackgroundResource(R.drawable.bg_newslist_clear);
            } else {
                // Reached by strings that pass the empty and "no" check but match no branch. For
                // example, TAG_TUI_JIAN is made visible above and then ends up GONE here.
                tv.setVisibility(View.GONE);
            }

        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Text-only variant: it sets the label string but leaves text color and background untouched,
     * so the view keeps whatever style it already had. It recognises 20 tags: the 14 of the styled
     * filler plus TAG_RE_YI, TAG_BEN_DI, TAG_RE_MEN, TAG_TUI_SONG, TAG_TUI_JIAN and TAG_YOU_SHENG.
     */
    public static void fillContentTagOnlyText(TextView tv, String content_tag) {
        if (tv == null) return;
        if (!TextUtils.isEmpty(content_tag) && !"no".equals(content_tag)) {
            tv.setVisibility(View.VISIBLE);
            if (TAG_JINGDU.equals(content_tag)) {
                tv.setText(R.string.tag_jingdu);
            } else if (TAG_CEHUA.equals(content_tag)) {
                tv.setText(R.string.tag_cehua);
            } else if (TAG_DUJIA.equals(content_tag)) {
                tv.setText(R.string.tag_dujia);
            } else if (TAG_YUANCHUANG.equals(content_tag)) {
                tv.setText(R.string.tag_yuanchuang);
            } else if (TAG_GIF.equals(content_tag)) {
                tv.setText(R.string.tag_gif);
            } else if (TAG_JIJIN.equals(content_tag)) {
                tv.setText(R.string.tag_jijin);
            } else if (TAG_HEJI.equals(content_tag)) {
                tv.setText(R.string.tag_heji);
            } else if (TAG_ZHUANLAN.equals(content_tag)) {
                tv.setText(R.string.tag_zhuanlan);
            } else if (TAG_ZHUANTI.equals(content_tag)) {
                tv.setText(R.string.tag_zhuanti);
            } else if (TAG_GUANGGAO.equals(content_tag)) {
                tv.setText(R.string.tag_guanggao);
            } else if (TAG_ZHIBO.equals(content_tag)) {
                tv.setText(R.string.tag_zhibo);
            } else if (TAG_KAN_DIAN.equals(content_tag)) {
                tv.setText(R.string.tag_kandian);
            } else if (TAG_ZHI_DING.equals(content_tag)) {
                tv.setText(R.string.tag_zhiding);
            } else if (TAG_CLEAR.equals(content_tag)) {
                tv.setText(R.string.tag_clear);
            } else if (TAG_RE_YI.equals(content_tag)) {
                tv.setText(R.string.tag_re_yi);
            } else if (TAG_BEN_DI.equals(content_tag)) {
                tv.setText(R.string.tag_ben_di);
            } else if (TAG_RE_MEN.equals(content_tag)) {
                tv.setText(R.string.tag_re_men);
            } else if (TAG_TUI_SONG.equals(content_tag)) {
                tv.setText(R.string.tag_tui_song);
            } else if (TAG_TUI_JIAN.equals(content_tag)) {
                tv.setText(R.string.tag_tui_jian);
            } else if (TAG_YOU_SHENG.equals(content_tag)) {
                tv.setText(R.string.tag_you_sheng);
            } else {
                // Reached by TAG_FEED_VIDEO and by any string that is not one of the constants.
                tv.setVisibility(View.GONE);
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * The ImageView overload, chosen by the compile-time view type, picks one icon drawable per
     * tag. It is the only filler whose branches cover every constant in the class, 21 in all,
     * including TAG_FEED_VIDEO.
     */
    public static void fillContentTag(ImageView imageView, String content_tag) {
        if (imageView == null) return;
        if (!TextUtils.isEmpty(content_tag) && !"no".equals(content_tag)) {
            imageView.setVisibility(View.VISIBLE);
            if (TAG_JINGDU.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_jing_du);

            } else if (TAG_CEHUA.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_ce_hua);
            } else if (TAG_DUJIA.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_du_jia);
            } else if (TAG_YUANCHUANG.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_yuan_chuang);
            } else if (TAG_GIF.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_gif);
            } else if (TAG_JIJIN.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_ji_jin);
            } else if (TAG_HEJI.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_he_ji);
            } else if (TAG_ZHUANLAN.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_zhuan_lan);
            } else if (TAG_ZHUANTI.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_zhuan_ti);
            } else if (TAG_GUANGGAO.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_guang_gao);
            } else if (TAG_ZHIBO.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_zhi_bo);
            } else if (TAG_KAN_DIAN.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_kan_dian);
            } else if (TAG_ZHI_DING.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_zhi_ding);
            } else if (TAG_CLEAR.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_ji_jin);
            } else if (TAG_FEED_VIDEO.equals(content_tag)) {
                imageView.setImageResource(R.drawable.ic_news_type_miaopai);
            } else if (TAG_RE_YI.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_re_yi);
            } else if (TAG_BEN_DI.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_ben_di);
            } else if (TAG_RE_MEN.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_re_men);
            } else if (TAG_TUI_SONG.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_tui_song);
            } else if (TAG_TUI_JIAN.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_tui_jian);
            } else if (TAG_YOU_SHENG.equals(content_tag)) {
                imageView.setImageResource(R.drawable.icon_tag_you_sheng);
            } else {
                // Only strings outside the constants reach here, since every constant has its own
                // branch above.
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
