/*
 * Binds rows of a feed post list. getPostListHolder looks up a row's child views once, stores them
 * in a FeedPostListHolder and sets that holder as the row's tag; setPostListData later fills the
 * holder from one FeedPostItemBean. The holder is the click listener for most controls, and
 * setPostListData stores the filter string, bean and position on it so its clicks know their item.
 * Rows are reused, so each branch resets the visibility, text, tag or listener it does not use,
 * and nothing from the previous item shows through. Post text goes through setContentView, which
 * measures it with getLines to decide whether to fold it at four lines.
 */
package com.sina.sports.community.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.TypeConverUtils;
import cn.com.galvevio.sports.widget.EllipsizingTextView;
import cn.com.galvevio.sports.widget.RoundImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rentarex.VolleyManager;
import com.sina.sports.community.adapter.viewholder.FeedPostListHolder;
import com.sina.sports.community.bean.FeedPostItemBean;
import com.sina.sports.community.parser.UrlSubParser;

import java.util.Date;

public class FeedPostListAdapterUtil {

    /**
     * Posts that measure more lines than this are cut to this many lines and get the expand
     * control.
     */
    private static final int DEFAULT_MAX_LINE = 4;//默认最大展示4行字
    /**
     * Screen density, read once from the application context when the class is loaded; nothing in
     * this class reads it.
     */
    public static float scale = SportsApp.getContext().getResources().getDisplayMetrics().density;

    /**
     * 获取列表所有的需要的控件
     *
     * @param convertView
     */
    public static void getPostListHolder(View convertView) {
        // A new holder on each call, so call this once per inflated row, before setPostListData
        // reads the holder back from the tag.
        final FeedPostListHolder mHolder = new FeedPostListHolder();
        mHolder.userRl = (RelativeLayout) convertView.findViewById(R.id.user_rl);
        mHolder.rlPic = (RelativeLayout) convertView.findViewById(R.id.rl_pic);
        mHolder.defaultPic = (ImageView) convertView.findViewById(R.id.default_pic);
        mHolder.showIv = (ImageView) convertView.findViewById(R.id.show_iv);
        mHolder.gifIconIv = (ImageView) convertView.findViewById(R.id.gif_icon_iv);
        mHolder.commentOutContent = (EllipsizingTextView) convertView.findViewById(R.id.comment_out_content);
        mHolder.layoutCommentExpand = (RelativeLayout) convertView.findViewById(R.id.layout_comment_expand);

        mHolder.userRIv = (RoundImageView) convertView.findViewById(R.id.user_civ);
        mHolder.nickNameTv = (TextView) convertView.findViewById(R.id.nick_name_tv);
        mHolder.createTimeTv = (TextView) convertView.findViewById(R.id.create_time_tv);
        mHolder.fromTv = (TextView) convertView.findViewById(R.id.from_tv);
        mHolder.parentTitleTv = (TextView) convertView.findViewById(R.id.parent_title_tv);
        mHolder.moreRl = (RelativeLayout) convertView.findViewById(R.id.more_btn_rl);
        mHolder.urlComponentLl = (LinearLayout) convertView.findViewById(R.id.url_component_ll);
        mHolder.urlIv = (ImageView) convertView.findViewById(R.id.url_iv);
        mHolder.urlTitleTv = (TextView) convertView.findViewById(R.id.url_title_tv);
        mHolder.urlClubLl = (LinearLayout) convertView.findViewById(R.id.url_club_ll);
        mHolder.urlClubTitleTv = (TextView) convertView.findViewById(R.id.url_club_title_tv);
        mHolder.urlClubDescTv = (TextView) convertView.findViewById(R.id.url_club_desc_tv);
        mHolder.urlAddIv = (ImageView) convertView.findViewById(R.id.url_add_iv);
        mHolder.isPraisedTv = (TextView) convertView.findViewById(R.id.is_praised_tv);
        mHolder.commentsCountTv = (TextView) convertView.findViewById(R.id.comments_count_tv);

        mHolder.commentsHotList = (LinearLayout) convertView.findViewById(R.id.hot_list);

        mHolder.commentsTv = (TextView) convertView.findViewById(R.id.comments_tv);
        mHolder.isPost2PraisedRl = (RelativeLayout) convertView.findViewById(R.id.post_praised_rl);
        mHolder.isPost2PraisedTv = (TextView) convertView.findViewById(R.id.post_praised_tv);

        // Storing the holder as the view's tag lets it be fetched again with getTag instead of
        // repeating all these lookups.
        convertView.setTag(mHolder);
    }


