/*
 * RecyclerView adapter listing the drawables in Constants.effectImages, using the same item_blur
 * row layout as the blur picker, and passing taps to an ItemSelectListener's onPatternSelected
 * with the tapped position. Each holder remembers its last bound position for its click handler.
 * The highlight line shows only on the row equal to selectedPosition, which starts at -1, so no
 * row is highlighted.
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

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    private int selectedPosition = -1;
    private ItemSelectListener listener;
    public Context context;

    public EffectAdapter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blur, parent, false);
        return new EffectViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // Rewritten on each bind because recycled holders move between positions; the click
        // handler reads this field, not the adapter position.
        holder.position = position;

        if (selectedPosition == position) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        holder.thumbnail.setImageResource(Constants.effectImages[position]);
    }

    @Override
    public int getItemCount() {
        // The count matches the array indexed in onBindViewHolder, which keeps every bound
        // position valid.
        return Constants.effectImages.length;
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout container;
        public ImageView thumbnail;
        public View line;
        public int position;
        private ItemSelectListener listener;

        public EffectViewHolder(View v, ItemSelectListener listener) {
            super(v);
            this.listener = listener;
            container = (RelativeLayout) v.findViewById(R.id.container);
            thumbnail = (ImageView) v.findViewById(R.id.gpuimage);
            line = v.findViewById(R.id.line);
            // Only the thumbnail listens for clicks, so taps elsewhere in the row are ignored.
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onPatternSelected(position);
        }
    }
}
