/*
 * Closes itself as soon as it resumes and suppresses the closing transition, so it is shown only
 * for an instant.
 */
package com.sina.wbsupergroup.widget;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.weibo.wcff.R;

public class ForceInvalidateActivity extends AppCompatActivity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.sg_res_no_anim, R.anim.sg_res_no_anim);
    }

    @Override
    protected void onResume() {
        super.onResume();

        finish();
    }
}
