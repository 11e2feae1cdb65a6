/*
 * Replaces the text entry of a text control with a single-token input for multi-select fields.
 * createViews adds the token view. bindHeader gives it a hint, an adapter, a token listener and at
 * most one starting token taken from the StaffControl's staff. getRawValue returns the first token
 * or null. constrainTop places the input beside the label with the error view below it and returns
 * a barrier under both.
 */
package ddm.field2;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jaltetec.didgah.chipsview.TokenAdapter;
import com.jaltetec.didgah.chipsview.Token;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import app.ddm.layout.StaffControl;
import app.ddm.layout.TextControl;
import app.ddm.FormItem;
import app.ddm.ResourceIds2;
import ddm.field.InputTextWatcher;
import app.ddm.layout.FormContext;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class TokenFormField extends TextControl {

    public TokenCompleteTextView tokenInput;

    public TokenFormField(FormItem itemModel, FormContext formContext) {
        super(itemModel, formContext);
    }

    @Override
    public final void bindHeader() {
        if (fieldType == null)
            return;

        super.bindHeader();

        if (tokenInput != null) {

            tokenInput.setHint(fieldModel.getLabel());
            // A limit of one token matches getRawValue, which reads only the first token.
            tokenInput.setTokenLimit(1);

            final TokenAdapter tagAdapter = new TokenAdapter(tokenInput.getContext(), new ArrayList<>(), true);
            // The adapter's searches go to the input's suggestionListener.
            tagAdapter.searchListener = tokenInput.suggestionListener;
            tokenInput.setAdapter(tagAdapter);

            ArrayList tokens = null;

            // The cast requires this field to be a StaffControl. Its staff, when set, becomes the
            // single starting token.
            final StaffControl staffControl = (StaffControl) this;
            if (staffControl.staff != null) {
                tokens = new ArrayList<>();
                tokens.add(staffControl.staff);
            }

            if (tokens != null)
                tokenInput.setTokens(tokens);

            tokenInput.setTokenListener(new InputTextWatcher(1, this));
        }
    }

    @Override
    public final void createViews() {
        if (fieldType == null)
            return;

        super.createViews();

        if (isMultiSelect()) {
            // Create views
            final LordaRioView p = (LordaRioView) formContext.target;
            tokenInput = new TokenCompleteTextView(p.getContext());
            tokenInput.setId(View.generateViewId());
            // A width of 0 in the layout params below lets constrainTop set the width. The start
            // padding is half the horizontal margin.
            tokenInput.setPaddingRelative(horizontalMargin / 2, 0, 0, 0);
            tokenInput.setMinHeight(minHeight);
            tokenInput.setBackground(null);
            tokenInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            tokenInput.setTextColor(AppUtils.resolveColorStateList(p.getContext(), android.R.attr.textColorPrimary));

            // Layout params
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            p.addView(tokenInput, lp);
        }
    }

    @Override
    public final boolean isEditTextAllowed() {
        return false;
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        if (tokenInput != null)
            tokenInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final Object getRawValue() {
        // tokenInput exists only after createViews on a multi-select field; otherwise the
        // TextControl value applies.
        if (tokenInput != null) {
            final List<Token> tokens = tokenInput.getTokens();
            return AppUtils.isNullOrEmpty(tokens) ? null : tokens.get(0);
        } else
            return super.getRawValue();
    }

    @Override
    public final int constrainTop(int topId) {
        if (fieldType == null)
            return topId;
        final int superTopId = super.constrainTop(topId);
        if (isMultiSelect()) {
            if (divider != null)
                topId = divider.getId();
            final LordaRioView p = (LordaRioView) formContext.target;
            p.constraintSet.connect(tokenInput.getId(), ConstraintSet.TOP, topId == 0 ? ConstraintSet.PARENT_ID : topId, topId == 0 ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
            p.constraintSet.connect(tokenInput.getId(), ConstraintSet.START, label.getId(), ConstraintSet.END);
            p.constraintSet.connect(tokenInput.getId(), ConstraintSet.END, ResourceIds2.ddm_form_view_end_guideline, ConstraintSet.START);

            // errorView is non-null here because the constructor creates it for every multi-select
            // field.
            p.constraintSet.connect(errorView.getId(), ConstraintSet.TOP, tokenInput.getId(), ConstraintSet.BOTTOM);
            int chainId = View.generateViewId();
            p.constraintSet.createBarrier(chainId, Barrier.BOTTOM, 0, new int[]{label.getId(), errorView.getId()});
            topId = chainId;
        } else
            topId = superTopId;
        return topId;
    }

    /**
     * Halves the label's bottom padding. For example, a 16 px margin gives 8 px, and on an enabled
     * form, where it is already 8, it gives 4.
     */
    @Override
    public final int getVerticalMargin() {
        return verticalMargin / 2;
    }
}
