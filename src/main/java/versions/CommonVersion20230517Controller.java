package versions;

import controller.CommonVersionController;

/**
 * Uploads to version V20230517 of the common API, which takes files in parts.
 */
public class CommonVersion20230517Controller extends CommonVersionController {

    public CommonVersion20230517Controller(int kind) {
        super(kind);
    }

    /**
     * Always false, so this API version never takes the alternate upload.
     */
    @Override
    public boolean useAlternateUpload() {
        return false;
    }
}
