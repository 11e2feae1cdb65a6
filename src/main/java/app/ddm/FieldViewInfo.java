package app.ddm;

import java.util.List;

/**
 * The display settings of a designed field, read from its layout item's Setting JSON.
 */
public final class FieldViewInfo {

    public String label;
    public String helpTooltip;
    public List<String> itemList;
    public List<String> allowedExtensions;
    public int allowedFileCount;

}
