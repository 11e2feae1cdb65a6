package app.ddm.layout;

import android.content.Context;

import com.jaltetec.didgah.chipsview.TokenAdapter;
import com.jaltetec.didgah.common.version.DidgahUrls;
import com.jaltetec.didgah.ddm.model.StaffModel;

import app.network.ApiClient;
import app.network.NetworkHandler;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * The designed-form engine's staff lookup: posts the typed text to the accessible staff list and
 * shows the answer in the StaffControl its StaffSearchTarget holds. A failure is not reported.
 */
public final class StaffSearchTask extends NetworkHandler {

    public final Object context;
    public final Object payload;
    public final Object host;

    /**
     * The n argument is not used.
     */
    public StaffSearchTask(final Context context, final Context context2, final String s, final StaffSearchTarget app, final int n) {
        // The first context goes to NetworkHandler; the second builds the ApiClient when the
        // request is sent.
        super(context);
        this.context = context2;
        this.payload = s;
        this.host = app;
    }

    @Override
    public final void sendRequest() {
        // commonUrl is read when the request is sent, so a changed base URL applies to the next
        // search.
        final String string6 = DidgahUrls.commonUrl + "/ddm/staff/getAccessibleStaffs";
        final ApiClient instance6 = ApiClient.getInstance((Context) this.context);
        final String s2 = (String) this.payload;
        // The payload string is posted as the request body as it is.
        instance6.post(string6, s2, StaffModel[].class, this, this);
    }

    @Override
    public final void handleResult(final Object o) {
        // The answer must be the StaffModel[] asked for in sendRequest, or the cast throws.
        final StaffModel[] staffModels = (StaffModel[]) o;
        final StaffSearchTarget dispatcher = (StaffSearchTarget) this.host;
        final ArrayList exchangeAll = AppUtils.exchangeAll(staffModels);
        final String s2 = (String) this.payload;
        final StaffControl staffControl = dispatcher.target;
        // The token input's suggestion list shows the answer, unless a newer text was typed.
        ((TokenAdapter) staffControl.tokenInput.getAdapter()).setItems(s2, exchangeAll);

    }

    /**
     * Empty, so a failed search leaves the suggestion list as it was.
     */
    @Override
    public final void onFailure(final Exception ex) {
    }
}
