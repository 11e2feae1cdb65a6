/*
 * Decrypts a body file's encrypted cache copy on a background thread and reports the outcome.
 * doInBackground reads the whole cache file through the cipher, writes the plain bytes into the
 * cleared temp file and records that file in decryptedFile. onPostExecute then either reports
 * success or falls back to a fresh download through BodyFile.download.
 */
package app.file;

import android.app.Application;

import com.jaltetec.didgah.common.BaseApplication;

import app.crypto.AlternativeCipher;
import app.crypto.CipherType;
import app.crypto.DefaultCipher;
import app.crypto.FileCipher;
import app.holder.AppLogger;
import app.task.BackgroundTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

public final class DecryptBodyFileTask extends BackgroundTask {
    public final BodyFile bodyFile;
    public final Application application;
    public final File encryptedFile;
    public final FileOperationCallback callback;
    public final String fileName;
    /**
     * Stays null unless both decryption and writing succeeded; onPostExecute branches on it.
     */
    public File decryptedFile;

    public DecryptBodyFileTask(BodyFile bodyFile, BaseApplication baseApplication, FileOperationCallback callback, Application application, File encryptedFile, FileOperationCallback callback2, String fileName) {
        // The first callback goes to the BackgroundTask base; the second is the one this task
        // calls in onPostExecute.
        super(baseApplication, callback);
        this.bodyFile = bodyFile;
        this.application = application;
        this.encryptedFile = encryptedFile;
        this.callback = callback2;
        this.fileName = fileName;
    }

    @Override
    public final void doInBackground() {
        BodyFile bodyFile = this.bodyFile;
        File decryptedFile;
        File encryptedFile = this.encryptedFile;
        Application application = this.application;
        decryptedFile = null;

        if (application != null) {
            try {
                // picks the cipher implementation for the configured cipher type
                int ordinal = CipherType.AES.ordinal();
                FileCipher cipher;
                // Must match the choice in BodyFile.openStreams, which wrote this file.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new IncompatibleClassChangeError();
                    }
                    cipher = new AlternativeCipher(11);
                } else {
                    cipher = new DefaultCipher(11);
                }
                // The whole plain content is held in memory as one byte array before it is
                // written.
                byte[] decrypted = cipher.decrypt(application, encryptedFile);
                // autoClear empties the temp folder first, which removes any earlier decrypted
                // body file.
                File tempFile = bodyFile.getTempFile(application, true);
                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                fileOutputStream.write(decrypted);
                fileOutputStream.close();
                decryptedFile = tempFile;
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException | NoSuchProviderException | KeyStoreException | InvalidAlgorithmParameterException | InvalidKeyException | IOException e) {
                AppLogger.getInstance().logException("BodyFile.getDecryptedFile()", e);
            }
        }

        this.decryptedFile = decryptedFile;
    }

    @Override
    public final void onPostExecute() {
        File decryptedFile = this.decryptedFile;
        FileOperationCallback callback = this.callback;
        if (decryptedFile != null) {
            callback.U();
        } else {
            callback.S();
            // A failed decryption is handled like a missing cache: the file is downloaded again,
            // which rewrites both the temp file and the encrypted cache copy.
            bodyFile.download(application, callback, fileName);
        }
    }
}
