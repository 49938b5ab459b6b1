/*
 * Holds the single text view that a list row binds its content to.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.widget.TextView;

import com.lorlator.BasicHolder;

public class ContentTextHolder extends BasicHolder {

    public TextView contentTv;
}
