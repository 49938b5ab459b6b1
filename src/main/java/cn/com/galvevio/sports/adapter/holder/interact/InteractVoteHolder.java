/*
 * Vote row. show binds the shared fields, keeps the item, context, comment id and channel in
 * fields, and checks InteractVoteTable for a stored choice to pick the adapter mode. In selectable
 * mode, tapping an option goes through AccountUtils.login. Only a completed login sets
 * mSelectedPosition and calls clickInteractVote, which stores the choice, posts a comment request
 * and swaps in a result-mode adapter. The click handlers read the fields set by the latest show,
 * so they act on the item currently bound to this holder.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.db.InteractVoteTable;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.request.RequestInteractiveUrl;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractVote;
import com.lorlator.match.livenew.interact.InteractVoteOption;
import cn.com.galvevio.sports.utils.ResourceUtils;
import com.lorlator.widget.MyListView;

import com.lorrorio.annotation.AHolder;
import com.obneren.ObnerenClient;
import com.obneren.RequestBuilder;
import com.obneren.parser.StringParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holder for tag interact_101. Whether the user has voted comes from InteractVoteTable keyed by item
 * id, and it decides between selectable options and a result view.
 */
@AHolder(tag = "interact_101")
public class InteractVoteHolder extends InteractTextHolder {

