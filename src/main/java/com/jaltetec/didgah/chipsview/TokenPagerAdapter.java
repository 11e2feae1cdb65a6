/*
 * Feeds the fragment's two prebuilt page views to its ViewPager instead of creating pages.
 * instantiateItem picks a view by matching the position against singleTabPosition and
 * groupTabPosition, tags the view with that position and adds it. destroyItem only removes the
 * view, and the fragment keeps it for reuse. There is one page in SINGLE mode and two otherwise.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import pager.PagerAdapterBase;

public final class TokenPagerAdapter extends PagerAdapterBase {
        public final SelectTokenFragment fragment;

        public TokenPagerAdapter(SelectTokenFragment fragment) {
            this.fragment = fragment;
        }

                 @Override
                 public final void destroyItem(ViewPager container, final Object object) {
            if (object instanceof View) {
                container.removeView((View)object);
            }
        }

                 @Override
                 public final int getCount() {
            return (this.fragment.selectMode == SelectMode.SINGLE) ? 1 : 2;
        }

                 @Override
                 public final int getItemPosition(final Object o) {
            if (o instanceof View) {
                // Reads back the position that instantiateItem stored in the tag as an Integer.
                return Integer.parseInt(((View)o).getTag().toString());
            }
            return -1;
        }

                 @Override
                 public final CharSequence getPageTitle(final int n) {
            // The single position is checked first, so when both positions are equal the page
            // takes the single tab's title.
            if (n == this.fragment.singleTabPosition) {
                return this.fragment.singleTabTitle;
            }
            if (n == this.fragment.groupTabPosition) {
                return this.fragment.groupTabTitle;
            }
            return null;
        }

                 @Override
                 public final View instantiateItem(final ViewPager viewPager, final int n) {
            View view = null;
            if (n == fragment.singleTabPosition) {
                view = fragment.singleView;
            }
            else if (n == fragment.groupTabPosition) {
                view = fragment.groupView;
            }
            if (view != null) {
                view.setTag((Object)n);
            }
            viewPager.addView(view);
            return view;
        }

                 @Override
                 public final boolean isViewFromObject(final View view, final Object o) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == o;
        }
    }
