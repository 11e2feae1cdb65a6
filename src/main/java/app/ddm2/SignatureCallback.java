/*
 * Receives the result of loading signatures for one SignatureEntry. On success the Signature list
 * is wrapped into SignatureItem objects and stored on the entry, then the form view is told to
 * move on; on failure the exception is only logged.
 */
package app.ddm2;

import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ddm.view.LordaRioView;

import com.jaltetec.didgah.common.async.AsyncOperationException;
import log.CallbackTarget;
import app.holder.AppLogger;

import java.util.ArrayList;
import java.util.List;

public final class SignatureCallback implements signatures.SignatureCallback
{
    public final SignatureEntry request;
    public final CallbackTarget target;


    public SignatureCallback(SignatureEntry request, CallbackTarget target)
    {
        this.request = request;
        this.target = target;
    }


    @Override
    public void onLoaded(List data)
    {
        ArrayList<SignatureItem> signatureTitles = null;

        // A null result leaves signatures null rather than an empty list.
        if (data != null)
        {
            signatureTitles = new ArrayList<>(data.size());
            for (Signature signature : (List<Signature>) data)
                signatureTitles.add(new SignatureItem(signature));
        }

        this.request.signatures = signatureTitles;

        // Move the entry from the pending set to the loaded set and refresh the form
        LordaRioView formView = (LordaRioView) this.target.view;
        SignatureEntry entry = (SignatureEntry) this.target.entry;
        // Lookup uses SignatureEntry.equals, which compares signatureId only. Both collections are
        // updated before requestSignatures(), so that call sees the entry as changed and no longer
        // pending.
        formView.pendingRequests.remove(entry);
        formView.changedKeys.add(entry);
        formView.requestSignatures();
    }


    @Override
    public void onExceptionOccurred(int requestId, AsyncOperationException result)
    {
        // A failure leaves the entry's signatures and its place in pendingRequests as they were.
        AppLogger.getInstance().logException("SignatureRequest$SignatureCallback.onExceptionOccurred()", result);
    }
}
