/*
 * Binds a MatchItemHolderBean into a two-team match row registered under the tag
 * "match_horizontal_against". onCreateView inflates the layout, onViewCreated looks up the child
 * views and attaches the click handler, and show fills them from the bean's MatchItem. show must
 * run before a click is handled, because the click handler reads the matchItem field that show
 * stores. Team logos are loaded through Glide, cropped into circles by setRoundIcon1 only for the
 * "cba_31" league. The title and status text are chosen by the item's status.
 */
package com.lorlator.holder.match_list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.R;
import com.lorlator.bean.MatchItem;
import com.lorlator.bean.MatchItemHolderBean;
import com.lorlator.util.JumpUtil;
import com.lorlator.util.UIUtils;

@AHolder(tag = "match_horizontal_against")
public class HorizontalMatchItemHolder extends AHolderView<MatchItemHolderBean> {

    private TextView titleView;// 标题
    private TextView statusView;// 比分，状态等
    private TextView cityView;// 城市

    private ImageView team1IconView;// 队1图标
    private TextView team1NameView;// 队1名称

    private ImageView team2IconView;// 队2图标
    private TextView team2NameView;// 队2名称

    protected MatchItem matchItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sssdk_item_match_horizontal, container, false);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_match_title);// 标题
        statusView = (TextView) view.findViewById(R.id.tv_match_status);// 比分，状态等
        cityView = (TextView) view.findViewById(R.id.tv_match_city);// 城市

        team1IconView = (ImageView) view.findViewById(R.id.iv_left_team_logo);// 队1图标
        team1NameView = (TextView) view.findViewById(R.id.tv_left_team_name);// 队1名称

        team2IconView = (ImageView) view.findViewById(R.id.iv_right_team_logo);// 队2图标
        team2NameView = (TextView) view.findViewById(R.id.tv_right_team_name);// 队2名称

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row without a livecast id ignores clicks. Otherwise JumpUtil builds the detail
                // intent from the id and the item's string form, and a null intent starts nothing.
                if (TextUtils.isEmpty(matchItem.getLivecast_id()))
                    return;

                Intent intent = JumpUtil.getMatchDetail(v.getContext(), matchItem.getLivecast_id(), matchItem.toString());
                if (intent != null) {
                    v.getContext().startActivity(intent);
                }
            }
        });

    }

    @Override
    public void show(Context context, View view, MatchItemHolderBean matchItemHolderBean, int i, Bundle bundle) throws Exception {

        matchItem = matchItemHolderBean.getMatchItem();

        team1NameView.setText(matchItem.getTeam1());
        team2NameView.setText(matchItem.getTeam2());

        // Only "cba_31" logos go through setRoundIcon1, which turns them into circles and falls
        // back to a circular default. Other leagues load the plain bitmap with the same
        // placeholder.
        if ("cba_31".equals(matchItem.getLeagueType())) {
            setRoundIcon1(team1IconView, matchItem.getFlag1(), R.drawable.sssdk_team_none);
            setRoundIcon1(team2IconView, matchItem.getFlag2(), R.drawable.sssdk_team_none);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(matchItem.getFlag1())
                    .placeholder(R.drawable.sssdk_team_none)
                    .into(team1IconView);
            Glide.with(context)
                    .asBitmap()
                    .load(matchItem.getFlag2())
                    .placeholder(R.drawable.sssdk_team_none)
                    .into(team2IconView);
        }
        cityView.setText(matchItem.getCity());

        // Finished matches put the time before the round, for example time "19:30", round "R1" and
        // group "A" give "19:30 R1A组". Other statuses show only round plus group. An empty group
        // adds nothing.
        if (MatchItem.Status.FINISH == matchItem.getStatus()) {
            titleView.setText(String.format("%s %s%s", matchItem.getTime(), matchItem.getRound_cn(), TextUtils.isEmpty(matchItem.group) ? "" : matchItem.group + "组"));
        } else {
            titleView.setText(String.format("%s%s", matchItem.getRound_cn(), TextUtils.isEmpty(matchItem.group) ? "" : matchItem.group + "组"));
        }

        // Future matches show the start time at 15sp. Every other status shows the scores, for
        // example "2 - 1", at 17sp.
        if (MatchItem.Status.FUTURE == matchItem.getStatus()) {
            statusView.setText(matchItem.getTime());
            statusView.setTextSize(15);
        } else {
            statusView.setText(String.format("%s - %s", matchItem.getScore1(), matchItem.getScore2()));
            statusView.setTextSize(17);
        }

    }

    /**
     * Shows image in imageView as a circular drawable. An empty url or a failed load shows
     * defImage, also circular. It does nothing when there is no view or context, or on API 17+
     * when the hosting Activity is already destroyed (isDestroyed exists only from that level).
     */
    private void setRoundIcon1(final ImageView imageView, String image, final int defImage) {
        if (imageView == null || imageView.getContext() == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (imageView.getContext() instanceof Activity &&
                    ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        }
        if (TextUtils.isEmpty(image)) {
            // Clearing cancels any pending Glide request for this view, so a late load cannot
            // overwrite the default image set next.
            Glide.with(imageView.getContext()).clear(imageView);
            Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), defImage);
            RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), bitmap);
            roundedBitmapDrawable.setCircular(true);
            imageView.setImageDrawable(roundedBitmapDrawable);
            return;
        }

        // The gray circle placeholder stays visible while the url loads.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(image)
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .into(new BitmapImageViewTarget(imageView) {

                    // super is not called, so the view gets the circular wrap instead of the raw
                    // square bitmap.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), resource);
                        roundedBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // super runs first, then the circular default image replaces whatever it
                        // set.
                        super.onLoadFailed(errorDrawable);

                        Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResources(), defImage);
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(UIUtils.getResources(), bitmap);
                        roundedBitmapDrawable.setCircular(true);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });

    }

}
