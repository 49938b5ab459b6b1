/*
 * Shows four pages of match lists in a pager, built from a JSON string that arrives in the
 * arguments or in saved state. onCreate reads the string and the layout flag, and onCreateView
 * inflates one of two layouts and binds the pager, cursor image and four title views.
 * onActivityCreated then runs in a fixed order: size the cursor, attach listeners and the page
 * transformer, parse the JSON into the adapter, and finally request an ad text. Title clicks and
 * page changes both recolor the titles, and page changes also slide the cursor. The transformer
 * moves blocks on pages 1 to 3 from marker positions into place as those pages scroll in.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.WorldCupAgainstAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityWorldCup;
import cn.com.galvevio.sports.parser.MatchItem;
import cn.com.galvevio.sports.parser.WorldCupAgaintsParser;
import cn.com.galvevio.sports.utils.AnimationUtil;
import cn.com.galvevio.sports.widget.ViewPager;

import com.sydevo.sports.ad_sdk.AD_SDK;
import com.sydevo.sports.ad_sdk.listener.AdSdkListenter;
import com.sydevo.sports.ad_sdk.util.ADParser;
import com.sydevo.sports.ad_sdk.util.WordChainParser;
import com.nineoldandroids.view.ViewHelper;

import custom.android.util.Config;

import java.util.List;

public class WorldCupAgainstFragment extends Fragment {
    /**
     * Picks which of the two layouts onCreateView inflates; it is saved and restored together with
     * the JSON.
     */
    private boolean isToActivity;
    private WorldCupAgaintsParser mParser;
    private ViewPager mViewPager;
    private WorldCupAgainstAdapter mAdapter;
    /**
     * Tab-order lists for pages 0 to 3, assigned only in initData when the parser reports code 0.
     */
    private List<MatchItem> match8List, match4List, match2List, matchList;
    
    private ImageView mCursorView;// 滑动图片
    /**
     * Cursor width, set to a quarter of the screen width so that it spans one of the four titles.
     */
    private int bmpW;// 图片宽度
    /**
     * Pixels the cursor moves per page. For a 1080 px screen both bmpW and this are 270, so page 2
     * sits at 540.
     */
    private int mOffSet = 0;// 动画图片偏移量
    /**
     * Last selected page, used as the start of the next cursor animation.
     */
    private int mCurrIndex = 0;// 当前页卡编号
    
    private TextView mMatch8View, mMatch4View, mMatch2View, mMatchView;
    
    private Bundle mArgs;
    /**
     * Raw JSON for the pager. If it stays null, initJson never fills the pager.
     */
    private String mJson;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state replaces the arguments when present, so values written by
        // onSaveInstanceState win after the fragment is recreated.
        mArgs = getArguments();
        if (savedInstanceState != null)
            mArgs = savedInstanceState;
        if (mArgs != null) {
            // A missing key leaves mJson null, and initJson then marks the parser with code -1 and
            // skips initData.
            mJson = mArgs.getString("json");
            isToActivity = mArgs.getBoolean("isToActivity");
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Persisting the JSON lets a recreated fragment re-parse the same data instead of ending
        // up with an empty pager.
        outState.putString("json", mJson);
        outState.putBoolean("isToActivity", isToActivity);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        if(isToActivity){
            view = inflater.inflate(R.layout.activity_worldcup_against_layout, null);
        }else{
            view = inflater.inflate(R.layout.fragment_worldcup_against_layout, null);
        }
        // The views found here are used later without null checks, so both layouts must contain
        // every one of these ids.
        mViewPager = (ViewPager) view.findViewById(R.id.vPager);
        mCursorView = (ImageView) view.findViewById(R.id.cursor_view);
        mMatch8View = (TextView) view.findViewById(R.id.match8_view);
        mMatch4View = (TextView) view.findViewById(R.id.match4_view);
        mMatch2View = (TextView) view.findViewById(R.id.match2_view);
        mMatchView = (TextView) view.findViewById(R.id.match_view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the cursor and listeners are set up on the views bound in onCreateView,
        // and the transformer is attached before initJson sets the adapter.
        initCursorView();
        initListener();
        initJson();
        
        initScheAd();
    }

    private void initCursorView() {
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the full display width in pixels, not the width of the fragment's container.
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        bmpW = screenW / 4;// 取控件宽度
        
        ViewGroup.LayoutParams cursorParam = mCursorView.getLayoutParams();
        cursorParam.width = bmpW;// 图片宽度
        
        // Both terms equal screenW / 4, so the sum halves back to exactly one title width. For
        // 1080 px that is (270 + 270) / 2 = 270.
        mOffSet = (screenW / 4 + bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(screenW, 0);
        mCursorView.setImageMatrix(matrix);// 将动画图片的偏移矩阵设置为screenW,位于屏幕外部，即隐藏
    }

    /**
     * Sets code 0 before parsing so that initData branches on whatever code the parser holds after
     * parse. Without JSON, code is -1, initData is not called, and neither a popup nor an adapter
     * appears.
     */
    private void initJson(){
        mParser = new WorldCupAgaintsParser();
        if(mJson != null){
            mParser.setCode(0);
            mParser.parse(mJson);
            initData(mParser);
        }else{
            mParser.setCode(-1);
        }
    }
        
    /**
     * Fills the pager from a parsed result. A detached or removed fragment is left untouched. mParser is only
     * taken from the argument when it is still null. If any of the four lists is null, no adapter
     * is set and no error popup appears.
     */
    protected void initData(WorldCupAgaintsParser parser) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        if(mParser == null){
            mParser = parser;
        }
        // Any code other than 0 shows the failure popup over this fragment's root view instead of
        // filling the pager.
        if (parser.getCode() == 0) {
            match8List = parser.getmMatchList8();
            match4List = parser.getmMatchList4();
            match2List = parser.getmMatchList2();
            matchList = parser.getmMatchList();
            
            if(match8List == null || match4List == null || match2List == null || matchList == null){
                return;
            }
            // The lists go in tab order, which matches the indices 0 to 3 used by the title click
            // listeners and the page listener.
            mAdapter = new WorldCupAgainstAdapter(getActivity(), match8List, match4List, match2List, matchList);
            mViewPager.setAdapter(mAdapter);
            // Registers the listener that keeps the cursor and title colors in step with swipes.
            mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            mViewPager.setCurrentItem(0);
            // Keeps up to four neighbouring pages alive. This keeps the pages whose child views
            // the transformer caches from being rebuilt as the user swipes.
            mViewPager.setOffscreenPageLimit(4);
        } else {
            AnimationUtil.startPop(getView(), AnimationUtil.SendPop.send_fail,
                    "网络异常，请检查设置。");
        }
    }
    
    private void initScheAd() {
        // Runs the ad request only when SDK_INT is 15 or lower. Newer platforms return here and
        // the title text is never set.
        if (Build.VERSION.SDK_INT > 15)
            return;
        AD_SDK ad_sdk = new AD_SDK(getActivity(), SportsApp.getIMEI());
        ad_sdk.setAdSdkListenter(new AdSdkListenter() {
            @Override
            public void onPostExecute(ADParser parser) {
                // The result can arrive after the fragment has left its activity, so a null
                // activity drops it.
                if(getActivity() == null){
                    return;
                }
                if (parser.getCode() == 0) {
                    // On code 0 the result is cast to WordChainParser. The text is handed on only
                    // when the host is SubActivityWorldCup, and other hosts ignore it.
                    String wordChain = ((WordChainParser) parser).getWordChain();
                    if(getActivity() instanceof SubActivityWorldCup){
                        ((SubActivityWorldCup)getActivity()).setAdTitleText(wordChain);
                    }
                }
            }
        });
        // Starts the request only after the listener is registered, so the callback has somewhere
        // to go.
        ad_sdk.setWcschelogoParms();
    }
    
    /**
     * 初始化Listener
     */
    private void initListener() {
        // The transformer is attached here, before any adapter exists, so it is in place when the
        // first pages are laid out.
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        // Each title's index equals the page it opens and the case it selects in the color switch.
        mMatch8View.setOnClickListener(new MyOnClickListener(0));
        mMatch4View.setOnClickListener(new MyOnClickListener(1));
        mMatch2View.setOnClickListener(new MyOnClickListener(2));
        mMatchView.setOnClickListener(new MyOnClickListener(3));
        // Highlights the first title to match the initial mCurrIndex of 0.
        mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
    }
    
    /**
     * Jumps the pager to its page and recolors the titles at once, without waiting for
     * onPageSelected. An index outside 0 to 3 moves the pager but changes no color.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        
        public MyOnClickListener(int i) {
            index = i;
        }
        
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
            switch (index) {
            case 0:
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            case 1:
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            case 2:
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            case 3:
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            }
        }
    };

    /**
     * Only onPageSelected acts. Scroll progress is handled by the page transformer instead.
     */
    private class MyOnPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
        
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            // Animates from the old page's offset to the new one before mCurrIndex is overwritten,
            // because the start value needs the old index. With mOffSet 270, going from page 0 to
            // page 2 slides the cursor from 0 to 540 px.
            Animation animation = new TranslateAnimation(mOffSet * mCurrIndex,
                    mOffSet * position, 0, 0);
            mCurrIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            // 300 ms per cursor slide, whatever the number of pages jumped.
            animation.setDuration(300);
            mCursorView.startAnimation(animation);
            // Uses the same color scheme as the click listener, so swiping and tapping leave the
            // titles in the same state.
            switch (mCurrIndex) {
            case 0:
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            case 1:
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            case 2:
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            case 3:
                mMatchView.setTextColor(getResources().getColor(R.color.worldcup_against_title_selected_color));
                mMatch8View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch4View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                mMatch2View.setTextColor(getResources().getColor(R.color.worldcup_against_title_normal_color));
                break;
            }
        }
    }
    
    /**
     * For a page at position p in (0, 1), percent is p / 0.6, and each cached block is translated
     * by its marker offset times (1 - percent). At p = 0.3 the block sits halfway, at 0.6 it is in
     * place, and at 0.9 (percent 1.5) the factor is -0.5. Offsets and view lookups are cached on
     * the first call per page and reused afterwards.
     */
    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN = 0.0f;
        private static final float MAX = 0.6f;
        /**
         * Divisor that turns position into percent, so percent reaches 1 at position 0.6.
         */
        private static final float MIDDLE = 0.6f;
        
        /**
         * Shared across pages and overwritten on every call before use.
         */
        float percent;
        /**
         * Vertical gaps from each block's top to its marker view's top on page 1, measured once.
         */
        float mView2Text1Y, mView2Text2Y, mView2Text3Y, mView2Text4Y;
        private RelativeLayout mView2TextView1;
        private RelativeLayout mView2TextView2;
        private RelativeLayout mView2TextView3;
        private RelativeLayout mView2TextView4;
        private LinearLayout mLineLayout;
        private View mView2LocationTextView1, mView2LocationTextView2, mView2LocationTextView3, mView2LocationTextView4;
        
        float mView3Text1Y, mView3Text2Y;
        private RelativeLayout mView3TextView1;
        private RelativeLayout mView3TextView2;
        private LinearLayout mLineLayout3;
        private View mView3LocationTextView1, mView3LocationTextView2;
        
        /**
         * Horizontal gaps from the final and sub-final layouts and texts on page 3 to their marker
         * counterparts, measured once.
         */
        float mFinalLayoutX, mSubFinalLayoutX;
        float mFinalTextX, mSubFinalTextX;
        private RelativeLayout mFinalView;
        private TextView mFinalTextView;
        private RelativeLayout mSubFinalView;
        private TextView mSubFinalTextView;
        private RelativeLayout mLocationFinalView;
        private TextView mLocationFinalTextView;
        private RelativeLayout mLocationSubFinalView;
        private TextView mLocationSubFinalTextView;
        private ImageView mLineView;
        @Override
        public void transformPage(View view, float position) {
            // Only positions strictly between 0 and 1 are handled. At 0, at 1 or above, or below 0
            // nothing is touched, so translations stay as last set.
            if (position < 1.0f && position > MIN) {
                Config.d("----====----"+position);
                percent = (position - MIN) / MIDDLE;
                
                // Pages are recognised by their child slot in the pager, 1, 2 and 3. Slot 0 gets
                // no movement.
                if (view == mViewPager.getChildAt(1)) {
                    // The views are looked up only while the cache is empty. Later calls reuse the
                    // same views and the offsets taken from their first measured positions.
                    if(mView2TextView1 == null && mView2LocationTextView2 == null && mView2TextView3 == null && mView2TextView4 == null){
                        mView2TextView1 = (RelativeLayout) view.findViewById(R.id.view2_first_layout);
                        mView2TextView2 = (RelativeLayout) view.findViewById(R.id.view2_second_layout);
                        mView2TextView3 = (RelativeLayout) view.findViewById(R.id.view2_third_layout);
                        mView2TextView4 = (RelativeLayout) view.findViewById(R.id.view2_fourth_layout);
                        mLineLayout = (LinearLayout) view.findViewById(R.id.line_layout);
                        mView2LocationTextView1 = view.findViewById(R.id.location_2_view1);
                        mView2LocationTextView2 = view.findViewById(R.id.location_2_view2);
                        mView2LocationTextView3 = view.findViewById(R.id.location_2_view3);
                        mView2LocationTextView4 = view.findViewById(R.id.location_2_view4);
                        
                        // A marker top of 400 and a block top of 100 give 300. At percent 0 the
                        // block is drawn level with the marker, and at percent 0.5 it is shifted
                        // 150 px.
                        mView2Text1Y = mView2LocationTextView1.getTop() - mView2TextView1.getTop();
                        mView2Text2Y = mView2LocationTextView2.getTop() - mView2TextView2.getTop();
                        mView2Text3Y = mView2LocationTextView3.getTop() - mView2TextView3.getTop();
                        mView2Text4Y = mView2LocationTextView4.getTop() - mView2TextView4.getTop();
                    }
                    
                    ViewHelper.setTranslationY(mView2TextView1, mView2Text1Y * (1 - percent)); //Y轴位移
                    ViewHelper.setTranslationY(mView2TextView2, mView2Text2Y * (1 - percent)); //Y轴位移
                    ViewHelper.setTranslationY(mView2TextView3, mView2Text3Y * (1 - percent)); //Y轴位移
                    ViewHelper.setTranslationY(mView2TextView4, mView2Text4Y * (1 - percent)); //Y轴位移
                    // Since percent is above 0 throughout this branch, the line layout is hidden
                    // first. It shows again from percent 0.88, which is position 0.528 and above.
                    if(percent > 0)
                    mLineLayout.setVisibility(View.INVISIBLE);
                    if(percent >= 0.88){
                        mLineLayout.setVisibility(View.VISIBLE);
                    }
                }
                
                if (view == mViewPager.getChildAt(2)) {
                    // Same one-time lookup and measurement for page 2's two blocks and its line
                    // layout.
                    if(mView3TextView1 == null && mView3LocationTextView2 == null){                        
                        mView3TextView1 = (RelativeLayout) view.findViewById(R.id.view3_first_layout);
                        mView3TextView2 = (RelativeLayout) view.findViewById(R.id.view3_second_layout);
                        mLineLayout3 = (LinearLayout) view.findViewById(R.id.line3_layout);
                        mView3LocationTextView1 = view.findViewById(R.id.location_3_view1);
                        mView3LocationTextView2 = view.findViewById(R.id.location_3_view2);
                        
                        mView3Text1Y = mView3LocationTextView1.getTop() - mView3TextView1.getTop();
                        mView3Text2Y = mView3LocationTextView2.getTop() - mView3TextView2.getTop();
                    }
                    
                    ViewHelper.setTranslationY(mView3TextView1, mView3Text1Y * (1 - percent)); //Y轴位移
                    ViewHelper.setTranslationY(mView3TextView2, mView3Text2Y * (1 - percent)); //Y轴位移
                    // Same visibility rule as page 1, with a threshold of 0.88.
                    if(percent > 0)
                        mLineLayout3.setVisibility(View.INVISIBLE);
                    if(percent >= 0.88){
                        mLineLayout3.setVisibility(View.VISIBLE);
                    }
                }
                
                if (view == mViewPager.getChildAt(3)) {
                    // Page 3 measures horizontal gaps with getLeft, and the texts and their
                    // enclosing layouts get separate offsets.
                    if(mFinalView == null && mLocationFinalView == null){                        
                        mFinalView = (RelativeLayout) view.findViewById(R.id.final_layout);
                        mSubFinalView = (RelativeLayout) view.findViewById(R.id.sub_final_layout);
                        mLocationFinalView = (RelativeLayout) view.findViewById(R.id.real_final_layout);
                        mLocationSubFinalView = (RelativeLayout) view.findViewById(R.id.real_sub_final_layout);
                        mFinalTextView = (TextView) view.findViewById(R.id.js);
                        mSubFinalTextView = (TextView) view.findViewById(R.id.sub_js);
                        mLocationFinalTextView = (TextView) view.findViewById(R.id.real_js);
                        mLocationSubFinalTextView = (TextView) view.findViewById(R.id.real_sub_js);
                        mLineView = (ImageView) view.findViewById(R.id.final_line);
                        mFinalLayoutX = mLocationFinalView.getLeft() - mFinalView.getLeft();
                        mSubFinalLayoutX = mLocationSubFinalView.getLeft() - mSubFinalView.getLeft();
                        mFinalTextX = mLocationFinalTextView.getLeft() - mFinalTextView.getLeft();
                        mSubFinalTextX = mLocationSubFinalTextView.getLeft() - mSubFinalTextView.getLeft();
                    }
                    
                    // The texts and their layouts are translated independently by their own
                    // offsets, so each lands on its own marker.
                    ViewHelper.setTranslationX(mFinalTextView, mFinalTextX * (1 - percent)); //X轴位移
                    ViewHelper.setTranslationX(mSubFinalTextView, mSubFinalTextX * (1 - percent)); //X轴位移
                    
                    ViewHelper.setTranslationX(mFinalView, mFinalLayoutX * (1 - percent)); //X轴位移
                    ViewHelper.setTranslationX(mSubFinalView, mSubFinalLayoutX * (1 - percent)); //X轴位移
                    // The final line is hidden while the page slides in and shown again once
                    // percent reaches 0.88.
                    if(percent > 0){
                        mLineView.setVisibility(View.INVISIBLE);
                    }
                    if(percent >= 0.88){
                        mLineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
