/*
 * Answers text typed into a token input by starting the right lookup for the field's relation.
 * Only mode 0 does anything: it needs the owner to be a RelationTokenView and sends the typed text
 * along one of three paths.
 */
package ddm.field;

import androidx.fragment.app.FragmentActivity;

import app.callback.ListenerAdapter;
import app.callbacks.DdmCallTask;
import app.callbacks.ProcessApiTask;
import app.lordario.RelationLayoutItem;
import app.lordario.SpecialDataModel;
import app.util.AppUtils;

import com.jaltetec.didgah.chipsview.TokenAdapter;
import com.jaltetec.didgah.ddm.refactore.view.RelationTokenView;

/**
 * Reacts to text typed into token inputs: mode 0 serves a TokenFieldBase.
 */
public final class InputTextWatcher implements TokenAdapter.SearchListener {

    /**
     * Picks the branch in onSearch; any mode other than 0 falls through and does nothing.
     */
    public final int mode;
    public final Object owner;

    public InputTextWatcher(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onSearch(CharSequence charSequence) {
        switch (mode) {
            case 0:
                // The owner is cast to both TokenFieldBase and RelationTokenView, so mode 0 needs
                // an owner of both types or a ClassCastException is thrown.
                TokenFieldBase field = (TokenFieldBase) owner;
                final String input = charSequence.toString();
                RelationTokenView view = (RelationTokenView) field;
                RelationLayoutItem layoutItem = (RelationLayoutItem) view.fieldModel;
                FragmentActivity activity = view.context.getActivity2();
                final ListenerAdapter presenter = view.presenter;

                // Staff relations always query through DdmCallTask with code 5, whatever columns
                // they have.
                if (layoutItem.softwareType == SpecialDataModel.STAFF) {
                    new DdmCallTask(activity, activity, input, presenter, 5).updateAccountData();
                    return;
                } else {

                    // With no columns configured, the typed text is passed straight to the
                    // presenter with no item list; otherwise ProcessApiTask fetches the matches.
                    if (AppUtils.isNullOrEmpty(layoutItem.columns)) {
                        presenter.applyItems(input, null);
                    } else {

                        new ProcessApiTask(layoutItem, activity, activity, input, presenter).updateAccountData();
                    }
                }
                break;
        }


    }
}
