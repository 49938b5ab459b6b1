/*
 * Vote row for tag "interact_101", listing options under the inherited text row.
 * InteractVoteTable, keyed by item ID, decides per bind whether this device already voted, which
 * selects result rows (percent and bar) or selectable rows. Tapping a selectable row requires
 * login; after login, the choice is recorded in the table, posted as a comment over HTTP, and the
 * list is rebuilt in result mode. The holder fields for the item, the selected row and the comment
 * ID and channel are shared by show, the inner adapter and submitComment.
 */
package com.lorlator.match.livenew.holder;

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

import com.lorrorio.annotation.AHolder;
import com.obneren.parser.StringParser;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.db.InteractVoteTable;
import com.lorlator.http.SDKVolley;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.match.livenew.interact.InteractLiveItem;
import com.lorlator.match.livenew.interact.InteractVoteOption;
import com.lorlator.util.UIUtils;
import com.lorlator.widget.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AHolder(tag = "interact_101")
public class InteractVoteHolder extends InteractTextHolder {
    private MyListView mListViewVote;
    /**
     * Row position of the option picked in this holder, where -1 means none. It is reset when
     * show binds another item.
     */
    private int mSelectedPosition = -1;
    private InteractVoteAdapter adapter;
    /**
     * Saved in onCreateView. The adapter uses it to inflate rows and to reach resources, so
     * onCreateView must run before any adapter is built.
     */
    private LayoutInflater mInflater;
    /**
     * The option ID saved for this item, loaded when a result-mode adapter is built and compared
     * in bindData to highlight the chosen option. Building a selectable-mode adapter does not
     * clear it.
     */
    private String mOptionsId;
    private String comment_Id, comment_Channel;
    private InteractLiveItem mInteractLiveItem;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mInflater = inflater;
        return inflater.inflate(R.layout.sssdk_item_interact_vote, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        mListViewVote = view.findViewById(R.id.mlv_interact_vote);
    }

    @Override
    public void show(Context context, View target, InteractLiveItem data, int pos, Bundle filterParams) throws Exception {
        super.show(context, target, data, pos, filterParams);
        // Must be set before the adapter is built, because the adapter constructor reads
        // mInteractLiveItem.id.
        mInteractLiveItem = data;
        mSelectedPosition = -1;
        comment_Id = filterParams.getString("interact_comment_id");
        comment_Channel = filterParams.getString("interact_comment_channel");
        // Read once per bind; the adapter keeps this value for its whole life.
        boolean hasChosen = InteractVoteTable.getInstance(context).hasChosen(data.id);
        mListViewVote.setDivider(null);
        // Without options the list is left without an adapter.
        if (data.vote != null && data.vote.options != null) {
            adapter = new InteractVoteAdapter(context, hasChosen, data.vote.options);
            mListViewVote.setAdapter(adapter);
        } else {
            adapter = null;
            mListViewVote.setAdapter(null);
        }

    }

    /**
     * Serves option rows in one fixed mode. Switching from selectable to result rows takes a new
     * adapter instance, which is what clickInteractVote builds.
     */
    private class InteractVoteAdapter extends BaseAdapter {
        private final boolean hasChosen;
        private final List<InteractVoteOption> options;

        private InteractVoteAdapter(Context context, boolean hasChosen, List<InteractVoteOption> options) {
            super();
            this.hasChosen = hasChosen;
            this.options = options;
            if (hasChosen) {
                mOptionsId = InteractVoteTable.getInstance(context).getOptionsId(mInteractLiveItem.id);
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

        /**
         * Recycled rows reuse the ViewHolder stored in their tag. The click listener is set again
         * on every call so it captures this row's holder and position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                if (hasChosen) {
                    convertView = mInflater.inflate(R.layout.sssdk_item_interact_vote_options, parent, false);
                    viewHolder.tv_interact_vote_options = convertView.findViewById(R.id.tv_interact_vote_options);
                    viewHolder.tv_interact_vote_percent = convertView.findViewById(R.id.tv_interact_vote_percent);
                    viewHolder.seekbar_interact = convertView.findViewById(R.id.seekbar_interact);
                    viewHolder.seekbar_interact.setEnabled(false);
                } else {
                    convertView = mInflater.inflate(R.layout.sssdk_item_interact_vote_options_no, parent, false);
                    viewHolder.iv_interact_vote_circle = convertView.findViewById(R.id.iv_interact_vote_circle);
                    viewHolder.tv_interact_vote_content = convertView.findViewById(R.id.tv_interact_vote_content);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindData(viewHolder, getItem(position), position);
            convertView.setOnClickListener(v -> selectOption(viewHolder, position, v));
            return convertView;
        }

        /**
         * Selectable mode only. After login, the mark on the previously selected row is hidden and
         * this row's mark is shown. mSelectedPosition is then updated before clickInteractVote,
         * which reads it.
         */
        private void selectOption(ViewHolder viewHolder, int position, View v) {
            if (!hasChosen) {
                LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                    @Override
                    public void loginCompleted(Context context) {
                        if (mSelectedPosition != -1) {
                            View chooseItem = mListViewVote.getChildAt(mSelectedPosition);
                            chooseItem.findViewById(R.id.iv_interact_vote_circle).setVisibility(View.GONE);
                        }
                        viewHolder.iv_interact_vote_circle.setVisibility(View.VISIBLE);
                        mSelectedPosition = position;
                        clickInteractVote(context);
                    }

                    @Override
                    public void loginFailed(Context context) {

                    }
                });
            }
        }

