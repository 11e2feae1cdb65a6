package app.crypto;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/**
 * Encrypts a body file while it is written to the local cache, and decrypts it for viewing.
 */
public interface FileCipher {

    /**
     * A stream that writes the encrypted form of what it is given to file.
     */
    OutputStream encryptTo(Context context, File file) throws FileNotFoundException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException;

    byte[] decrypt(Context context, File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, java.security.UnrecoverableKeyException,
            java.security.cert.CertificateException, java.security.NoSuchProviderException,
            java.security.KeyStoreException;
}
