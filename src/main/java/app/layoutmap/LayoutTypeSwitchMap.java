/*
 * Lookup from a LayoutItemType ordinal to case numbers 1, 2 and 3 for COLUMN, RELATION and
 * SUB_LAYOUT; any other constant keeps the default 0.
 */
package app.layoutmap;

import app.lordario.LayoutItemType;

/**
 * Maps {@link LayoutItemType} constants to switch case indices.
 */
public abstract class LayoutTypeSwitchMap {
  public static final int[] $SwitchMap$layout$LayoutType = new int[LayoutItemType.values().length];

  static {
    // Each entry is set in its own try, so a missing constant leaves only its own slot at 0.
    try {
      $SwitchMap$layout$LayoutType[LayoutItemType.COLUMN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$layout$LayoutType[LayoutItemType.RELATION.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$layout$LayoutType[LayoutItemType.SUB_LAYOUT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
