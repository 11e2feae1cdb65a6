package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab callback whose kind picks the target: 0 is the fragment and toggles the search box, anything
 * else is a ViewPager to move to the tab. Kind 2 is the fragment's search box, filtering the single
 * tab's list as the text changes.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener, SearchView.OnQueryTextListener
{
    public final int kind;
    public final Object target;

    public TabSelectedListener(int i, Object obj)
    {
                this.kind = i;
        this.target = obj;
            }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            switch (kind) {
                case 0: {
                    int position = tab.getPosition();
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
                        selectTokenFragment.searchViewContainer.setVisibility(View.GONE);
                        return;
                    }
                    break;
                }
                default:
                {
                    ((ViewPager) target).setCurrentItem(tab.getPosition());
                    break;
                }
            }
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public final boolean onQueryTextChange(String text) {
            SelectTokenAdapter adapter = ((SelectTokenFragment) target).singleAdapter;
            // The text is stored on the adapter before filtering, so the rows highlight what the
            // list is filtered by.
            adapter.query = text;
            new ChipFilter(adapter).filter(text);
            return true;
        }

}
