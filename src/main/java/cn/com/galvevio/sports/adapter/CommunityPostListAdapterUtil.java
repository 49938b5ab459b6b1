/*
 * Static helpers shared by post-list adapters to bind PostItem data into three row kinds: post
 * rows, forum header rows and pinned-top rows. Each get...Holder method looks up a row's child
 * views once and stores the holder as the view's tag. The matching set...Data method later fills
 * that holder from an item. setPostListData adjusts a post row for a display type and hands the
 * thumbnails to showPic, which sizes the image boxes from the screen width and fills up to three
 * of them through initImage. setReaded records a post id as read and greys its title.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.PostHeaderHolder;
import cn.com.galvevio.sports.adapter.holder.PostListHolder;
import cn.com.galvevio.sports.adapter.holder.PostTopHolder;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.parser.PostItem;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.StaticVariable;

public class CommunityPostListAdapterUtil {
    /**
     * Screen density, read once when the class loads, used to turn dp values into pixels for
     * padding.
     */
    public static float scale = SportsApp.getContext().getResources().getDisplayMetrics().density;
    /**
     * Called on a freshly inflated post row before any setPostListData; the caller reads the
     * holder back through getTag.
     */
    public static void getPostListHolder(View convertView){
        PostListHolder mHolder = new PostListHolder();
        mHolder.headLine = convertView.findViewById(R.id.head_line);
        mHolder.postTitle = (TextView) convertView.findViewById(R.id.tv_post_title);
        mHolder.postContent = (TextView) convertView.findViewById(R.id.tv_post_content);
        mHolder.iconsLayout = (LinearLayout) convertView.findViewById(R.id.layout_icons);
        mHolder.icon1 = (LinearLayout) convertView.findViewById(R.id.layout_icon1);
        mHolder.icon2 = (LinearLayout) convertView.findViewById(R.id.layout_icon2);
        mHolder.icon3 = (LinearLayout) convertView.findViewById(R.id.layout_icon3);
        mHolder.bottom_left = (TextView) convertView.findViewById(R.id.tv_left);
        mHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
        mHolder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_comment_icon);
        mHolder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_count);
        mHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
        mHolder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_post_type);
        convertView.setTag(mHolder);
    }

    public static void getHeaderHolder(View convertView){
        PostHeaderHolder mHolder = new PostHeaderHolder();
        mHolder.headIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
        mHolder.headName = (TextView) convertView.findViewById(R.id.tv_name);
        mHolder.headLeague = (TextView) convertView.findViewById(R.id.tv_league);
        convertView.setTag(mHolder);
    }

    public static void getPostTopHolder(View convertView){
        PostTopHolder mHolder = new PostTopHolder();
        mHolder.title = (TextView) convertView.findViewById(R.id.tv_post_title);
        mHolder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_top);
        convertView.setTag(mHolder);
    }

    /**
     * 设置数据
     * @param isLast : 是否是最后一条数据，用来定义底部行线
     */
    public static void setPostListData(PostListHolder mHolder,PostItem item,boolean isLast,int type,Context context){
        mHolder.postTitle.setText(item.getSubject());
        // With images, the summary is held to one line so the thumbnail strip fits below it;
        // without images it may take two lines.
        if(item.getImgs() != null && item.getImgs().length >0){
            mHolder.postContent.setSingleLine(true);
            mHolder.postContent.setMaxLines(1);
        }else{
            mHolder.postContent.setSingleLine(false);
            mHolder.postContent.setMaxLines(2);
        }
        // getSumary must return non-null, because trim is called on it directly.
        String sss = item.getSumary().trim();
        // Summaries under 300 characters lose all whitespace, including line breaks, so "a b\nc"
        // becomes "abc". Longer ones keep their spacing.
        if(!TextUtils.isEmpty(sss) && sss.length()<300){
            String regex = "\\s+";
            sss = sss.replaceAll(regex,"");
        }
        mHolder.postContent.setText(sss);
        // Only "0" and "1" change the digest icon. Any other value leaves whatever visibility a
        // recycled row already had.
        if("0".equals(item.getDigest())){
            mHolder.typeIcon.setVisibility(View.GONE);
        }else if("1".equals(item.getDigest())){
            mHolder.typeIcon.setVisibility(View.VISIBLE);
        }
        showPic(mHolder,item,context);
        mHolder.commentIcon.setImageResource(R.drawable.ic_community_comments);
        mHolder.commentCount.setText(item.getReplies());
        // Type 1 shows the time and a forum badge, type 2 puts the time in the left slot, and type
        // 3 shows lastpost as HTML. Any other type leaves the bottom area as it was.
        switch (type){
            case 1:
                // The time is set only when lastpost is non-empty; otherwise a recycled row keeps
                // its old time text.
                if(!TextUtils.isEmpty(item.getLastpost())) {
                    mHolder.time.setText(AppUtils.getPostTime(item.getLastpost()));
                }
                mHolder.bottom_left.setText(item.getForum_name());
                mHolder.bottom_left.setTextSize(11);
                mHolder.bottom_left.setTextColor(SportsApp.getContext().getResources().getColor(R.color.tv_post_forum));
                mHolder.bottom_left.setBackgroundResource(R.drawable.bg_post_forum);
                // Pads the badge by 6dp sideways and 2dp vertically, rounded to pixels. At density
                // 2, 6*2+0.5 = 12.5 gives 12 px, and 2*2+0.5 = 4.5 gives 4 px.
                mHolder.bottom_left.setPadding((int) (6 * scale + 0.5f), (int) (2 * scale + 0.5f), (int) (6 * scale + 0.5f), (int) (2 * scale + 0.5f));
                // The separator under the last row is hidden.
                if(isLast){
                    mHolder.bottomLine.setVisibility(View.GONE);
                }else{
                    mHolder.bottomLine.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mHolder.time.setVisibility(View.GONE);
                // In type 2 the left slot carries the formatted time instead of a forum name, and
                // both lines are hidden.
                mHolder.bottom_left.setText(AppUtils.getPostTime(item.getLastpost()));
                mHolder.headLine.setVisibility(View.GONE);
                mHolder.bottomLine.setVisibility(View.GONE);
                break;
            case 3:
                mHolder.time.setVisibility(View.GONE);
                // In type 3 lastpost is parsed as HTML and shown as styled text, not converted to
                // a time.
                mHolder.bottom_left.setText(Html.fromHtml(item.getLastpost()));
                mHolder.headLine.setVisibility(View.GONE);
                mHolder.bottomLine.setVisibility(View.GONE);
                break;
        }


    }
    public static void setHeaderData(PostHeaderHolder mHolder,PostItem item){
        AppUtils.setIcon(item.getIcon(), mHolder.headIcon, AppUtils.PIC_TYPE.TEAM_PIC);
        mHolder.headName.setText(item.getName());
        mHolder.headLeague.setText(item.getForum_name());
    }

    /**
     * A null item leaves the row unchanged. isAllPost chooses between the two pinned-row icons.
     */
    public static void setPostTopData(PostTopHolder mHolder,PostItem item){
        if(item!=null) {
            if(item.isAllPost()){
                mHolder.typeIcon.setImageResource(R.drawable.content_title_ic_up);
            }else{
                mHolder.typeIcon.setImageResource(R.drawable.content_title_ic_wonderful);
            }
            mHolder.title.setText(item.getSubject());
        }
    }

    /**
     * Only posts with a tid are recorded. The title view is found inside the given row and
     * recoloured at once, without a rebind.
     */
    public static void setReaded(View view,PostItem item){
        if (!TextUtils.isEmpty(item.getTid())) {
            StaticVariable.addReaded(item.getTid());
            ((TextView) view.findViewById(R.id.tv_post_title)).setTextColor(getTextColor(true));
        }
    }

    /**
     * Returns opaque ARGB colours; the read colour is lighter than the unread one.
     */
    public static int getTextColor(boolean isReaded) {
        if (isReaded) {
            return 0xff787878;
        } else {
            return 0xff404040;
        }
    }

    public static void showPic(PostListHolder mHolder,PostItem item,Context context){
        if(item.getImgs() != null && item.getImgs().length >0){
            mHolder.iconsLayout.setVisibility(View.VISIBLE);
            DisplayMetrics dm = SportsApp.getContext().getResources().getDisplayMetrics();
            // Each thumbnail box is 22% as tall as the screen width minus 40dp. On a 1080 px
            // screen at density 3, that is 1080 - 120 = 960, giving a height of 211.
            float width = dm.widthPixels - dm.density * 40;
            int height = (int) (width * 0.22F);
            mHolder.icon1.getLayoutParams().height=height;
            mHolder.icon2.getLayoutParams().height=height;
            mHolder.icon3.getLayoutParams().height=height;
            String[] images = item.getImgs();
            switch (item.getImgs().length) {
                // One or two images fill the first boxes, and the unused boxes go INVISIBLE so the
                // filled ones keep their size and place. Three or more images fill all three boxes
                // and ignore the rest.
                case 1:
                    initImage(images[0],mHolder.icon1);
                    mHolder.icon2.setVisibility(View.INVISIBLE);
                    mHolder.icon3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    initImage(images[0],mHolder.icon1);
                    initImage(images[1],mHolder.icon2);
                    mHolder.icon3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    initImage(images[0],mHolder.icon1);
                    initImage(images[1],mHolder.icon2);
                    initImage(images[2],mHolder.icon3);
                    break;
            }
        }else{
            mHolder.iconsLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Expects the box's first child to be an ImageView. Making the box visible undoes an INVISIBLE
     * left by an earlier bind of a recycled row.
     */
    public static void initImage(String url,ViewGroup parentView){
        parentView.setVisibility(View.VISIBLE);
        AppUtils.setIcon(url,(ImageView) parentView.getChildAt(0),AppUtils.PIC_TYPE.COMMUNITY_PIC);
    }
}
