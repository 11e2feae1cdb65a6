package com.jaltetec.didgah.common.version;

/**
 * Softwares of the server, each with its own API versions (see Versions).
 */
public enum SoftwareType {
    /**
     * Of these, only KERNEL, COMMON and BPMS are used by a MobileModule.
     */
    KERNEL,
    COMMON,
    DOCUMENT_MANAGER,
    PERSONNEL_SYSTEM,
    FIXED_ASSETS,
    ORGANIZER,
    FILE_MANAGEMENT_SYSTEM,
    TIME_KEEPER,
    JALTETEC_SUPPORT,
    ASSESSMENT,
    PAYROLL,
    INVENTORY,
    WELFARE,
    TASK_MANAGER,
    BPMS,
    EDMS,
    LOGISTICS_COMMON
}
