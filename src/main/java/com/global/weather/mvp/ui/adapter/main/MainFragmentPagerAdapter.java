/*
 * Feeds a ViewPager one WeatherFragment per page from a list the caller owns and may change. It
 * reports positions so that fragments removed from that list are dropped when the pager refreshes.
 */
package com.global.weather.mvp.ui.adapter.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.global.weather.mvp.ui.view.main.WeatherFragment;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<WeatherFragment> mFragmentList;

    public MainFragmentPagerAdapter(FragmentManager fm, List<WeatherFragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }


    @Override
    public long getItemId(int position) {
        // The fragment's hash code serves as its id. FragmentPagerAdapter uses this id to tag and
        // find fragments it has already created, so a page's id follows its fragment rather than
        // its index.
        return mFragmentList.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Fragment) {
            // 当前viewpager中的fragment项含有此fragment时直接返回此fragment
            if (mFragmentList.contains(object)) {
                // Returning the fragment's current index lets the pager keep it and move it if the
                // list order changed.
                return mFragmentList.indexOf(object);
            } else {
                // 否则返回非法项，强制刷新
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public WeatherFragment getItem(int position) {
        if (mFragmentList == null || mFragmentList.size() == 0) {
            return null;
        } else {
            return mFragmentList.get(position);
        }
    }
}
