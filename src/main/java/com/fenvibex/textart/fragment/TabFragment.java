/*
 * Builds the Filter page as a single RecyclerView that shows the filter adapter owned by
 * MainActivity.
 */
package com.fenvibex.textart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.textart.R;
import com.fenvibex.textart.activity.MainActivity;

/**
 * Page Filter: the colour filters, listed by MainActivity's FilterAdapter.
 */
public class TabFragment extends Fragment {

    public static TabFragment newInstance() {
        return new TabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_filter, container, false);
        // Because the activity owns the adapter, the filter it marks as chosen is kept when this
        // page's view is made again; any host other than MainActivity makes the cast throw.
        view.setAdapter(((MainActivity) getActivity()).filterAdapter);
        return view;
    }
}
