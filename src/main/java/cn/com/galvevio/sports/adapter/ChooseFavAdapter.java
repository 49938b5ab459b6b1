/*
 * Lists either community categories or forums with one adapter whose layout depends on the class
 * of the first item. CommunityCat items render as section rows with a dot, and
 * CommunityForumsWithFav items render as grid cells with an icon, a name and a check mark.
 * initType stores the mode in type; it runs on construction and on each non-null setList. getView
 * switches on the mode to pick the layout and view holder. Every item must be of the class the
 * mode expects, because getView casts each item to that class.
 */
package cn.com.galvevio.sports.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.parser.CommunityCat;
import cn.com.galvevio.sports.parser.CommunityForumsWithFav;
import cn.com.galvevio.sports.utils.AppUtils;

import java.util.List;

public class ChooseFavAdapter<T> extends BaseAdapter {
    
    private Context mContext;
    
    List<T> list;
    public static final int TYPE_LV = 0;
    public static final int TYPE_GV = 1;
    /**
     * Defaults to TYPE_LV. Until a grid item is seen, and for items of any other class, rows
     * render as sections.
     */
    private int type = 0;
    
    
    /**
     * The first item, kept only to test its class.
     */
    T item0;
    
    public ChooseFavAdapter(Context mContext,@Nullable List<T> catlist) {
        this.mContext = mContext;
        this.list = catlist;
        initType();
    }
    /**
     * With an empty list, item0 and type keep their previous values, so an empty setList leaves
     * the old mode in place.
     */
    private void initType(){
        if(list.size()>0){
            item0 = list.get(0);
            if(item0 instanceof  CommunityCat){
                type = TYPE_LV;
            }else if(item0 instanceof CommunityForumsWithFav){
                type = TYPE_GV;
            }
        }
    }
    
    public void setList(List<T> list) {
        // A null list is ignored and the previous list stays shown.
        if(list!=null) {
            this.list = list;
            initType();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for section rows, cached in the row's tag so lookups happen once per inflated view.
     */
    static class ViewHolderL {
        public TextView tv_section;
        public TextView pot;
    }
    
    /**
     * Holder for grid cells, cached the same way.
     */
    static class ViewHolderG {
        public ImageView iv_check;
        public ImageView icon;
        public TextView name;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Asking for a position past the end yields a null view rather than an exception.
        if(getCount()<1 || position>=getCount()){
            return view;
        }
        switch (type){
            case TYPE_GV:
                ViewHolderG mHolder1;
                // A new cell is inflated only when no recycled view is passed in. Otherwise the
                // holder stored in its tag is reused, and it must be a ViewHolderG.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_choose, parent, false);
                    mHolder1 = new ViewHolderG();
                    mHolder1.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    mHolder1.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
                    mHolder1.name = (TextView) convertView.findViewById(R.id.tv_name);
                    convertView.setTag(mHolder1);
                } else {
                    mHolder1 = (ViewHolderG) convertView.getTag();
                }
                CommunityForumsWithFav communityForum = (CommunityForumsWithFav) getItem(position);
                if (communityForum != null) {
                    AppUtils.setIcon(communityForum.getIcon(), mHolder1.icon, AppUtils.PIC_TYPE.TEAM_PIC);
                    mHolder1.name.setText(communityForum.getName());
                    // A non-empty favourite id shows the check mark; an empty or null id hides it
                    // and frees its space.
                    if(!TextUtils.isEmpty(communityForum.getFavid())){
                        mHolder1.iv_check.setVisibility(View.VISIBLE);
                    }else{
                        mHolder1.iv_check.setVisibility(View.GONE);
                    }
                    
                }
                view = convertView;
                break;
            case TYPE_LV:
            // Any mode other than TYPE_GV falls through to the section-row layout.
            default:
                ViewHolderL mHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_community_section, parent, false);
                    mHolder = new ViewHolderL();
                    mHolder.tv_section = (TextView) convertView.findViewById(R.id.tv_section);
                    mHolder.pot = (TextView) convertView.findViewById(R.id.pot);
                    convertView.setTag(mHolder);
                } else {
                    mHolder = (ViewHolderL) convertView.getTag();
                }
                CommunityCat communitySection = (CommunityCat)getItem(position);
                if (communitySection != null) {
                    mHolder.tv_section.setText(communitySection.getName());
                    // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not
                    // shift between categories with and without favourites.
                    if(communitySection.isHaveFav()){
                        mHolder.pot.setVisibility(View.VISIBLE);
                    }else {
                        mHolder.pot.setVisibility(View.INVISIBLE);
                    }
                }
        
                view = convertView;
                break;
        }
        
        return  view;
    }

}