    /**
     * 更改需要修改的控件的数值
     *
     * @param viewHolder
     * @param mPos
     */
    public static void setPostListData(final FeedPostListHolder viewHolder, final int mPos, final FeedPostItemBean itemBean, final Context context, String filterStr) {
        // Kept on the holder because the holder handles this row's clicks and needs the current
        // filter, item and position.
        viewHolder.filterStr = filterStr;
        viewHolder.itemBean = itemBean;
        viewHolder.position = mPos;
        final Context mContext = context;
        if (itemBean.user_info != null) {
            viewHolder.userRIv.setDefaultImageResId(R.drawable.community_userface_img_default);
            viewHolder.userRIv.setErrorImageResId(R.drawable.community_userface_img_default);
            // The avatar loads through Volley's image loader, with the same default image shown
            // while loading and on error.
            viewHolder.userRIv.setImageUrl(itemBean.user_info.icon, VolleyManager.INSTANCE.getImageLoader(mContext));
            viewHolder.userRIv.setAlpha(0.8f);
            viewHolder.nickNameTv.setText(itemBean.user_info.nickname);
            if (!TextUtils.isEmpty(itemBean.create_time)) {
                // create_time is parsed as a long and formatted as a millisecond timestamp; a
                // non-numeric value throws, and the catch blanks the time instead of breaking the
                // row.
                try {
                    long publishTime = Long.parseLong(itemBean.create_time);
                    // Timestamps inside the current year, as AppUtils.isThisYear decides, use the
                    // news text format; older ones use SDF_DATA.
                    if (AppUtils.isThisYear(new Date().getTime(), publishTime)) {
                        viewHolder.createTimeTv.setText(AppUtils.simpleDateFormat_NewsText.format(publishTime));
                    } else {
                        viewHolder.createTimeTv.setText(AppUtils.SDF_DATA.format(publishTime));
                    }
                } catch (Exception e) {
                    viewHolder.createTimeTv.setText("");
                }
            } else {
                viewHolder.createTimeTv.setText("");
            }
        } else {
            // With no user info the avatar URL is set to null so the reused view drops the
            // previous row's face, and the name and time are blanked.
            viewHolder.userRIv.setDefaultImageResId(R.drawable.community_userface_img_default);
            viewHolder.userRIv.setImageUrl(null, VolleyManager.INSTANCE.getImageLoader(mContext));
            viewHolder.userRIv.setAlpha(1f);
            viewHolder.nickNameTv.setText("");
            viewHolder.createTimeTv.setText("");
        }
        if (itemBean.parent_info != null) {
            // A title with text makes the label clickable through the holder; without one the
            // listener is removed so the empty label does nothing.
            if (!TextUtils.isEmpty(itemBean.parent_info.title)) {
                viewHolder.parentTitleTv.setText(itemBean.parent_info.title);
                viewHolder.parentTitleTv.setOnClickListener(viewHolder);
            } else {
                viewHolder.parentTitleTv.setText(itemBean.parent_info.title);
                viewHolder.parentTitleTv.setOnClickListener(null);
            }

            // An admin or creator role in the parent gets the admin options for the more menu; any
            // other role, including null, gets the ordinary options.
            if ("admin".equals(itemBean.parent_info.my_role) || "creator".equals(itemBean.parent_info.my_role)) {
                viewHolder.options = context.getResources().getStringArray(R.array.admin_option);
            } else {
                viewHolder.options = context.getResources().getStringArray(R.array.ordinary_option);
            }
            // A new CommunityClickListener wrapping the holder is made on every bind.
            viewHolder.moreRl.setOnClickListener(new CommunityClickListener(viewHolder));
        } else {
            viewHolder.fromTv.setVisibility(View.GONE);
            viewHolder.parentTitleTv.setVisibility(View.GONE);
            viewHolder.moreRl.setOnClickListener(null);
        }

        // In the "club" filter the source label and parent title are always hidden; otherwise they
        // show only when parent_info exists. This overrides the visibility set in the block above.
        if ("club".equals(filterStr)) {
            viewHolder.fromTv.setVisibility(View.GONE);
            viewHolder.parentTitleTv.setVisibility(View.GONE);
        } else {
            if (itemBean.parent_info != null) {
                viewHolder.fromTv.setVisibility(View.VISIBLE);
                viewHolder.parentTitleTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fromTv.setVisibility(View.GONE);

                viewHolder.parentTitleTv.setVisibility(View.GONE);
            }
        }

        // Screen width in pixels; the picture box is always set to this full width.
        final int width = context.getResources().getDisplayMetrics().widthPixels;
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.showIv.getLayoutParams();
        // Both the thumbnail and full picture URLs must be non-empty. Only the thumbnail is
        // displayed; the full URL decides the gif handling.
        if (!TextUtils.isEmpty(itemBean.pic_small) && !TextUtils.isEmpty(itemBean.pic)) {
            viewHolder.rlPic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(itemBean.pic_small, viewHolder.showIv, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On a load failure the box becomes full width by 200dp, the image is cleared
                    // and the placeholder is shown on a light grey background.
                    layoutParams.width = width;
                    layoutParams.height = AppUtils.dp2px(context, 200);
                    viewHolder.showIv.setLayoutParams(layoutParams);
                    viewHolder.showIv.setImageDrawable(null);
                    viewHolder.defaultPic.setVisibility(View.VISIBLE);
                    viewHolder.rlPic.setBackgroundColor(Color.parseColor("#ececec"));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // showIv's tag holds the last URI applied to it, so a repeat completion for
                    // the same URI leaves the size and bitmap as they are.
                    if (!imageUri.equals(viewHolder.showIv.getTag())) {
                        //如果是gif了，设置高度比为16:9，不然设置成比宽
                        if (itemBean.pic.endsWith(".gif") || itemBean.pic.endsWith(".GIF")) {
                            layoutParams.width = width;
                            // Gif pictures get a 16:9 box: a 1080 px width gives 1080 * 9 / 16 =
                            // 607 by integer division. Other pictures get a square 1080 by 1080
                            // box.
                            layoutParams.height = width * 9 / 16;
                        } else {
                            layoutParams.width = width;
                            layoutParams.height = width;
                        }
                        viewHolder.showIv.setTag(imageUri);
                        viewHolder.showIv.setLayoutParams(layoutParams);
                        viewHolder.showIv.setImageBitmap(loadedImage);
                        viewHolder.defaultPic.setVisibility(View.GONE);
                        // Resource 0 removes the grey background that the failure path may have
                        // set on this reused row.
                        viewHolder.rlPic.setBackgroundResource(0);
                    }
                }
            });

