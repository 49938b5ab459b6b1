/*
 * Shows a value passed in the fragment arguments above a list of records, seeds the list from a
 * serialized list in those arguments, and fetches further pages from the integration API as the
 * user scrolls to the end. The scroll listener records the last visible position; when scrolling
 * stops on the final row, loadMore requests the next page using timeoffset as a cursor and
 * replaces it with the offset the response returns. The loadingMore flag keeps more than one
 * request from being in flight at a time. onViewCreated builds the list before seeding it, because
 * the adapter only exists after initRecycleView.
 */
package cn.com.galvevio.sports.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.TiLiRecordAdapter;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.integation.IntegrationApi;
import cn.com.galvevio.sports.integation.IntegrationRecordBean;
import cn.com.galvevio.sports.integation.IntegrationRecordParser;

import com.base.app.BaseFragment;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.teamplayer.againstgraph.DividerItemDecorator;

import java.io.Serializable;
import java.util.List;

public class TiLiRecordFragment extends BaseFragment {

    public static final String TI_LI_VALUE = "ti_li_value";
    public static final String TIMEOFFSET = "timeoffset";
    public static final String RECORD_LIST = "record_list";
    public static final String END = "end";

    /**
     * Paging cursor sent with each request; it starts from the TIMEOFFSET argument and is replaced
     * by the response's offset after each successful page.
     */
    private int timeoffset;
    private TiLiRecordAdapter recordAdapter;
    private RecyclerView recordRecycleView;
    /**
     * Refreshed on every scroll event and compared with the item count once scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * True from the moment a request is sent until its callback runs, so a second idle event
     * cannot start a duplicate request.
     */
    private boolean loadingMore = false;

    private void initRecycleView(View view) {
        recordRecycleView = view.findViewById(R.id.ti_li_record_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        recordRecycleView.setLayoutManager(manager);
        recordAdapter = new TiLiRecordAdapter();
        recordRecycleView.setAdapter(recordAdapter);

        DividerItemDecorator mDividerItemDecoration = new DividerItemDecorator(
                ContextCompat.getDrawable(getActivity(), R.drawable.sssdk_divider_with_left_margin));
        recordRecycleView.addItemDecoration(mDividerItemDecoration);

        recordRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling has stopped, no request is pending, the adapter still
                // expects more, and the final row is visible: with 20 items and last visible
                // position 19, 19 + 1 == 20 triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loadingMore
                        && !recordAdapter.hasNoMore() && lastVisibleItem + 1 == recordAdapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when no item is
                // visible, which never matches the end check above.
                lastVisibleItem = manager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadMore() {
        loadingMore = true;
        IntegrationApi.getInstance().fetchIntegrationRecords(String.valueOf(timeoffset), new OnProtocolTaskListener<IntegrationRecordParser>() {
            @Override
            public void onProgressUpdate(IntegrationRecordParser integrationRecordParser) {
                // Cleared before the null check, so a null response still lets the next idle
                // scroll try again.
                loadingMore = false;
                if (integrationRecordParser == null) {
                    return;
                }
                int code = integrationRecordParser.getCode();
                if (code == 0) {
                    // Moves the cursor forward so the next request continues after this page.
                    timeoffset = integrationRecordParser.getTimeoffset();
                    List<IntegrationRecordBean> beans = integrationRecordParser.getBeans();
                    // a full page of 20 means more records may follow
                    recordAdapter.addItems(beans, beans.size() == 20);
                } else {
                    // A nonzero code adds no rows and passes false, which marks the list as
                    // finished and stops the scroll listener from requesting more.
                    recordAdapter.addItems(null, false);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title styling applies only when the host is a SubActivityTitle; inside this branch the
        // host is also cast to SubActivity to turn off slide-to-exit.
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) getActivity()).getTitleLayout().setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.ti_li_top_bg));
            ((SubActivityTitle) getActivity()).getLeftView().setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);
            ((SubActivityTitle) getActivity()).getTitleView().setTextColor(ContextCompat.getColor(getActivity(), R.color.ablsdk_white));
            ((SubActivity) getActivity()).setIsExitBySlide(false);
            ((SubActivityTitle) getActivity()).getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click can arrive after the fragment is detached, when getActivity()
                    // returns null.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ti_li_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String tiLiValue = "";
        List<IntegrationRecordBean> initList = null;
        if (getArguments() != null) {
            // getInt yields 0 when the key is absent, so paging then starts from offset 0.
            timeoffset = getArguments().getInt(TIMEOFFSET);
            tiLiValue = getArguments().getString(TI_LI_VALUE);
            Serializable sericbleList = getArguments().getSerializable(RECORD_LIST);
            if (sericbleList instanceof List) {
                List serializable = (List) sericbleList;
                // Only the first element's type is checked; an empty list, or one whose first
                // element is another type, leaves initList null and seeds no rows.
                if (!serializable.isEmpty() && serializable.get(0) instanceof IntegrationRecordBean) {
                    initList = (List<IntegrationRecordBean>) serializable;
                }
            }
        }

        ((TextView) view.findViewById(R.id.tv_ti_li_value)).setText(tiLiValue);
        // Must run before the seeding below, since it creates recordAdapter.
        initRecycleView(view);

        if (initList != null) {
            // Same page-size rule as loadMore: exactly 20 seeded items means more may follow,
            // while 19 marks the end at once.
            this.recordAdapter.addItems(initList, initList.size() == 20);
        }
    }
}
