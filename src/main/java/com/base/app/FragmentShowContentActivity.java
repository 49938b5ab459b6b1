/*
 * Shows a single fragment named by the launching intent under a title bar. It reads the "title"
 * and "fragment_class_name" extras, sets the title text and makes the left menu view close the
 * screen. It then instantiates the fragment by class name, passing all intent extras as its
 * arguments.
 */
package com.base.app;

import com.base.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


public class FragmentShowContentActivity extends BaseActivity {
    private String title = "";
    private String fragmentClassName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fragment);

        Intent intent = getIntent();
        if (null != intent) {
            // getStringExtra returns null when an extra is absent; a null title makes setText show
            // empty text.
            title = intent.getStringExtra("title");
            fragmentClassName = intent.getStringExtra("fragment_class_name");
        }
        findViewById(R.id.tv_menu_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title_content)).setText(title);
        // A missing or empty class name closes the screen before any fragment is created.
        if (TextUtils.isEmpty(fragmentClassName)) {
            finish();
            return;
        }
        if (getIntent() != null) {
            // The whole extras bundle, including title and class name, becomes the fragment's
            // arguments.
            Bundle bundle = getIntent().getExtras();
            // Fragment.instantiate builds the fragment by reflection, so the named class needs a
            // public no-argument constructor.
            Fragment fragment = Fragment.instantiate(this, fragmentClassName, bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_f_fragment_container, fragment);
            // commitAllowingStateLoss does not throw if state was already saved, at the cost that
            // the change may be lost.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