            // The gif badge depends on the full picture's extension, matching ".gif" or ".GIF"
            // only.
            if (itemBean.pic.endsWith(".gif") || itemBean.pic.endsWith(".GIF")) {
                viewHolder.gifIconIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.gifIconIv.setVisibility(View.GONE);
            }

            viewHolder.rlPic.setOnClickListener(viewHolder);
        } else {
            // Clearing the tag lets a later load of the same URI into this reused view pass the
            // check in onLoadingComplete.
            viewHolder.showIv.setTag(null);
            viewHolder.showIv.setImageDrawable(null);
            viewHolder.rlPic.setVisibility(View.GONE);
        }

        setContentView(viewHolder, itemBean.text, context);

        if (!TextUtils.isEmpty(itemBean.extend)) {
            viewHolder.urlComponentLl.setVisibility(View.VISIBLE);
            viewHolder.urlComponentLl.setOnClickListener(new CommunityClickListener(viewHolder));
            // The extend string is parsed into a UrlSubParser, which is stored under tag_first so
            // the click listener can read the link.
            UrlSubParser urlSubParser = new UrlSubParser(itemBean.extend);
            viewHolder.urlComponentLl.setTag(R.id.tag_first, urlSubParser);
            String img = urlSubParser.pic;
            if (!TextUtils.isEmpty(img)) {
                // With no picture, the tag is cleared and a default link image is shown instead.
                AppUtils.setIcon(img, viewHolder.urlIv, AppUtils.PIC_TYPE.COMMUNITY_PIC);
            } else {
                viewHolder.urlIv.setTag(null);
                viewHolder.urlIv.setImageResource(R.drawable.community_url_default);
            }
            // Type "0" is a plain link card showing only a title; type "1" is a club card with
            // title, description and add icon; any other type hides the whole card.
            if ("0".equals(urlSubParser.type)) {
                viewHolder.urlTitleTv.setVisibility(View.VISIBLE);
                viewHolder.urlClubLl.setVisibility(View.GONE);
                viewHolder.urlAddIv.setVisibility(View.GONE);
                String title = urlSubParser.title;
                if (!TextUtils.isEmpty(title)) {
                    viewHolder.urlTitleTv.setVisibility(View.VISIBLE);
                    viewHolder.urlTitleTv.setText(title);
                } else {
                    viewHolder.urlTitleTv.setVisibility(View.GONE);
                }

            } else if ("1".equals(urlSubParser.type)) {
                viewHolder.urlTitleTv.setVisibility(View.GONE);
                viewHolder.urlClubLl.setVisibility(View.VISIBLE);
                viewHolder.urlAddIv.setVisibility(View.VISIBLE);

                String title = urlSubParser.title;
                if (!TextUtils.isEmpty(title)) {
                    viewHolder.urlClubTitleTv.setVisibility(View.VISIBLE);
                    viewHolder.urlClubTitleTv.setText(title);
                } else {
                    viewHolder.urlClubTitleTv.setVisibility(View.GONE);
                }

                String desc = urlSubParser.desc;
                if (!TextUtils.isEmpty(desc)) {
                    viewHolder.urlClubDescTv.setVisibility(View.VISIBLE);
                    viewHolder.urlClubDescTv.setText(desc);
                } else {
                    viewHolder.urlClubDescTv.setVisibility(View.GONE);
                }

            } else { //type is not 0 OR 1
                viewHolder.urlComponentLl.setVisibility(View.GONE);
                viewHolder.urlComponentLl.setTag(null);
            }

        } else { //extend is empty
            viewHolder.urlComponentLl.setVisibility(View.GONE);
            viewHolder.urlComponentLl.setTag(null);
        }

        // Praise state is packed into a CommunityPostModel tagged on the like view, so the
        // holder's click handler can read it. The praise string is converted with
        // TypeConverUtils.coverseInt.
        CommunityPostModel postModel = new CommunityPostModel();
        postModel.postId = itemBean.post_id;
        postModel.isPraised = itemBean.is_praised;
        postModel.praiseCount = TypeConverUtils.coverseInt(itemBean.praise);
        viewHolder.isPraisedTv.setTag(R.id.tag_first, postModel);
        viewHolder.isPraisedTv.setOnClickListener(viewHolder);
        CommunityUtil.showPraise(viewHolder.isPraisedTv, "left", R.drawable.community_control_btn_like_active,
                R.drawable.community_control_btn_like_default, context
                , postModel.isPraised, postModel.praiseCount);
        // A count of zero or less shows an empty label rather than "0"; positive counts are
        // formatted by AppUtils.getScanCount.
        if (itemBean.child_count > 0) {
            viewHolder.commentsCountTv.setText(AppUtils.getScanCount("" + itemBean.child_count));
        } else {
            viewHolder.commentsCountTv.setText("");
        }
        viewHolder.commentsCountTv.setOnClickListener(viewHolder);

        //评论满足五赞的条件，排序靠前的显示出来
        if (itemBean.top_child_list_byhot == null || itemBean.top_child_list_byhot.size() <= 0) {
            // A missing or empty hot list hides the block; the early return skips nothing else
            // because this is the last step.
            viewHolder.commentsHotList.setVisibility(View.GONE);
            return;
        }
        // Only the first hot comment with at least five praises is shown, and break stops there.
        // Lower comments hide the block, but a later one can show it again: praises 3 then 7 hide,
        // then show and stop.
        for (FeedPostItemBean hotPostItemBean : itemBean.top_child_list_byhot) {
            //评论满足五赞的显示
            if (TypeConverUtils.coverseInt(hotPostItemBean.praise) >= 5) {
                // The comment line is written only when the commenter has a nickname; the praise
                // control below is set either way.
                if (hotPostItemBean.user_info != null && !TextUtils.isEmpty(hotPostItemBean.user_info.nickname)) {

                    String commentContent = hotPostItemBean.text;
                    // Angle brackets are escaped so Html.fromHtml shows them literally. Spaces
                    // become &nbsp; to keep runs of spaces, and newlines become <br>. The nickname
                    // is escaped separately with htmlEncode.
                    commentContent = commentContent.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll(" ", "&nbsp;").replaceAll("\\n", "<br>");
                    // The nickname appears in bold monospace and is followed by a full-width
                    // colon, then the escaped comment.
                    viewHolder.commentsTv.setText(Html.fromHtml("<b><tt>" + TextUtils.htmlEncode(hotPostItemBean.user_info.nickname) + "：</tt></b>" + commentContent));
                }

                // The hot comment gets its own praise model, tagged on its like area and shown
                // with right-side icons.
                CommunityPostModel post2Model = new CommunityPostModel();
                post2Model.postId = hotPostItemBean.post_id;
                post2Model.isPraised = hotPostItemBean.is_praised;
                post2Model.praiseCount = TypeConverUtils.coverseInt(hotPostItemBean.praise);
                viewHolder.isPost2PraisedRl.setTag(R.id.tag_first, post2Model);
                viewHolder.isPost2PraisedRl.setOnClickListener(viewHolder);
                CommunityUtil.showPraise(viewHolder.isPost2PraisedTv, "right", R.drawable.community_comment_btn_like_active,
                        R.drawable.community_btn_like_default, context
                        , post2Model.isPraised, post2Model.praiseCount);
                viewHolder.commentsHotList.setVisibility(View.VISIBLE);
                viewHolder.commentsHotList.setOnClickListener(viewHolder);
                break;
            } else {
                viewHolder.commentsHotList.setVisibility(View.GONE);
            }
        }

    }

    private static void setContentView(FeedPostListHolder viewHolder, String content, Context context) {
        // A holder without the expand layout is left untouched, and its text is not set here
        // either.
        if (viewHolder.layoutCommentExpand == null) {
            return;
        }

        // The measuring width is the screen width minus news_content_padding; it must match the
        // real text width or the line count is off.
        final int mCommentWidth = context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.news_content_padding);

        //处理折叠，获取需要最大行数，超出显示展开，否则不显示
        final int lines = getLines(viewHolder.commentOutContent, mCommentWidth, content);

        //大于4行的
        if (lines > DEFAULT_MAX_LINE) {
            // A post measuring 6 lines gets a max of 4 and a visible expand control; a post of
            // exactly 4 lines goes to the else branch.
            viewHolder.commentOutContent.setMaxLines(DEFAULT_MAX_LINE);
            viewHolder.layoutCommentExpand.setOnClickListener(viewHolder);
            viewHolder.layoutCommentExpand.setVisibility(View.VISIBLE);

        } else {//不大于4行的
            // Integer.MAX_VALUE removes any limit left on this reused view by a longer post.
            viewHolder.commentOutContent.setMaxLines(Integer.MAX_VALUE);
            viewHolder.layoutCommentExpand.setOnClickListener(null);
            viewHolder.layoutCommentExpand.setVisibility(View.GONE);
        }
        // Text cut by the line limit ends with an ellipsis.
        viewHolder.commentOutContent.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.commentOutContent.setText(content);
    }


    /**
     * 获取行数的方法
     *
     * @param contentText   ，需要获取行数的EllipsizingTextView
     * @param mCommentWidth ，EllipsizingTextView 放置的空间的宽度
     * @param workingText   ，需要获取行数的文本
     * @return 行数
     */
    private static int getLines(EllipsizingTextView contentText, int mCommentWidth, String workingText) {
        // The text is measured with the view's own paint, no extra spacing and no font padding, so
        // the count covers wrapping at this width plus hard line breaks.
        StaticLayout layout = new StaticLayout(workingText, contentText.getPaint(), mCommentWidth, Layout.Alignment.ALIGN_NORMAL, 0.0F, 0.0F, false);
        int lines = layout.getLineCount();
        return lines;
    }

}
