/*
 * Shows AB plans as a RecyclerView of name/value rows backed by a shared map. The map holds the
 * values, and mAbNameList fixes the row order from the map's key order. Both addABPlan and the row
 * switch write into the map and into ABManager's debug plans. A row tap reports the plan's current
 * value to an OnItemClickListener.
 */
package com.sina.wbsupergroup.settings.ab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.ab.ABManager;
import com.sina.weibo.wcff.core.AppCore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ABAdapter extends RecyclerView.Adapter<ABAdapter.ABViewHolder> {
  private Map<String, String> mAbMap;
  /**
   * Row order: position i shows mAbNameList.get(i). The list must hold exactly the map's keys,
   * because getItemCount counts the map.
   */
  private List<String> mAbNameList;
  private OnItemClickListener onItemClickListener;
  private ABManager mAbManager;

  public ABAdapter(@NonNull Map<String, String> abMap) {
    mAbMap = abMap;
    mAbNameList = new ArrayList<>();
    mAbManager = AppCore.getInstance().getAppManager(ABManager.class);
    Iterator iterator = abMap.keySet().iterator();
    while (iterator.hasNext()) {
      mAbNameList.add((String) iterator.next());
    }
  }

  /**
   * Overwriting an existing plan keeps its row position, and a new name is appended at the end.
   * The pair is also stored as a debug plan in ABManager.
   */
  public void addABPlan(String planName, String planValue) {
    mAbMap.put(planName, planValue);
    if (!mAbNameList.contains(planName)) {
      mAbNameList.add(planName);
    }
    notifyDataSetChanged();
    AppCore.getInstance()
      .getAppManager(ABManager.class)
      .addDebugPlans(planName, planValue);
  }

  @Override
  public int getItemCount() {
    return mAbMap.size();
  }

  /**
   * Replaces the map and rebuilds the row order from its keys without writing anything to
   * ABManager.
   */
  public void setAbMap(Map<String, String> abMap) {
    mAbMap = abMap;
    mAbNameList = new ArrayList<>();
    Iterator iterator = abMap.keySet().iterator();
    while (iterator.hasNext()) {
      mAbNameList.add((String) iterator.next());
    }
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(ABAdapter.OnItemClickListener l) {
    onItemClickListener = l;
  }

  @Override
  public void onBindViewHolder(@NonNull ABViewHolder holder, int position) {
    String planName = mAbNameList.get(position);
    holder.bindView(planName, mAbMap.get(planName));
  }

  @NonNull
  @Override
  public ABAdapter.ABViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.ab_test_item, null);
    return new ABViewHolder(view);
  }


  public interface OnItemClickListener {
    void onItemClicked(String key, String value);
  }

  class ABViewHolder extends RecyclerView.ViewHolder {
    private TextView tvPlanName;
    private TextView tvPlanValue;
    private Switch abSwitch;

    public ABViewHolder(View itemView) {
      super(itemView);
      tvPlanName = itemView.findViewById(R.id.tv_ab_name);
      tvPlanValue = itemView.findViewById(R.id.tv_ab_value);
      abSwitch = itemView.findViewById(R.id.ab_switch);
    }

    public void bindView(String planName, String planValue) {
      tvPlanName.setText(planName);

      tvPlanValue.setText(planValue);
      // drop the listener of a recycled row so setChecked below does not change its old plan
      abSwitch.setOnCheckedChangeListener(null);
      // Only true or false, in any letter case, gets a switch; for example TRUE shows it checked.
      // Any other value hides the switch, and INVISIBLE keeps its space so rows line up.
      if ("True".equalsIgnoreCase(planValue)) {
        abSwitch.setChecked(true);
        abSwitch.setVisibility(View.VISIBLE);
      } else if ("False".equalsIgnoreCase(planValue)) {
        abSwitch.setChecked(false);
        abSwitch.setVisibility(View.VISIBLE);
      } else {
        abSwitch.setVisibility(View.INVISIBLE);
      }
      abSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // A toggle stores lowercase true or false in the map, the label and ABManager, so a plan
          // bound as TRUE reads true after being switched off and on again.
          if (isChecked) {
            mAbMap.put(planName, "true");
            tvPlanValue.setText("true");
            mAbManager.addDebugPlans(planName, "true");
          } else {
            mAbMap.put(planName, "false");
            tvPlanValue.setText("false");
            mAbManager.addDebugPlans(planName, "false");
          }
        }
      });
      // Reads the value from the map at tap time, so it reflects switch changes made after the row
      // was bound.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(planName, mAbMap.get(planName));
          }
        }
      });
    }
  }
}
