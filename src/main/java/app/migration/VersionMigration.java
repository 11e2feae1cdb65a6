/*
 * Describes a migration between the from and to values, ordered by its major and minor numbers.
 */
package app.migration;

import kotlin.jvm.internal.Intrinsics;

public final class VersionMigration implements Comparable {
    public final String from;
    public final int major;
    public final int minor;
    public final String to;

    public VersionMigration(String from, int major, int minor, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.major = major;
        this.minor = minor;
        this.from = from;
        this.to = to;
    }

    /**
     * Sorts by major, then by minor; from and to play no part. For example, (2,5) against (2,3)
     * gives 2, and (1,9) against (2,0) gives -1.
     */
    @Override
    public final int compareTo(Object obj) {
        VersionMigration versionMigration = (VersionMigration) obj;
        Intrinsics.checkNotNullParameter(versionMigration, "other");
        int difference = this.major - versionMigration.major;
        return difference == 0 ? this.minor - versionMigration.minor : difference;
    }
}
