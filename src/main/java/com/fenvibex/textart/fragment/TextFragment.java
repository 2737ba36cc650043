/*
 * Builds the Text page: a colour list, a font list and a size bar, each wired to the host
 * MainActivity, which applies their changes to the selected layer.
 */
package com.fenvibex.textart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.fenvibex.textart.R;
import com.fenvibex.textart.activity.MainActivity;
import com.fenvibex.textart.adapter.ColorAdapter;
import com.fenvibex.textart.adapter.FontAdapter;

/**
 * Page Text: adds a layer (MainActivity.onClickAddText) and styles the selected one.
 */
public class TextFragment extends Fragment {

    public static TextFragment newInstance() {
        return new TextFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        // Every listener below is this activity, so the cast assumes MainActivity as host.
        MainActivity activity = (MainActivity) getActivity();

        // The colour list reports a chosen colour to onColorSelected; with no layer selected it
        // changes nothing.
        ColorAdapter colorAdapter = new ColorAdapter();
        colorAdapter.setOnColorSelectedListener(activity);
        ((RecyclerView) view.findViewById(R.id.colors)).setAdapter(colorAdapter);

        // FontAdapter is given the activity both at construction and as its listener.
        FontAdapter fontAdapter = new FontAdapter(activity);
        fontAdapter.setOnFontSelectedListener(activity);
        ((RecyclerView) view.findViewById(R.id.fonts)).setAdapter(fontAdapter);

        ((SeekBar) view.findViewById(R.id.size)).setOnSeekBarChangeListener(activity);
        return view;
    }
}
