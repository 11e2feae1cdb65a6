/*
 * Holds a start-by-form flag, a validation status code and start form.
 */
package com.jaltetec.didgah.bpms.process.model;

public class ProcessValidateResponseModel
{
    public boolean StartByForm;
    public int ProcessValidationStatus;
    public StartFormModel StartForm;
}
