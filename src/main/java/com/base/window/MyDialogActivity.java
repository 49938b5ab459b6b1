/*
 * Activity shown as a dialog-style screen. It removes the window title, sets the dialog layout,
 * and looks up the title, content, divider, three action views and the lines between them.
 */
package com.base.window;

import com.base.R;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;


import com.base.app.BaseContentActivity;

public class MyDialogActivity extends BaseContentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my);

        // These lookups only succeed after setContentView has inflated the dialog layout.
        TextView tvTitle = findViewById(R.id.tv_title);
        View lineTitleAndContent = findViewById(R.id.divide_in_title_and_content);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvCenter = findViewById(R.id.tv_center);
        TextView tvRight = findViewById(R.id.tv_right);
        View lineLeftCenter = findViewById(R.id.line_left_center);
        View lineCenterRight = findViewById(R.id.line_center_right);


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

}
