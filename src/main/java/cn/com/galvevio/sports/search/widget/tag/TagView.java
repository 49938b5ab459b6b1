/*
 * Each tag is built with fixed text, icon and schema. The container then calls bind to attach
 * click handlers that carry the tag's index. The icon loads asynchronously through Glide and
 * appears as a left compound drawable only once it is ready.
 */
package cn.com.galvevio.sports.search.widget.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * One tag of a TagContainerLayout: its text, an optional icon before the text and an optional
 * schema that a click hands on to the listener.
 */
public class TagView extends AppCompatTextView {

    /**
     * Told of clicks on a tag (position in its container, text, schema).
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text, String schema);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private String schema;

    public TagView(Context context, String text, String icon, String schema) {
        super(context);
        this.schema = schema;
        setText(text);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(icon)) {
            // getTextSize is read here, before TagContainerLayout sets 13sp after construction.
            // Example: a text size of 42 px gives an icon of 50 px and a padding of 12 px.
            final int size = (int) (getTextSize() * 1.2f);
            setCompoundDrawablePadding(size / 4);
            Glide.with(context).load(icon).into(new CustomTarget<Drawable>(size, size) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they have to
                    // be set first.
                    resource.setBounds(0, 0, size, size);
                    setCompoundDrawables(resource, null, null, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // When Glide clears the load, the icon is taken off, so the view no longer
                    // draws a resource Glide may reuse.
                    setCompoundDrawables(null, null, null, null);
                }
            });
        }
    }

    public String getSchema() {
        return schema;
    }

    /**
     * Each call replaces the earlier click handlers; the position is captured at bind time.
     */
    void bind(final int position, final OnTagClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The text is read when the click happens, not when the tag is bound.
                    listener.onTagClick(position, getText().toString(), schema);
                }
            }
        });
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTagLongClick(position, getText().toString());
                }
                // The long press is consumed only when a listener exists, so without one it passes
                // on to the normal handling.
                return listener != null;
            }
        });
    }
}
