package app.layoutmap;

import layout.LayoutType;

/**
 * Maps {@link LayoutType} constants to switch case indices.
 */
public abstract class LayoutTypeSwitchMap {
  /**
   * Sized by the enum; slots left at 0 mean "no case". Each try tolerates a constant missing at
   * run time.
   */
  public static final int[] $SwitchMap$layout$LayoutType = new int[LayoutType.values().length];

  static {
    try {
      $SwitchMap$layout$LayoutType[LayoutType.COLUMN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$layout$LayoutType[LayoutType.RELATION.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$layout$LayoutType[LayoutType.SUB_LAYOUT.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
  }
}
