/*
 * RecyclerView adapter that lists font choices from Constants.fonts, a two-row table whose row 0
 * holds display names and row 1 asset paths. The constructor loads every typeface up front, with
 * slot 0 fixed to Typeface.DEFAULT, and each row previews its name in its own font. Selection is
 * tracked by Typeface reference; a tap on a different font stores it, calls the optional listener
 * and rebinds every row to move the border.
 */
package com.fenvibex.textart.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvibex.textart.R;
import com.fenvibex.textart.util.Constants;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public static interface OnFontSelectedListener {
        void onFontSelected(Typeface typeface);
    }

    private OnFontSelectedListener listener;
    private Typeface selectedFont;
    private Typeface[] fonts;


    public void setOnFontSelectedListener(OnFontSelectedListener listener) {
        this.listener = listener;
    }

    private Context context;

    public FontAdapter(Context context) {
        this.context = context;
        // The array is sized from row 1 while getItemCount uses row 0, so both rows must have the
        // same length; row 1's entry 0 is never read because slot 0 is the default font.
        fonts = new Typeface[Constants.fonts[1].length];
        fonts[0] = Typeface.DEFAULT;
        for (int i = 1; i < Constants.fonts[1].length; i++) {
            // createFromAsset throws when a path is missing, so one bad entry makes construction
            // fail.
            fonts[i] = Typeface.createFromAsset(context.getAssets(), Constants.fonts[1][i]);
        }
        selectedFont = fonts[0];
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_font_type, parent, false);
        return new FontViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        holder.nameView.setText(Constants.fonts[0][position]);
        holder.font = fonts[position];
        holder.nameView.setTypeface(fonts[position]);
        Log.i(getClass().getName(), fonts[position] + ":" + selectedFont);
        // Reference comparison works because every row takes its typeface from the shared fonts
        // array; the initial selection is fonts[0], so the default font's row starts bordered.
        if (fonts[position] == selectedFont) {
            holder.borderView.setVisibility(View.VISIBLE);
        } else {
            holder.borderView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Constants.fonts[0].length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View borderView;
        Typeface font;

        public FontViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textFont);
            borderView = itemView.findViewById(R.id.borderView);

            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the font that is already selected does nothing, so no listener call
                    // or rebind happens.
                    if (font != selectedFont) {
                        selectedFont = font;
                        if (listener != null) {
                            listener.onFontSelected(font);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
