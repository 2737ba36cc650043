/*
 * Builds the Background page by inflating its layout and filling two lists. The backgrounds list
 * gets a BlurAdapter and the patterns list an EffectAdapter. Both report taps to the host
 * activity, which in MainActivity sets the matching image.
 */
package com.fenvibex.textart.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvibex.textart.R;
import com.fenvibex.textart.adapter.BlurAdapter;
import com.fenvibex.textart.adapter.EffectAdapter;
import com.fenvibex.textart.listener.ItemSelectListener;

/**
 * Page Background: the backgrounds and the patterns laid over them.
 */
public class BackgroundFragment extends Fragment {

    public static BackgroundFragment newInstance() {
        return new BackgroundFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_background, container, false);
        // The host must implement ItemSelectListener, or this cast throws ClassCastException.
        ItemSelectListener listener = (ItemSelectListener) getActivity();
        ((RecyclerView) view.findViewById(R.id.backgrounds)).setAdapter(new BlurAdapter(getActivity(), listener));
        ((RecyclerView) view.findViewById(R.id.patterns)).setAdapter(new EffectAdapter(getActivity(), listener));
        return view;
    }
}
