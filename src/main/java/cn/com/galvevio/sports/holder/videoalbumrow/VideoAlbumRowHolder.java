/*
 * Binds a row of one or two video album cards to a bean that holds leftItem and rightItem.
 * onViewCreated caches three pixel sizes and looks up every child view once. show then fills each
 * card with its category label, play count, episode-count label, name, message and cover image,
 * and sizes the name's background to the measured text. Margins are recomputed on every bind from
 * the cached sizes and the font paddings, so onViewCreated must run before show. A missing right
 * item hides that card and the divider, and clicking a card routes to a detail screen built from
 * that item's ids.
 */
package cn.com.galvevio.sports.holder.videoalbumrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.VideoOwnChannelFragment;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.CommonUtil;
import com.base.util.DensityUtil;
import com.base.util.UIUtil;
import com.lorlator.util.HolderUtils;

@AHolder(tag = "tpl_160")
public class VideoAlbumRowHolder extends AHolderView<VideoAlbumRowHolderBean> {
    private View dividerView;

    private RelativeLayout leftLayout;
    private TextView leftAlbumTypeTV;
    private TextView leftWatchTimesTV;
    private TextView leftCurrStatusTV;
    private ImageView leftAlbumPicIV;
    private TextView leftAlbumNameTV;
    private View leftAlbumNameBackView;
    private TextView leftAlbumCurrMessageTV;

    private RelativeLayout rightLayout;
    private TextView rightAlbumTypeTV;
    private TextView rightWatchTimesTV;
    private TextView rightCurrStatusTV;
    private ImageView rightAlbumPicIV;
    private TextView rightAlbumNameTV;
    private View rightAlbumNameBackView;
    private TextView rightAlbumCurrMessageTV;

