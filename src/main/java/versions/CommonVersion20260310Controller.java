package versions;

import controller.CommonVersionController;

/**
 * Uploads to version V20260310 of the common API, which takes files in parts.
 */
public class CommonVersion20260310Controller extends CommonVersionController {

    public CommonVersion20260310Controller(int kind) {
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
