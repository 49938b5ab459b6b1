/*
 * loadData fills every view of a recycled row from one MbRequestResultItem, hiding each part whose
 * field is empty and resetting its listener. Title and content go through bindText, which turns
 * the text and its url cards into clickable spans. The avatar and the reply button open their
 * schemes directly.
 */
package com.sina.wbsupergroup.display.messagebox.subPage;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.messagebox.commonview.BaseRecyclerHolder;
import com.sina.wbsupergroup.display.messagebox.commonview.MessageTextView;
import com.sina.wbsupergroup.display.messagebox.manager.SubPageContentAdapter;
import com.sina.wbsupergroup.display.messagebox.model.MbRequestResultItem;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.List;

/**
 * One message: the sender's avatar and title, the time, the message text (links, topics and
 * emotions made clickable), the text it answers, the item it is about and, for comments, a reply
 * button. A tap elsewhere goes to the adapter's item click (the message's scheme).
 */
public class SubPageContentItemHolder extends BaseRecyclerHolder {

    private final Context mContext;
    private final ImageView mAvatar;
    private final MessageTextView mTitle;
    private final TextView mTime;
    private final MessageTextView mContent;
    private final TextView mOwnText;
    private final View mAdditionLayout;
    private final ImageView mAdditionPic;
    private final TextView mAdditionTitle;
    private final TextView mReply;

    public SubPageContentItemHolder(View itemView, Context context, SubPageContentAdapter adapter) {
        super(itemView);
        mContext = context;
        mAvatar = itemView.findViewById(R.id.mb_item_avatar);
        mTitle = itemView.findViewById(R.id.mb_item_title);
        mTime = itemView.findViewById(R.id.mb_item_time);
        mContent = itemView.findViewById(R.id.mb_item_content);
        mOwnText = itemView.findViewById(R.id.mb_item_own_text);
        mAdditionLayout = itemView.findViewById(R.id.mb_item_addition);
        mAdditionPic = itemView.findViewById(R.id.mb_item_addition_pic);
        mAdditionTitle = itemView.findViewById(R.id.mb_item_addition_title);
        mReply = itemView.findViewById(R.id.mb_item_reply);
        mTitle.setDispatchToParent(true);
        mContent.setDispatchToParent(true);
    }

    /**
     * The holder is reused for other items, so every branch sets both visibility and content or
     * listener, and nothing from the row's previous item is left behind.
     */
    public void loadData(final MbRequestResultItem item, int position) {
        if (TextUtils.isEmpty(item.title_avatar_pic)) {
            mAvatar.setVisibility(View.GONE);
        } else {
            mAvatar.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().getImageLoader().with(mContext).url(item.title_avatar_pic).into(mAvatar);
        }
        // With no scheme the listener is set to null, which also drops a click handler left over
        // from the previous item.
        mAvatar.setOnClickListener(TextUtils.isEmpty(item.title_avatar_scheme) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.openSchemeWithContext(mContext, item.title_avatar_scheme);
            }
        });
        bindText(mTitle, item.title_text, item.title_url_struct);
        mTime.setText(item.created_at);
        bindText(mContent, item.content_text, item.content_url_struct);

        // The own text is set even when hidden, so a hidden view holds no old text.
        mOwnText.setVisibility(TextUtils.isEmpty(item.content_own_text) ? View.GONE : View.VISIBLE);
        mOwnText.setText(item.content_own_text);

        // The addition box shows when it has a title or a picture. An item with only a picture url
        // shows the box with an empty title and the picture.
        boolean hasAddition = !TextUtils.isEmpty(item.addition_content_title)
                || !TextUtils.isEmpty(item.addition_content_pic_url);
        mAdditionLayout.setVisibility(hasAddition ? View.VISIBLE : View.GONE);
        mAdditionTitle.setText(item.addition_content_title);
        if (TextUtils.isEmpty(item.addition_content_pic_url)) {
            mAdditionPic.setVisibility(View.GONE);
        } else {
            mAdditionPic.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().getImageLoader().with(mContext).url(item.addition_content_pic_url).into(mAdditionPic);
        }

        // The reply button shows only when the item carries a reply scheme; otherwise its listener
        // is cleared, as with the avatar.
        if (TextUtils.isEmpty(item.addition_content_reply_scheme)) {
            mReply.setVisibility(View.GONE);
            mReply.setOnClickListener(null);
        } else {
            mReply.setVisibility(View.VISIBLE);
            mReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeUtils.openSchemeWithContext(mContext, item.addition_content_reply_scheme);
                }
            });
        }
    }

    /**
     * Hides the view and returns for empty text. Otherwise the cards are turned into spans first,
     * and the returned builder then gets the remaining pattern matches, so both sets of spans end
     * up in one text.
     */
    private void bindText(MessageTextView textView, String text, List<MblogCard> cards) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb = PatternUtil.transferCardsWithMessageBox(mContext, textView, cards, text,
                null, null, false);
        PatternUtil.matcherWithMessageBox(mContext, ssb, null, null, cards, -1, true, false);
        textView.setText(ssb);
        // LinkMovementMethod makes the spans react to taps; without it they would only be drawn.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
