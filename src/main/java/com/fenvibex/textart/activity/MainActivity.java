/*
 * Runs the editor screen: it looks up the canvas, background and pattern views, creates the filter
 * adapter that TabFragment shows, and adds one tab button per pager page. The activity is the
 * listener for every tool page. Background and pattern taps set images from Constants, and a
 * filter tap tints both images. Colour, font and size changes reach only the layer held in
 * selectedView. That field is set only in onSelected, which turns the previous layer off; while it
 * is null the text controls do nothing.
 */
package com.fenvibex.textart.activity;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.fenvibex.textart.R;
import com.fenvibex.textart.adapter.ColorAdapter;
import com.fenvibex.textart.adapter.FilterAdapter;
import com.fenvibex.textart.adapter.FontAdapter;
import com.fenvibex.textart.adapter.TabPagerAdapter;
import com.fenvibex.textart.listener.ItemSelectListener;
import com.fenvibex.textart.util.Constants;
import com.fenvibex.textart.view.ImageTextView;
import com.fenvibex.textart.view.MyViewPager;

/**
 * The editor: the canvas with its text layers above three tool pages.
 */
public class MainActivity extends FragmentActivity implements ItemSelectListener,
        ImageTextView.OnSelectListener, ColorAdapter.OnColorSelectedListener,
        FontAdapter.OnFontSelectedListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The size control's 0, so its start of 15 gives ImageTextView's default size of 25.
     */
    private static final int MIN_FONT_SIZE = 10;

    private RelativeLayout canvas;
    private ImageView backgroundView;
    private ImageView patternView;
    private MyViewPager viewPager;
    /**
     * The layer that colour, font and size changes go to; null when none is selected, as at start
     * and after a tap on the empty canvas.
     */
    private ImageTextView selectedView;
    /**
     * Shown by TabFragment; kept here so a chosen filter can show its line.
     */
    public FilterAdapter filterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        canvas = (RelativeLayout) findViewById(R.id.canvas);
        backgroundView = (ImageView) findViewById(R.id.background);
        patternView = (ImageView) findViewById(R.id.pattern);
        // Built before the pager gets its adapter, since TabFragment reads this field from the
        // activity when it makes its page; the activity is passed as both arguments.
        filterAdapter = new FilterAdapter(this, this);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (MyViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        // MyViewPager ignores swipes, so the tabs are the only way between pages.
        LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // A final copy per pass, so each click listener keeps its own page number.
            final int page = i;
            Button tab = new Button(this);
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 gives each tab an equal share of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        // Taps on a layer go to its text, so only taps outside every layer reach the canvas.
        canvas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelected(null);
            }
        });
    }

    public void onClickAddText(View v) {
        int[] location = new int[2];
        canvas.getLocationOnScreen(location);
        // location[1] is the canvas's top on the screen, handed to the new layer together with the
        // canvas it joins.
        ImageTextView layer = new ImageTextView(this, canvas, location[1], this);
        // Selecting before activating makes onSelected turn the previous layer off while the new
        // one ends up on.
        onSelected(layer);
        layer.setActive(true);
    }

    /**
     * Makes the previous layer inactive; null selects none.
     */
    @Override
    public void onSelected(ImageTextView view) {
        // The identity check keeps a repeated selection of the same layer from turning it off.
        if (selectedView != null && selectedView != view) {
            selectedView.setActive(false);
        }
        selectedView = view;
    }

    @Override
    public void onImageSelected(int position) {
        // position indexes Constants.blurImages; a position past its last entry throws
        // ArrayIndexOutOfBoundsException.
        backgroundView.setImageResource(Constants.blurImages[position]);
    }

    @Override
    public void onPatternSelected(int position) {
        patternView.setImageResource(Constants.effectImages[position]);
    }

    /**
     * Applies filter {@code position} of Constants.filterNames: the original, grey or sepia.
     */
    @Override
    public void onFontSelected(int position) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns each pixel into one grey level. For sepia the scale then keeps red
        // and cuts green to 0.85 and blue to 0.65, so a grey of 200 becomes red 200, green 170,
        // blue 130. Every position other than 0 and 2 gets plain grey.
        matrix.setSaturation(0);
        if (position == 2) {
            ColorMatrix sepia = new ColorMatrix();
            sepia.setScale(1f, 0.85f, 0.65f, 1f);
            matrix.postConcat(sepia);
        }
        // Position 0 gives a null filter, which clears whatever filter was set before.
        ColorFilter filter = position == 0 ? null : new ColorMatrixColorFilter(matrix);
        backgroundView.setColorFilter(filter);
        patternView.setColorFilter(filter);
        filterAdapter.setSelectedPosition(position);
    }

    @Override
    public void onColorSelected(int color) {
        // With no selected layer the colour is dropped; the same holds for font and size below.
        if (selectedView != null) {
            selectedView.setTextColor(color);
        }
    }

    @Override
    public void onFontSelected(Typeface typeface) {
        if (selectedView != null) {
            selectedView.setTypeface(typeface);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (selectedView != null) {
            // The bar's progress is added to the minimum, so progress 30 gives size 40.
            selectedView.setFontSize(MIN_FONT_SIZE + progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
