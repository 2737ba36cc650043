/*
 * RecyclerView adapter for a filter picker whose rows pair a thumbnail from Constants.filterImages
 * with a label from Constants.filterNames. Taps anywhere on a row's container report its bound
 * position through the listener's onFontSelected. The highlight line marks the row equal to
 * selectedPosition, which callers change with setSelectedPosition. The row count comes from
 * filterNames, so filterImages must hold at least as many entries.
 */
package com.fenvibex.textart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvibex.textart.R;
import com.fenvibex.textart.listener.ItemSelectListener;
import com.fenvibex.textart.util.Constants;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private int selectedPosition = -1;
    private ItemSelectListener listener;
    public Context context;

    public FilterAdapter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;

    }

    /**
     * Rebinds every row so the old highlight clears and the new one is drawn; -1 or any
     * out-of-range value highlights nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // Kept for the click handler; holders are reused, so it has to be refreshed on every bind.
        holder.position = position;

        if (selectedPosition == position) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }

        holder.thumbnail.setImageResource(Constants.filterImages[position]);
        holder.nameView.setText(Constants.filterNames[position]);
    }

    @Override
    public int getItemCount() {
        return Constants.filterNames.length;
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout container;
        public ImageView thumbnail;
        public View line;
        public int position;
        private ItemSelectListener listener;
        public TextView nameView;

        public FilterViewHolder(View v, ItemSelectListener listener) {
            super(v);
            this.listener = listener;
            container = (RelativeLayout) v.findViewById(R.id.container);
            thumbnail = (ImageView) v.findViewById(R.id.gpuimage);
            line = v.findViewById(R.id.line);
            nameView = (TextView) v.findViewById(R.id.name);
            // The whole container listens here, so a tap on the thumbnail or on the label both
            // select the row.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onFontSelected(position);
        }
    }
}
