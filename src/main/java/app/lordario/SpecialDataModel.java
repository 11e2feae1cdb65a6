/*
 * Recognises special referenced data models by fixed guid, compared case-insensitively. Two guids
 * give ATTACHMENTS, one gives SIGNATURE and one gives STAFF. Any other value, including null,
 * gives null, which RelationLayoutItem rejects for software models.
 */
package app.lordario;

public enum SpecialDataModel {
    ATTACHMENTS, SIGNATURE, STAFF;

    public static SpecialDataModel get(String dataModelGuid) {
        String attachmentGuid_1 = "9CEA18D1-B526-48DC-B1D7-D4BA121C0030";
        String attachmentGuid_2 = "92673D22-A118-4558-86A0-F9F11E88B12A";
        String signatureGuid = "4D6184D2-0637-4185-8ABC-B9BE561F4208";
        String staffGuid = "BA18CD70-D4FA-4706-A398-6DE1E63633E0";

        if (attachmentGuid_1.equalsIgnoreCase(dataModelGuid) || attachmentGuid_2.equalsIgnoreCase(dataModelGuid)) {
            return ATTACHMENTS;

        } else if (signatureGuid.equalsIgnoreCase(dataModelGuid)) {
            return SIGNATURE;

        } else if (staffGuid.equalsIgnoreCase(dataModelGuid)) {
            return STAFF;
        }

        return null;
    }
}
