package app.crypto;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.GCMParameterSpec;

/**
 * AES in GCM mode, with the same key and file layout as DefaultCipher.
 */
public final class AlternativeCipher extends DefaultCipher {

    public AlternativeCipher(int kind) {
        super(kind);
    }

    @Override
    public String transformation() {
        return "AES/GCM/NoPadding";
    }

    @Override
    public AlgorithmParameterSpec parameters(byte[] iv) {
        return new GCMParameterSpec(128, iv);
    }
}
