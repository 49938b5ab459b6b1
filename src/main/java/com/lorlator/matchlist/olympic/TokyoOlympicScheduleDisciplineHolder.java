/*
 * Binds one filter entry. It shows the name, colours it red when its code equals the bean's
 * selected code and grey otherwise. On tap it hands the code and name back through the holder
 * callback as a Bundle. It is the holder that TokyoOlympicScheduleDisciplineAdapter names by its
 * tag.
 */
package com.lorlator.matchlist.olympic;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.lorlator.R;

@AHolder(tag = "TOKYO_OLYMPIC_SCHEDULE_DISCIPLINE")
public class TokyoOlympicScheduleDisciplineHolder extends AHolderView<TokyoOlympicScheduleDisciplineHolderBean> {

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, @Nullable Bundle saveInstance) {
        return inflater.inflate(R.layout.sssdk_holder_tokyo_olympic_schedule_country, parent, false);
    }


    private LinearLayout linearLayout;
    private TextView tvDisciplineName;

    @Override
    protected void onViewCreated(View contentView) {
        linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_item_layout);
        tvDisciplineName = (TextView) contentView.findViewById(R.id.tv_country_name);
    }

    @Override
    public void show(Context context, View itemView, final TokyoOlympicScheduleDisciplineHolderBean viewBean, final int position, @Nullable Bundle payloads) throws Exception {
        // viewBean is used without a null check, so the adapter must always pass one. An empty
        // selected code highlights nothing, not even an entry whose own code is empty.
        tvDisciplineName.setText(viewBean.disciplineName);
        if (!TextUtils.isEmpty(viewBean.currentSelectedDisciplineCode)
                && viewBean.currentSelectedDisciplineCode.equals(viewBean.disciplineCode)) {
            tvDisciplineName.setTextColor(Color.parseColor("#f64c3a"));
        } else {
            tvDisciplineName.setTextColor(Color.parseColor("#828282"));
        }

        // The tap does not change the highlight itself. The callback receives the row view, the
        // position and a Bundle holding "discipline_code" and "discipline_name". The colour
        // changes only when the adapter's selected code is updated and the rows are transformed
        // and bound again.
        itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Bundle value = new Bundle();
                value.putString("discipline_code", viewBean.disciplineCode);
                value.putString("discipline_name", viewBean.disciplineName);
                mAHolderCallbackListener.callback(itemView, position, value);
            }
        });
    }
}
