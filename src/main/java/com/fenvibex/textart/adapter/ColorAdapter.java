/*
 * RecyclerView adapter for a palette of swatches from Constants.colors that tracks one selected
 * color value and draws a border around matching swatches. A tap on a swatch whose color differs
 * from the selection stores that color, notifies the optional listener and rebinds every row so
 * the border moves. Selection is kept by color value, so duplicate entries in the array would all
 * show the border.
 */
package com.fenvibex.textart.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.textart.R;
import com.fenvibex.textart.util.Constants;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public static interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private OnColorSelectedListener listener;
    /**
     * Starts at the first palette color, so that swatch is bordered before any tap; the listener
     * is not called for this default.
     */
    private int selectedColor = Constants.colors[0];

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_border_color, parent, false);
        return new ColorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.color = Constants.colors[position];
        Drawable background = holder.circleView.getBackground();
        // Only a GradientDrawable background can be recolored; any other background is logged and
        // left unchanged.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(holder.color);
        } else{
            Log.i(getClass().getName(), "bg:" + background);
        }

        // INVISIBLE rather than GONE keeps the border's space, so swatches do not shift when the
        // selection changes.
        holder.borderView.setVisibility(holder.color == selectedColor ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return Constants.colors.length;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        View borderView;
        View circleView;
        int color;

        public ColorViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.circleView);
            borderView = itemView.findViewById(R.id.borderView);

            circleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the swatch that is already selected does nothing, so the listener
                    // never sees the same color twice in a row.
                    if (color != selectedColor) {
                        selectedColor = color;
                        if (listener != null) {
                            listener.onColorSelected(selectedColor);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
