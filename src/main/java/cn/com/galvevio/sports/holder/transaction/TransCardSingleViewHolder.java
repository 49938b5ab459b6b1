/*
 * Binds one card row of a list: an optional date header, a white card whose corners round only on
 * the row that starts or ends a group, a type label tinted by type code, a team logo and name,
 * item rows rebuilt on each bind, and an optional footer link. show reads the bean's flags and
 * fields and sets every view, while showItems inflates one child row per item into llItems. Views
 * are looked up once in onViewCreated and reused across binds, so each branch sets visibility and
 * listeners explicitly to clear what an earlier bind left.
 */
package cn.com.galvevio.sports.holder.transaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.message.emotion.CenteredImageSpan;
import cn.com.galvevio.sports.utils.ResourceUtils;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import cn.com.galvevio.sports.stat.SimaManager;

@AHolder(tag = "transcard_single")
public class TransCardSingleViewHolder extends AHolderView<TransCardSingleHolderBean> {

    private LinearLayout llTitle;
    private TextView tvDate;
    private LinearLayout llCard;
    private LinearLayout llCardHead;
    private ImageView imgTrans;
    private TextView tvTransType;
    private ImageView imgTeamLogo;
    private TextView tvTeamName;
    private View bgItems;
    private ImageView imgMark;
    private LinearLayout llItems;
    private View vPlaceHolder;
    private TextView tvBottom;

