package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import tabs.OnTabSelectedCallback;

/**
 * Tab callback whose kind picks the target: 0 is the fragment and toggles the search box, anything
 * else is a ViewPager to move to the tab.
 */
public final class TabSelectedListener implements OnTabSelectedCallback
{
    public final int kind;
    public final Object target;

    public TabSelectedListener(int i, Object obj)
    {
                this.kind = i;
        this.target = obj;
            }

        @Override
        public final void onTabSelected(com.google.android.material.tabs.b_2 tab) {
            switch (kind) {
                case 0: {
                    int position = tab.d;
                    final SelectTokenFragment selectTokenFragment = (SelectTokenFragment) target;
                    // On the single tab, search shows only when there are single tokens to filter.
                    if (position == selectTokenFragment.singleTabPosition) {
                        CardView cardView = selectTokenFragment.searchViewContainer;
                        int visibility;
                        if (!selectTokenFragment.singleTokens.isEmpty()) {
                            visibility = View.VISIBLE;
                        } else {
                            visibility = View.GONE;
                        }
                        cardView.setVisibility(visibility);
                        return;
                    } else if (position == selectTokenFragment.groupTabPosition) {
                        // The group tab never shows the search box.
                        selectTokenFragment.searchViewContainer.setVisibility(8);
                        return;
                    }
                    break;
                }
                default:
                {
                    ((ViewPager) target).setCurrentItem(tab.d);
                    break;
                }
            }
        }

}
