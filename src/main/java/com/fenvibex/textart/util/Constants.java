package com.fenvibex.textart.util;

import android.graphics.Color;

import com.fenvibex.textart.R;

public class Constants {
    /**
     * MainActivity indexes this by the tapped list position.
     */
    public static final int[] blurImages = {R.drawable.bg_red, R.drawable.bg_green, R.drawable.bg_blue};

    /**
     * MainActivity indexes this by the tapped list position.
     */
    public static final int[] effectImages = {R.drawable.pattern_dot, R.drawable.pattern_diamond, R.drawable.pattern_band};

    /**
     * Matched by index with filterNames; MainActivity applies the filter of the same index.
     */
    public static final int[] filterImages = {R.drawable.filter_original, R.drawable.filter_grey, R.drawable.filter_sepia};

    /**
     * Order matters: MainActivity treats index 0 as no filter and 2 as sepia.
     */
    public static final String[] filterNames = {"Original", "Grey", "Sepia"};

    /**
     * colors[0] is the text's default colour.
     */
    public static final int[] colors = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    /**
     * Display names and asset paths; index 0 is the system default typeface.
     */
    public static final String[][] fonts = {
            {"Default", "Serif", "Mono"},
            {"", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"}};
}