    /**
     * Corner radii in pixels, converted once from 4dp and 8dp in onViewCreated and reused by every
     * bind.
     */
    private int CORNER_RADIUS_4;
    private int CORNER_RADIUS_8;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_transcardsingle, parent, false);
    }

    @Override
    protected void onViewCreated(View convertView) {
        llTitle = convertView.findViewById(R.id.ll_title);
        tvDate = convertView.findViewById(R.id.tv_date);

        llCard = convertView.findViewById(R.id.ll_card);
        llCardHead = convertView.findViewById(R.id.ll_card_head);
        imgTrans = convertView.findViewById(R.id.img_trans);
        tvTransType = convertView.findViewById(R.id.tv_trans_type);
        imgTeamLogo = convertView.findViewById(R.id.img_team_logo);
        tvTeamName = convertView.findViewById(R.id.tv_team_name);

        bgItems = convertView.findViewById(R.id.bg_items);
        imgMark = convertView.findViewById(R.id.img_mark);
        llItems = convertView.findViewById(R.id.ll_items);

        vPlaceHolder = convertView.findViewById(R.id.v_place_holder);
        tvBottom = convertView.findViewById(R.id.tv_bottom);

        CORNER_RADIUS_4 = ResourceUtils.dpToPx(4.0F);
        CORNER_RADIUS_8 = ResourceUtils.dpToPx(8.0F);
    }

    @Override
    public void show(final Context context, View convertView, final TransCardSingleHolderBean data, int position, Bundle savedBundle) throws Exception {
        // Returns before touching any view when data or context is null, so the views keep
        // whatever an earlier bind put in them.
        if (data == null || context == null) {
            return;
        }

        //日期等显示
        if (data.isHead) {
            if (data.date == null) {
                data.date = "";
            }
            // A date shaped like year-month-day is shown with dots and without leading zeros, so
            // "2021-03-05" splits into three parts and becomes "2021.3.5". Any other shape,
            // including the empty string, is shown as it is.
            String[] dateSplit = data.date.split("-");
            if (3 == dateSplit.length) {
                // replace removes every zero in the part, not only the first, and runs only when
                // the part begins with zero, so "10" is left untouched while "03" becomes "3".
                if (dateSplit[1].startsWith("0")) {
                    dateSplit[1] = dateSplit[1].replace("0", "");
                }
                if (dateSplit[2].startsWith("0")) {
                    dateSplit[2] = dateSplit[2].replace("0", "");
                }
                tvDate.setText(dateSplit[0] + "." + dateSplit[1] + "." + dateSplit[2]);
            } else {
                tvDate.setText(data.date);
            }
            llTitle.setVisibility(View.VISIBLE);
        } else {
            llTitle.setVisibility(View.GONE);
        }

        //整体圆角背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResourceUtils.getColor(R.color.white));
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the first four values round the top and the last four the bottom. A middle row of a
        // group gets square corners, which joins it with the rows above and below into one card.
        int topRadius = 0;
        int bottomRadius = 0;
        if (data.isHead) {
            topRadius = CORNER_RADIUS_8;
        }
        if (data.isBottom) {
            bottomRadius = CORNER_RADIUS_8;
        }
        drawable.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius});
        llCard.setBackground(drawable);

        //头 转会类型
        if (data.isHead) {
            tvTransType.setText(data.typeDesc + " ");

            GradientDrawable drawableTransType = new GradientDrawable();
            // Only the top-right and bottom-left corners of the label background are rounded; the
            // top-left and bottom-right stay square.
            drawableTransType.setCornerRadii(new float[]{0, 0, CORNER_RADIUS_8, CORNER_RADIUS_8, 0, 0, CORNER_RADIUS_8, CORNER_RADIUS_8});
            // A switch on a String throws NullPointerException when type is null. Codes outside
            // the listed ones leave the text color and icon unchanged and give the background no
            // color.
            switch (data.type){
                case "10":
                case "11":
                    tvTransType.setTextColor(ResourceUtils.getColor(R.color.brand_color));
                    drawableTransType.setColor(ResourceUtils.getColor(R.color.brand_color));
                    imgTrans.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transtype_red));
                    // Alpha 31 of 255 (about 12%) fades only the background fill, while the text
                    // keeps the full color. The grey group uses 38 (about 15%).
                    drawableTransType.setAlpha(31);
                    break;
                case "12":
                case "13":
                    tvTransType.setTextColor(ResourceUtils.getColor(R.color.link));
                    drawableTransType.setColor(ResourceUtils.getColor(R.color.link));
                    imgTrans.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transtype_blue));
                    drawableTransType.setAlpha(31);
                    break;
                case "14":
                case "15":
                case "16":
                    tvTransType.setTextColor(ResourceUtils.getColor(R.color.text_medium));
                    drawableTransType.setColor(ResourceUtils.getColor(R.color.text_medium));
                    imgTrans.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transtype_grey));
                    drawableTransType.setAlpha(38);
                    break;
            }
            llCardHead.setBackground(drawableTransType);
            llCardHead.setVisibility(View.VISIBLE);
        } else {
            llCardHead.setVisibility(View.GONE);
        }

        //球队内容
        ImageLoader.with(context).load(data.teamLogo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgTeamLogo);
        tvTeamName.setText(data.teamName);

        // A new listener is built on each bind so it captures the current data. The same listener
        // serves both the logo and the name, and its route carries leagueId and teamId.
        View.OnClickListener clickTeamDetail = view -> {
            //球队详情
            ARouter.jump(context, "sinasports://team.detail/new/basketball?league=" + data.leagueId + "&id=" + data.teamId);

            //点击统计
            SimaManager.getInstance().sendEvent("CL_transaction_nbateam", "custom", "CLICK", "", "", "sinasports");
        };
        imgTeamLogo.setOnClickListener(clickTeamDetail);
        tvTeamName.setOnClickListener(clickTeamDetail);

        //球员内容
        GradientDrawable drawableBgDeep = new GradientDrawable();
        drawableBgDeep.setColor(ResourceUtils.getColor(R.color.card_background_deep));
        drawableBgDeep.setCornerRadius(CORNER_RADIUS_4);
        bgItems.setBackground(drawableBgDeep);
        // The mark is shown only for type codes 10 and 11, independent of isHead.
        if ("10".equals(data.type) || "11".equals(data.type)) {
            imgMark.setVisibility(View.VISIBLE);
        } else {
            imgMark.setVisibility(View.GONE);
        }

        //球员文案
        showItems(context, llItems, data);

        //底部文案
        if (data.isBottom && !data.hasNews) {
            vPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            vPlaceHolder.setVisibility(View.GONE);
        }
        if (data.isBottom && data.hasNews) {
            tvBottom.setVisibility(View.VISIBLE);
            // The builder starts from the footer's current text, and its last two characters are
            // covered by a 12dp arrow image span. That text must therefore be at least two
            // characters long, or setSpan throws.
            SpannableStringBuilder builder = new SpannableStringBuilder(tvBottom.getText());
            Drawable transNewsArrow = ResourceUtils.getDrawable(R.drawable.ic_arrow_right);
            transNewsArrow.setBounds(0, 0, DensityUtil.dip2px(context, 12.0F), DensityUtil.dip2px(context, 12.0F));
            CenteredImageSpan arrowSpan = new CenteredImageSpan(transNewsArrow);
            builder.setSpan(arrowSpan, builder.length() - 2, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBottom.setText(builder);

            tvBottom.setOnClickListener(view -> {
                //转会动态详情
                ARouter.jump(context, data.newsUrl);

                //点击统计
                SimaManager.getInstance().sendEvent("CL_transaction_transnews", "custom", "CLICK", "", "", "sinasports");
            });
        } else {
            tvBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the container, then inflates one row per item and picks a player row or a text row by
     * the item's type code. A null list leaves the container empty. Each call creates new views,
     * so the work grows with the item count on every bind.
     */
    private void showItems(Context context, LinearLayout llItems, TransCardSingleHolderBean data) {
        llItems.removeAllViews();
        if (data.items == null) {
            return;
        }
        for (TransItemData itemData : data.items) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_transcard_item, llItems, false);
            FrameLayout flItem = view.findViewById(R.id.fl_item);
            ImageView imgItem = view.findViewById(R.id.img_item);
            TextView tvItem = view.findViewById(R.id.tv_item);

            // Before the first draw, the text view's height is set to its line height times its
            // line count, so the height matches the lines it actually wraps to. For example, 3
            // lines of 40 px give 120 px. The listener removes itself so it runs only once, and
            // returning false cancels that frame so the next draw uses the new height.
            tvItem.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvItem.setHeight(tvItem.getLineHeight() * tvItem.getLineCount());
                    tvItem.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });

            // Type "1" shows an image and a single-line name. "2", "3", "4" and the empty string
            // hide the image and show wrapping description text. Any other code leaves the row as
            // inflated with no text set, and a null type throws.
            switch (itemData.type) {
                case "1":
                    flItem.setVisibility(View.VISIBLE);

                    //球员
                    View.OnClickListener clickPlayerDetail = null;
                    // Only a non-empty playerId gets a round-cropped logo and a click route.
                    // Without one, a local placeholder image is loaded and the listener stays
                    // null.
                    if (!"".equals(itemData.playerId)) {
                        ImageLoader.with(context).load(itemData.playerLogo).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop().into(imgItem);
                        clickPlayerDetail = v -> {
                            //球员详情
                            ARouter.jump(context, "sinasports://player.detail/new/basketball?league=" + data.leagueId + "&id=" + itemData.playerId);

                            //点击统计
                            SimaManager.getInstance().sendEvent("CL_transaction_nbaplayer", "custom", "CLICK", "", "", "sinasports");
                        };
                    } else {
                        ImageLoader.with(context).load(Integer.valueOf(R.drawable.player_non_basketball)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgItem);
                    }
                    tvItem.setSingleLine(true);
                    tvItem.setText(itemData.playerName);

                    //点击事件
                    imgItem.setOnClickListener(clickPlayerDetail);
                    tvItem.setOnClickListener(clickPlayerDetail);
                    break;
                case "2":
                case "3":
                case "4":
                case "":
                    flItem.setVisibility(View.GONE);

                    //说明文案
                    tvItem.setSingleLine(false);
                    tvItem.setText(itemData.desc);
                    break;
            }
            llItems.addView(view);
        }
    }
}
