/*
 * Turns a relation field into a token input: a TokenCompleteTextView holds the chosen rows, and a
 * search adapter fills with suggestions as the user types. bind wires the token limit, the
 * adapter, the existing rows and the InputTextWatcher that runs the searches. The label opens
 * SelectTokenActivity over the current suggestions. The chosen tokens are saved to the state
 * bundle under the field's guid and restored from it.
 */
package ddm.field;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.callback.ListenerAdapter;
import app.ddm.ResourceIds2;
import app.lordario.LayoutItem;
import app.lordario.RelationLayoutItem;
import app.lordario.RelationType;
import app.util.AppUtils;

import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.chipsview.SelectTokenActivity;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.chipsview.TokenAdapter;
import com.jaltetec.didgah.ddm.refactore.view.CustomInputLayoutItemView;
import com.jaltetec.didgah.ddm.refactore.view.LordaRioView;
import com.jaltetec.didgah.ddm.refactore.view.RelationTokenView;
import com.jaltetec.didgah.ddm.refactore.view.TextLayoutItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class TokenFieldBase extends CustomInputLayoutItemView {
    public TokenCompleteTextView tokenView;

    /**
     * Suggestions of the token view, filled by the keyword search.
     */
    public TokenAdapter itemsAdapter;


    public TokenFieldBase(LayoutItem layoutItemView, ListenerAdapter formPresenter) {
        super(layoutItemView, formPresenter);

    }

    @Override
    public final void createViews() {
        if (layoutType == null) {
            return;
        }
        super.createViews();
        if (!isEditable()) {
            return;
        }

        final ListenerAdapter presenter = context;
        tokenView = new TokenCompleteTextView(presenter.getActivity2());
        tokenView.setId(View.generateViewId());
        // The token view has half a margin of start padding, at least the field's row height, no
        // background and 12sp primary-colour text; width 0 lets its constraints size it.
        tokenView.setPaddingRelative(horizontalMargin / 2, 0, 0, 0);
        tokenView.setMinHeight(minHeight);
        tokenView.setBackground(null);
        tokenView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tokenView.setTextColor(AppUtils.resolveColorStateList(presenter.getActivity2(), android.R.attr.textColorPrimary));

        ((LordaRioView) presenter.target).addView(tokenView, new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public final void bind() {
        if (layoutType == null) {
            return;
        }
        super.bind();
        if (tokenView == null) {
            return;
        }
        // This cast means every subclass must also be a RelationTokenView.
        tokenView.setHint(fieldModel.label);
        RelationTokenView relationView = (RelationTokenView) this;
        // One-to-one relations are limited to one token; other relation types keep the view's own
        // limit.
        if (((RelationLayoutItem) fieldModel).relation.type == RelationType.ONE_TO_ONE)
            tokenView.setTokenLimit(((RelationLayoutItem) fieldModel).relation.type == RelationType.ONE_TO_ONE ? 1 : -1);

        // Each bind starts with an empty suggestion list, and searches fill it later.
        TokenAdapter adapter = itemsAdapter = new TokenAdapter(tokenView.getContext(), new ArrayList<>(), true);
        adapter.searchListener = tokenView.suggestionListener;
        tokenView.setAdapter(adapter);
        // Rows that already exist on the relation appear as tokens straight away.
        ArrayList rows = relationView.activeRows;
        if (rows != null)
            tokenView.setTokens(rows);

        if (context != null) {
            tokenView.setTokenListener(new InputTextWatcher(0, this));
        }

        // As with the other picking fields, the label opens the picker: here the token picker
        // over the rows the keyword search found.
        labelView.setOnClickListener(v -> showTokenPicker());
    }

    /**
     * Starts the token picker from the host fragment; the chosen tokens come back to its
     * onActivityResult under the picker's request code, with this input's id as view_id.
     */
    public final void showTokenPicker() {
        // bind must have run first, because itemsAdapter is only set there. The current
        // suggestions are copied into SelectTokenActivity's static list, so the picker shows what
        // the latest search found.
        ArrayList found = new ArrayList();
        for (int i = 0; i < itemsAdapter.getCount(); i++)
            found.add(itemsAdapter.getItem(i));
        SelectTokenActivity.allTokens = found;

        Fragment host = context.getFragmentActivity();
        // requireContext throws when the host fragment is not attached.
        Intent intent = new Intent(host.requireContext(), SelectTokenActivity.class)
                .putExtra("view_id", tokenView.getId())
                .putExtra("page_title", fieldModel.label)
                .putExtra("select_mode", SelectMode.SINGLE)
                .putExtra("token_limit", tokenView.tokenLimit);
        host.startActivityForResult(intent, LordaRioFragment.REQUEST_CODE_SELECT_TOKENS);
    }


    @Override
    public final void onSaveState(Bundle outState) {
        if (tokenView != null) {
            // The token list is stored under the field's guid, so guids must be unique within a
            // form; the list must be Serializable.
            outState.putSerializable(fieldModel.guid, (Serializable) tokenView.getTokens());
        }
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        if (tokenView != null) {
            // A missing key gives null, which is passed on to setTokens.
            List values = (List) savedInstanceState.getSerializable(fieldModel.guid);
            tokenView.setTokens(values);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        if (tokenView != null)
            tokenView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final int getVerticalMargin() {
        // Token fields use half the normal vertical margin.
        return verticalMargin / 2;
    }

    @Override
    public final int applyConstraints(int anchor) {
        if (layoutType == null) {
            return anchor;
        }
        int baseAnchor = super.applyConstraints(anchor);
        if (isEditable()) {
            if (divider != null)
                anchor = divider.getId();
            LordaRioView ui = (LordaRioView) context.target;
            ui.constraintSet.connect(tokenView.getId(), 3, anchor == 0 ? ConstraintLayout.LayoutParams.PARENT_ID : anchor, anchor == 0 ? 3 : 4);
            ui.constraintSet.connect(tokenView.getId(), 6, labelView.getId(), 7);
            ui.constraintSet.connect(tokenView.getId(), 7, ResourceIds2.ddm_form_view_end_guideline, 6);


            // errorView exists here because the base constructor builds it whenever isEditable is
            // true.
            ui.constraintSet.connect(errorView.getId(), 3, tokenView.getId(), 4);

            // The barrier under the label and the error label becomes the next field's anchor;
            // read-only fields return the superclass's anchor instead.
            anchor = View.generateViewId();
            ui.constraintSet.createBarrier(anchor, Barrier.BOTTOM, 0, labelView.getId(), errorView.getId());
            return anchor;
        }
        return baseAnchor;
    }

    @Override
    public final boolean isInlineEditable() {
        return false;
    }
}
