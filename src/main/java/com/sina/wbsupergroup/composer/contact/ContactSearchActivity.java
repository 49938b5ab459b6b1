/*
 * Reuses the topic search screen with its own layout, offers the typed text as a mention, and
 * returns it as one string extra.
 */
package com.sina.wbsupergroup.composer.contact;

import android.content.Intent;

import com.sina.wbsupergroup.composer.page.topic.TopicSearchActivity;
import com.sina.wbsupergroup.foundation.R;

/**
 * Screen for picking a user to mention ("/contact/search", request code 1002): the topic search
 * screen offering the typed name as "@name"; picking it returns "@name " under "contact" with
 * RESULT_OK. The space closes the mention, and the composer drops the leading '@' when '@' was
 * typed before the cursor.
 */
public class ContactSearchActivity extends TopicSearchActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.composer_activity_contact_search;
    }

    @Override
    protected String toEntry(String keyWord) {
        // Input " bob " is trimmed by the parent to "bob", which gives "@bob".
        return "@" + keyWord;
    }

    @Override
    protected Intent toResult(String entry) {
        // Builds a new intent, so none of the parent's extras (title, content or keyboard flag)
        // are returned.
        Intent intent = new Intent();
        intent.putExtra("contact", entry + " ");
        return intent;
    }
}
