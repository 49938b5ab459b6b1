/*
 * Renders a topic card row: a rounded avatar, a title with an optional icon, a row of small
 * portraits followed by a one-line description, an action button, and an optional rank number with
 * a divider. initLayout inflates the layout and caches the child views. update then casts
 * mCardInfo to CardTopicFollow and passes it through the show helpers and resizeLayout, which read
 * the layout type to choose between a compact small variant and the default one. When the card is
 * flagged as a suggestion and carries a query, the plain title is replaced by HTML that colors
 * each match of the query.
 */
package com.sina.wbsupergroup.card.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardTopicFollow;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseSubCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.utils.LayoutParamUtils;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.view.TextImageView;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.List;

public class CardTopicFollowView extends BaseSubCardView {

    private RoundedImageView mAvatarView;
    private CommonButton mButton;
    private CardTopicFollow mCard;
    private LinearLayout mDescsLayout;
    private TextView tvNum;
    private ImageView ivDividerAvartar;

    private RelativeLayout relativeLayout;
    private TextImageView titleView;

    /**
     * Shared by every instance and loaded lazily from assets by the first card that shows a rank,
     * so the font file is read once rather than per card.
     */
    private static Typeface tf;

    /**
     * Side length in pixels used for the avatar image request and the round corner radius; the
     * avatar view itself is sized separately in showAvatar.
     */
    private final static int AVATART_SIZE = SizeUtils.dp2px(60);

    /**
     * Side length in pixels of each portrait in the description row, also used to derive their
     * circular corner radius.
     */
    private final static int SMALL_PORTRAIT_SIZE = SizeUtils.dp2px(17);

    public CardTopicFollowView(WeiboContext context) {
        super(context);
    }

