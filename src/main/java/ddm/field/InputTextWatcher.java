package ddm.field;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.x_2;

import app.callback.ListenerAdapter;
import app.callbacks.DdmCallTask;
import app.callbacks.ProcessApiTask;
import app.ddm.layout.StaffControl;
import app.lordario.RelationLayoutItem;
import app.lordario.SpecialDataModel;
import app.util.AppUtils;

import com.jaltetec.didgah.ddm.refactore.view.RelationTokenView;
import com.jaltetec.didgah.ddm.view.LordaRioView;
import com.google.android.gms.internal.measurement.i4_2;

import ddm.field2.TokenFormField;

/**
 * Reacts to text typed into token inputs: mode 0 serves a TokenFieldBase, any other mode serves a
 * TokenFormField.
 */
public final class InputTextWatcher extends i4_2 {

    public final int mode;
    public final Object owner;

    public InputTextWatcher(int mode, Object owner) {
        super(4);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void a(CharSequence charSequence) {
        switch (mode) {
            case 0:
                TokenFieldBase field = (TokenFieldBase) owner;
                final String input = charSequence.toString();
                RelationTokenView view = (RelationTokenView) field;
                RelationLayoutItem layoutItem = (RelationLayoutItem) view.fieldModel;
                FragmentActivity activity = view.context.getActivity2();
                final ListenerAdapter presenter = view.presenter;

                // Staff relations always start a DdmCallTask; other relations with no columns
                // filter locally through applyItems.
                if (layoutItem.softwareType == SpecialDataModel.STAFF) {
                    new DdmCallTask(activity, activity, input, presenter, 5).execute();
                    return;
                } else {

                    if (AppUtils.isNullOrEmpty(layoutItem.columns)) {
                        presenter.applyItems(input, null);
                    } else {

                        new ProcessApiTask(layoutItem, activity, activity, input, presenter).execute();
                    }
                }
                break;
            default:
                TokenFormField ownerField = (TokenFormField) owner;
                final String ownerInput = charSequence.toString();
                StaffControl ownerView = (StaffControl) ownerField;
                // Each search takes a fresh caller id from the shared counter.
                int callerId = LordaRioView.instanceCount++;
                Context viewContext = ((LordaRioView) ownerView.formContext.target).getContext();
                new DdmCallTask(viewContext, viewContext, ownerInput, ownerView.staffHelper, callerId).execute();
        }


    }

    @Override
    public final x_2 b() {
        switch (mode) {

            case 0:
                TokenFieldBase field = (TokenFieldBase) owner;
                return field.context.getFragmentActivity();
            default:
                TokenFormField ownerField = (TokenFormField) owner;
                return ownerField.formContext.getFragmentManager();
        }
    }
}
