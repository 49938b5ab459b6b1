/*
 * Guide step that loads recommended super topics grouped by league tag. It shows one radio button
 * per tag and a three-column grid of topics, and lets the user toggle topics before following
 * them. requestData runs after the activity is created and on refresh; the response fills
 * superTopicBeanMap, preselects up to six recommended ids and calls showView, which builds the
 * tabs and checks the first one. One comma-ended id string, selectedIds, is shared by the adapter,
 * the follow call and the button style. Skip, Back and follow all set the guide flag and pop the
 * back stack.
 */
package cn.com.galvevio.sports.supergroupguide;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.attention.SuperTopicAttention;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.personal.SuperTopicBean;
import cn.com.galvevio.sports.net.RequestFactory;

import com.base.recycler.OnRecyclerItemClickListener;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.SportRequest;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.toast.SportsToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperTopicGuideFragment extends BaseLoadFragment implements View.OnTouchListener {

    private TextView skipButton;
    private Button attentionButton;

    private CardView cardView;
    private RadioGroup leagueTypeRadioGroup;

    private SuperTopicRecommendAdapter adapter;
    private RecyclerView superTopicRecyclerView;

    private FrameLayout loadingView;

    private Map<String, List<SuperTopicBean>> superTopicBeanMap;
    private String currentLeague;

    /**
     * Selected topic ids, each followed by a comma, with no leading comma, for example "12,345,".
     * Empty means nothing is selected.
     */
    private StringBuilder selectedIds = new StringBuilder();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.super_topic_guide_layout, container, false);
        cardView = root.findViewById(R.id.cv_super_topic_layout);
        loadingView = root.findViewById(R.id.view_loading_layout);

        // Registers the loading container with the base class page-load handling that
        // setPageLoading and setPageLoadedStatus drive.
        onCreatePageLoadView(loadingView);

        return root;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back ends the guide the same way Skip does: the flag is stored and the top entry
            // popped. Returning true keeps the key from the default handling.
            SharedPreferencesUtil.put(getActivity(), "guide_for_super_group_recommend", true);

            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(this);

        skipButton = view.findViewById(R.id.tv_skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.put(getActivity(), "guide_for_super_group_recommend", true);

                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
            }
        });

        //为状态栏留出上边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConstraintLayout.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) (skipButton.getLayoutParams());
            layoutParams.topMargin += ScreenUtils.getStatusBarHeight(view.getResources());
            skipButton.setLayoutParams(layoutParams);
        }


        attentionButton = view.findViewById(R.id.btn_attention_go_on);
        attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionButton.setEnabled(false);

                SharedPreferencesUtil.put(getActivity(), "guide_for_super_group_recommend", true);

                // TextUtils.isEmpty reads the StringBuilder directly, so any selected id passes
                // this check, including the preselected recommended ones.
                if (TextUtils.isEmpty(selectedIds)) {
                    SportsToast.showToast(cardView, "请选择你感兴趣的超话");
                    attentionButton.setEnabled(true);
                    return;
                }


                AccountUtils.login(mContext, new LoginListener() {
                    @Override
                    public void onComplete() {
                        attentionButton.setEnabled(true);

                        // The id string is passed with its trailing comma, and the guide is closed
                        // whatever status code comes back.
                        SuperTopicAttention.getInstance().attend(selectedIds.toString(), new SuperTopicAttention.AttentionCallback() {
                            @Override
                            public void onResponse(int statusCode) {
                                FragmentManager fragmentManager = getFragmentManager();
                                if (fragmentManager != null) {
                                    fragmentManager.popBackStack();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        attentionButton.setEnabled(true);
                    }
                });
            }
        });


        leagueTypeRadioGroup = view.findViewById(R.id.rg_league_type);

        superTopicRecyclerView = view.findViewById(R.id.rv_super_topic_list);
        adapter = new SuperTopicRecommendAdapter();
        superTopicRecyclerView.setAdapter(adapter);
        superTopicRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        superTopicRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mContext, new OnRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int i) {
                        // Position i indexes the list of the league currently checked, which is
                        // the list last handed to the adapter. This needs the data loaded and a
                        // tab checked first.
                        SuperTopicBean bean = superTopicBeanMap.get(currentLeague).get(i);
                        // Wrapping both sides in commas matches whole ids only, so 34 does not
                        // match inside 345. The comma prefix shifts indices by one, so the match
                        // index is where the id starts in selectedIds. With "12,345,", ",345," is
                        // found at 3 and delete(3, 7) leaves "12,"; removing 12 instead gives
                        // delete(0, 3). A new id is appended with its comma.
                        int startIndex = ("," + selectedIds).indexOf("," + bean.getIdStr() + ",");
                        if (startIndex >= 0) {
                            int endIndex = startIndex + bean.getIdStr().length() + 1;
                            selectedIds.delete(startIndex, endIndex);
                        } else {
                            selectedIds.append(bean.getIdStr() + ",");
                        }

                        adapter.updateSelectedIds(selectedIds.toString());
                        updateAttentionButton();

                        return false;
                    }
        }));

        leagueTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Radio ids are the positions 0..n-1 set in showView, not resource ids, hence the lint
            // suppression. The parser keeps tags in a LinkedHashMap, so position checkedId in
            // values() and in keySet() names the same league. A checkedId of -1, sent when the
            // check is cleared, is ignored.
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Object[] objects = superTopicBeanMap.values().toArray();

                if (checkedId >= 0 && objects.length > checkedId) {
                    List<SuperTopicBean> beanList = (List<SuperTopicBean>) objects[checkedId];
                    adapter.updateData(beanList, selectedIds.toString());
                    currentLeague = (String) superTopicBeanMap.keySet().toArray()[checkedId];
                }
            }
        });
    }

    @Override
    protected void refreshLoad() {
        requestData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading waits until here, after onViewCreated, because requestData uses attentionButton
        // and the card view.
        requestData();
    }

    protected void showLoadingPage() {
        setPageLoading();
        cardView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void requestData() {
        // Stays disabled until showView runs. On a null, empty or failed response it remains
        // disabled.
        attentionButton.setEnabled(false);

        showLoadingPage();

        String url = RequestFactory.getSuperTopicRecommend();

        OnProtocolTaskListener listener = new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser bean) {
                // A null result gets page status -2 and the card is hidden.
                if (bean == null) {
                    setPageLoadedStatus(-2);
                    cardView.setVisibility(View.GONE);
                    return;
                }

                int code = bean.getCode();
                if (code == 0 ) {
                    // The cast holds because the request below is built with a
                    // SuperTopicRecommendParser.
                    SuperTopicRecommendParser parser = (SuperTopicRecommendParser) bean;
                    superTopicBeanMap = parser.getSuperTopicBeanMap();

                    List<SuperTopicBean> recommendList = superTopicBeanMap.get("推荐");
                    if (recommendList != null) {
                        // Preselects the first six ids of the 推荐 list, or all of them if it is
                        // shorter: a list of 10 gives six ids, a list of 4 gives four.
                        for (int i = 0; i < Math.min(recommendList.size(), 6); i++) {
                            selectedIds.append(recommendList.get(i).getIdStr()).append(",");
                        }
                    }
                    showView();
                } else {
                    showLoadedStatus(code);
                }
            }
        };

        SportRequest request = new SportRequest<>(url, new SuperTopicRecommendParser(), listener);
        // Logged-in users send their SUB token as a cookie. Requests from users who are not logged
        // in go without headers.
        if (AccountUtils.isLogin()) {
            Map<String, String> headers = new HashMap<>(1);
            headers.put("Cookie", "SUB=" + AccountUtils.getSubToken());
            request.setHeader(headers);
        }
        HttpUtil.addRequest(request);
    }

    private void showLoadedStatus(int code) {
        // Code 0 shows the card. Code -3 and every other code hide it and leave the loading
        // container visible, with the base status set to -3 or to -1.
        switch (code) {
            case 0: //有数据
                setPageLoadedStatus(0);
                loadingView.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);
                break;
            case -3: //暂无数据
                setPageLoadedStatus(-3);
                loadingView.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
                break;
            default: //加载失败
                setPageLoadedStatus(-1);
                loadingView.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
                break;
        }
    }

    private void showView() {
        // Returns early when mContext is null, so nothing is inflated and the button stays
        // disabled.
        if (mContext == null) {
            return;
        }

        int radioId = 0;
        for (String key : superTopicBeanMap.keySet()) {
            // Buttons are inflated without a parent, so their size comes from the params here:
            // wrap width, 24dp high, an 8dp gap on the right. Ids run 0, 1, 2 in key order, which
            // matches the index lookup in the checked-change listener.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.attention_league_type_item, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 24));
            params.setMargins(0, 0, DensityUtil.dp2px(mContext, 8), 0);
            radioButton.setId(radioId++);
            radioButton.setText(key);
            leagueTypeRadioGroup.addView(radioButton, params);
        }

        if (superTopicBeanMap.keySet().size() > 0) {
            showLoadedStatus(0);
            // Checking tab 0 fires the listener set in onViewCreated, which loads the first league
            // into the adapter and sets currentLeague.
            leagueTypeRadioGroup.check(0);
        } else {
            showLoadedStatus(-3);
        }

        // Enabled even when nothing is preselected; only the background shows an empty selection.
        attentionButton.setEnabled(true);
        updateAttentionButton();
    }

    private void updateAttentionButton() {
        attentionButton.setBackgroundResource(selectedIds.toString().isEmpty() ? R.drawable.attention_btn_disable_bg : R.drawable.attention_btn_bg );
    }
}
