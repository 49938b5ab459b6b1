/*
 * Shows one or two image entrances for sport events in a RecyclerView row. The constructor sizes
 * all three image views once from the screen width. bindEvents then picks a layout from the list
 * given to the constructor or to setEvents: one event fills the full-width view, and two or more
 * fill the left and right views. Each shown image is loaded with Glide and gets a click listener
 * that opens the event's link and sends a click event whose style attribute names the slot.
 */
package cn.com.galvevio.sports.personal.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.SportEventDetailBean;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class PersonalSportEventsHolder extends RecyclerView.ViewHolder {

    /**
     * The single view and the pair are alternatives; bindEvents makes one set visible and hides
     * the other.
     */
    private ImageView singleEntranceView, firstEventView, secondEventView;
    /**
     * Read by bindEvents, which uses at most its first two items.
     */
    private List<SportEventDetailBean> events;

    public PersonalSportEventsHolder(@NonNull View itemView, List<SportEventDetailBean> events) {
        super(itemView);

        this.events = events;

        singleEntranceView = itemView.findViewById(R.id.iv_single_entrance);
        firstEventView = itemView.findViewById(R.id.iv_first_event_entrance);
        secondEventView = itemView.findViewById(R.id.iv_second_event_entrance);

        // two entrances side by side, each with a 333:140 aspect ratio
        int width = (ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil.dp2px(itemView.getContext(), 42)) / 2;
        // Worked example: on a 1080 px screen where 42 dp converts to 126 px, width is (1080 -
        // 126) / 2 = 477, and height is 477 * 140 / 333 = 200 after integer division.
        int height = width * (140) / 333;

        ViewGroup.LayoutParams layoutParams1 = firstEventView.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = height;
        firstEventView.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = secondEventView.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = height;
        secondEventView.setLayoutParams(layoutParams2);


        // single full-width entrance with a 686:140 aspect ratio
        int singleWidth = ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil.dp2px(itemView.getContext(), 32);
        // Example: with 32 dp as 96 px on a 1080 px screen, singleWidth is 984 and singleHeight is
        // 984 * 140 / 686 = 200.
        int singleHeight = singleWidth * (140) / 686;

        ViewGroup.LayoutParams layoutParams0 = singleEntranceView.getLayoutParams();
        layoutParams0.width = singleWidth;
        layoutParams0.height = singleHeight;
        singleEntranceView.setLayoutParams(layoutParams0);

    }

    /**
     * Replaces the list without redrawing; call bindEvents afterwards to apply it.
     */
    public void setEvents(List<SportEventDetailBean> events) {
        this.events = events;
    }

    public void bindEvents() {
        // A null or empty list leaves the views as a previous bind left them, including which set
        // is visible.
        if (events == null || events.size() <= 0) {
            return;
        }

        // Exactly one event uses the full-width view; any larger count goes to the else branch,
        // which shows only the first two.
        if (events.size() == 1) {
            singleEntranceView.setVisibility(View.VISIBLE);
            firstEventView.setVisibility(View.GONE);
            secondEventView.setVisibility(View.GONE);

            if (itemView.getContext() != null) {
                final SportEventDetailBean event = events.get(0);
                Glide.with(itemView.getContext())
                        .asBitmap()
                        .load(event.pic)
                        .placeholder(R.drawable.shape_f0f0f0)
                        .error(R.drawable.shape_f0f0f0)
                        .into(singleEntranceView);
                // The listener captures this event, so a tap opens the link bound now; a later
                // bind replaces the listener.
                singleEntranceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openWebDetailEncoded(itemView.getContext(), event.link);
                        HashMap<String, Object> attr = new HashMap<>();
                        // The style value single, left or right tells the three slots apart in the
                        // click report.
                        attr.put("style", "single");
                        SimaManager.getInstance().sendEventWithAttrs("CL_entrance_uc_banner", "custom",
                                "CLICK", "", "", "sinasports", attr);
                    }
                });
            }
        } else {
            singleEntranceView.setVisibility(View.GONE);
            firstEventView.setVisibility(View.VISIBLE);
            secondEventView.setVisibility(View.VISIBLE);

            if (itemView.getContext() != null) {
                final SportEventDetailBean firstEvent = events.get(0);
                Glide.with(itemView.getContext())
                        .asBitmap()
                        .load(firstEvent.pic)
                        .placeholder(R.drawable.shape_f0f0f0)
                        .error(R.drawable.shape_f0f0f0)
                        .into(firstEventView);
                firstEventView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openWebDetailEncoded(itemView.getContext(), firstEvent.link);
                        HashMap<String, Object> attr = new HashMap<>();
                        attr.put("style", "left");
                        SimaManager.getInstance().sendEventWithAttrs("CL_entrance_uc_banner", "custom",
                                "CLICK", "", "", "sinasports", attr);
                    }
                });

                // get(1) cannot go out of range here because this branch runs only when the list
                // has at least two items.
                final SportEventDetailBean secondEvent = events.get(1);
                Glide.with(itemView.getContext())
                        .asBitmap()
                        .load(secondEvent.pic)
                        .placeholder(R.drawable.shape_f0f0f0)
                        .error(R.drawable.shape_f0f0f0)
                        .into(secondEventView);
                secondEventView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openWebDetailEncoded(itemView.getContext(), secondEvent.link);
                        HashMap<String, Object> attr = new HashMap<>();
                        attr.put("style", "right");
                        SimaManager.getInstance().sendEventWithAttrs("CL_entrance_uc_banner", "custom",
                                "CLICK", "", "", "sinasports", attr);
                    }
                });
            }
        }


    }


}
