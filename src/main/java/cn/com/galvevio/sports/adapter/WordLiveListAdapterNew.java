/*
 * Feeds a ListView of live text commentary entries, picking one of three row layouts from each
 * entry's type and handing the binding to WordLiveHelper. New entries arrive in two ways. setData
 * puts a batch in front of the current list, and addData appends one and switches the fade-in off.
 * Text, image and reply rows share one layout and one image-click action, GIF rows open the GIF
 * viewer, and fan-wall rows get their own layout. While the animation flag is on, every row that
 * is bound fades in.
 */
package cn.com.galvevio.sports.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.BasicHolder;
import cn.com.galvevio.sports.adapter.holder.MatchFwallHolder;
import cn.com.galvevio.sports.adapter.holder.MatchGifHolder;
import cn.com.galvevio.sports.adapter.holder.MatchTextHolder;
import com.lorlator.match.liveold.WordLiveNew2Bean;
import cn.com.galvevio.sports.utils.JumpUtil;
import cn.com.galvevio.sports.utils.WordLiveHelper;

import java.util.ArrayList;

public class WordLiveListAdapterNew extends BaseAdapter {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_GIF = 3;
    public static final int TYPE_FWALL = 6;
    public static final int TYPE_REPLY = 7;
    /**
     * If addData runs first, this becomes the very list the caller passed, so later inserts and
     * appends change that list too.
     */
    public ArrayList<WordLiveNew2Bean.Data> data;
    private boolean isAnimNeeded = false;
    /**
     * Both click actions expect the image URL to be stored as the clicked view's tag; an empty or
     * missing tag does nothing.
     */
    private View.OnClickListener displayImgAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String imgUrl = (String) v.getTag();
            if (!TextUtils.isEmpty(imgUrl)) {
                JumpUtil.getImageTouchActivity(context, imgUrl);
            }
        }
    };
    private View.OnClickListener displayGifAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String imgUrl = (String) v.getTag();
            if (!TextUtils.isEmpty(imgUrl)) {
                JumpUtil.gifFragment(context, imgUrl);
            }
        }
    };
    private LayoutInflater inflater;
    private Activity context;

    public WordLiveListAdapterNew(Activity liveTextActivity) {
        this.context = liveTextActivity;
        inflater = LayoutInflater.from(liveTextActivity);
    }

    /**
     * Appends to the end, and a null or empty batch is ignored without a refresh. Clearing the
     * animation flag keeps the rows rebound by this refresh from fading in.
     */
    public void addData(ArrayList<WordLiveNew2Bean.Data> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
        isAnimNeeded = false;
        this.notifyDataSetChanged();
    }

    public void setAnimNeeded(boolean isAnimNeeded) {
        this.isAnimNeeded = isAnimNeeded;
    }

    /**
     * Inserts the batch at index 0, ahead of the existing rows, keeping the batch's own order.
     * Unlike addData it leaves the animation flag as set. Only a non-empty batch triggers a
     * refresh.
     */
    public void setData(ArrayList<WordLiveNew2Bean.Data> data) {
        Log.d("handleMessage", System.currentTimeMillis() / 1000 + "--adapter");
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (data != null && data.size() > 0) {
            this.data.addAll(0, data);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public WordLiveNew2Bean.Data getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must exceed every type value returned below; the types used, 1, 2, 3, 6 and 7, all fit under
     * 9.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item yields -1, which AdapterView treats as a view type that is not recycled.
        return getItem(position) == null ? -1 : getItem(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (data == null || data.size() == 0) {
            return null;
        }
        int type = getItemViewType(position);
        // ListView only hands back a view from a row of the same type, so only new views are
        // inflated. Each find helper must leave its holder in the view's tag, which is read below.
        if (convertView == null) {
            switch (type) {
                case TYPE_TEXT:
                case TYPE_IMG:
                case TYPE_REPLY:
                    convertView = inflater.inflate(R.layout.item_word_live_text, parent, false);
                    WordLiveHelper.findMatchTextHolder(convertView);
                    break;
                case TYPE_GIF:
                    convertView = inflater.inflate(R.layout.item_word_live_gif, parent, false);
                    WordLiveHelper.findMatchGifHolder(convertView);
                    break;
                case TYPE_FWALL:
                    convertView = inflater.inflate(R.layout.item_word_live_fwall, parent, false);
                    WordLiveHelper.findMatchFwallHolder(convertView);
                    break;
            }
        }

        BasicHolder basicHolder = (BasicHolder) convertView.getTag();
        WordLiveNew2Bean.Data data = getItem(position);

        // Text, image and reply rows share the text binder. The type tells it which variant to
        // fill, and the link colour and the image action go with it.
        switch (type) {
            case TYPE_TEXT:
            case TYPE_IMG:
            case TYPE_REPLY:
                WordLiveHelper.setMatchTextData((MatchTextHolder) basicHolder, data, type, context.getResources().getColor(R.color.c_116faa), displayImgAction);
                break;
            case TYPE_GIF:
                WordLiveHelper.setMatchGifData((MatchGifHolder) basicHolder, data, displayGifAction);
                break;
            case TYPE_FWALL:
                WordLiveHelper.setMatchFwallData((MatchFwallHolder) basicHolder, data, context.getResources().getColor(R.color.c_116faa));
                break;
        }
        // While the flag is on, every bound row fades in, including recycled rows during
        // scrolling.
        if (isAnimNeeded) {
            showAnim(convertView);
        }
        return convertView;
    }

    private void showAnim(View convertView) {
        // Alpha goes from 0 to 1 over 2000 ms.
        ObjectAnimator.ofFloat(convertView, "Alpha", 0.0f, 1.0f).setDuration(2000).start();
    }
}
