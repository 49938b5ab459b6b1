/*
 * Binds one recommended Chaohua card in a community category feed: a cover image, a title, status
 * and fan text, a V badge and a follow button. show() fills the views found in onViewCreated and
 * picks the follow button style from isFollow, isMyFollow() and the action title. It then wires
 * the card and button clicks. A card click opens the Chaohua page by pageId. A follow click goes
 * through dealFollowButtonClick, which may prompt login, open the page, or POST a follow request
 * by objectId. A successful follow writes isFollow and the action title back into the bean, so a
 * later bind of the same bean shows the followed style, and it posts a ChaohuaFollowedEvent on the
 * default EventBus.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.bean.CategoryChaohuaFollowBean;
import cn.com.galvevio.sports.data.ChaohuaFollowedEvent;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorlator.trends.bean.CategoryChaohuaBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@AHolder(
        tag = "COMMUNITY_FEED_RECOMMEND_CATEGORY_CHAOHUA_ITEM"
)
public class CommunityFeedRecommendCategoryChaoHuaViewHolder extends AHolderView<CategoryChaohuaBean> {


    /**
     * Root item view, kept so show() can reach its context and attach the card click.
     */
    private View mItem;
    private ImageView mChaoHuaHeaderImg;
    private ImageView mIsVImg;
    /**
     * The add icon is shown only while isFollow is not "1", and the button padding changes with
     * it.
     */
    private ImageView mImageAdd;
    private TextView mChaoHuaTitle;
    private TextView mChaoHuaInfo;
    private Button mFollowButton;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle args) {
        // Inflates with the parent's context and attachToRoot false, so the container adds the
        // view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_feed_recommend_category_content, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mItem = view;
        mChaoHuaHeaderImg = view.findViewById(R.id.image_chaohua);
        mIsVImg = view.findViewById(R.id.image_is_v);
        mImageAdd = view.findViewById(R.id.image_add);
        mChaoHuaTitle = view.findViewById(R.id.text_topic_name);
        mChaoHuaInfo = view.findViewById(R.id.text_topic_info);
        mFollowButton = view.findViewById(R.id.button_follow);
    }

    /**
     * Caps the title width: 105dp when the V badge is shown and 125dp otherwise, so the title gets
     * 20dp less room beside the badge. The cap is posted to run after the view's pending work. It
     * returns without effect before onViewCreated has set the title view.
     */
    public void setMaxTopicTextWidth(boolean isV) {
        if (mChaoHuaTitle == null) {
            return;
        }
        mChaoHuaTitle.post(new Runnable() {
            @Override
            public void run() {
                int maxWidthWithIcon = DensityUtil.dp2px(mChaoHuaTitle.getContext(), 105);
                int maxWidthWithNoIcon = DensityUtil.dp2px(mChaoHuaTitle.getContext(), 125);
                if (!isV) {
                    mChaoHuaTitle.setMaxWidth(maxWidthWithNoIcon);
                    return;
                }
                mChaoHuaTitle.setMaxWidth(maxWidthWithIcon);
            }
        });
    }

    @Override
    public void show(Context context, View convertView, final CategoryChaohuaBean bean, int position, Bundle extra) throws Exception {

        RequestOptions headerRequestOption = new RequestOptions().transform(new RoundedCornersTransform(mItem.getContext(), 4));
        Glide.with(convertView).load(bean.image)
                .apply(headerRequestOption)
                .into(mChaoHuaHeaderImg);
        mChaoHuaTitle.setText(bean.topicName);
        setMaxTopicTextWidth(bean.isV);
        mChaoHuaInfo.setText(bean.statusDesc + " " + bean.fansDesc);
        mIsVImg.setVisibility(bean.isV ? View.VISIBLE : View.GONE);
        // Picks the button style. isFollow "1", not isMyFollow(), with title "已关注" gives the grey
        // followed style. isFollow "1" with any other title, or with isMyFollow() true, gives the
        // red follow style. Any isFollow other than "1" also gives the red follow style.
        if ("1".equals(bean.isFollow) && !bean.isMyFollow()) {
            if (bean.action != null && !TextUtils.isEmpty(bean.action.title) && bean.action.title.equals("已关注")) {
                mFollowButton.setBackgroundResource(R.drawable.bg_community_category_followed_button);
                mFollowButton.setTextColor(context.getResources().getColor(R.color.color_939393));
            } else {
                mFollowButton.setBackgroundResource(R.drawable.bg_community_category_follow_button);
                mFollowButton.setTextColor(context.getResources().getColor(R.color.c_FF3934));
            }

        } else {
            mFollowButton.setBackgroundResource(R.drawable.bg_community_category_follow_button);
            mFollowButton.setTextColor(context.getResources().getColor(R.color.c_FF3934));
        }
        // Padding follows isFollow alone. For "1" the add icon is hidden and padding is 0.
        // Otherwise the icon is shown and the button gets 11dp of left padding.
        if ("1".equals(bean.isFollow)) {
            mImageAdd.setVisibility(View.GONE);
            mFollowButton.setPadding(0, 0, 0, 0);
        } else {
            mImageAdd.setVisibility(View.VISIBLE);
            int margin = DensityUtil.dp2px(mFollowButton.getContext(), 11);
            mFollowButton.setPadding(margin, 0, 0, 0);
        }
        // The typeface is reapplied on every bind, along with the text and style, because the
        // holder's views are reused.
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        mFollowButton.setTypeface(typeface);
        // With a null action, the button keeps whatever text the layout or an earlier bind left.
        if (bean.action != null) {
            mFollowButton.setText(bean.action.title);
        }

        // Listeners are replaced on each bind, so they capture the bean of the current bind.
        mFollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了关注
                dealFollowButtonClick(bean);
            }
        });
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openChaohuaContainer(mItem.getContext(), bean.pageId);
                HashMap<String, Object> map = new HashMap<>(2);
                map.put("category_id", bean.categoryId);
                map.put("sg_id", bean.pageId);
                SimaManager.getInstance().sendEventWithAttrs("CL_community_category_sg", "custom", "click", "", "", "sinasports", map);

            }
        });
        // The exported flag lives on the bean, so the exposure event is sent once per bean even
        // when the card is bound again.
        if (!bean.exported) {
            SimaManager.getInstance().sendEventWithAttribute("SYS_community_category_exposure", "system", "", "", "", "sinasports", "category_id", bean.categoryId);
            bean.exported = true;
        }
    }

    // 处理关注按钮的点击
    private void dealFollowButtonClick(final CategoryChaohuaBean bean) {
        // Returns with no request and no analytics event for a null bean.
        if (bean == null) {
            return;
        }
        // Only the exact value "0" triggers the login prompt when logged out. The click is still
        // logged, and no request is sent.
        if ("0".equals(bean.isFollow) && !AccountUtils.isLogin()) {
            // 没有登录的话，弹出登录框
            AccountUtils.login(mFollowButton.getContext(), null);
            simaClick(bean);
            return;
        }

        // An already-followed card does not unfollow. The button just opens the same page as a
        // card click, without logging a follow click.
        if ("1".equals(bean.isFollow)) {
            // 点击跳转到超话详情：返回“已关注”时，点击跳转到对应超话详情

            AppNavigator.openChaohuaContainer(mFollowButton.getContext(), bean.pageId);
            return;
        }
        // Logs the click before the request, so the event is recorded whether the request succeeds
        // or fails.
        simaClick(bean);
        // 关注
        ObneRen.with().url(DevelopOptionsFragment.rewriteDomain("https://saga.sports.portal.example/api/weibo/fsCreate"))
                .method(Request.Method.POST)
                .header("Referer", "http://sports.portal.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                .cookie("sso_domain", ".portal.example")
                .param("id", bean.objectId)
                .parser(new JsonReaderParser<>(CategoryChaohuaFollowBean.class))
                .error(volleyError -> {
                    Toast.makeText(mFollowButton.getContext(), mFollowButton.getContext().getString(R.string.sssdk_net_error_msg), Toast.LENGTH_SHORT).show();
                })
                .success((com.android.volley.Response.Listener<CategoryChaohuaFollowBean>) chaohuaFollowBean -> {
                    // A response counts as valid only with a status code of 0 and non-null data.
                    // Anything else, including a null body, falls through to the generic
                    // network-error toast.
                    if (chaohuaFollowBean != null && chaohuaFollowBean.status != null && chaohuaFollowBean.status.code == 0 && chaohuaFollowBean.data != null) {
                        // The bean is updated along with the views, so the style check in show()
                        // sees isFollow "1" and title "已关注" on the next bind.
                        if (chaohuaFollowBean.data.result) {
                            bean.isFollow = "1";
                            if (bean.action != null) {
                                bean.action.title = "已关注";
                            }
                            mFollowButton.setText("已关注");
                            mFollowButton.setBackgroundResource(R.drawable.bg_community_category_followed_button);
                            mFollowButton.setTextColor(mFollowButton.getContext().getResources().getColor(R.color.color_939393));
                            mFollowButton.setPadding(0, 0, 0, 0);
                            mImageAdd.setVisibility(View.GONE);
                            EventBus.getDefault().post(new ChaohuaFollowedEvent());
                        } else if (!TextUtils.isEmpty(chaohuaFollowBean.data.error)) {
                            Toast.makeText(mFollowButton.getContext(), chaohuaFollowBean.data.error, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    Toast.makeText(mFollowButton.getContext(), mFollowButton.getContext().getString(R.string.sssdk_net_error_msg), Toast.LENGTH_SHORT).show();
                })
                .execute();
    }

    /**
     * Logs a follow-button click with the category id and Chaohua page id. It returns without
     * sending an event for a null bean.
     */
    private void simaClick(CategoryChaohuaBean bean) {
        if (bean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(3);
        map.put("category_id", bean.categoryId);
        map.put("sg_id", bean.pageId);
        SimaManager.getInstance().sendEventWithAttrs("CL_community_diffcard_follow", "custom", "click", "", "", "sinasports", map);
    }
}
