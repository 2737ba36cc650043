package com.fenvibex.textart.listener;

/**
 * Receives taps from the image adapters; FilterAdapter reports filters through onFontSelected.
 */
public interface ItemSelectListener {
    void onImageSelected(int position);

    void onPatternSelected(int position);

    /**
     * Takes a filter index into Constants.filterNames, not a font.
     */
    void onFontSelected(int position);
}