        /**
         * In result mode, the percent string drives both the label and the bar; for example, "35"
         * shows "35%" with progress 35, and a non-numeric value makes parseInt throw. The default
         * color and bar drawable are set first, so a recycled row loses an earlier highlight
         * before the chosen option is marked again.
         */
        private void bindData(ViewHolder viewHolder, InteractVoteOption item, int pos) {
            if (hasChosen) {
                viewHolder.tv_interact_vote_options.setText(item.text);
                viewHolder.tv_interact_vote_percent.setText(item.percent + "%");
                viewHolder.seekbar_interact.setProgress(Integer.parseInt(item.percent));
                viewHolder.tv_interact_vote_options.setTextColor(UIUtils.getColor(R.color.sssdk_text_title));
                viewHolder.seekbar_interact.setProgressDrawable(mInflater.getContext().getResources().getDrawable(R.drawable.sssdk_seekbar_interact_n));
                if (mOptionsId.equals(item.id)) {
                    viewHolder.tv_interact_vote_options.setTextColor(UIUtils.getColor(R.color.sssdk_brand_color));
                    viewHolder.seekbar_interact.setProgressDrawable(mInflater.getContext().getResources().getDrawable(R.drawable.sssdk_seekbar_interact_p));
                }
            } else {
                // The selection mark is hidden on every bind; only selectOption shows it.
                viewHolder.iv_interact_vote_circle.setVisibility(View.GONE);
                viewHolder.tv_interact_vote_content.setText(item.text);
            }
        }

        class ViewHolder {
            ImageView iv_interact_vote_circle;
            TextView tv_interact_vote_options;
            TextView tv_interact_vote_percent;
            SeekBar seekbar_interact;
            TextView tv_interact_vote_content;
        }
    }

    /**
     * The steps run in order: record the choice locally, post the comment, then rebuild the
     * adapter, taking its mode from the table again rather than assuming it.
     */
    private void clickInteractVote(Context context) {
        if (mInteractLiveItem != null && mInteractLiveItem.vote != null && mInteractLiveItem.vote.options != null) {
            InteractVoteTable.getInstance(context).insert(mInteractLiveItem.id, mInteractLiveItem.vote.options.get(mSelectedPosition).id);
            submitComment(mInteractLiveItem.vote.options.get(mSelectedPosition).desc);
            adapter = new InteractVoteAdapter(context, InteractVoteTable.getInstance(context).hasChosen(mInteractLiveItem.id), mInteractLiveItem.vote.options);
            mListViewVote.setDivider(null);
            mListViewVote.setAdapter(adapter);
        }
    }

    /**
     * Posts the option's desc as the comment when it is non-empty. Otherwise the content is a
     * fixed prefix, the option text, "//" and desc. The request sends newsid, content, channel and
     * a fixed user_type. No response handler is attached, so the reply is not used here.
     */
    private void submitComment(String str) {
        String content = "";
        if (TextUtils.isEmpty(str)) {
            content = "我选择了" + mInteractLiveItem.vote.options.get(mSelectedPosition).text + "//" + mInteractLiveItem.vote.options.get(mSelectedPosition).desc;
        } else {
            content = str;
        }
        Map<String, String> params = new HashMap<>();
        params.put("newsid", comment_Id);
        params.put("content", content);
        params.put("channel", comment_Channel);
        params.put("user_type", "sportsapp");
        SDKVolley.with()
                .url("https://rapid.sports.galvevio.com.cn/live/api/comment/submit")
                .method(1)
                .params(params)
                .parser(new StringParser())
                .execute();

    }
}
