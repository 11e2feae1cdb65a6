/*
 * Lookup table from OperationType ordinal to a fixed case number: AND maps to 1 and OR to 2,
 * filled once in the static initializer. Each assignment catches NoSuchFieldError, so a constant
 * missing at runtime leaves its slot at 0 instead of failing class initialization.
 */
package com.jaltetec.didgah.ddm.refactore.search;

public abstract class OperationTypeSwitchMap
{
    public static final int[] $SwitchMap$com$jaltetec$didgah$ddm$refactore$search$OperationType;

    static
    {
        $SwitchMap$com$jaltetec$didgah$ddm$refactore$search$OperationType = new int[OperationType.values().length];
        try
        {
            $SwitchMap$com$jaltetec$didgah$ddm$refactore$search$OperationType[OperationType.AND.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) { }
        try
        {
            $SwitchMap$com$jaltetec$didgah$ddm$refactore$search$OperationType[OperationType.OR.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) { }
    }
}
