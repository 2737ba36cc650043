/*
 * Supplies the three pages of a tabbed pager: a BackgroundFragment at position 0, a TextFragment
 * at 1 and a TabFragment at any other position, titled Background, Text and Filter.
 */
package com.fenvibex.textart.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvibex.textart.fragment.BackgroundFragment;
import com.fenvibex.textart.fragment.TabFragment;
import com.fenvibex.textart.fragment.TextFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private Context context;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
    }

    @Override
    public Fragment getItem(int pos) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, so a
        // new instance is built for each missing page.
        if (pos == 0) {
            return BackgroundFragment.newInstance();
        } else if (pos == 1) {
            return TextFragment.newInstance();
        } else {
            return TabFragment.newInstance();
        }

    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Background" : (position == 1 ? "Text" : "Filter");
    }


}
