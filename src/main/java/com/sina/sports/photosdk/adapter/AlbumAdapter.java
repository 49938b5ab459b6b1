/*
 * Shows a list of photo albums from a Cursor, with one row per album giving its thumbnail, name
 * and a bracketed number, and also fills the view for the current selection. getView and bindView
 * share state: getView records the album at the requested position as selectedName and writes its
 * name into a label. bindView then compares each row's display name against selectedName to show a
 * check mark and a tinted background. A row is highlighted only if getView has run before it is
 * bound.
 */
package com.sina.sports.photosdk.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import cn.com.galvevio.sports.R;
import com.sina.sports.photosdk.model.Album;

public class AlbumAdapter extends CursorAdapter {
    private final LayoutInflater inflater;
    /**
     * Empty until getView first runs, so no row matches and none is highlighted at first.
     */
    private String selectedName;
    private TextView selectedLabel;
    private final String allPhotosLabel;

    public AlbumAdapter(Context context, View emptyView) {
        // Starts with no cursor and auto-requery off, so rows appear only after a cursor is handed
        // to the adapter.
        super(context, null, false);
        this.inflater = LayoutInflater.from(context);
        selectedName = "";
        // Resource label of the aggregate album, which getView uses to recognise that album by
        // name.
        allPhotosLabel = context.getResources().getString(Album.ALL_PICTURES_RES);
    }

    @Override
    public void bindView(View convertView, Context context, Cursor cursor) {
        AlbumViewHolder holder = (AlbumViewHolder) convertView
                .getTag();
        Album album = Album.fromCursor(cursor);
        Glide.with(context)
                .load(album.getPath())
                .into(holder.thumbView);
        holder.nameView.setText(album.getDisplayName());
        holder.countView.setText(context.getResources().getString(R.string.bracket_num, album.getDateTaken()));
        // Matching is by display name, so two albums with the same name would both show as
        // selected.
        if (selectedName.equals(album.getDisplayName())) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.color_f8f8f8));
        } else {
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // This override skips CursorAdapter's own getView, so it positions the cursor itself
        // before reading the row.
        if (!getCursor().moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position "
                    + position);
        }
        if (view == null) {
            // Inflates a layout different from the one newView uses, and a recycled view is reused
            // as-is.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album_selected, viewGroup, false);
        }
        selectedLabel = (TextView) view.findViewById(R.id.photo_selector);
        // Records the album at this position as the selection that bindView highlights.
        selectedName = Album.fromCursor(getCursor()).getDisplayName();
        if (allPhotosLabel.equals(selectedName)) {
            // The aggregate album shows fixed text here instead of its resource label.
            selectedLabel.setText("所有照片");
        } else {
            selectedLabel.setText(selectedName);
        }
        return view;
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View root = inflater.inflate(R.layout.album_list_item, parent, false);
        // The holder is stored as the tag because bindView reads the child views back from it.
        root.setTag(new AlbumViewHolder(root));
        return root;
    }

    static class AlbumViewHolder {

        View rootView;
        TextView nameView;
        TextView countView;
        ImageView thumbView;
        ImageView checkView;

        public AlbumViewHolder(View root) {
            rootView = root;
            nameView = (TextView) root.findViewById(R.id.album_name);
            countView = (TextView) root.findViewById(R.id.album_count);
            thumbView = (ImageView) root.findViewById(R.id.album_thumb);
            checkView = (ImageView) root.findViewById(R.id.album_chk);
        }
    }
}
