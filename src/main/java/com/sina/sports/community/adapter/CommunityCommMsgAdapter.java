/*
 * Fills a ListView-style list of community messages, one row per CommunityMsgBean. getView reuses
 * rows through a holder kept in the view tag and hands each bean to bindMsgData. That method sets
 * the sender's avatar and nickname, a date whose format depends on the year, a label line, and an
 * optional quoted block. The check methods decide whether the nested bean fields each part needs
 * are present. showPostContent or hidePostContent then sets the block's visibility and padding.
 */
package com.sina.sports.community.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.RoundImageView;

import com.rentarex.VolleyManager;
import com.sina.sports.community.bean.CommunityMsgBean;

import java.util.Date;
import java.util.List;

public class CommunityCommMsgAdapter extends BaseAdapter {
    /**
     * Null until setList runs. getCount reports 0 in that case, while getItem and getView index it
     * without a check.
     */
    private List<CommunityMsgBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;

    public CommunityCommMsgAdapter(Context context) {
        if (context != null) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }
    }

    public void setList(List<CommunityMsgBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public CommunityMsgBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolder holder;
        // Rows are recycled: a new row stores its MsgViewHolder as the view tag, and a reused
        // convertView hands it back. So every field must be rewritten on each bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_community_msg, parent, false);
            holder = new MsgViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MsgViewHolder) convertView.getTag();
        }
        CommunityMsgBean msgBean = mData.get(position);
        bindMsgData(msgBean, holder);
        return convertView;
    }

    class MsgViewHolder {
        LinearLayout msgItemView;// 这个item
        RoundImageView userRIv;// 头像
        TextView nickNameTv;// 昵称
        TextView createTimeTv;// 创建时间
        TextView replyTv;// 回复了你的评论
        LinearLayout postContentLl;// 帖子内容
        ImageView targetIv;// 配图
        TextView contentTv;// 帖子、评论、回复内容

        public MsgViewHolder(View convertView) {
            msgItemView = convertView.findViewById(R.id.msg_item_view);
            userRIv = convertView.findViewById(R.id.user_civ);
            nickNameTv = convertView.findViewById(R.id.nick_name_tv);
            createTimeTv = convertView.findViewById(R.id.create_time_tv);
            replyTv = convertView.findViewById(R.id.reply_tv);
            postContentLl = convertView.findViewById(R.id.post_content_ll);
            targetIv = convertView.findViewById(R.id.target_iv);
            contentTv = convertView.findViewById(R.id.content_tv);
        }
    }

    private void bindMsgData(CommunityMsgBean msgBean, MsgViewHolder holder) {
        holder.userRIv.setDefaultImageResId(R.drawable.community_userface_img_default);
        holder.userRIv.setErrorImageResId(R.drawable.community_userface_img_default);
        // The avatar and nickname are used only when the sender info has both a nickname and an
        // icon. Otherwise the nickname is blanked so a reused row keeps no earlier name.
        if (checkUserFromInfo(msgBean)) {
            holder.userRIv.setImageUrl(msgBean.user_from_info.icon, VolleyManager.INSTANCE.getImageLoader(mContext));
            holder.nickNameTv.setText(msgBean.user_from_info.nickname);
        } else {
            holder.userRIv.setImageUrl(null, VolleyManager.INSTANCE.getImageLoader(mContext));
            holder.nickNameTv.setText("");
        }
        if (!TextUtils.isEmpty(msgBean.time)) {
            try {
                // The text is read as milliseconds since the epoch. A non-numeric value throws and
                // leaves the time empty, just as an empty string does.
                long time = Long.parseLong(msgBean.time);
                // 今年与往年使用不同的日期格式
                if (AppUtils.isThisYear(new Date().getTime(), time)) {
                    holder.createTimeTv.setText(AppUtils.simpleDateFormat_NewsText.format(time));
                } else {
                    holder.createTimeTv.setText(AppUtils.SDF_DATA.format(time));
                }
            } catch (Exception e) {
                holder.createTimeTv.setText("");
            }
        } else {
            holder.createTimeTv.setText("");
        }
        // A "praise" type shows the fixed text even if a title exists. With neither, INVISIBLE
        // hides the label but keeps its space in the layout.
        if ("praise".equals(msgBean.type)) {
            holder.replyTv.setText("赞了你");
            holder.replyTv.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(msgBean.title)) {
            holder.replyTv.setText(msgBean.title);
            holder.replyTv.setVisibility(View.VISIBLE);
        } else {
            holder.replyTv.setVisibility(View.INVISIBLE);
            holder.replyTv.setText("");
        }
        // A target_id starting with "comm" shows the target's picture and text. Otherwise, a
        // refer_id starting with "post2" shows the referred text after its author's nickname. With
        // no refer_id at all, the target text follows a "原文：" label. Any other case, or a failing
        // check, hides the block. For example, target_id "comm1" takes the first branch whatever
        // refer_id holds.
        if (!TextUtils.isEmpty(msgBean.target_id)) {
            if (msgBean.target_id.startsWith("comm")) {// 说明评论的是帖子/或者帖子的回复，显示帖子的图片和文字。
                if (checkTargetInfo(msgBean)) {
                    String url = msgBean.target_info.pic;
                    if (!TextUtils.isEmpty(url)) {
                        // With no picture, the tag is cleared and a placeholder drawable is set
                        // directly instead of going through AppUtils.setIcon.
                        AppUtils.setIcon(url, holder.targetIv, AppUtils.PIC_TYPE.COMMUNITY_PIC);
                    } else {
                        holder.targetIv.setTag(null);
                        holder.targetIv.setImageResource(R.drawable.ic_item_news_load);
                    }
                    holder.contentTv.setText(msgBean.target_info.text);
                    showPostContent(holder, true);
                } else {
                    hidePostContent(holder);
                }
            } else if (!TextUtils.isEmpty(msgBean.refer_id)) {// 不是帖子时，如果有refer_id,判断是否为x级评论，显示被评论的y级评论或回复（相当于target_id字段）
                if (msgBean.refer_id.startsWith("post2")) {
                    if (checkReferInfo(msgBean)) {
                        showPostContent(holder, false);
                        // Text is escaped before Html.fromHtml so angle brackets, spaces and line
                        // breaks display literally. For example, "a<b\nc" becomes "a&lt;b<br>c".
                        // The nickname goes through htmlEncode.
                        String content = msgBean.refer_info.text.replaceAll("<", "&lt;").
                                replaceAll(">", "&gt;").replaceAll(" ", "&nbsp;").replaceAll("\\n", "<br>");
                        holder.contentTv.setText(Html.fromHtml("<b><tt>" + TextUtils.htmlEncode(msgBean.refer_info.user_info.nickname) + "：" + "</tt></b>" + content));
                    } else {
                        hidePostContent(holder);
                    }
                } else {
                    hidePostContent(holder);
                }
            } else {// 不是帖子、且没有refer_id，说明显示被评论的y级评论或回复（相当于target_id字段）
                if (checkTargetInfo(msgBean)) {
                    showPostContent(holder, false);
                    // Uses the same escaping as the refer branch, so markup characters in the
                    // target text also show literally.
                    String content = msgBean.target_info.text.replaceAll("<", "&lt;").
                            replaceAll(">", "&gt;").replaceAll(" ", "&nbsp;").replaceAll("\\n", "<br>");
                    holder.contentTv.setText(Html.fromHtml("<b><tt>原文：" + "</tt></b>" + content));
                } else {
                    hidePostContent(holder);
                }
            }
        } else {
            hidePostContent(holder);
        }
    }

    private boolean checkUserFromInfo(CommunityMsgBean msgBean) {
        // Requires both nickname and icon; either one alone counts as missing.
        return msgBean != null
                && msgBean.user_from_info != null
                && !TextUtils.isEmpty(msgBean.user_from_info.nickname)
                && !TextUtils.isEmpty(msgBean.user_from_info.icon);
    }

    private boolean checkReferInfo(CommunityMsgBean msgBean) {
        // The nickname must be present as well as the text, since bindMsgData prints it in bold
        // before the content.
        return msgBean != null
                && msgBean.refer_info != null
                && msgBean.refer_info.user_info != null
                && !TextUtils.isEmpty(msgBean.refer_info.text)
                && !TextUtils.isEmpty(msgBean.refer_info.user_info.nickname);
    }

    private boolean checkTargetInfo(CommunityMsgBean msgBean) {
        // Only the text is required; an empty pic gets the placeholder in bindMsgData.
        return msgBean != null
                && msgBean.target_info != null
                && !TextUtils.isEmpty(msgBean.target_info.text);
    }

    /**
     * With the image shown, the container has no padding and the image gets 10 dp on every side.
     * Without it, the container takes the 10 dp and the image is removed from layout.
     */
    private void showPostContent(MsgViewHolder holder, boolean isShowImg) {
        holder.postContentLl.setVisibility(View.VISIBLE);
        int padding;
        padding = AppUtils.dp2px(mContext, 10);
        if (isShowImg) {
            holder.postContentLl.setPadding(0, 0, 0, 0);
            holder.targetIv.setPadding(padding, padding, padding, padding);
            holder.targetIv.setVisibility(View.VISIBLE);
        } else {
            holder.postContentLl.setPadding(padding, padding, padding, padding);
            holder.targetIv.setVisibility(View.GONE);
        }
    }

    /**
     * Only the container is hidden. Its child views keep whatever the previous bind put in them
     * until the block is shown again.
     */
    private void hidePostContent(MsgViewHolder holder) {
        holder.postContentLl.setVisibility(View.GONE);
    }
}
