package versions;

import controller.CommonVersionController;

/**
 * Uploads to version V20231130 of the common API, which takes files in parts.
 */
public class CommonVersion20231130Controller extends CommonVersionController {

    public CommonVersion20231130Controller(int kind) {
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