    @Override
    protected View initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_topic_follow_layout, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Returns without binding when inflation yields no view, leaving every view field null.
        if (view == null) {
            return;
        }
        mAvatarView = (RoundedImageView) view.findViewById(R.id.avartar_view);
        mButton = (CommonButton) view.findViewById(R.id.common_button);
        mDescsLayout = (LinearLayout) view.findViewById(R.id.descs_layout);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        ivDividerAvartar = (ImageView) view.findViewById(R.id.divider_with_avatar);

        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_card_topic_follow);
        ivDividerAvartar = (ImageView) view.findViewById(R.id.divider_with_avatar);

        titleView = (TextImageView) view.findViewById(R.id.icon_text);
    }

    @Override
    protected void adjustBackgroundAndPadding(PageCardInfo pageCardInfo) {
        super.adjustBackgroundAndPadding(pageCardInfo);
        // Zeroes the padding after the base class applies its own, so horizontal spacing comes
        // only from the inner layout padding set in resizeLayout.
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void update() {

        if (mCardInfo == null) {
            return;
        }

        // The cast assumes the bound card info is a CardTopicFollow; showAvatar and showDivider
        // read mCard rather than a parameter, so it must be assigned before they run.
        mCard = (CardTopicFollow) mCardInfo;
        showAvatar(mCard.getPicUrl());
        titleView.setText(mCard.getTitle());
        boolean isIcon = mCard.isShowTitleIcon();
        titleView.showICON(isIcon ? View.VISIBLE : View.GONE);
        if (isIcon) {
            titleView.showICON(View.VISIBLE);
            String iconUrl = mCard.getTitleIcon();
            titleView.setImageURL(iconUrl);
        } else {
            titleView.showICON(View.GONE);
        }

        // These helpers must run on every update because the same view can be rebound to a
        // different card.
        showDescs(mCard);
        showButton(mCard);
        showTvRank(mCard);
        showDivider(mCard);
        resizeLayout(mCard);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickEvent();
            }
        });
        // Runs after the plain setText above so the highlighted HTML title replaces it; a
        // suggestion value of 1 together with a non-empty query is the only case that highlights.
        if (mCard.isSuggestion() == 1 && !TextUtils.isEmpty(mCard.getQ()))
            showTextDiffColor(mCard);
    }

    private void resizeLayout(CardTopicFollow card) {
        // Small layout: width is screen width minus 40dp, height 78dp and 8dp side padding. Any
        // other value, including null, gives full width, 90dp height and 12dp side padding. Top
        // and bottom padding are carried over unchanged.
        if ("small".equalsIgnoreCase(card.getLayoutType())) {
            LayoutParamUtils.setLayoutParams(relativeLayout, DeviceInfo.getCacheScreenWidth() - DeviceInfo.convertDpToPx(40),
                    DeviceInfo.convertDpToPx(78));
            relativeLayout.setPadding(DeviceInfo.convertDpToPx(8), relativeLayout.getPaddingTop(),
                    DeviceInfo.convertDpToPx(8), relativeLayout.getPaddingBottom());
        } else {
            LayoutParamUtils.setLayoutParams(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceInfo.convertDpToPx(90));
            relativeLayout.setPadding(DeviceInfo.convertDpToPx(12), relativeLayout.getPaddingTop(),
                    DeviceInfo.convertDpToPx(12), relativeLayout.getPaddingBottom());
        }
    }

    private void showAvatar(String url) {
        if (mCard != null) {
            float corner;
            // A round picture gets a radius of half of AVATART_SIZE, which makes a circle at the
            // 60dp size. Otherwise the corners are 4dp in the small layout and 6dp in the default
            // one.
            if ("round".equals(mCard.getPicType())) {
                corner = AVATART_SIZE / 2;
            } else {
                if ("small".equalsIgnoreCase(mCard.getLayoutType())) {
                    corner = SizeUtils.dp2px(4);
                } else {
                    corner = SizeUtils.dp2px(6);
                }
            }
            mAvatarView.setCornerRadius(corner);
        }
        // The view is 50dp square in the small layout and 60dp otherwise, while the image request
        // below always uses AVATART_SIZE.
        if ("small".equalsIgnoreCase(mCard.getLayoutType())) {
            LayoutParamUtils.setLayoutParams(mAvatarView, DeviceInfo
                    .convertDpToPx(50), DeviceInfo.convertDpToPx(50));
        } else {
            LayoutParamUtils.setLayoutParams(mAvatarView, DeviceInfo
                    .convertDpToPx(60), DeviceInfo.convertDpToPx(60));
        }
        ImageLoaderHelper.getInstance().getImageLoader()
                .with(getContext())
                .url(url)
                .override(AVATART_SIZE, AVATART_SIZE)
                .into(mAvatarView);
    }

    private void showButton(final CardTopicFollow card) {
        mButton.setStatisticContext(mContext);
        // The fixed size of 60 by 26dp is set on each bind, before the button state is applied.
        mButton.setButtonViewSize(DeviceInfo.convertDpToPx(60), DeviceInfo.convertDpToPx(26));
        if (card.getButton() != null) {
            mButton.setVisibility(View.VISIBLE);
            // Writes the button model returned by a finished action back into the card, so a later
            // rebind of the same card shows the new state instead of the one it was loaded with.
            mButton.setOperationListener(new CommonAction.SimpleOperationListener() {
                @Override
                public void onActionDone(ButtonActionModel model, boolean success, Object data, Throwable error) {
                    if (data instanceof CommonButtonJson) {
                        if (card != null) {
                            card.setButton((CommonButtonJson) data);
                        }
                    }
                }
            });
            mButton.update(card.getButton());

        } else {
            mButton.setVisibility(View.GONE);
        }
    }

    private void showDescs(CardTopicFollow card) {
        // Clears the children added by the previous bind; without this, portraits and description
        // text from earlier cards would pile up in the row.
        mDescsLayout.removeAllViews();
        List<String> portraits = card.getPicItems();
        // width sums each portrait's size plus its 1dp right margin, so two portraits give 2 *
        // (17dp + 1dp) in pixels; below it is only tested against zero.
        int width = 0;
        if (portraits != null && portraits.size() > 0) {
            int size = portraits.size();
            for (int i = 0; i < size; i++) {
                RoundedImageView roundedImageView = new RoundedImageView(getContext());
                roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                float corner = SMALL_PORTRAIT_SIZE / 2F;
                roundedImageView.setCornerRadius(corner);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(SMALL_PORTRAIT_SIZE, SMALL_PORTRAIT_SIZE);
                params.rightMargin = SizeUtils.dp2px(1);
                ImageLoaderHelper.getInstance().getImageLoader()
                        .with(getContext())
                        .url(portraits.get(i))
                        .override(SMALL_PORTRAIT_SIZE, SMALL_PORTRAIT_SIZE)
                        .into(roundedImageView);
                mDescsLayout.addView(roundedImageView, params);
                width += (SMALL_PORTRAIT_SIZE + params.rightMargin);
            }
        }

        // The description is always added after the portraits, as a single ellipsized line of 13dp
        // text in the theme's description color.
        TextView textView = new TextView(getContext());
        textView.setMaxLines(1);
        textView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, getContext()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setText(card.getDesc());
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // A 3dp gap separates the text from the portraits only when at least one portrait was
        // added.
        if (width != 0) {
            params.leftMargin = SizeUtils.dp2px(3);
        } else {
            params.leftMargin = 0;
        }
        mDescsLayout.addView(textView, params);
    }

    private void showDivider(CardTopicFollow card) {
        // The divider beside the avatar is shown exactly when there is rank text, matching tvNum's
        // visibility in showTvRank.
        if (TextUtils.isEmpty(mCard.getRankText())) {
            ivDividerAvartar.setVisibility(View.GONE);
        } else {
            ivDividerAvartar.setVisibility(View.VISIBLE);
        }
    }

    // Wraps every occurrence of the query in the title with the theme's main color.
    private void showTextDiffColor(CardTopicFollow card) {
        if (TextUtils.isEmpty(card.getQ()))
            return;
        StringBuilder sBuilder = new StringBuilder(card.getTitle());
        Integer color = ThemeManager.getMainColor();
        // Builds the opening tag once, and its length is read from the string itself, so the
        // offsets below hold whatever number of hex digits the color formats to.
        String tempColor = "<font color='" + String.format("#%06X", (color == null ? 0 : color)) + "'>";

        // Each match is wrapped in place, and the search resumes just past the inserted
        // 7-character closing tag, so text already wrapped is not matched again. Example: title
        // abab, query ab, a 22-character opening tag: the first ab is wrapped and the wrapped span
        // ends at 31, where the shifted second ab now starts, so it is found next.
        int index = sBuilder.indexOf(card.getQ());
        while (index != -1) {
            sBuilder.insert(index, tempColor);
            sBuilder.insert(index + tempColor.length() + card.getQ().length(), "</font>");
            index = sBuilder.indexOf(card.getQ(), index + tempColor.length() + card.getQ().length() + 7);
        }
        // Html.fromHtml parses the whole title as HTML, not only the inserted tags.
        titleView.setText(Html.fromHtml(sBuilder.toString()));
    }

    private void showTvRank(CardTopicFollow card) {
        if (card == null) {
            return;
        }
        String str = card.getRankText();
        if (TextUtils.isEmpty(str)) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
            // The first card with a rank loads the font, and the static field keeps it for all
            // later cards.
            if (tf == null)
                tf = Typeface.createFromAsset(mContext.getActivity().getAssets(), "fonts/Oswald-Bold.ttf");
            tvNum.setTypeface(tf);
            tvNum.setText(str);
            String color = card.getRankColor();
            // Without a rank color, the text color already on the view stays in place.
            if (!TextUtils.isEmpty(color)) {
                tvNum.setTextColor(Color.parseColor(color));
            }
        }
    }

}