    /**
     * Pixel sizes for 8, 14 and 19 dp, set once in onViewCreated. setTitleAndMessagePadding uses
     * them as the designed gaps before font padding is subtracted.
     */
    private int DP_8;
    private int DP_14;
    private int DP_19;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savesInsance) {
        return inflater.inflate(R.layout.holder_video_album_row, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        DP_8 = DensityUtil.dp2px(view.getContext(), 8);
        DP_14 = DensityUtil.dp2px(view.getContext(), 14);
        DP_19 = DensityUtil.dp2px(view.getContext(), 19);

        dividerView = view.findViewById(R.id.view_video_album_divider);

        leftLayout = view.findViewById(R.id.rl_layout_left);
        leftAlbumPicIV = view.findViewById(R.id.iv_video_album_pic_left);
        leftAlbumTypeTV = view.findViewById(R.id.tv_video_album_type_left);
        leftWatchTimesTV = view.findViewById(R.id.tv_video_album_watch_times_left);
        leftCurrStatusTV = view.findViewById(R.id.tv_video_album_curr_status_left);
        leftAlbumNameTV = view.findViewById(R.id.tv_video_album_name_left);
        leftAlbumNameBackView = view.findViewById(R.id.v_video_album_name_left_bg);
        leftAlbumCurrMessageTV = view.findViewById(R.id.tv_video_album_curr_message_left);

        rightLayout = view.findViewById(R.id.rl_layout_right);
        rightAlbumPicIV = view.findViewById(R.id.iv_video_album_pic_right);
        rightAlbumTypeTV = view.findViewById(R.id.tv_video_album_type_right);
        rightWatchTimesTV = view.findViewById(R.id.tv_video_album_watch_times_right);
        rightCurrStatusTV = view.findViewById(R.id.tv_video_album_curr_status_right);
        rightAlbumNameTV = view.findViewById(R.id.tv_video_album_name_right);
        rightAlbumNameBackView = view.findViewById(R.id.v_video_album_name_right_bg);
        rightAlbumCurrMessageTV = view.findViewById(R.id.tv_video_album_curr_message_right);
    }

    @Override
    public void show(final Context context, View itemView, final VideoAlbumRowHolderBean bean, int position, Bundle args) throws Exception {
        // Without a bean or a left item nothing is rebound, so the views keep whatever a previous
        // bind put into them.
        if (bean == null) {
            return;
        }
        if (bean.leftItem == null) {
            return;
        }
        // The category label shows only when isCre is true. Otherwise it is GONE, so it takes no
        // space in the card.
        if (bean.leftItem.isCre) {
            leftAlbumTypeTV.setVisibility(View.VISIBLE);
            leftAlbumTypeTV.setText(bean.leftItem.albumCateName);
            setVideoTypeTextColor(leftAlbumTypeTV);
        } else {
            leftAlbumTypeTV.setVisibility(View.GONE);
        }

        leftWatchTimesTV.setText(CommonUtil.getShowCount2(bean.leftItem.albumPlayTimes));
        setTextShadow(leftWatchTimesTV);

        // The episode count is concatenated into a fixed label. Both texts drawn over the cover
        // get the same shadow.
        leftCurrStatusTV.setText("更新至" + bean.leftItem.albumVideoCount + "期");
        setTextShadow(leftCurrStatusTV);

        leftAlbumNameTV.setText(bean.leftItem.albumName);

        leftAlbumCurrMessageTV.setText(bean.leftItem.weiboTitle);

        HolderUtils.fillCellBigImg(leftAlbumPicIV, bean.leftItem.albumPic, true);
        // The name's background view gets exactly the measured pixel width of the name text, so
        // its width follows the text length. For example, a name measuring 120.7 px gives a 120 px
        // background after the int cast.
        float albumNameWidth = leftAlbumNameTV.getPaint().measureText(bean.leftItem.albumName);
        ViewGroup.LayoutParams layoutParams = leftAlbumNameBackView.getLayoutParams();
        layoutParams.width = (int) albumNameWidth;
        leftAlbumNameBackView.setLayoutParams(layoutParams);
        // This runs after the name and message texts are set, because the font paddings are read
        // from those TextViews.
        setTitleAndMessagePadding(leftAlbumNameTV, leftAlbumNameBackView, leftAlbumCurrMessageTV);

        // INVISIBLE rather than GONE keeps the space of the right card and the divider reserved in
        // the layout.
        if (bean.rightItem == null) {
            dividerView.setVisibility(View.INVISIBLE);
            rightLayout.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);

            if (bean.rightItem.isCre) {
                rightAlbumTypeTV.setVisibility(View.VISIBLE);
                rightAlbumTypeTV.setText(bean.rightItem.albumCateName);
                setVideoTypeTextColor(rightAlbumTypeTV);
            } else {
                rightAlbumTypeTV.setVisibility(View.GONE);
            }

            rightWatchTimesTV.setText(CommonUtil.getShowCount2(bean.rightItem.albumPlayTimes));
            setTextShadow(rightWatchTimesTV);

            rightCurrStatusTV.setText("更新至" + bean.rightItem.albumVideoCount + "期");
            setTextShadow(rightCurrStatusTV);

            rightAlbumNameTV.setText(bean.rightItem.albumName);

            rightAlbumCurrMessageTV.setText(bean.rightItem.weiboTitle);

            HolderUtils.fillCellBigImg(rightAlbumPicIV, bean.rightItem.albumPic, true);
            float rightAlbumNameWidth = rightAlbumNameTV.getPaint().measureText(bean.rightItem.albumName);
            ViewGroup.LayoutParams rightlayoutParams = rightAlbumNameBackView.getLayoutParams();
            rightlayoutParams.width = (int) rightAlbumNameWidth;
            rightAlbumNameBackView.setLayoutParams(rightlayoutParams);
            setTitleAndMessagePadding(rightAlbumNameTV, rightAlbumNameBackView, rightAlbumCurrMessageTV);
        }

        // The listener reads bean.leftItem at click time. The route string carries that item's
        // weiboMid and albumId and is passed to ARouter.jump.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String schema = "sinasports://video.detail/new?mid=" + bean.leftItem.weiboMid + "&album_id=" + bean.leftItem.albumId;
                ARouter.jump(context, schema);
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check keeps a click from dereferencing a missing right item.
                if (bean.rightItem != null) {
                    String schema = "sinasports://video.detail/new?mid=" + bean.rightItem.weiboMid + "&album_id=" + bean.rightItem.albumId;
                    ARouter.jump(context, schema);
                }
            }
        });
    }

    private void setTextShadow(TextView textView) {
        if (textView == null) {
            return;
        }
        // setShadowLayer takes radius, dx, dy and color, so this is a 4 px blur shifted 1 px down
        // with no horizontal offset.
        textView.setShadowLayer(4, 0, 1, Color.parseColor("#7B000000"));
    }

    // Compensates the font's built-in top/bottom padding so the visible text keeps the designed spacing
    private void setTitleAndMessagePadding(TextView albumNameTV, View albumNameBackView, TextView messageTV) {
        // Each target margin is the designed dp gap minus the font padding that sits inside the
        // TextView. For example, with DP_8 at 16 px and a name top padding of 5 px, the name's
        // topMargin becomes 11 px.
        int albumNameTVTopPadding = UIUtil.getFontTopPadding(albumNameTV);
        int albumNameTVBottomPadding = UIUtil.getFontBottomPadding(albumNameTV);

        int albumMessageTVTopPadding = UIUtil.getFontTopPadding(messageTV);
        int albumMessageTVBottomPadding = UIUtil.getFontBottomPadding(messageTV);
        ViewGroup.LayoutParams nameLayoutParams = albumNameTV.getLayoutParams();
        // Margins are adjusted only when the parent supplies MarginLayoutParams; any other params
        // are left untouched.
        if (nameLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nameLayoutParams;
            lp.topMargin = DP_8 - albumNameTVTopPadding;
            albumNameTV.setLayoutParams(lp);
        }

        ViewGroup.LayoutParams nameBackLayoutParams = albumNameBackView.getLayoutParams();
        if (nameBackLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nameBackLayoutParams;
            // The background uses the 19 dp offset minus the same name top padding, so it shifts
            // by the same amount as the name text.
            lp.topMargin = DP_19 - albumNameTVTopPadding;
            albumNameBackView.setLayoutParams(lp);
        }

        ViewGroup.LayoutParams messageLayoutParams = messageTV.getLayoutParams();
        if (messageLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) messageLayoutParams;
            // The gap between name and message contains both the name's bottom padding and the
            // message's top padding, so both are subtracted. For example, 16 − 4 − 3 gives 9 px.
            // The result goes negative if the paddings exceed the dp gap.
            lp.topMargin = DP_8 - albumMessageTVTopPadding - albumNameTVBottomPadding;
            lp.bottomMargin = DP_14 - albumMessageTVBottomPadding;
            messageTV.setLayoutParams(lp);
        }
    }

    private void setVideoTypeTextColor(TextView textView) {
        if(textView == null || textView.getPaint() == null || textView.getText() == null) {
            return;
        }
        // The gradient runs diagonally from (0,0) to (textSize,textSize). With CLAMP, pixels
        // beyond that end take the second color, so at a 36 px text size only the first 36 px
        // blend between the two colors.
        Shader mShader = new LinearGradient(0, 0, textView.getPaint().getTextSize(), textView.getPaint().getTextSize(),
                Color.parseColor("#FF657EFD"), Color.parseColor("#FF738EF9"), Shader.TileMode.CLAMP);
        // The shader stays on the TextView's paint after this bind, and invalidate forces a redraw
        // with it.
        textView.getPaint().setShader(mShader);
        textView.invalidate();
    }

}
