/*
 * Maps an offset linearly to progress: 1 at minOffset, 0 at maxOffset.
 */
package app.carousel;

public abstract class ScrollProgress
{
    public float minOffset;
    public float maxOffset;


    public static float getProgress(float offset, float maxOffset, float minOffset)
    {
        return 1 - (offset - minOffset) / (maxOffset - minOffset);
    }
}
