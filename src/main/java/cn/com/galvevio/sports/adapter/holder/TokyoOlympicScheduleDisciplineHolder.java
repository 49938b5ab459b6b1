/*
 * Renders one discipline in an Olympic schedule list and reports taps back to the host. show
 * writes the name and uses the highlight color when the item's current selected code matches its
 * own code. It also installs a click listener that passes the discipline code and name through the
 * holder callback, so the host can change the selection and rebind the list.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;

@AHolder(tag = "TOKYO_OLYMPIC_SCHEDULE_DISCIPLINE")
public class TokyoOlympicScheduleDisciplineHolder extends AHolderView<TokyoOlympicScheduleDisciplineHolderBean> {

    private LinearLayout linearLayout;
    private TextView tvDisciplineName;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.holder_tokyo_olympic_schedule_country, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        linearLayout = view.findViewById(R.id.ll_item_layout);
        tvDisciplineName = view.findViewById(R.id.tv_country_name);
    }

    @Override
    public void show(Context context, View rootView, TokyoOlympicScheduleDisciplineHolderBean item, int position, Bundle bundle) throws Exception {
        tvDisciplineName.setText(item.disciplineName);
        // A row counts as selected only when the current code is non-empty and equal to this
        // item's code. A null or empty current code leaves every row in the unselected color.
        if (!TextUtils.isEmpty(item.currentSelectedDisciplineCode)
                && item.currentSelectedDisciplineCode.equals(item.disciplineCode)) {
            tvDisciplineName.setTextColor(Color.parseColor("#f64c3a"));
        } else {
            tvDisciplineName.setTextColor(Color.parseColor("#828282"));
        }

        // The listener is replaced on every show, so a recycled row reports the item and position
        // it currently displays.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bundle is built for each tap. It shadows the show parameter of the same
                // name, so the callback receives only the code and the name.
                Bundle bundle = new Bundle();
                bundle.putString("discipline_code", item.disciplineCode);
                bundle.putString("discipline_name", item.disciplineName);
                mAHolderCallbackListener.callback(rootView, position, bundle);
            }
        });
    }
}
