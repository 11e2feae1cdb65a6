/*
 * Hosts a two-page token picker. onViewCreated splits the argument tokens into single and group
 * lists of TokenWrapper and gives each list its own RecyclerView and SelectTokenAdapter, inside
 * pages served by TokenPagerAdapter. A TabLayout is tied to the ViewPager, the search box filters
 * the single list, and one SelectionObserver is registered on both adapters. onCreateView must run
 * first, because it inflates the two page views that the pager and the recycler lookups use.
 * submitSelection returns the merged selection to the activity as a RESULT_OK intent.
 */
package com.jaltetec.didgah.chipsview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import observer.SelectionObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SelectTokenFragment extends Fragment {
    /**
     * Copy of the all_tokens argument; tokens with isGroup true go to groupTokens and the rest to
     * singleTokens.
     */
    public ArrayList allTokens;
    public ArrayList singleTokens;
    public ArrayList groupTokens;
    public SelectMode selectMode;
    public String singleTabTitle;
    public String groupTabTitle;
    public int initialTabPosition;
    /**
     * Page indexes of the two lists, set from locale direction and mode; TokenPagerAdapter maps
     * pages to views through them.
     */
    public int singleTabPosition;
    public int groupTabPosition;
    public int viewId;
    public View singleView;
    public View groupView;
    public RecyclerView singleRecyclerView;
    public TextView singleEmptyText;
    public RecyclerView groupRecyclerView;
    public TextView groupEmptyText;
    public CardView searchViewContainer;
    public SearchView searchView;
    public ViewPager viewPager;
    public SelectTokenAdapter singleAdapter;
    public SelectTokenAdapter groupAdapter;
    /**
     * Stays -1 unless the mode is SINGLE and a token_limit argument is given. A value of 1 hides
     * the done item, hides the single list's check boxes and icons, and drops its inset divider.
     */
    public int tokenLimit;
    /**
     * The done item is enabled only while this is non-zero.
     */
    public int selectionCount;
    public final SelectionObserver selectionListener = new SelectionObserver(1, this);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuIds.multi_select_token_menu, menu);
        menu.findItem(ViewIds.menu_fragment_multi_select_token__item_done).setVisible(this.tokenLimit != 1).setEnabled(this.selectionCount != 0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Both pages inflate the same layout without attaching it and are kept for
        // TokenPagerAdapter to add later; only the container becomes the fragment's view.
        this.singleView = layoutInflater.inflate(LayoutIds.fragment_select_token, viewGroup, false);
        this.groupView = layoutInflater.inflate(LayoutIds.fragment_select_token, viewGroup, false);
        return layoutInflater.inflate(LayoutIds.fragment_select_token_container, viewGroup, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saved under the key that onViewCreated reads back into initialTabPosition.
        bundle.putInt("key_Selected_tab_position", this.viewPager.getCurrentItem());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        if (getArguments() != null) {
            this.viewId = getArguments().getInt("view_id");
            this.singleTabTitle = getArguments().getString("single_tab_title");
            this.groupTabTitle = getArguments().getString("group_tab_title");
            this.selectMode = (SelectMode) getArguments().getSerializable("select_mode");
            this.tokenLimit = this.selectMode == SelectMode.SINGLE ? getArguments().getInt("token_limit", -1) : -1;
            List list = (List) getArguments().getSerializable("all_tokens");
            if (list != null) {
                this.allTokens = new ArrayList(list);
            }
            SelectTokenActivity.allTokens = null;
            this.singleTokens = new ArrayList();
            this.groupTokens = new ArrayList();
            if (this.allTokens != null) {
                for (Object item : this.allTokens) {
                    Token token = (Token) item;
                    if (token.isGroup()) {
                        this.groupTokens.add(new TokenWrapper(token));
                    } else {
                        this.singleTokens.add(new TokenWrapper(token));
                    }
                }
            }
        }
        // Left-to-right gives single 0 and group 1, and right-to-left GROUP mode swaps them. In
        // right-to-left SINGLE mode both are 0. The pager then has one page, and the single
        // position is checked first, so page 0 shows the single list.
        this.singleTabPosition = (getResources().getBoolean(BoolIds.locale_is_rtl) && this.selectMode == SelectMode.GROUP) ? 1 : 0;
        this.groupTabPosition = getResources().getBoolean(BoolIds.locale_is_rtl) ? 0 : 1;
        this.initialTabPosition = bundle != null ? bundle.getInt("key_Selected_tab_position", this.singleTabPosition) : this.singleTabPosition;
        this.searchViewContainer = (CardView) view.findViewById(ViewIds.fragment_select_token_container__search_view_container);
        this.searchView = (SearchView) view.findViewById(ViewIds.fragment_select_token_container__search_view);
        this.viewPager = (ViewPager) view.findViewById(ViewIds.fragment_select_token_container__view_pager);
        TabLayout tabLayout = (TabLayout) view.findViewById(ViewIds.fragment_select_token_container__tab_layout);
        tabLayout.setupWithViewPager(this.viewPager);
        TabSelectedListener tabSelectedListener = new TabSelectedListener(0, this);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        ViewPager viewPager = this.viewPager;
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // The adapter is set before setCurrentItem, since the pager can only move to a page its
        // adapter reports.
        this.viewPager.setAdapter(new TokenPagerAdapter(this));
        this.viewPager.setCurrentItem(this.initialTabPosition);
        SelectMode selectMode5 = this.selectMode;
        if (selectMode5 == SelectMode.SINGLE) {
            tabLayout.setVisibility(View.GONE);
            this.viewPager.setOverScrollMode(2);
        } else if (selectMode5 == SelectMode.GROUP) {
            tabLayout.setVisibility(View.VISIBLE);
            this.viewPager.setOverScrollMode(0);
        }
        // Opens the search field in place; text changes go to a TabSelectedListener of kind 2,
        // which filters the single list.
        this.searchView.onActionViewExpanded();
        this.searchView.setOnQueryTextListener(new TabSelectedListener(2, this));
        CardView cardView = (CardView) this.singleView.findViewById(ViewIds.fragment_select_token__list_container);
        this.singleRecyclerView = (RecyclerView) this.singleView.findViewById(ViewIds.fragment_select_token__list);
        this.singleEmptyText = (TextView) this.singleView.findViewById(ViewIds.fragment_select_token__empty_text_view);
        cardView.requestLayout();
        // setupRecycler reads the recycler fields assigned just above, so those lookups must come
        // first.
        setupRecycler(SelectMode.SINGLE);
        this.groupRecyclerView = (RecyclerView) this.groupView.findViewById(ViewIds.fragment_select_token__list);
        this.groupEmptyText = (TextView) this.groupView.findViewById(ViewIds.fragment_select_token__empty_text_view);
        setupRecycler(SelectMode.GROUP);
        // An empty list shows the empty message. The keyboard is hidden when the first page shown
        // is that empty list; for the group list this applies only in GROUP mode.
        if (this.singleTokens.isEmpty()) {
            this.singleEmptyText.setText(StringIds.fragment_select_token__list_empty_message);
            if (this.initialTabPosition == this.singleTabPosition) {
                hideKeyboard(view);
            }
        }
        if (this.groupTokens.isEmpty()) {
            this.groupEmptyText.setText(StringIds.fragment_select_token__list_empty_message);
            if (this.selectMode == SelectMode.GROUP && this.initialTabPosition == this.groupTabPosition) {
                hideKeyboard(view);
            }
        }
        updateEmptyViews();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.menu_fragment_multi_select_token__item_done) {
            submitSelection();
            return true;
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setRetainInstance keeps this instance and its fields across configuration changes, which
        // is why setupRecycler reuses an adapter that already exists.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * Merges both tabs' selections into a set, removing duplicates, and finishes with RESULT_OK.
     */
    public final void submitSelection() {
        // With no attached activity there is nowhere to deliver the result, so nothing happens.
        if (getActivity() == null) {
            return;
        }
        hideKeyboard(null);
        Intent intent = new Intent();

        ArrayList groupTokens = this.groupAdapter.collectSelectedTokens();
        // The HashSet drops tokens found in both lists, using equals and hashCode, and the result
        // list takes whatever order the set yields.
        HashSet uniqueTokens = new HashSet(groupTokens);
        uniqueTokens.addAll(this.singleAdapter.collectSelectedTokens());

        intent.putExtra("selected_tokens", new ArrayList(uniqueTokens));
        intent.putExtra("view_id", this.viewId);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Insets the theme's divider on the leading edge. A 16 px margin gives (16, 0, 0, 0)
     * left-to-right and (0, 0, 16, 0) right-to-left. Returns null without an activity, and callers
     * then keep the default divider.
     */
    public final InsetDrawable createDividerDrawable() {
        if (getActivity() == null) {
            return null;
        }
        TypedArray obtainStyledAttributes = getActivity().obtainStyledAttributes(new int[]{16843284});
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        int dimensionPixelSize = getResources().getDimensionPixelSize(DimenIds.list_item_multi_select_token_divider_margin_margin);
        boolean z = getResources().getBoolean(BoolIds.locale_is_rtl);
        InsetDrawable insetDrawable = new InsetDrawable(drawable, z ? 0 : dimensionPixelSize, 0, z ? dimensionPixelSize : 0, 0);
        obtainStyledAttributes.recycle();
        return insetDrawable;
    }

    /**
     * Falls back to the activity's focused view; with no view or no input method service it does
     * nothing. Focus is cleared before the keyboard is hidden from that view's window.
     */
    public final void hideKeyboard(View view) {
        if (view == null && getActivity() != null) {
            view = getActivity().getCurrentFocus();
        }
        if (view == null) {
            return;
        }
        view.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (inputMethodManager == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Creates each tab's adapter only once and wires its observer and owner, then attaches it with
     * a vertical layout manager and a divider. Needs an attached activity and that tab's recycler
     * fields already set. Each call adds another divider decoration.
     */
    public final void setupRecycler(SelectMode selectMode) {
        if (getActivity() == null) {
            return;
        }
        if (selectMode == SelectMode.SINGLE) {
            if (this.singleAdapter == null) {
                this.singleAdapter = new SelectTokenAdapter(getActivity(), this.singleTokens, false, this.tokenLimit == 1);
                this.singleAdapter.registerAdapterDataObserver(this.selectionListener);
                this.singleAdapter.owner = this;
            }
            this.singleRecyclerView.setAdapter(this.singleAdapter);
            this.singleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            // With a limit of 1 no inset drawable is made, so the divider keeps its default
            // drawable.
            InsetDrawable createDividerDrawable = this.tokenLimit == 1? null : createDividerDrawable();
            if (createDividerDrawable != null) {
                divider.setDrawable(createDividerDrawable);
            }
            this.singleRecyclerView.addItemDecoration(divider);
        } else if (selectMode == SelectMode.GROUP) {
            if (this.groupAdapter == null) {
                this.groupAdapter = new SelectTokenAdapter(getActivity(), this.groupTokens, true, false);
                this.groupAdapter.registerAdapterDataObserver(this.selectionListener);
                this.groupAdapter.owner = this;
            }
            this.groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            this.groupRecyclerView.setAdapter(this.groupAdapter);
            DividerItemDecoration divider2 = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            InsetDrawable createDividerDrawable2 = createDividerDrawable();
            if (createDividerDrawable2 != null) {
                divider2.setDrawable(createDividerDrawable2);
            }
            this.groupRecyclerView.addItemDecoration(divider2);
        }
    }

    /**
     * A list with zero rows turns invisible and its empty text shows. An adapter not yet set
     * counts as non-empty. INVISIBLE, unlike GONE, keeps the list's space in the layout.
     */
    public final void updateEmptyViews() {
        boolean hasEmptyView = this.singleRecyclerView.getAdapter() != null && this.singleRecyclerView.getAdapter().getItemCount() == 0;
        this.singleRecyclerView.setVisibility(hasEmptyView ? View.INVISIBLE : View.VISIBLE);
        this.singleEmptyText.setVisibility(hasEmptyView ? View.VISIBLE : View.INVISIBLE);
        boolean hasEmptyView2 = this.groupRecyclerView.getAdapter() != null && this.groupRecyclerView.getAdapter().getItemCount() == 0;
        this.groupRecyclerView.setVisibility(hasEmptyView2 ? View.INVISIBLE : View.VISIBLE);
        this.groupEmptyText.setVisibility(hasEmptyView2 ? View.VISIBLE : View.INVISIBLE);
    }
}
