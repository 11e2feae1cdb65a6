package versions;

import controller.CommonVersionController;

/**
 * Uploads to version V20260721 of the common API, which takes files in parts.
 */
public class CommonVersion20260721Controller extends CommonVersionController {

    public CommonVersion20260721Controller(int kind) {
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
