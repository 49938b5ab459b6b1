/*
 * Binds a list of WeiboItem posts to list rows, reusing each inflated row through a ViewHolder
 * kept in the row's tag. getView fills a row in four steps: name, source and post text; time,
 * counts and tap handlers; the retweet block and image visibility; then image loads through the
 * shared ImageLoader. Rows are recycled, so each step sets both the shown and the hidden state of
 * its views instead of relying on the layout defaults. Link spans in post text are replaced with
 * JayceSpan, so a tap goes through JumpModel.url rather than the default URL handling.
 */
package cn.com.galvevio.sports.adapter;

import com.base.util.DateUtil;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.weibo.WeiboDialog;
import cn.com.galvevio.sports.login.weibo.WeiboItem;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.model.JumpModel;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.DataBundleUtils;
import cn.com.galvevio.sports.utils.JumpUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class TeamWeiboListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Starts empty, so getCount is 0 before any data arrives. setList may later replace it with
     * null, which getCount also reports as 0.
     */
    private List<WeiboItem> mList = new ArrayList<WeiboItem>();

    public TeamWeiboListAdapter(Context context){
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so a later addLiset appends into that same list and
     * the caller sees the added items.
     */
    public void setList(List<WeiboItem> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of items. If setList left mList null, the new list is adopted as it
     * is rather than copied.
     */
    public void addLiset(List<WeiboItem> list){
        if(mList == null){
            mList = list;
        }else{
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList==null ? 0 : mList.size();
    }

    @Override
    public WeiboItem getItem(int position) {
        // Position must lie within 0..getCount()-1, because List.get throws outside that range.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever setList or addLiset changes the list.
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row. One instance
     * lives in each row's tag.
     */
    public class ViewHolder{
        TextView tx_name;
        TextView tx_from;
        TextView tx_original;
        TextView tx_repeater;
        ImageView im_repeater;
        LinearLayout ly_original;
        ImageView im_user;
        ImageView im_bmiddle;

        TextView tx_time;
        TextView tx_comment;
        TextView tx_share;
        LinearLayout ly_comment;
        LinearLayout ly_share;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WeiboItem item = mList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false applies the row layout's params without
            // adding the row to the parent, as the adapter contract requires.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_team_weibo, parent, false);

            holder.tx_name = (TextView) convertView.findViewById(R.id.tx_weibo_name);
            holder.tx_from = (TextView) convertView.findViewById(R.id.tx_weibo_from);
            holder.tx_original = (TextView) convertView.findViewById(R.id.tx_weibo_original_text);
            holder.tx_repeater = (TextView) convertView.findViewById(R.id.tx_weibo_repeater_text);
            holder.im_repeater = (ImageView) convertView.findViewById(R.id.im_weibo_repeater_pic);
            holder.ly_original = (LinearLayout) convertView.findViewById(R.id.layout_weibo_original);
            holder.im_user = (ImageView) convertView.findViewById(R.id.im_weibo_user_pic);
            holder.im_bmiddle = (ImageView) convertView.findViewById(R.id.im_weibo_bmiddle_pic);

            holder.tx_time = (TextView) convertView.findViewById(R.id.tx_weibo_item_time);
            holder.tx_comment = (TextView) convertView.findViewById(R.id.tx_weibo_item_comment);
            holder.tx_share = (TextView) convertView.findViewById(R.id.tx_weibo_item_share);
            holder.ly_comment = (LinearLayout) convertView.findViewById(R.id.layout_weibo_item_comment);
            holder.ly_share = (LinearLayout) convertView.findViewById(R.id.layout_weibo_item_share);

            convertView.setTag(holder);
        }else{
            // A recycled row still shows the previous item's content, so every setter below must
            // overwrite it.
            holder = (ViewHolder) convertView.getTag();
        }

        /**赋值特征点**/
        setUserInfor(holder,item);
        // The listener is rebuilt on every bind so it captures the item now shown in this recycled
        // row, not the one the row was inflated for.
        setClickButton(holder,item);
        setOriginalInfor(holder,item);
        setImageIcon(holder,item);
        return convertView;
    }

    private void setUserInfor(ViewHolder holder,WeiboItem item){
        holder.tx_name.setText(item.getScreen_name());
        holder.tx_from.setText(item.getSource());
        holder.tx_repeater.setText(item.getText());
        // This has to run after setText, because it rebuilds whatever text the view holds at that
        // moment.
        JayceTextView(holder.tx_repeater);
    }

    private void setOriginalInfor(ViewHolder holder,WeiboItem item){
        // TextUtils.isEmpty treats both null and "" as no retweet.
        if (TextUtils.isEmpty(item.getText_retweeted())) {
            holder.tx_original.setVisibility(View.GONE);
            // Colour 0 is fully transparent, which clears the bordered background a recycled
            // retweet row may still carry.
            holder.ly_original.setBackgroundColor(0);
        } else {
            holder.ly_original.setBackgroundResource(R.drawable.bg_weibo_item);
            holder.tx_original.setVisibility(View.VISIBLE);
            // Example: screen name "fan" and retweeted text "goal" display as "@fan:goal".
            holder.tx_original.setText("@" + item.getScreen_name() + ":" + item.getText_retweeted());
            JayceTextView(holder.tx_original);
        }
            // Both image views are hidden first and shown only when a thumbnail URL exists. A
            // recycled row therefore never keeps an image view visible for an item without a
            // picture.
            holder.im_repeater.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getRepeat_thumbnail_pic())){
                holder.im_repeater.setVisibility(View.VISIBLE);
            }
        holder.im_bmiddle.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getThumbnail_pic())){
            holder.im_bmiddle.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 把tv的link事件都改成自己的，也就是自己的span
	 * **/
	private void JayceTextView(TextView tx){
	    // Only Spannable text carries span positions, so plain text is left untouched.
	    CharSequence s = tx.getText();
	    if(s instanceof Spannable){
	        int end = s.length();
	        Spannable sp = (Spannable) tx.getText();
	        URLSpan[] uspan = sp.getSpans(0, end, URLSpan.class);
	        // The builder copies the characters, then clearSpans drops every span, styles
	        // included. Only the rebuilt link spans survive.
	        SpannableStringBuilder style = new SpannableStringBuilder(s);
	        style.clearSpans();
	        for(URLSpan span:uspan){
	            JayceSpan myspan = new JayceSpan(span.getURL());
	            // Each new span reuses the original URLSpan's start and end offsets. The builder
	            // holds the same characters, so the ranges still line up.
	            style.setSpan(myspan, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        }
	        tx.setText(style);
	    }
	}

	/**
	 * Click target for a link in post text. It keeps only the URL and uses the enclosing adapter's
	 * context.
	 */
	public class JayceSpan extends ClickableSpan{
	    private String mSpan;
	    JayceSpan(String span){
	        mSpan = span;
	    }

	    @Override
	    public void onClick(View widget) {
	        // Hands the raw URL to JumpModel.url with the adapter's context instead of letting the
	        // system open it.
	        JumpModel.url(context, mSpan);
	    }

	}

    private void setClickButton(ViewHolder holder,final WeiboItem item){

        // DateUtil.getWeiboTime turns the item's created_at value into the displayed time text.
        holder.tx_time.setText(DateUtil.getWeiboTime(item.getCreated_at()));

        // Counts arrive as strings. Null, empty or "0" shows the label 评论 instead of a number,
        // while "12" shows "12".
        if(TextUtils.isEmpty(item.getComments_count()) || item.getComments_count().equals("0")){
            holder.tx_comment.setText("评论");
        } else {
            holder.tx_comment.setText(item.getComments_count());
        }
        if(TextUtils.isEmpty(item.getReposts_count()) || item.getReposts_count().equals("0")){
            holder.tx_share.setText("分享");
        } else {
            holder.tx_share.setText(item.getReposts_count());
        }

        // One listener serves all four tappable views and dispatches on view id, using the item
        // captured from this bind.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                Bundle args;
                switch (v.getId()) {
                    // Opens the image viewer with the larger repost picture when it exists, and
                    // otherwise falls back to the item's thumbnail_pic.
                    case R.id.im_weibo_repeater_pic:
                        if(TextUtils.isEmpty(item.getRepeat_bmiddle_pic())){
                            JumpUtil.getImageTouchActivity(context, item.getThumbnail_pic());
                        }else{
                            JumpUtil.getImageTouchActivity(context, item.getRepeat_bmiddle_pic());
                        }
                        break;
                    case R.id.im_weibo_bmiddle_pic:
                        if(TextUtils.isEmpty(item.getBmiddle_pic())){
                            JumpUtil.getImageTouchActivity(context, item.getThumbnail_pic());
                        }else{
                            JumpUtil.getImageTouchActivity(context, item.getBmiddle_pic());
                        }
                        break;
                    case R.id.layout_weibo_item_comment:
                        // Without a valid Weibo session a WeiboDialog is shown instead. The cast
                        // requires the adapter's context to be an Activity, otherwise a
                        // ClassCastException is thrown.
                        if(!WeiboModel.getInstance().isSessionValid(context)){
                            new WeiboDialog((Activity) context).show();
                        }else{
                            args = DataBundleUtils.getSendToWeiboArgs(item.getWeibo_id(),"comment","");
                            JumpUtil.weiboComment(context, args);
                        }
                        break;
                    case R.id.layout_weibo_item_share:
                        if(!WeiboModel.getInstance().isSessionValid(context)){
                            new WeiboDialog((Activity)context).show();
                        }else{
                            // A plain post is reposted with an empty text argument. A post with
                            // retweeted content passes "//@name:text", so name fan and text hello
                            // give "//@fan:hello".
                            if(TextUtils.isEmpty(item.getText_retweeted())){
                                args = DataBundleUtils.getSendToWeiboArgs(item.getWeibo_id(),"weibo","");
                            }else{
                                args = DataBundleUtils.getSendToWeiboArgs(item.getWeibo_id(),"weibo","//@" + item.getScreen_name() + ":" + item.getText());
                            }
                            JumpUtil.weiboRepost(context,args);
                        }
                        break;
                }
            }
        };

        // Listeners are set even while the image views are GONE, but a hidden view receives no
        // taps.
        holder.im_bmiddle.setOnClickListener(mOnClickListener);
        holder.ly_comment.setOnClickListener(mOnClickListener);
        holder.ly_share.setOnClickListener(mOnClickListener);
        holder.im_repeater.setOnClickListener(mOnClickListener);
    }

    private void setImageIcon(ViewHolder holder,WeiboItem item){
        //设置用户头像
        String url_user_icon = item.getProfile_image_url();
        // Each load runs only for a non-empty URL. ImageLoader fills the view asynchronously and
        // reports back through mListener.
        if ( !TextUtils.isEmpty( url_user_icon )){
            ImageLoader.getInstance().displayImage(url_user_icon, holder.im_user, mListener);
        }
        //设置转发的图片
        String url_repeat_pic = item.getRepeat_thumbnail_pic();
        if ( !TextUtils.isEmpty( url_repeat_pic ) ){
            ImageLoader.getInstance().displayImage( url_repeat_pic, holder.im_repeater, mListener );
        }
        String url_thumbnail_pic = item.getThumbnail_pic();
        if ( !TextUtils.isEmpty( url_thumbnail_pic ) ) {
            ImageLoader.getInstance().displayImage( url_thumbnail_pic, holder.im_bmiddle, mListener );
        }

    }

    /**
     * Static, so one listener is shared by every adapter instance. It keeps no row state and acts
     * only on the view passed into each callback.
     */
    private static ImageLoadingListener mListener = new ImageLoadingListener(){

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
            // Setting density 240 controls how Android scales the bitmap when it is drawn. The
            // bitmap is then set by hand on the ImageView passed to the callback.
            bitmap.setDensity(240);
            ((ImageView) v).setImageBitmap(bitmap);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                FailReason failReason) {

        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

    };

}
