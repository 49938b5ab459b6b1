/*
 * Shows a list of popularity entries, each with a circular avatar, a name, an item label and a
 * like count, and marks ranks 1 to 3 with gold, silver or bronze backgrounds. Each row's bind-time
 * position is stored as a view tag, and jumpToCenter compares it with centerPos. A tap on a row
 * that is not at the centre only scrolls the list to that row. At the centre, a tap on the like
 * area raises the count locally, plays a float-up animation and sends a popularity request, while
 * a tap on the row asks the host fragment to switch to its rank-list tab.
 */
package cn.com.galvevio.sports.worldcup.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.worldcup.base.WorldCupBaseFragment;
import cn.com.galvevio.sports.worldcup.bean.WcPraiseBean;
import cn.com.galvevio.sports.worldcup.common.WorldCupRequestUrl;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WcFeedPraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the caller's list in setData and can become null, which getItemCount reports as
     * an empty list.
     */
    private List<WcPraiseBean> praiseBeans = new ArrayList<>();
    /**
     * The adapter position that counts as the middle of the list; only the row bound there reacts
     * to taps, and it stays 1 until setCenterPos changes it.
     */
    private int centerPos = 1; // 列表中间位置
    private Context context;
    /**
     * Kept so that a tapped row away from the centre can be scrolled there with
     * smoothScrollToPosition.
     */
    private RecyclerView recyclerView;

    public WcFeedPraiseAdapter(Context context, RecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * No rebind happens here; the new value is only read when the next tap reaches jumpToCenter.
     */
    public void setCenterPos(int centerPos) {
        this.centerPos = centerPos;
    }

    /**
     * Keeps the list reference itself, so the like handler's writes to itemBean.popular change the
     * caller's beans, and then refreshes every row.
     */
    public void setData(List<WcPraiseBean> arr){
        praiseBeans = arr;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.wc_cell_feed_praise_item, parent, false);
        return new PraiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PraiseViewHolder holder = (PraiseViewHolder)viewHolder;
        final WcPraiseBean itemBean = praiseBeans.get(position);

        // jumpToCenter reads this position back on every tap, so it holds the position from the
        // last bind.
        ViewUtils.setTag(holder.itemView, position);

        // Restores the backgrounds captured when the holder was created, because a recycled holder
        // may still carry a medal background from an earlier rank 1 to 3 row; any other rank keeps
        // these defaults.
        holder.itemView.setBackground(holder.defaultItemBg);
        holder.outlineRl.setBackground(holder.defaultOutlineBg);
        if(!TextUtils.isEmpty(itemBean.rank)){
            switch (itemBean.rank){
                case "1":
                    holder.itemView.setBackgroundResource(R.drawable.list_bg_golden);
                    holder.outlineRl.setBackgroundResource(R.drawable.list_outline_golden);
                    break;
                case "2":
                    holder.itemView.setBackgroundResource(R.drawable.list_bg_silver);
                    holder.outlineRl.setBackgroundResource(R.drawable.list_outline_silver);
                    break;
                case "3":
                    holder.itemView.setBackgroundResource(R.drawable.list_bg_bronze);
                    holder.outlineRl.setBackgroundResource(R.drawable.list_outline_bronze);
                    break;
            }
        }


        Glide.with(context)
                .asBitmap()
                .load(itemBean.image)
                .dontAnimate()
                .centerCrop()
                .placeholder(R.drawable.pic_img_android)
                .into(new BitmapImageViewTarget(holder.ivUserAvator){
                    @Override
                    protected void setResource(Bitmap resource) {
                        if(resource != null){
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.ivUserAvator.setImageDrawable(circularBitmapDrawable);
                        }
                    }
                });

        ViewUtils.setText(holder.praiseNameTv, itemBean.name);
        ViewUtils.setText(holder.praiseRankNameTv, itemBean.item);

        // The tag keeps the raw count as a long and the text keeps the formatted form, because the
        // click handler cannot parse text such as "1.2万" back into a number.
        if(TextUtils.isEmpty(itemBean.popular)){
            ViewUtils.setText(holder.praiseZanTv, "0");
            ViewUtils.setTag(holder.praiseZanTv, 0l);
        }else {
            ViewUtils.setText(holder.praiseZanTv, getZanCount(itemBean.popular));
            ViewUtils.setTag(holder.praiseZanTv, TypeConverUtils.coverseLong(itemBean.popular, 0l));
        }

        holder.praiseZanRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // A tap on a row away from the centre only scrolls, so likes are counted only for
              // the centre row.
              if(!jumpToCenter(holder)){

                  // The local update runs first and any exception is swallowed so the request
                  // below is still sent; for example, popular "9999" becomes tag 10000, text
                  // "1.0万" and popular "10000".
                  try {
                      String praiseCount = holder.praiseZanTv.getTag().toString();
                      long popCount = TypeConverUtils.coverseLong(praiseCount, 0l);
                      ViewUtils.setText(holder.praiseZanTv, getZanCount(popCount +1+ ""));
                      ViewUtils.setTag(holder.praiseZanTv, popCount +1);
                      itemBean.popular = popCount +1 + "";
                      zanCountAnim(holder.flowAdd);
                  }catch (Exception e){

                  }

                  // Sent on every centre tap, and nothing here reverts the local count if the
                  // request fails.
                  Request<BaseParser> request = new SportRequest(WorldCupRequestUrl.getPopularityUrl(itemBean.type, itemBean.id),
                          null, null);
                  HttpUtil.addRequest(request);
              }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有中间的item才跳转到榜单页
                if(!jumpToCenter(holder)){
                    // Only a SubActivity whose contentFragment is a WorldCupBaseFragment gets the
                    // tab switch; in any other host, a tap on the centre row does nothing.
                    if(context instanceof SubActivity && ((SubActivity)context).contentFragment instanceof WorldCupBaseFragment){
                        ((WorldCupBaseFragment)((SubActivity)context).contentFragment).checkChangeTab("rank_list", "https://worldcup.example/ranking.d.html?tab=gossip");
                    }
                }
            }
        });
    }

    private boolean jumpToCenter(PraiseViewHolder holder){
        boolean jump = false;
        // Parses the position tag set in onBindViewHolder and returns true when it differs from
        // centerPos and a scroll has been started.
        int viewTag = TypeConverUtils.coverseInt(holder.itemView.getTag().toString());
        if(viewTag != centerPos){
            recyclerView.smoothScrollToPosition(viewTag);
            jump = true;
        }

        return jump;
    }

    @Override
    public int getItemCount() {
        return praiseBeans == null ? 0 : praiseBeans.size();
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder{

        ImageView ivUserAvator;
        RelativeLayout outlineRl;
        TextView praiseNameTv;
        TextView praiseRankNameTv;
        RelativeLayout praiseZanRl;
        TextView flowAdd;
        TextView praiseZanTv;
        Drawable defaultItemBg;
        Drawable defaultOutlineBg;


        PraiseViewHolder(View convertView) {
            super(convertView);

            ivUserAvator = (ImageView)convertView.findViewById(R.id.iv_user_avator);
            outlineRl = (RelativeLayout)convertView.findViewById(R.id.outline_rl);
            praiseNameTv = (TextView)convertView.findViewById(R.id.praise_name_tv);
            praiseRankNameTv = (TextView)convertView.findViewById(R.id.praise_rank_name_tv);
            praiseZanRl = (RelativeLayout)convertView.findViewById(R.id.praise_zan_rl);
            flowAdd = (TextView)convertView.findViewById(R.id.flow_add);
            praiseZanTv = (TextView)convertView.findViewById(R.id.praise_zan_tv);
            // Read once, before any medal resource is applied, so these stay the layout's own
            // backgrounds that onBindViewHolder restores.
            defaultItemBg = convertView.getBackground();
            defaultOutlineBg = outlineRl.getBackground();

        }
    }

    /**
     * Makes the label visible, then moves it up 20 px while fading it from full to zero alpha over
     * 500 ms at linear speed; each call restarts from offset 0 and alpha 1.
     */
    private void zanCountAnim(TextView textView) {
        ViewUtils.VISIBLE(textView);
        ObjectAnimator tran = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, 0f, -20f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(tran, alpha);
        enter.setTarget(textView);
        enter.start();
    }

    /**
     * Counts of 10000 or more are divided by 10000 and shown with one decimal plus "万", for
     * example 12345 gives "1.2万"; smaller counts are shown as they are, and empty or non-numeric
     * input gives "0".
     */
    public static String getZanCount(String count) {
        String text = "0";
        if (TextUtils.isEmpty(count)) {
            text = "0";
        } else {
            try {
                Long c = Long.parseLong(count);
                if (c >= 10000) {
                    text = new DecimalFormat("#.0").format(c
                            / 10000.0f)
                            + "万";
                } else {
                    text = String.valueOf(c);
                }
            } catch (Exception e) {
                e.printStackTrace();
                text = "0";
            }
        }
        return text;
    }
}
