/*
 * Shows a dialog with a title and two text fields, a feature name and a plan, and hands both
 * strings to a caller-supplied listener when confirm is tapped. Views are bound in the
 * constructor, so the setters work right after construction. Confirm leaves the dialog open, so
 * the listener decides whether to dismiss it, while cancel closes it.
 */
package com.sina.wbsupergroup.settings.ab.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.wbsupergroup.foundation.R;

public class ABConfigDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private EditText etFeatureName;
    private EditText etFeaturePlan;
    private TextView tvConfirm;
    private TextView tvCancel;

    /**
     * Null until setOnConfirmClicked is called; with no listener, a confirm tap does nothing.
     */
    private ClickListener onConfirmClicked;

    public ABConfigDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        setContentView(R.layout.ab_config_dialog_layout);
        tvTitle = findViewById(R.id.tv_title);
        etFeatureName = findViewById(R.id.et_feature_name);
        etFeaturePlan = findViewById(R.id.et_feature_plan);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);

        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tvConfirm) {
            if (onConfirmClicked != null) {
                String feature = etFeatureName.getText().toString();
                String plan = etFeaturePlan.getText().toString();
                onConfirmClicked.onClickConfirm(feature, plan);
            }
        }

        else if (v == tvCancel) {
            this.cancel();
        }
    }

    /**
     * When disabled, the name field still shows text set by setEtFeatureName but can't be edited.
     */
    public void setETNameEditable(boolean editable) {
        etFeatureName.setEnabled(editable);
    }

    public void setEtFeatureName(String name) {
        etFeatureName.setText(name);
    }

    public void setEtFeaturePlan(String plan) {
        etFeaturePlan.setText(plan);
    }

    public void setOnConfirmClicked(ClickListener onConfirmClicked) {
        this.onConfirmClicked = onConfirmClicked;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter and sets the layout's own title view, not
     * the window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public interface ClickListener {
        void onClickConfirm(String feature, String plan);
    }

}
