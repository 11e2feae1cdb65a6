package versions;

import controller.CommonVersionController;

/**
 * Uploads to version V20220830 of the common API, which takes files in parts.
 */
public class CommonVersion20220830Controller extends CommonVersionController {

    public CommonVersion20220830Controller(int kind) {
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
