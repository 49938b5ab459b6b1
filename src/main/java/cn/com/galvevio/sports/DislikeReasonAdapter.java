/*
 * Feeds a RecyclerView with one row per reason of the given feedback, each row showing the
 * reason's text. Every row's click is tied to the dialog the adapter was built with. The count and
 * each bind read feedback.reasons directly, so a change to that list only shows after the adapter
 * is notified.
 */
package cn.com.galvevio.sports;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlator.trends.bean.Feedback;

/**
 * The reasons of a feedback, one row each (the rows are 60dp high, as DislikeDialog reckons). A
 * tap on a reason closes the dialog.
 */
public class DislikeReasonAdapter extends RecyclerView.Adapter<DislikeReasonAdapter.ReasonHolder> {
    /**
     * This is the dialog that any row click closes. The adapter does nothing else with it.
     */
    private final Dialog dialog;
    private final Feedback feedback;

    public DislikeReasonAdapter(Dialog dialog, Feedback feedback) {
        this.dialog = dialog;
        this.feedback = feedback;
    }

    @NonNull
    @Override
    public ReasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dislike_reason, parent, false);
        return new ReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonHolder holder, int position) {
        Feedback.Reason reason = feedback.reasons.get(position);
        holder.text.setText(reason.text);
        // The listener is set again on every bind, so a recycled row never keeps a listener from
        // an earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A feedback with no reason list gives an empty list instead of throwing.
        return feedback.reasons == null ? 0 : feedback.reasons.size();
    }

    static class ReasonHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ReasonHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so a bind only has to set text.
            text = (TextView) itemView.findViewById(R.id.tv_dislike_reason);
        }
    }
}
