/*
 * Identifies a signature request by signatureId and carries the SignatureItem list loaded for it.
 */
package app.ddm2;

import android.text.TextUtils;

import java.util.ArrayList;

public final class SignatureEntry implements Comparable
{
    public String signatureId;
    public ArrayList<SignatureItem> signatures;


    @Override
    public int compareTo(Object o)
    {
        SignatureEntry rhs = (SignatureEntry) o;
        return 0;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        SignatureEntry rhs = (SignatureEntry) obj;
        // TextUtils.equals treats two null ids as equal.
        return TextUtils.equals(signatureId, rhs.signatureId);
    }


    @Override
    public int hashCode()
    {
        // A constant hash stays consistent with equals whatever signatureId holds.
        return 0;
    }
}
