/*
 * Carries one validation outcome into ProcessCallback and, being Serializable, into the
 * ProcessFormActivity Intent.
 */
package app.callbacks;

import app.model.SafeLazy;

import java.io.Serializable;

public final class ProcessValidateResult implements Serializable {

    public boolean startByForm;
    public String staffId;
    public SafeLazy startForm;
    public ValidationStatus validationStatus;

    public ProcessValidateResult() {
    }

}
