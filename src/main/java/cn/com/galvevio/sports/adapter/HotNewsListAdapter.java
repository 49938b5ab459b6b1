/*
 * Binds a list of news items to rows of a list view, choosing labels, badges and thumbnails by
 * each item's content type. Rows are inflated once and reused; their child views are cached in a
 * ViewHolder kept as the row's tag. getView first resets every optional part to a default, then
 * switches parts back on per type. Thumbnails come from the item's cached bitmap when it has one,
 * otherwise from an ImageRunnable queued on ExecutorUtil. Its callback stores the bitmap on the
 * item and paints the row only if the row still shows that item.
 */
package cn.com.galvevio.sports.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.file.SinaFileManager;
import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.news.NewsItem;
import cn.com.galvevio.sports.utils.ExecutorUtil;
import cn.com.galvevio.sports.utils.FileManager;
import cn.com.galvevio.utils.MD5;
import cn.com.galvevio.utils.SinaUtils;

import custom.android.net.Callback;
import custom.android.net.ImageRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotNewsListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater mInflater;
    /**
     * Backing list. setData swaps in the caller's list by reference and addData appends to
     * whichever list is current, so after setData later addData calls grow the caller's own list.
     */
    private List<NewsItem> inforList = new ArrayList<NewsItem>();
    
    /**
     * Title colour for read items; the constructor replaces this gray default with the
     * news_item_time_bg colour resource.
     */
    int readColor = Color.GRAY;
    int normalColor = Color.BLACK;

    public HotNewsListAdapter(Activity activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
        SinaFileManager.getInstance().init(activity);
        readColor = activity.getResources().getColor(R.color.news_item_time_bg);
    }

    @Override
    public int getCount() {
        return inforList.size(); 
    }

    @Override
    public Object getItem(int position) {
        // Returns the item for any index below the list size and null for any index at or past it,
        // so with 5 items both position 5 and position 7 give null.
        if(position == inforList.size() && inforList.size() > 0){
            return null;
        }else{
            if(position < inforList.size()){
                return inforList.get(position);
            }
        }
        return null;   
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row only when there is no view to reuse, and stores the seven looked-up
        // child views in a ViewHolder on the row's tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_hot_news, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.infor_item_img);
            holder.tx_title = (TextView) convertView.findViewById(R.id.infor_item_title);
            holder.tx_time = (TextView) convertView.findViewById(R.id.infor_item_time);
            holder.tx_comment = (TextView) convertView.findViewById(R.id.infor_item_comment);
            holder.tx_title_type = (TextView) convertView.findViewById(R.id.video_high_title_text);
            holder.iv_title_bg = (ImageView) convertView.findViewById(R.id.video_high_title_bg);
            holder.tx_time_length = (TextView) convertView.findViewById(R.id.infor_time_length);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // A recycled row keeps whatever visibility the previous item left behind, so the defaults
        // are restored here before the type branches switch parts back on.
        holder.tx_comment.setVisibility(View.VISIBLE);
        holder.tx_title_type.setVisibility(View.GONE);
        holder.iv_title_bg.setVisibility(View.GONE);
        holder.tx_time_length.setVisibility(View.INVISIBLE);
        NewsItem item = (NewsItem) getItem(position);
        
        final NewsItem item2= item;
        
        holder.tx_title.setTextColor(item.isReaded() ? readColor : normalColor);
        
        holder.tx_title.setText(item.getTitle());
        holder.tx_time.setText(SinaUtils.getNewsTextTime1(item.getCreatedatetime()));
        // show_count is a numeric string; a zero count hides the label but keeps its space
        // (INVISIBLE), while "12" shows 12 with the comment suffix.
        if(Integer.parseInt(item.getShow_count()) != 0){
        	holder.tx_comment.setText(item.getShow_count() + " 评论");
        }
        else{
        	 holder.tx_comment.setVisibility(View.INVISIBLE);
        }
        
        // The placeholder covers the previous item's picture, and the tag holds this item object
        // so image callbacks can check by identity that the row was not reused in the meantime.
        holder.iv_image.setImageResource(R.drawable.hotnews_image_load_bg);
        holder.iv_image.setTag(item2);
        // A null content type skips every badge branch and leaves the defaults set above.
        String news_type = item.getContent_type();
        if(news_type != null){
        	if(news_type.equals("text")){
        		holder.iv_title_bg.setVisibility(View.GONE);
        		holder.tx_title_type.setVisibility(View.GONE);
        	}else if(news_type.equals("video")){
        		holder.iv_title_bg.setVisibility(View.VISIBLE);
                holder.tx_title_type.setVisibility(View.VISIBLE);
                holder.tx_time_length.setVisibility(View.VISIBLE);
                if(item.getPlay_times() != 0){
                	holder.tx_comment.setVisibility(View.VISIBLE);
                	holder.tx_comment.setText(SinaUtils.getHotPlayTimes(item.getPlay_times()) + " 播放");
                }else{
                	holder.tx_comment.setText(item.getShow_count() + " 评论");
                }
                
                
                // A non-empty video type that differs from the plain video label gets the goal
                // background and is appended after three spaces; an empty type or one equal to the
                // label falls back to the plain videos badge.
                if(!TextUtils.isEmpty(item.getVideo_type()) && item.getVideo_type().compareTo("视频") != 0){
                	holder.iv_title_bg.setImageResource(R.drawable.hot_news_video_goal_bg);
                	holder.tx_title_type.setText("视频"+"   " + item.getVideo_type());
                }else{
                	holder.iv_title_bg.setImageResource(R.drawable.hot_news_videos_bg);
                	holder.tx_title_type.setText("视频");
                }
                holder.tx_title.setText(item.getTitle());
                // Length is shown only under the same video-type test and when non-zero; the value
                // is divided by 1000 before formatting, so 95000 is passed on as 95.
                if(item.getVideo_length() !=0 && !TextUtils.isEmpty(item.getVideo_type()) && item.getVideo_type().compareTo("视频") != 0){
                	holder.tx_time_length.setText(SinaUtils.secToTime1(item.getVideo_length()/1000));
                }else{
                	holder.tx_time_length.setText("");
                }
                
                if(item.getBitmap() != null){
        			holder.iv_image.setImageBitmap(item.getBitmap());
        		}else{
        			if(!TextUtils.isEmpty(item.getImage())){
        				holder.iv_image.setImageResource(R.drawable.hotnews_image_load_bg);
    					// The cache file name is the MD5 of the image URL, so each URL maps to one
    					// local file.
    					File file = FileManager.getImageFile(MD5.EncoderByMD5(item.getImage()));
    					// Video thumbnails are requested at the news icon width and height
    					// resources.
    					int width = activity.getResources().getDimensionPixelOffset(R.dimen.news_item_icon_width);
    					int height = activity.getResources().getDimensionPixelOffset(R.dimen.news_item_icon_height);
    					final ViewHolder holder1 = holder;
    					ImageRunnable request = new ImageRunnable(item.getImage(), width, height, file,
    							new Callback() {
    								@Override
    								public void handleMessage(Object response) {
    									if(response != null){
    										Bitmap conerBit = (Bitmap)response;
    										item2.setBitmap(conerBit);
    										// If the row has since been given another item, the
    										// bitmap is still kept on the item for its next bind
    										// but is not painted here.
    										if(holder1.iv_image.getTag() == item2){
        										holder1.iv_image.setImageBitmap(item2.getBitmap());
    										}
    									}
    								}
    							});
    					ExecutorUtil.getSingle().execute(request);
        			}       			
        		}
        	}else if(news_type.equals("slide")){
        		holder.iv_title_bg.setVisibility(View.VISIBLE);
        		holder.iv_title_bg.setImageResource(R.drawable.hot_news_slide_bg);
                holder.tx_title_type.setVisibility(View.VISIBLE);
                holder.tx_title_type.setText("图集");
        	}else if(news_type.equals("101")){
        		holder.iv_title_bg.setVisibility(View.VISIBLE);
        		holder.iv_title_bg.setImageResource(R.drawable.hot_news_videos_bg);
        		holder.tx_title_type.setVisibility(View.VISIBLE);
        		holder.tx_title_type.setText("视频集");
        	}else if(news_type.equals("102")){
        		holder.iv_title_bg.setVisibility(View.VISIBLE);
        		holder.iv_title_bg.setImageResource(R.drawable.hot_news_videos_bg);
        		holder.tx_title_type.setVisibility(View.VISIBLE);
        		holder.tx_title_type.setText("直播");
        	}else if(news_type.equals("103")){
        		holder.iv_title_bg.setVisibility(View.VISIBLE);
        		holder.iv_title_bg.setImageResource(R.drawable.subject);
        	}
        }
        
        // Runs for every row with an image URL, whatever its content type: a cached bitmap is
        // shown at once, otherwise a square load is queued with the same identity check in its
        // callback.
        if(item.getImage() != null){
        	if(item.getBitmap() != null){
        		holder.iv_image.setImageBitmap(item.getBitmap());
        	}else{
        		if(!TextUtils.isEmpty(item.getImage())){
					File file = FileManager.getImageFile(MD5.EncoderByMD5(item.getImage()));
					int width = activity.getResources().getDimensionPixelOffset(R.dimen.menu_item_btn_width);
					// Square request: the height reuses the menu_item_btn_width dimension.
					int height = width;
					final ViewHolder holder1 = holder;
					ImageRunnable request = new ImageRunnable(item.getImage(), width, height, file,
							new Callback() {
								@Override
								public void handleMessage(Object response) {
									if(response != null){
										Bitmap conerBit = (Bitmap)response;
										item2.setBitmap(conerBit);
										if(holder1.iv_image.getTag() == item2){
    										holder1.iv_image.setImageBitmap(item2.getBitmap());
										}
									}
								}
							});
					ExecutorUtil.getSingle().execute(request);
				}
        	}
        }        
        return convertView;
    }

    /**
     * Replaces the list and redraws.
     */
    public void setData(List<NewsItem> list) {
        inforList = list;
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and no redraw is triggered.
     */
    public void addData(List<NewsItem> list) {
        if(list != null){
            inforList.addAll(list);
            notifyDataSetChanged();        
        }
    }

    
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    public boolean isType() {
        return false;
    }

    public void setType(boolean type) {
    }

    /**
     * Child views of one row, looked up once at inflation and reused on every rebind.
     */
    private class ViewHolder {
        ImageView iv_image;
        ImageView iv_title_bg;
        TextView tx_title;
        TextView tx_time;
        TextView tx_comment;
        TextView tx_title_type;
        TextView tx_time_length;
    }
}
