/*
 * Abstract client base that passes null upward and fixes a zero default flag.
 */
package app.connection;

import base.BaseClient;

public abstract class ClientBase extends BaseClient implements ClientCallbacks {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    protected ClientBase() {
        super(null);
    }
}
