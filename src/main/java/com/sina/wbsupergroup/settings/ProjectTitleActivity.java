/*
 * Base activity that supplies a title bar shell with a back button and adds the subclass's layout
 * inside it. onCreate installs the shell and finds the root container; the overridden
 * setContentView then adds each layout a subclass passes to it into that container, filling it,
 * instead of replacing the window content.
 */
package com.sina.wbsupergroup.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.weibo.wcfc.utils.ImmersiveManager;

public class ProjectTitleActivity extends AbstractActivity {

    protected TextView titleTv;
    protected ImageView leftButton;
    protected TextView rightTv;

    private LinearLayout rootLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through super because the override below would try to add the shell into itself.
        super.setContentView(R.layout.activity_project_title);

        this.leftButton = findViewById(R.id.button_left);
        this.titleTv = findViewById(R.id.title_tv);
        this.rightTv = findViewById(R.id.right_tv);

        this.rootLayout = findViewById(R.id.project_root_layout);
        //增加 statusBar
        int statusBarHeight = ImmersiveManager.getInstance().getStatusBarHeight(this);
        // Grows only the top padding, so the title bar sits below the status bar; for example,
        // padding 10 plus a status bar height of 60 gives 70.
        rootLayout.setPadding(rootLayout.getPaddingLeft(),rootLayout.getPaddingTop()+statusBarHeight,rootLayout.getPaddingRight(),rootLayout.getPaddingBottom());

        //back监听
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so the button behaves like the system back key.
                onBackPressed();
            }
        });

    }

    /**
     * rootLayout is found only in onCreate, so a subclass must call super.onCreate before
     * setContentView; any earlier call is silently dropped.
     */
    @Override
    public void setContentView(int layoutResID) {
        View mView = LayoutInflater.from(this).inflate(layoutResID, null);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if(rootLayout == null){
            return;
        }
        rootLayout.addView(mView, mParams);
    }
}
