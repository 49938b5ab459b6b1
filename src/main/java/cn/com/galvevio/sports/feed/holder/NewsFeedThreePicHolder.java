/*
 * Binds a park feed item with up to three pictures in a row. onViewCreated finds the views and
 * fixes the content width. show fills text, pictures and badges from the bean, wires the clicks,
 * then calls the base show for the user page guide. call updates only edit mode and check state,
 * and it stores them on the bean so the next show matches. setImage sizes the three picture cells
 * and fills each one from the URL list by index, with a default drawable for gaps.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.glide.GlideImageLoader;
import cn.com.galvevio.sports.glide.GlideRoundTransform;
import cn.com.galvevio.sports.park.view.ParkSpanTextView;
import cn.com.galvevio.sports.utils.ActionUtils;
import cn.com.galvevio.sports.utils.AuthorImageLoader;
import cn.com.galvevio.sports.utils.ResourceUtils;
import cn.com.galvevio.sports.utils.TextViewUtils;
import cn.com.galvevio.sports.widget.TagTextView;

import com.base.aholder.AHolderBean;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cn.com.galvevio.sports.model.StatisticsManager;

import base.common.util.DateUtil;
import base.common.util.DensityUtil;
import base.common.util.ScreenUtil;

import java.util.ArrayList;

public class NewsFeedThreePicHolder extends BaseParkFeedHolder<NewsFeedThreePicBean> {

    private ImageView mIvHead, mIvImage1, mIvImage2, mIvImage3, mIvVote;

    private TextView mTvNickname, mTvCity, mTvTime, mTvPark, mTvComment;

    private ParkSpanTextView mTvText;

    private TagTextView mTvTag;

    private ViewGroup headerLayout;

    private FrameLayout holderContentView;

    /**
     * The check area is visible only while isToShowCheckStyle is true, which both call and show
     * apply.
     */
    private RelativeLayout checkLayout;
    private CheckBox checkBox;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_news_park_three_pic, parent, false);
    }

    /**
     * Each bundle key is applied only when present, so an IS_CHECKED-only update leaves edit mode
     * unchanged; other bean types and a null bundle are ignored.
     */
    @Override
    public void call(AHolderBean data, Bundle bundle) {
        if (data instanceof NewsFeedThreePicBean) {
            NewsFeedThreePicBean bean = (NewsFeedThreePicBean) data;
            if (bundle != null) {
                if (bundle.containsKey("IS_SHOW_EDIT")) {
                    boolean isShwoCheck = bundle.getBoolean("IS_SHOW_EDIT", false);
                    // Kept on the bean so a later full show restores the same check layout and
                    // margin.
                    bean.isToShowCheckStyle = isShwoCheck;
                    if (isShwoCheck) {
                        checkLayout.setVisibility(View.VISIBLE);
                    } else {
                        checkLayout.setVisibility(View.GONE);
                    }
                    // In edit mode the comment count gets a 28 dp right margin, otherwise 0, and
                    // only when its params are LinearLayout params; show uses the same rule.
                    ViewGroup.LayoutParams layoutParams = mTvComment.getLayoutParams();
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        if (isShwoCheck) {
                            ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtil.dp2px(mTvComment.getContext(), 28);
                        } else {
                            ((LinearLayout.LayoutParams) layoutParams).rightMargin = 0;
                        }
                        // Setting the params again makes the view lay out with the new margin.
                        mTvComment.setLayoutParams(layoutParams);
                    }
                }
                if (bundle.containsKey("IS_CHECKED")) {
                    boolean isChecked = bundle.getBoolean("IS_CHECKED", false);
                    bean.isChecked = isChecked;
                    checkBox.setChecked(isChecked);

                }
            }
        }
    }

    @Override
    protected void onViewCreated(View root, Bundle savedInstanceState) {
        holderContentView = root.findViewById(R.id.ll_holder_content);
        mIvHead = root.findViewById(R.id.iv_head);
        mIvImage1 = root.findViewById(R.id.iv_image1);
        mIvImage2 = root.findViewById(R.id.iv_image2);
        mIvImage3 = root.findViewById(R.id.iv_image3);
        mTvTag = root.findViewById(R.id.tv_tag);
        mIvVote = root.findViewById(R.id.iv_vote);
        mTvNickname = root.findViewById(R.id.tv_nickname);
        mTvCity = root.findViewById(R.id.tv_city);
        mTvTime = root.findViewById(R.id.tv_time);
        mTvText = root.findViewById(R.id.tv_text);
        mTvPark = root.findViewById(R.id.tv_park);
        mTvComment = root.findViewById(R.id.tv_comment);
        headerLayout = root.findViewById(R.id.header_layout);
        userPageGuideLayout = root.findViewById(R.id.user_page_guide_layout);
        checkLayout = root.findViewById(R.id.rl_check_layout);
        checkBox = root.findViewById(R.id.ck_check);
        // The content width is the screen width less 12 dp, for example 1080 - 36 = 1044 px at
        // density 3; the height wraps the content.
        int width = ScreenUtil.getScreenWidth(root.getContext());
        width -= DensityUtil.dp2px(root.getContext(), 12);
        holderContentView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show(Context context, View view, NewsFeedThreePicBean bean, int position, Bundle payloads) throws Exception {
        // A null bean leaves the row as last bound and skips the base guide setup.
        if (bean == null) return;
        final Context mContext = context;
        // Theme 1 uses the gray selector, theme 2 a transparent background, and any other value
        // the default press selector.
        int theme = bean.themeType;
        if (1 == theme) {
            view.setBackgroundResource(R.drawable.bg_holder_item_gray_selector);
        } else if (2 == theme) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            view.setBackgroundResource(R.drawable.item_press_selector);
        }

        if (bean.isToShowCheckStyle) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
        }
        // Reset on every bind so a recycled row does not show the previous item's check.
        checkBox.setChecked(bean.isChecked);

        AuthorImageLoader.loadImage(mIvHead, bean.headUrl, R.drawable.shape_circle_gray3);
        TextViewUtils.setText(mTvNickname, bean.nickname);
        if (TextUtils.isEmpty(bean.city)) {
            mTvCity.setVisibility(View.GONE);
        } else {
            mTvCity.setVisibility(View.VISIBLE);
            TextViewUtils.setText(mTvCity, bean.city);
        }
        TextViewUtils.setText(mTvTime, DateUtil.formatTime(bean.time));
        mTvText.setContent(bean.topicList, bean.text, false, false);
        // Fills all three cells, using defaults where the list is null or shorter than three.
        setImage(context, bean.threeImageList);
        if (bean.isVote) {
            mIvVote.setVisibility(View.VISIBLE);
        } else {
            mIvVote.setVisibility(View.GONE);
        }
        FeedTextUtils.setTagTextAndColor(mTvTag, bean.tag);

        // An empty or null park name falls back to a string resource.
        if (TextUtils.isEmpty(bean.park)) {
            TextViewUtils.setText(mTvPark, ResourceUtils.getString(R.string.news_park_item_park));
        } else {
            TextViewUtils.setText(mTvPark, bean.park);
        }
        TextViewUtils.setText(mTvComment, bean.commentCount);

        ViewGroup.LayoutParams layoutParams = mTvComment.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            if (bean.isToShowCheckStyle) {
                ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtil.dp2px(mTvComment.getContext(), 28);
            } else {
                ((LinearLayout.LayoutParams) layoutParams).rightMargin = 0;
            }
            mTvComment.setLayoutParams(layoutParams);
        }

        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the guide before leaving the page; the base class's delayed fade then sees
                // GONE and skips its animation.
                if (userPageGuideLayout.getVisibility() == View.VISIBLE) {
                    userPageGuideLayout.setVisibility(View.GONE);
                }
                ActionUtils.jumpToUserPage(mContext, bean.uid);
            }
        });


        // Consume long presses on the text
        mTvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mTvText.setOnTextClickListener(new ParkSpanTextView.OnTextClickListener() {
            @Override
            public void onTopicClick(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    // Removes every space and every '#', so '#Big Match#' becomes 'BigMatch'
                    // before the topic page opens.
                    String substring = msg.replaceAll(" ", "").replace("#", "");
                    ActionUtils.jumpToTopic(mContext, substring);
                }
            }

            @Override
            public void onTextClick() {
                // Same path as a tap on the row: open the post when zid is set, then report the
                // click.
                if (!TextUtils.isEmpty(bean.zid)) {
                    ActionUtils.jumpToPostDetail(mContext, bean.zid);
                }
                reportSima(bean.zid);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.zid)) {
                    ActionUtils.jumpToPostDetail(mContext, bean.zid);
                }
                reportSima(bean.zid);
            }
        });

        // Runs last, after onViewCreated has set userPageGuideLayout; it hides the guide and adds
        // the listener that may show it.
        super.show(context, view, bean, position, payloads);
    }

    // Reports a park item click for the given zid
    private void reportSima(String zid) {
        // Items without a zid neither open a post nor send an event.
        if (TextUtils.isEmpty(zid)) {
            return;
        }
        // The event name and fixed fields are the same for every click; only the zid value varies.
        StatisticsManager.getInstance().reportEvent("CL_news_park_click",
                "custom", "click", "", "", "sinasports",
                "zid", zid);

    }

    /**
     * Each cell's height is one third of the screen width less the paddings, for example (1080 -
     * 72 - 18) / 3 = 330 px when the paddings resolve to 36 and 9 px. Only the heights are set;
     * the widths come from the layout.
     */
    private void setImage(Context context, ArrayList<String> threeImageList) {
        int width = (int) ((context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.feed_padding_12) * 2 - context.getResources().getDimensionPixelSize(R.dimen.feed_padding_3) * 2) / 3f);
        mIvImage1.getLayoutParams().height = width;
        mIvImage2.getLayoutParams().height = width;
        mIvImage3.getLayoutParams().height = width;

        // All three cells are shown on every bind, even when there are fewer URLs, so the row
        // always keeps three slots.
        mIvImage1.setVisibility(View.VISIBLE);
        mIvImage2.setVisibility(View.VISIBLE);
        mIvImage3.setVisibility(View.VISIBLE);
        // Each cell takes the URL at its index or else the default drawable. For example, a list
        // of two URLs loads cells 1 and 2 and gives cell 3 the default.
        if (threeImageList != null) {
            if (threeImageList.size() > 0) {
                setImageUrl(context, mIvImage1, threeImageList.get(0));
            } else {
                mIvImage1.setImageResource(R.drawable.layer_feed_default);
            }
            if (threeImageList.size() > 1) {
                setImageUrl(context, mIvImage2, threeImageList.get(1));
            } else {
                mIvImage2.setImageResource(R.drawable.layer_feed_default);
            }
            if (threeImageList.size() > 2) {
                setImageUrl(context, mIvImage3, threeImageList.get(2));
            } else {
                mIvImage3.setImageResource(R.drawable.layer_feed_default);
            }
        } else {
            // A null list gives all three cells the default drawable.
            mIvImage1.setImageResource(R.drawable.layer_feed_default);
            mIvImage2.setImageResource(R.drawable.layer_feed_default);
            mIvImage3.setImageResource(R.drawable.layer_feed_default);
        }
    }

    private void setImageUrl(Context activity, ImageView iv, String url) {
        // An empty or null URL gets the default drawable directly, with no Glide request.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(R.drawable.layer_feed_default);
        } else {
            // Rounds the corners, caches the fetched source data on disk, and shows the default
            // drawable while loading or on failure.
            GlideImageLoader.with(activity).load(url)
                    .transform(new GlideRoundTransform(activity, 3))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.layer_feed_default)
                    .error(R.drawable.layer_feed_default).into(iv);
        }
    }

}
