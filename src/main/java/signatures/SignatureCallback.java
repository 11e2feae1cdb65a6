package signatures;

import core.DataCallback;

import java.util.List;

/**
 * Receives the user's signatures: a list of com.jaltetec.didgah.common.signature.Signature.
 */
public interface SignatureCallback extends DataCallback {

    /**
     * The list is raw; SignaturesRequest always passes a list, which may be empty but is never
     * null.
     */
    void onLoaded(List signatures);
}
