package app.lordario;

import java.util.ArrayList;

/**
 * Holds a data source's guid with its columns and relations.
 */
public final class DdmDataSource {

    public String guid;
    public ArrayList columns;
    public ArrayList relations;
}
