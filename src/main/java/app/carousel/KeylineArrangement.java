/*
 * Sizes one candidate mix of small, medium and large carousel items so they fill the available
 * space, and scores how far the large size strays from its requested value. In the constructor the
 * small size is fitted first within its min and max, the large size is then solved from the space
 * left, and medium is set halfway between. A bounded amount of size is then moved between medium
 * and large before the cost is fixed. findBestArrangement builds one candidate per count
 * combination and keeps the cheapest.
 */
package app.carousel;

import androidx.core.math.MathUtils;

public final class KeylineArrangement
{
    /**
     * Order of creation in findBestArrangement, starting at 1; it multiplies the cost, so for
     * equal deviation a later combination scores higher.
     */
    public final int priority;

    public int smallCount;
    public float smallSize;

    public int mediumCount;
    public float mediumSize;

    public final int largeCount;
    public float largeSize;

    public final float cost;


    public KeylineArrangement(int priority, float originalSmallSize, float minSmallSize, float maxSmallSize,
                              int smallCount,
                              float originalMediumSize,
                              int mediumCount,
                              float originalLargeSize,
                              int largeCount,
                              float availableSpace)
    {
        this.priority = priority;

        this.smallSize = MathUtils.clamp(originalSmallSize, minSmallSize, maxSmallSize);
        this.smallCount = smallCount;
        this.mediumSize = originalMediumSize;
        this.mediumCount = mediumCount;
        this.largeSize = originalLargeSize;
        this.largeCount = largeCount;

        // Space left once every item takes its starting size; a negative value means the starting
        // sizes overflow availableSpace.
        float remainingSpace = availableSpace -
            (smallCount * smallSize + (mediumCount * mediumSize + largeCount * largeSize));

        // Small items absorb the surplus or deficit evenly, but only as far as maxSmallSize or
        // minSmallSize allow, so part of the gap can remain for the large size to take up.
        if (smallCount > 0 && remainingSpace > 0)
            smallSize += Math.min(
                remainingSpace / smallCount, // remainingSpace
                maxSmallSize - smallSize // maxSizingAvailable
            );
        else if (smallCount > 0 && remainingSpace < 0)
            smallSize += Math.max(
                remainingSpace / smallCount, // remainingSpace
                minSmallSize - smallSize // minSizingAvailable (negative)
            );

        smallSize = smallCount > 0 ? smallSize : 0;
        // Medium is the mean of small and large, so each medium item counts as half small plus
        // half large; solving avail = s*S + m*(S+L)/2 + l*L for L gives this. Example: avail 1000,
        // counts 1 small, 1 medium, 2 large and small 100 give (1000 - 1.5*100) / 2.5 = 340, then
        // medium (100 + 340) / 2 = 220.
        largeSize = (availableSpace -
            (smallCount + mediumCount / 2F) *
                (smallCount > 0 ? smallSize : 0)) /
            (largeCount + mediumCount / 2F);
        mediumSize = (smallSize + largeSize) / 2F;

        // Move part of the size difference between medium and large items so that the large
        // size gets closer to the original large size.
        if (mediumCount > 0 && largeSize != originalLargeSize)
        {
            float extraSpace = (originalLargeSize - largeSize) * largeCount;
            // At most a tenth of the total medium size moves. Continuing the example with original
            // large 300: extraSpace is -80 and the cap is 22, so medium grows to 242 and each
            // large shrinks by 11 to 329, keeping the total at 1000.
            float mediumSizeAvailable = 0.1F * mediumSize * mediumCount;
            float sizingAvailable = Math.min(Math.abs(extraSpace), mediumSizeAvailable);

            if (extraSpace > 0)
            {
                mediumSize -= sizingAvailable / mediumCount;
                largeSize += sizingAvailable / largeCount;
            }
            else
            {
                mediumSize += sizingAvailable / mediumCount;
                largeSize -= sizingAvailable / largeCount;
            }
        }

        // Assign costs (if the specified constraints remain all satisfied) such that arrangement
        // with min deviations from the ideal keyline configuration has the lowest cost.
        if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0)
        {
            // With all three counts present the sizes must strictly descend from large to medium
            // to small; the example gives cost priority * |300 - 329|, and Float.MAX_VALUE marks a
            // candidate that breaks the order.
            if (this.largeSize > this.mediumSize &&
                this.mediumSize > this.smallSize)
            {
                cost = priority * Math.abs(originalLargeSize - largeSize);
            }
            else
            {
                cost = Float.MAX_VALUE;
            }
        }
        else if (largeCount <= 0 || this.smallCount <= 0 ||
            this.largeSize > this.smallSize)
        {
            // Reached when larges or smalls are absent or large exceeds small; a mix with both but
            // no mediums and large not bigger than small falls to Float.MAX_VALUE below.
            cost = priority * Math.abs(originalLargeSize - largeSize);
        }
        else
        {
            cost = Float.MAX_VALUE;
        }
    }


    /**
     * Use this method to iterate over every combination of small, medium, large item sizes given
     * the different sizing constraints. Once all combinations have been found, the
     * cost of each arrangement will determine which is the "best".
     */
    public static KeylineArrangement findBestArrangement(
        float availableSpace,
        float originalSmallSize,
        float minSmallSize,
        float maxSmallSize,
        int[] smallCounts,
        float originalMediumSize,
        int[] mediumCounts,
        float originalLargeSize,
        int[] largeCounts)
    {
        // Returns null when any count array is empty, because no candidate is then built.
        KeylineArrangement bestArrangement = null;
        int currentArrangementCount = 1;

        // Loops nest large, then medium, then small, so the small count varies fastest and takes
        // the lowest priorities within each large and medium pair.
        for (int largeCount : largeCounts)
        {
            for (int mediumCount : mediumCounts)
            {
                for (int smallCount : smallCounts)
                {
                    KeylineArrangement arrangement = new KeylineArrangement(currentArrangementCount,
                        originalSmallSize, minSmallSize, maxSmallSize, smallCount,
                        originalMediumSize, mediumCount, originalLargeSize, largeCount,
                        availableSpace);
                    float cost = arrangement.cost;

                    // Strict less-than keeps the earliest candidate on a tie. Cost is 0 only when
                    // the solved large size equals originalLargeSize exactly, and such a candidate
                    // ends the search at once.
                    if (bestArrangement == null || cost < bestArrangement.cost)
                    {
                        if (cost == 0)
                        {
                            // If we find an arrangement with 0 cost, what we already calculated as
                            // ideal is ideal, shortcircuit and stop here.
                            return arrangement;
                        }

                        bestArrangement = arrangement;
                    }
                    currentArrangementCount++;
                }
            }
        }

        return bestArrangement;
    }


    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Arrangement [priority=");
        sb.append(priority);
        sb.append(", smallCount=");
        sb.append(smallCount);
        sb.append(", smallSize=");
        sb.append(smallSize);
        sb.append(", mediumCount=");
        sb.append(mediumCount);
        sb.append(", mediumSize=");
        sb.append(mediumSize);
        sb.append(", largeCount=");
        sb.append(largeCount);
        sb.append(", largeSize=");
        sb.append(largeSize);
        sb.append(", cost=");
        sb.append(cost);
        sb.append("]");
        return sb.toString();
    }
}
