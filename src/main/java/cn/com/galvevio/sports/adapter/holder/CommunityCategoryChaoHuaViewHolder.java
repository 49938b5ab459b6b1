/*
 * Binds one ranked category entry to a list row registered under COMMUNITY_CATEGORY_CHAOHUA_ITEM:
 * cover image, title, status and fan text, rank badge, activity line and follow button.
 * onViewCreated caches the child views once, and show rebinds them for each item and position,
 * setting both branches of most visual choices because the same view can be bound again. Tapping
 * the row opens the container page by pageId. Tapping the follow button goes through
 * dealFollowButtonClick, which prompts for login, opens the page, or posts a follow request and
 * updates the bean and button on success. Stats events are sent for clicks, and an exposure event
 * is sent once per bean.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.CategoryChaohuaFollowBean;
import cn.com.galvevio.sports.event.ChaohuaFollowEvent;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;
import cn.com.galvevio.sports.glide.RoundedCornersTransform;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Request;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlator.trends.bean.CategoryChaohuaBean;
import com.lorlator.util.ViewUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "COMMUNITY_CATEGORY_CHAOHUA_ITEM")
public class CommunityCategoryChaoHuaViewHolder extends AHolderView<CategoryChaohuaBean> {
    /**
     * Root row view, kept so the row click can be attached and a context reached.
     */
    private View mItem;
    private ImageView mChaoHuaHeaderImg;
    private ImageView mIsVImg;
    private ImageView mImageAdd;
    private TextView mRankText;
    private ImageView mRankBackground;
    private TextView mChaoHuaTitle;
    private TextView mChaoHuaInfo;
    private Button mFollowButton;
    private TextView mActivityInfo;
    private TextView mActivityIcon;
    private LinearLayout mTopicLayout;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_category_content, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        mItem = itemView;
        mChaoHuaHeaderImg = itemView.findViewById(R.id.image_chaohua);
        mIsVImg = itemView.findViewById(R.id.image_is_v);
        mImageAdd = itemView.findViewById(R.id.image_add);
        mTopicLayout = itemView.findViewById(R.id.topic_layout);
        mRankText = itemView.findViewById(R.id.text_chaohua_rank);
        mRankBackground = itemView.findViewById(R.id.image_chaohua_rank);
        mChaoHuaTitle = itemView.findViewById(R.id.text_topic_name);
        mChaoHuaInfo = itemView.findViewById(R.id.text_topic_info);
        mFollowButton = itemView.findViewById(R.id.button_follow);
        mActivityInfo = itemView.findViewById(R.id.text_activity_info);
        mActivityIcon = itemView.findViewById(R.id.icon_activity);

    }

    /**
     * Caps the title width as screen width minus 164dp of fixed space minus a padding of 130dp.
     * The padding drops by 17dp when there is no V badge and by 40dp when there is no activity
     * word. At 3 px per dp on a 1080 px screen with neither present: 1080 - 492 - (390 - 51 - 120)
     * = 369 px. With both present: 1080 - 492 - 390 = 198 px.
     */
    public void setMaxTopicTextWidth(CategoryChaohuaBean bean) {
        if (mChaoHuaTitle == null) {
            return;
        }
        // The calculation is posted to the title view's queue, so it runs after the current bind.
        // It reads the bean captured at that call.
        mChaoHuaTitle.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = ScreenUtils.getScreenWidth(mChaoHuaTitle.getContext());
                int rankWidth = DensityUtil.dp2px(mChaoHuaTitle.getContext(), 94) + DensityUtil.dp2px(mChaoHuaTitle.getContext(), 70);
                int padding =  DensityUtil.dp2px(mChaoHuaTitle.getContext(), 130);
                if (!bean.isV) {
                    padding = padding - DensityUtil.dp2px(mChaoHuaTitle.getContext(), 17);
                }
                if (TextUtils.isEmpty(bean.activityWord)) {
                    padding = padding - DensityUtil.dp2px(mChaoHuaTitle.getContext(), 40);
                }

                mChaoHuaTitle.setMaxWidth(screenWidth - rankWidth - padding);
            }
        });
    }

    @Override
    public void show(Context context, View convertView, final CategoryChaohuaBean bean, int position, Bundle savedInstanceState) throws Exception {
        // Glide.with(convertView) ties the load to that view's lifecycle, and the transform rounds
        // the image corners with a value of 5.
        RequestOptions options = new RequestOptions().transform(new RoundedCornersTransform(mItem.getContext(),5));
        Glide.with(convertView).load(bean.image).apply(options).into(mChaoHuaHeaderImg);
        mChaoHuaTitle.setText(bean.topicName);
        setMaxTopicTextWidth(bean);
        // Status and fan descriptions share one line, separated by a single space.
        String text = bean.statusDesc + " " + bean.fansDesc;
        mChaoHuaInfo.setText(text);
        mIsVImg.setVisibility(bean.isV ? View.VISIBLE : View.GONE);

        // Greys out the button only for a followed entry that isMyFollow rejects. An entry with
        // isFollow "1" that isMyFollow accepts keeps the red follow style, even though the next
        // block hides its add icon.
        if ("1".equals(bean.isFollow) && !bean.isMyFollow()) {
            mFollowButton.setBackgroundResource(R.drawable.bg_community_category_followed_button);
            mFollowButton.setTextColor(context.getResources().getColor(R.color.color_939393));
        } else {
            mFollowButton.setBackgroundResource(R.drawable.bg_community_category_follow_button);
            mFollowButton.setTextColor(context.getResources().getColor(R.color.c_FF3934));
        }

        // The add icon shows only while not followed. In that state an 11dp left padding is
        // applied, and it is reset to zero when followed so a reused row does not keep it.
        if ("1".equals(bean.isFollow)) {
            mImageAdd.setVisibility(View.GONE);
            mFollowButton.setPadding(0, 0, 0, 0);
        } else {
            mImageAdd.setVisibility(View.VISIBLE);
            mFollowButton.setPadding(DensityUtil.dp2px(mFollowButton.getContext(), 11), 0, 0, 0);
        }

        // The typeface is reset on every bind, so each row renders in plain sans-serif.
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        mFollowButton.setTypeface(typeface);

        // With no action the text is left unchanged, so a reused button keeps whatever label it
        // last had.
        if (bean.action != null) {
            mFollowButton.setText(bean.action.title);
        }
        // Positions 0, 1 and 2 get their own badge drawables, and every later position falls back
        // to the fourth.
        int rankIcon = R.drawable.bg_chaohua_rank_four;
        switch (position) {
            case 0:
                rankIcon = R.drawable.bg_chaohua_rank_one;
                break;
            case 1:
                rankIcon = R.drawable.bg_chaohua_rank_two;
                break;
            case 2:
                rankIcon = R.drawable.bg_chaohua_rank_three;
                break;
        }
        mRankBackground.setBackgroundResource(rankIcon);
        // The number is only shown for positions 0 to 98 when the bean allows it. Position 0
        // displays "1" and position 98 displays "99"; position 99 and beyond hide both the badge
        // and the number.
        if (position <= 98 && bean.showRankIcon()) {
            mRankBackground.setVisibility(View.VISIBLE);
            mRankText.setVisibility(View.VISIBLE);
            mRankText.setText(String.valueOf(position + 1));
        } else {
            mRankText.setVisibility(View.GONE);
            mRankBackground.setVisibility(View.GONE);
        }

        // Listeners are replaced on each bind, so a click always acts on the bean most recently
        // shown in this row.
        mFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealFollowButtonClick(bean);
            }
        });

        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openChaohuaContainer(mItem.getContext(), bean.pageId);
                // The row click sends the category id and the page id as sg_id, the same pair the
                // follow click sends under a different event name.
                HashMap<String, Object> data = new HashMap<>(2);
                data.put("category_id", bean.categoryId);
                data.put("sg_id", bean.pageId);
                SimaManager.getInstance().sendEventWithAttrs("CL_community_category_sg", "custom", "click", "", "", "sinasports", data);
            }
        });


        // An activity word shrinks the title from 16sp to 15sp and tightens the margins. The other
        // branch restores every value, so a reused row keeps nothing from a previous item.
        if (!TextUtils.isEmpty(bean.activityWord)) {
            ViewUtils.VISIBLE(mActivityInfo, mActivityIcon);
            mActivityInfo.setText(bean.activityWord);
            mChaoHuaTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ((LinearLayout.LayoutParams) mChaoHuaInfo.getLayoutParams()).topMargin = DensityUtil.dp2px(context, 1);
            ((LinearLayout.LayoutParams) mTopicLayout.getLayoutParams()).topMargin = DensityUtil.dp2px(context, -2);

        } else {
            ViewUtils.GONE(mActivityInfo, mActivityIcon);
            mChaoHuaTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ((LinearLayout.LayoutParams) mChaoHuaInfo.getLayoutParams()).topMargin = DensityUtil.dp2px(context, 6);
            ((LinearLayout.LayoutParams) mTopicLayout.getLayoutParams()).topMargin = DensityUtil.dp2px(context, 0);
        }
        // The exported flag lives on the bean, so rebinding the same bean does not send the
        // exposure event again; a fresh bean object does.
        if (!bean.exported) {
            SimaManager.getInstance().sendEventWithAttribute("SYS_community_category_exposure", "system", "", "", "", "sinasports", "category_id", bean.categoryId);
            bean.exported = true;
        }
    }

    /**
     * Logs a follow-button click with the category and page ids, and does nothing for a null bean.
     */
    private void simaClick(CategoryChaohuaBean bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>(3);
        data.put("category_id", bean.categoryId);
        data.put("sg_id", bean.pageId);
        SimaManager.getInstance().sendEventWithAttrs("CL_community_follow", "custom", "click", "", "", "sinasports", data);
    }

    /**
     * Picks one of three outcomes from the bean's isFollow string and the login state.
     */
    private void dealFollowButtonClick(CategoryChaohuaBean bean) {
        if (bean == null) {
            return;
        }
        // Only an exact "0" from a logged-out user triggers the login prompt, and the click is
        // still logged. Any other value other than "1" falls through to the request.
        if (("0".equals(bean.isFollow)) && !AccountUtils.isLogin()) {
            AccountUtils.login(mFollowButton.getContext(),null);
            simaClick(bean);
            return;
        }

        // An already-followed entry opens its page instead of sending a request, and no follow
        // click is logged.
        if ("1".equals(bean.isFollow)) {
            AppNavigator.openChaohuaContainer(mFollowButton.getContext(), bean.pageId);
            return;
        }

        simaClick(bean);
        // The click is logged before the request, so it is counted even when the request fails.
        String url = "https://saga.sports.galvevio.com.cn/api/weibo/fsCreate";

        // The follow request is a POST keyed by objectId, not pageId. It carries the SUB cookie
        // for .galvevio.com.cn, and the URL goes through rewriteDomain first.
        ObneRen.with()
                .url(DevelopOptionsFragment.rewriteDomain(url))
                .method(Request.Method.POST)
                .header("Referer", "http://sports.galvevio.com.cn")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn"))
                .cookie("sso_domain", ".galvevio.com.cn")
                .param("id", bean.objectId)
                .parser(new JsonReaderParser<>(CategoryChaohuaFollowBean.class))
                .error(e -> Toast.makeText(mFollowButton.getContext(), mFollowButton.getContext().getString(R.string.sssdk_net_error_msg), Toast.LENGTH_SHORT).show())
                .success((com.android.volley.Response.Listener<CategoryChaohuaFollowBean>) followBean -> {
                    // A null body, missing status, non-zero status code or missing data all show
                    // the generic network error toast and leave the bean untouched.
                    if ( followBean == null || followBean.status == null || followBean.status.code != 0 || followBean.data == null) {
                        Toast.makeText(mFollowButton.getContext(), mFollowButton.getContext().getString(R.string.sssdk_net_error_msg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On success the bean's isFollow is set to "1", so later binds and taps treat
                    // the entry as followed. The button is restyled in place to match the followed
                    // branch of show, and the follow event is posted for other listeners.
                    if (followBean.data.result) {
                        bean.isFollow = "1";
                        mFollowButton.setText("已关注");
                        mFollowButton.setBackgroundResource(R.drawable.bg_community_category_followed_button);
                        mFollowButton.setTextColor(mFollowButton.getContext().getResources().getColor(R.color.color_939393));
                        mFollowButton.setPadding(0, 0, 0, 0);
                        mImageAdd.setVisibility(View.GONE);
                        //发送关注事件
                        EventBus.getDefault().post(new ChaohuaFollowEvent());
                    } else {
                        // When the server reports failure, its error text is toasted if present;
                        // an empty error shows nothing.
                        if (!TextUtils.isEmpty(followBean.data.error)) {
                            Toast.makeText(mFollowButton.getContext(), followBean.data.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();
    }
}