    MyListView mListViewVote;
    private VoteOptionAdapter adapter;
    /**
     * Kept from onCreateView because the adapter inflates its option rows and reaches resources
     * through it.
     */
    private LayoutInflater mInflater;
    private InteractLiveItem mInteractLiveItem;
    /**
     * Id of the stored choice for the bound item. Only a result-mode adapter sets it, and
     * bindOption compares each option against it.
     */
    private String mOptionsId;
    private Context mContext;
    /**
     * Stays -1 until a completed login sets it. clickInteractVote and submitComment index the
     * options with it, so it must be set before either runs.
     */
    int mSelectedPosition = -1;
    private String comment_Id;
    private String comment_Channel;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup nest, Bundle extraData) {
        mInflater = inflater;
        return inflater.inflate(R.layout.item_interact_vote, nest, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        mListViewVote = (MyListView) view.findViewById(R.id.mlv_interact_vote);

    }

    @Override
    public void show(Context context, View view, InteractLiveItem interactLiveItem, int position, Bundle data) throws Exception {
        super.show(context, view, interactLiveItem, position, data);
        mContext = context;
        mInteractLiveItem = interactLiveItem;
        // Read without a null check; the base show has already dereferenced this bundle.
        comment_Id = data.getString("interact_comment_id");
        comment_Channel = data.getString("interact_comment_channel");
        boolean voteHasRecord = InteractVoteTable.hasChosen(interactLiveItem.id);
        mListViewVote.setDivider(null);
        // Without options the list is left without an adapter.
        adapter = null;
        mListViewVote.setAdapter(null);
        InteractVote interactVote = interactLiveItem.vote;
        if (interactVote != null) {
            List<InteractVoteOption> options = interactVote.options;
            if (options != null) {
                adapter = new VoteOptionAdapter(voteHasRecord, options);
                mListViewVote.setAdapter(adapter);
            }
        }

    }

    class VoteOptionAdapter extends BaseAdapter {

        // true once the user has voted: show results instead of selectable options
        private boolean showProgress;
        private List<InteractVoteOption> options;

        /**
         * In result mode, the stored option id is loaded here so it is ready before any row is
         * bound.
         */
        private VoteOptionAdapter(boolean showProgress, List<InteractVoteOption> options) {
            this.showProgress = showProgress;
            this.options = options;
            if (showProgress) {
                mOptionsId = InteractVoteTable.getOptionsId(mInteractLiveItem.id);
            }
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public InteractVoteOption getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout follows the mode at inflation time. Result rows fill optionText,
            // percentText and progressBar; selectable rows fill circleIcon and contentText. The
            // holder is kept in the view tag so a reused row skips the lookups.
            View viewInteractVote = convertView;
            OptionViewHolder optionViewHolder;
            if (convertView == null) {
                optionViewHolder = new OptionViewHolder();
                if (showProgress) {
                    viewInteractVote = mInflater.inflate(R.layout.item_interact_vote_options, parent, false);
                    optionViewHolder.optionText = (TextView) viewInteractVote.findViewById(R.id.tv_interact_vote_options);
                    optionViewHolder.percentText = (TextView) viewInteractVote.findViewById(R.id.tv_interact_vote_percent);
                    optionViewHolder.progressBar = (SeekBar) viewInteractVote.findViewById(R.id.seekbar_interact);
                    // Disabled so the bar only displays the percentage and cannot be dragged.
                    optionViewHolder.progressBar.setEnabled(false);
                } else {
                    viewInteractVote = mInflater.inflate(R.layout.item_interact_vote_options_no, parent, false);
                    optionViewHolder.circleIcon = (ImageView) viewInteractVote.findViewById(R.id.iv_interact_vote_circle);
                    optionViewHolder.contentText = (TextView) viewInteractVote.findViewById(R.id.tv_interact_vote_content);
                }
                viewInteractVote.setTag(optionViewHolder);
            } else {
                optionViewHolder = (OptionViewHolder) viewInteractVote.getTag();
            }
            bindOption(optionViewHolder, getItem(position), position);
            // The listener is replaced on every bind so it captures the current position. In
            // result mode a tap does nothing.
            viewInteractVote.setOnClickListener(v -> {
                if (!showProgress) {
                    AccountUtils.login(mContext, new ItemLoginCallback(VoteOptionAdapter.this, optionViewHolder, position));
                }
            });
            return viewInteractVote;
        }

        class OptionViewHolder {
            TextView optionText;
            ImageView circleIcon;
            TextView percentText;
            TextView contentText;
            SeekBar progressBar;
        }

        /**
         * In result mode, percent "35" shows "35%" and sets progress 35, so percent must be an
         * integer string. Text colour and drawable are first reset to the normal look and then
         * switched for the option whose id matches mOptionsId, so a reused row never keeps the
         * chosen look. Selectable rows hide the circle marker until the login callback shows it.
         */
        private void bindOption(OptionViewHolder holder, InteractVoteOption option, final int i) {
            if (showProgress) {
                holder.optionText.setText(option.text);
                holder.percentText.setText(option.percent + "%");
                holder.progressBar.setProgress(Integer.parseInt(option.percent));
                holder.optionText.setTextColor(ResourceUtils.getColor(R.color.text_title));
                holder.progressBar.setProgressDrawable(mInflater.getContext().getResources().getDrawable(R.drawable.seekbar_interact_n));
                if (mOptionsId.equals(option.id)) {
                    holder.optionText.setTextColor(ResourceUtils.getColor(R.color.brand_color));
                    holder.progressBar.setProgressDrawable(mInflater.getContext().getResources().getDrawable(R.drawable.seekbar_interact_p));
                }
             } else {
                holder.circleIcon.setVisibility(View.GONE);
                holder.contentText.setText(option.text);
            }
        }
    }


    /**
     * The vote is saved locally before the adapter is rebuilt, because the new adapter reads both
     * hasVoted and the voted option id from InteractVoteTable.
     */
    final void clickInteractVote() {
        if (mInteractLiveItem != null && mInteractLiveItem.vote != null) {
            List<InteractVoteOption> options = mInteractLiveItem.vote.options;
            if (options != null) {
                InteractVoteTable.insert(mInteractLiveItem.id, options.get(mSelectedPosition).id);
                // The option's desc becomes the comment text. When desc is empty, submitComment
                // builds the text from the option instead.
                submitComment(mInteractLiveItem.vote.options.get(mSelectedPosition).desc);
                // Rebind so the list switches to the result view
                adapter = new VoteOptionAdapter(InteractVoteTable.hasChosen(mInteractLiveItem.id), mInteractLiveItem.vote.options);
                mListViewVote.setDivider(null);
                mListViewVote.setAdapter(adapter);
            }
        }
    }

    /**
     * When commentText is empty, the content becomes a fixed prefix, then the option text, "//"
     * and the desc. The request carries the comment id as newsid, the channel, a fixed user type
     * and source, a Referer header and the SUB and SUBP login cookies for the site domain. Its
     * response goes to a StringParser, and nothing in this method reads it.
     */
    private void submitComment(String commentText) {
        String sCommentText = commentText;
        if (TextUtils.isEmpty(commentText)) {
            sCommentText = "我选择了" + mInteractLiveItem.vote.options.get(mSelectedPosition).text + "//" + mInteractLiveItem.vote.options.get(mSelectedPosition).desc;
        }
        Map<String, String> params = new HashMap<>();
        params.put("newsid", comment_Id);
        params.put("content", sCommentText);
        params.put("channel", comment_Channel);
        params.put("user_type", "sportsapp");
        params.put("source", "YOUR_APP_SOURCE_KEY");
        RequestBuilder requestBuilder = ObnerenClient.newRequest();
        requestBuilder.setUrl(RequestInteractiveUrl.URL_INTERACT_COMMENT);
        requestBuilder.setMethod(1);
        requestBuilder.addHeader("Referer", "http://sports.portal.example");
        requestBuilder.addCookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn"));
        requestBuilder.addCookie("SUBP", SportsCookiesUtil.getSubPToken(".galvevio.com.cn"));
        requestBuilder.setParams(params);
        requestBuilder.setParser(new StringParser());
        requestBuilder.execute();
    }

    /**
     * Runs the vote only after login succeeds: the tapped option gets its marker, becomes the
     * selection, and the vote is stored and submitted. A cancelled login does nothing.
     */
    class ItemLoginCallback implements LoginListener {
        final VoteOptionAdapter adapter;
        final VoteOptionAdapter.OptionViewHolder holder;
        final int position;

        /**
         * Captures the row holder and index at tap time, so the vote applies to the option that
         * was tapped even though login finishes later.
         */
        ItemLoginCallback(VoteOptionAdapter adapter, VoteOptionAdapter.OptionViewHolder holder, int position) {
            this.adapter = adapter;
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onComplete() {
            holder.circleIcon.setVisibility(View.VISIBLE);
            mSelectedPosition = position;
            clickInteractVote();
        }

        @Override
        public void onCancel() {
        }
    }
}
