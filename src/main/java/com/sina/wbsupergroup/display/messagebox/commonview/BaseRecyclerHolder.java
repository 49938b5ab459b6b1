/*
 * Base view holder for BaseRecyclerAdapter rows, with empty onAttached and onDetached hooks for
 * subclasses to override.
 */
package com.sina.wbsupergroup.display.messagebox.commonview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseRecyclerHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public void onAttached(){

    }

    public void onDetached(){

    }

}
