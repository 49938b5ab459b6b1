/*
 * Supplies spinner rows by inflating a new layout on every call: item_spinner for drop-down rows
 * and item_spinner_drop for the closed spinner. Neither method reuses convertView or writes the
 * item's string into the view.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.galvevio.sports.R;

public class SpinnerAdapter extends ArrayAdapter<String> {

    private LayoutInflater mInflater;

    public SpinnerAdapter(Context context, int resource) {
        super(context, resource);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The inflated view has no parent passed in, so the drop-down list sizes it without parent
        // layout params.
        return mInflater.inflate(R.layout.item_spinner, null, false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mInflater.inflate(R.layout.item_spinner_drop, parent, false);
    }

}
