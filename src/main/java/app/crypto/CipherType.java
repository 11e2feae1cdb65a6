package app.crypto;

/**
 * How body files are encrypted in the app's storage.
 */
public enum CipherType {
    AES,
    AES_GCM
}
