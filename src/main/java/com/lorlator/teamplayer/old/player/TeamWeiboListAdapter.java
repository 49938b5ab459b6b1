/*
 * Binds a list of WeiboItem posts into list rows, inflating one row layout per post and reusing it
 * through a ViewHolder stored as the view's tag. For each row, getView runs four helpers in turn.
 * They set the author, source and post text; then the time, counts and one shared click listener;
 * then the quoted repost block and which pictures show; then the Glide image loads. Tapping a
 * picture opens the larger image, and the comment and share areas open compose screens with
 * arguments built from the post. Links in post text are swapped for JayceSpan, which forwards the
 * tapped URL to LorlaTor.
 */
package com.lorlator.teamplayer.old.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.DateUtil;
import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.teamplayer.old.player.weibo.WeiboItem;
import com.lorlator.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamWeiboListAdapter extends BaseAdapter {
    /**
     * Backing list; it starts empty, but setList can store null, which getCount reports as zero
     * rows.
     */
    private List<WeiboItem> mList= new ArrayList<>();
    private final Context context;

    public TeamWeiboListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public WeiboItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow its post when the list changes.
        return position;
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder{
        TextView tx_name;
        TextView tx_from;
        TextView tx_original;
        TextView tx_repeater;
        TextView tx_time;
        TextView tx_comment;
        TextView tx_share;
        LinearLayout ly_original;
        LinearLayout ly_comment;
        LinearLayout ly_share;
        ImageView im_user;
        ImageView im_bmiddle;
        ImageView im_repeater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WeiboItem item = mList.get(position);
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so one is inflated, its children
        // are looked up once and the holder is stored as its tag. Otherwise the holder comes back
        // from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sssdk_item_team_weibo, parent, false);
            viewHolder.tx_name = (TextView) convertView.findViewById(R.id.tx_weibo_name);
            viewHolder.tx_from = (TextView) convertView.findViewById(R.id.tx_weibo_from);
            viewHolder.tx_original = (TextView) convertView.findViewById(R.id.tx_weibo_original_text);
            viewHolder.tx_repeater = (TextView) convertView.findViewById(R.id.tx_weibo_repeater_text);
            viewHolder.im_repeater = (ImageView) convertView.findViewById(R.id.im_weibo_repeater_pic);
            viewHolder.ly_original = (LinearLayout) convertView.findViewById(R.id.layout_weibo_original);
            viewHolder.im_user = (ImageView) convertView.findViewById(R.id.im_weibo_user_pic);
            viewHolder.im_bmiddle = (ImageView) convertView.findViewById(R.id.im_weibo_bmiddle_pic);
            viewHolder.tx_time = (TextView) convertView.findViewById(R.id.tx_weibo_item_time);
            viewHolder.tx_comment = (TextView) convertView.findViewById(R.id.tx_weibo_item_comment);
            viewHolder.tx_share = (TextView) convertView.findViewById(R.id.tx_weibo_item_share);
            viewHolder.ly_comment = (LinearLayout) convertView.findViewById(R.id.layout_weibo_item_comment);
            viewHolder.ly_share = (LinearLayout) convertView.findViewById(R.id.layout_weibo_item_share);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each helper rewrites every field it touches, because a recycled row still shows the
        // previous post's content.
        setUserInfor(viewHolder, item);
        setClickButton(viewHolder, item);
        setOriginalInfor(viewHolder, item);
        setImageIcon(convertView.getContext(), viewHolder, item);
        return convertView;
    }

    private void setUserInfor(ViewHolder vh, WeiboItem item){
        vh.tx_name.setText(item.getScreen_name());

        vh.tx_from.setText(item.getSource());

        // The post's own text goes in the repeater view, and JayceTextView then replaces any URL
        // links in it.
        vh.tx_repeater.setText(item.getText());
        JayceTextView(vh.tx_repeater);
    }

    private void setOriginalInfor(ViewHolder vh, WeiboItem item){
        // Without retweeted text the quoted block is hidden and its background made transparent.
        // Otherwise it gets the quote drawable and text such as "@team:hello" for screen name
        // "team" and retweeted text "hello".
        if (TextUtils.isEmpty(item.getText_retweeted())){
            vh.tx_original.setVisibility(View.GONE);
            vh.ly_original.setBackgroundColor(Color.argb(0, 0, 0, 0));
        } else {
            vh.ly_original.setBackgroundResource(R.drawable.sssdk_bg_weibo_item);
            vh.tx_original.setVisibility(View.VISIBLE);
            vh.tx_original.setText("@" + item.getScreen_name() + ":" + item.getText_retweeted());
            JayceTextView(vh.tx_original);
        }

        // Both pictures are hidden first and shown only when their URL is non-empty, so a recycled
        // row does not keep a picture from its previous post.
        vh.im_repeater.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getRepeat_thumbnail_pic())) {
            vh.im_repeater.setVisibility(View.VISIBLE);
        }

        vh.im_bmiddle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getThumbnail_pic())){
            vh.im_bmiddle.setVisibility(View.VISIBLE);
        }
    }

    private void setClickButton(ViewHolder vh, final WeiboItem item){
        vh.tx_time.setText(DateUtil.getWeiboTime(item.getCreated_at()));

        // Counts arrive as strings, and an empty or "0" count shows the plain label instead: "0"
        // gives "评论", while "12" gives "12".
        if (TextUtils.isEmpty(item.getComments_count()) || item.getComments_count().equals("0")) {
            vh.tx_comment.setText("评论");
        } else {
            vh.tx_comment.setText(item.getComments_count());
        }

        // Reposts follow the same rule: empty or "0" shows "分享", and any other string is shown as
        // is.
        if (TextUtils.isEmpty(item.getReposts_count()) || item.getReposts_count().equals("0")) {
            vh.tx_share.setText("分享");
        } else {
            vh.tx_share.setText(item.getReposts_count());
        }

        // One listener serves all four clickable views and branches on the clicked view's id. It
        // captures this bind's item, and setting it again on every bind keeps a recycled row from
        // opening the previous post.
        View.OnClickListener listener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Prefers the larger bmiddle picture and falls back to the thumbnail when that is
                // empty.
                if (id == R.id.im_weibo_bmiddle_pic) {
                    if (TextUtils.isEmpty(item.getBmiddle_pic())){
                        JumpUtil.getImageTouchActivity(context, item.getThumbnail_pic());
                    } else {
                        JumpUtil.getImageTouchActivity(context, item.getBmiddle_pic());
                    }
                } else if (id == R.id.im_weibo_repeater_pic) {
                    // Uses the repost's bmiddle picture, falling back to the item's thumbnail_pic
                    // rather than the repost thumbnail when it is empty.
                    if (TextUtils.isEmpty(item.getRepeat_bmiddle_pic())) {
                        JumpUtil.getImageTouchActivity(context, item.getThumbnail_pic());
                    } else {
                        JumpUtil.getImageTouchActivity(context, item.getRepeat_bmiddle_pic());
                    }
                } else if (id == R.id.layout_weibo_item_comment) {
                    // Comment arguments carry the post id, the mode "comment" and empty text.
                    Bundle commentBonSgd = DataBundleUtils.getSendToWeiboArgs(item.getWeibo_id(), "comment", "");
                    JumpUtil.weiboComment(context, commentBonSgd);
                } else if (id == R.id.layout_weibo_item_share) {
                    Bundle shareBonSgd;
                    // A post with no retweeted text is reposted with empty text. Otherwise the
                    // text is "//@" plus screen name, a colon and the post text, e.g. "//@team:hi"
                    // for name "team" and text "hi".
                    if (TextUtils.isEmpty(item.getText_retweeted()))
                        shareBonSgd = DataBundleUtils.getSendToWeiboArgs(item.getWeibo_id(), "weibo", "");
                    else
                        shareBonSgd = DataBundleUtils.getSendToWeiboArgs(item.getWeibo_id(), "weibo", "//@" + item.getScreen_name() + ":" + item.getText());
                    JumpUtil.weiboRepost(context, shareBonSgd);
                }
            }
        };
        vh.im_bmiddle.setOnClickListener(listener);
        vh.ly_comment.setOnClickListener(listener);
        vh.ly_share.setOnClickListener(listener);
        vh.im_repeater.setOnClickListener(listener);
    }

    private void setImageIcon(Context context,ViewHolder vh, WeiboItem item){
        String user_pic = item.getProfile_image_url();
        // Each load runs only for a non-empty URL; an empty one leaves the image view as it was.
        if (!TextUtils.isEmpty(user_pic)){
            Glide.with(context).load(user_pic).into(vh.im_user);
        }
        // Each picture shown by setOriginalInfor loads its own thumbnail: the post's into the
        // repeater picture, the reposted post's into the bmiddle picture.
        String repeater_pic = item.getRepeat_thumbnail_pic();
        if (!TextUtils.isEmpty(repeater_pic)){
            Glide.with(context).load(repeater_pic).into(vh.im_repeater);
        }
        String original_pic = item.getThumbnail_pic();
        if (!TextUtils.isEmpty(original_pic)){
            Glide.with(context).load(original_pic).into(vh.im_bmiddle);
        }
    }
    
    public void setList(List<WeiboItem> data){
        // Stores the caller's list itself, not a copy, so later addLiset calls append into that
        // same list object.
        mList = data;
        notifyDataSetChanged();
    }

    public void addLiset(List<WeiboItem> data){
        // With no list yet the given list is taken as is; otherwise its items are appended. Both
        // paths refresh the view afterwards.
        if (mList == null) {
            mList = data;
        } else {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    private void JayceTextView(TextView txt) {
        // Only Spannable text is rewritten; any other text is left unchanged.
        CharSequence text = txt.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) txt.getText();
            // URL spans and their ranges are read from the original text before clearSpans strips
            // every span, of any kind, from the copy.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                JayceSpan myURLSpan = new JayceSpan(url.getURL());
                // Each JayceSpan covers the same range as the URLSpan it replaces, and
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the span's end join it.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            txt.setText(style);
        }
    }

    /**
     * A tap passes the stored URL to LorlaTor.doSDKExtraAction under the key
     * "OLD_TEAM_WEIBO_ITEM_CLICK".
     */
    public static class JayceSpan extends ClickableSpan {
        /**
         * URL copied from the replaced URLSpan.
         */
        private final String mSpan;
        JayceSpan(String span) {
            mSpan = span;
        }

        @Override
        public void onClick(View widget) {
            LorlaTor.doSDKExtraAction("OLD_TEAM_WEIBO_ITEM_CLICK", null, mSpan);
        }
    }
}
