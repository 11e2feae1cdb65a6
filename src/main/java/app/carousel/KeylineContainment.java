package app.carousel;

/**
 * An enum representing whether an item is inside (contained) or outside (uncontained) of it's
 * containing carousel.
 */
public enum KeylineContainment
{
    /**
     * A carousel item that is fully inside of the carousel container.
     */
    CONTAINED,

    /**
     * A carousel item that is fully or partially outside of the carousel container.
     */
    UNCONTAINED
}
