/*
 * Describes one row of a settings-style list and builds its view on demand. Margins and the switch
 * state are read when getItemView inflates the row, so the chainable setters that change them must
 * run first. The action listener is read only when an event fires, so it can be set later. A row
 * with a switch reports toggles through onSwitchChange, and a row without one reports taps on the
 * whole row through onItemClick; both pass the view id given to the constructor.
 */
package com.sina.wbsupergroup.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sina.wbsupergroup.foundation.R;

public class ProjectModeItemData {

    private Integer viewId;
    private String title;
    private Integer rightImagId;
    private Switch mSwitch;
    private Boolean isNeedSwitch;
    private boolean switchStatus;

    private TextView titleTv;
    private ImageView rightImage;

    private int topMargin=0;
    private int leftMargin=0;
    private int bottomMargin=0;
    private int rightMargin=0;

    private ProjectModeActionListener projectModeActionListener;

    public ProjectModeItemData(int viewId, String title,int rightImagId, boolean isNeedSwitch) {
        this.viewId = viewId;
        this.title = title;
        this.rightImagId = rightImagId;
        this.isNeedSwitch = isNeedSwitch;
    }

    /**
     * Inflates a fresh row on every call and overwrites the cached titleTv, rightImage and mSwitch
     * references, so a later setSwitchStatus only reaches the most recently built row. The view is
     * inflated without a parent, so its layout params are set here by hand.
     */
    public View getItemView(Context context){
        View mView = LayoutInflater.from(context).inflate(R.layout.project_mode_item_layout, null);
        LinearLayout.LayoutParams mParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(leftMargin,topMargin,rightMargin,bottomMargin);
        mView.setLayoutParams(mParams);
        if(this.viewId != null){
            mView.setId(viewId);
        }
        this.titleTv = mView.findViewById(R.id.title_tv);
        this.rightImage = mView.findViewById(R.id.right_img);
        this.mSwitch = mView.findViewById(R.id.right_switch);

        // An empty title leaves whatever text the layout already holds.
        if(!this.title.isEmpty()){
            this.titleTv.setText(title);
        }

        // A resource id of zero or below means no image, and the image keeps the visibility set in
        // the layout.
        if(this.rightImagId > 0){
            this.rightImage.setVisibility(View.VISIBLE);
            this.rightImage.setImageResource(rightImagId);
        }

        if(this.isNeedSwitch){
            this.mSwitch.setVisibility(View.VISIBLE);
            // The checked state is applied before the listener is attached, so building the row
            // does not fire onSwitchChange.
            this.mSwitch.setChecked(switchStatus);
            this.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(projectModeActionListener != null){
                        projectModeActionListener.onSwitchChange(viewId,isChecked);
                    }
                }
            });
        }else{
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(projectModeActionListener != null){
                        projectModeActionListener.onItemClick(viewId);
                    }
                }
            });
        }
        return mView;
    }

    public interface ProjectModeActionListener{
        void onSwitchChange(int viewId,boolean isChecked);
        void onItemClick(int viewId);
    }

    public ProjectModeItemData setDataActionListener(ProjectModeActionListener projectModeActionListener){
        this.projectModeActionListener = projectModeActionListener;
        return this;
    }
    /**
     * Arguments come in top, left, bottom, right order, while getItemView passes them to
     * setMargins as left, top, right, bottom.
     */
    public ProjectModeItemData setMargin(int topMargin,int leftMargin,int bottomMargin,int rightMargin){
        this.topMargin = topMargin;
        this.leftMargin = leftMargin;
        this.bottomMargin = bottomMargin;
        this.rightMargin = rightMargin;
        return this;
    }

    /**
     * Once a row has been built, setChecked on its switch fires the attached listener if the state
     * actually changes. The stored value is used by any rows built afterwards.
     */
    public ProjectModeItemData setSwitchStatus(boolean status) {
        if(this.mSwitch != null){
            this.mSwitch.setChecked(status);
        }
        switchStatus = status;
        return this;
    }
}
