/*
 * Chip token for one staff member, copying id and title from a StaffModel; it shows the title,
 * allows single selection, and counts two chips as equal when their ids match.
 */
package app.ddm2;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.chipsview.Token;
import com.jaltetec.didgah.ddm.model.StaffModel;

public final class StaffChipItem extends Token
{
    public final String staffId;
    public final String staffTitle;


    public StaffChipItem(StaffModel staff)
    {
        this.staffId = staff.Id;
        this.staffTitle = staff.Title;
    }


    @Override
    public SelectMode getSelectMode()
    {
        return SelectMode.SINGLE;
    }


    @Override
    public String getText()
    {
        return this.staffTitle;
    }


    @Override
    public boolean equals(Object obj)
    {
        // TextUtils.equals makes two chips with null ids equal; the title plays no part.
        return obj instanceof StaffChipItem && TextUtils.equals(this.staffId, ((StaffChipItem) obj).staffId);
    }


    @Override
    public int hashCode()
    {
        return 0;
    }
}
