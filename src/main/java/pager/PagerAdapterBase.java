/*
 * Lets subclasses build and drop pages with a ViewPager-typed container. The ViewGroup overrides
 * cast their container, so this adapter works only inside a ViewPager, and destroyItem drops the
 * position. Subclasses still supply getCount and isViewFromObject.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * PagerAdapter whose pages are plain views added to the ViewPager itself.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    public abstract View instantiateItem(ViewPager viewPager, int position);

    public abstract void destroyItem(ViewPager container, Object object);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyItem((ViewPager) container, object);
    }
}
