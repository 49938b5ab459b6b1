/*
 * Static helpers that pick the auto-playable card from a blog's card, read a video title, and
 * build text spans with emotion markup through PatternUtil. The auto-play rule rests on card type
 * numbers, and a container type is searched one level deep.
 */
package com.sina.wbsupergroup.video;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.Iterator;
import java.util.List;

public class VideoUtils {
    /**
     * 220 dp converted to pixels once, when the class loads.
     */
    public static final int MODE_PAGE_3_4_WIDTH = DeviceInfo.convertDpToPx(220);

    /**
     * 取出可自动播放的卡片：类型为5的卡片取其子卡片中第一个可自动播放的卡片
     */
    @Nullable
    public static MblogCardInfo getAutoPlayCardInfo(MblogCardInfo cardInfo_) {
        MblogCardInfo cardInfo = null;
        if (cardInfo_ != null) {
            // A type-5 card is a container: its children are scanned in order and the first
            // auto-play child is returned, never the container. For example, children of types 7,
            // 26 and 11 yield the type-26 child.
            if (cardInfo_.getType() == 5) {
                List<MblogCardInfo> cardInfos = cardInfo_.getCards();
                Iterator<MblogCardInfo> iterator = cardInfos.iterator();

                while (iterator.hasNext()) {
                    MblogCardInfo info = iterator.next();
                    if (isAutoPlayCardInfo(info)) {
                        cardInfo = info;
                        break;
                    }
                }
            } else if (isAutoPlayCardInfo(cardInfo_)) {
                cardInfo = cardInfo_;
            }
        }

        return cardInfo;
    }

    /**
     * 获取含有表情的文字内容
     */
    public static SpannableStringBuilder getEmotionStyleContentSpannable(Context context,
                                                                         Status status, String content) {
        // -1 is passed on to PatternUtil as the maxHeight value.
        return getEmotionStyleContentSpannable(context, status, content, -1);
    }

    /**
     * 视频标题Title的特殊处理
     */
    public static String getVideoTitle(Status blogInfo) {
        // Returns an empty string, not null, when the blog, its auto-play card, its media or its
        // titles are missing.
        String title = "";
        if (blogInfo != null) {
            MblogCardInfo info = getAutoPlayCardInfo(blogInfo.getCardInfo());

            if (info != null && info.getMedia() != null) {
                if (info.getMedia().getTitles() != null && info.getMedia().getTitles().size() > 0 && info.getMedia().getTitles().get(0) != null) {
                    // Only the first entry in the title list is used.
                    title = info.getMedia().getTitles().get(0).getTitle();
                }
            }
        }
        return title;
    }

    public static boolean isAutoPlayCardInfo(MblogCardInfo cardInfo) {
        // Card types 11, 26 and 23 qualify. The story check returns false, so no other type
        // passes.
        return cardInfo != null && (cardInfo.getType() == 11 || cardInfo.getType() == 26 || cardInfo.getType() == 23) || isAutoPlayStoryCardInfo(cardInfo);
    }

    public static boolean isAutoPlayStoryCardInfo(MblogCardInfo cardInfo) {
        return false;
    }

    public static SpannableStringBuilder getEmotionStyleContentSpannable(Context context,
                                                                         Status status, String content, int maxHeight) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Empty content still gives an empty builder, which is passed through the emotion matcher.
        if (!TextUtils.isEmpty(content)) {
            builder.append(content);
        }
        PatternUtil.matcherEmotion(context, builder, null, status, null,
                maxHeight);
        return builder;
    }
}
