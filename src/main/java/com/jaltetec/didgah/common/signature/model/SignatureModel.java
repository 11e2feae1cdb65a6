/*
 * Carries the signature fields as they appear in the persisted JSON and turns itself into a
 * Signature through exchange, ignoring any arguments.
 */
package com.jaltetec.didgah.common.signature.model;

import com.jaltetec.didgah.common.signature.Signature;

import app.util.ArgsCallback;

public class SignatureModel implements ArgsCallback {
    public String encSignID;
    public String EncSignGuid;
    public String title;

    @Override
    public Signature exchange(Object... args) {
        return new Signature(this);
    }
}
