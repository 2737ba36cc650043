/*
 * RecyclerView adapter that shows one thumbnail for each drawable in Constants.blurImages and
 * reports taps by position to an ItemSelectListener through onImageSelected. Each holder keeps the
 * position it was last bound to, and its click handler forwards that stored number. The highlight
 * line appears only on the row equal to selectedPosition, which starts at -1, so no row is marked.
 */
package com.fenvibex.textart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvibex.textart.R;
import com.fenvibex.textart.listener.ItemSelectListener;
import com.fenvibex.textart.util.Constants;

public class BlurAdapter extends RecyclerView.Adapter<BlurAdapter.BlurViewHolder> {
    private int selectedPosition = -1;
    private ItemSelectListener listener;
    public Context context;

    public BlurAdapter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public BlurViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blur, parent, false);
        return new BlurViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(BlurViewHolder holder, int position) {
        // Refreshed on every bind because holders are reused, so a tap on a recycled holder
        // reports its current position, not the one it had when created.
        holder.position = position;

        if (selectedPosition == position) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        holder.thumbnail.setImageResource(Constants.blurImages[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from the same array that onBindViewHolder indexes, so every bound
        // position stays in range.
        return Constants.blurImages.length;
    }

    public static class BlurViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout container;
        public ImageView thumbnail;
        public View line;
        public int position;
        private ItemSelectListener listener;

        public BlurViewHolder(View v, ItemSelectListener listener) {
            super(v);
            this.listener = listener;
            container = (RelativeLayout) v.findViewById(R.id.container);
            thumbnail = (ImageView) v.findViewById(R.id.gpuimage);
            line = v.findViewById(R.id.line);
            // Only the thumbnail takes clicks, not the whole row container.
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onImageSelected(position);
        }
    }
}
