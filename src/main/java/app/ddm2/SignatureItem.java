/*
 * Wraps a Signature so a field can show its title and compare items by the wrapped Signature's own
 * equals.
 */
package app.ddm2;

import com.jaltetec.didgah.common.signature.Signature;

import ddm.field2.TitledItem;

public final class SignatureItem implements TitledItem
{
    public final Signature signature;


    public SignatureItem(Signature signature)
    {
        this.signature = signature;
    }


    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof SignatureItem && signature.equals(((SignatureItem) obj).signature);
    }


    @Override
    public String getTitle()
    {
        return this.signature.title;
    }


    @Override
    public int hashCode()
    {
        // A constant hash keeps equal items hashing alike whatever Signature.hashCode does.
        return 0;
    }
}
