/*
 * Pairs a button kind with its click listener. Both fields are final, so changing either needs a
 * new instance.
 */
package com.sina.player_sdk;

import android.view.View;

/**
 * An extra button of the media controller (share, download or favourite) and what a click does.
 */
public class ButtonType {

    public enum Type {
        btn_share, btn_download, btn_Favourite
    }

    public final Type type;
    public final View.OnClickListener onClickListener;

    public ButtonType(Type type, View.OnClickListener onClickListener) {
        this.type = type;
        this.onClickListener = onClickListener;
    }
}
