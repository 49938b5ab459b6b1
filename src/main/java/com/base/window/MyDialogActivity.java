package com.base.window;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.res.IdRes;
import app.res.LayoutRes;

import com.base.app.BaseContentActivity;

public class MyDialogActivity extends BaseContentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.dialog_my);

        TextView tvTitle = findViewById(IdRes.tv_title);
        View lineTitleAndContent = findViewById(IdRes.divide_in_title_and_content);
        TextView tvContent = findViewById(IdRes.tv_content);
        TextView tvLeft = findViewById(IdRes.tv_left);
        TextView tvCenter = findViewById(IdRes.tv_center);
        TextView tvRight = findViewById(IdRes.tv_right);
        View lineLeftCenter = findViewById(IdRes.line_left_center);
        View lineCenterRight = findViewById(IdRes.line_center_right);


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

}
