/*
 * One comparator class with three behaviors picked by comparisonType. 0 orders OnBoardingItem by
 * descending sortOrder, 3 orders LayoutItem by ascending order, and any other value compares byte
 * arrays.
 */
package com.jaltetec.didgah.common.onboarding;

import app.lordario.LayoutItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int comparisonType;

    public SortComparator(int comparisonType) {
        this.comparisonType = comparisonType;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.comparisonType) {
            case 0: {
                // The arguments are swapped, so a higher sortOrder comes first: an item with 5
                // sorts before one with 2.
                return Integer.compare(((OnBoardingItem)second).sortOrder, ((OnBoardingItem)first).sortOrder);
            }
            case 3: {
                // This subtracts the order values, so orders 2 and 7 give -5 and the item with 2
                // sorts first.
                return ((LayoutItem)first).order - ((LayoutItem)second).order;
            }
            default: {
                // Shorter arrays sort first; equal lengths compare byte by byte
                byte[] firstBytes = (byte[])first;
                byte[] secondBytes = (byte[])second;
                if(firstBytes.length == secondBytes.length) {
                    for(int i = 0; i < firstBytes.length; ++i) {
                        byte fb = firstBytes[i];
                        byte sb = secondBytes[i];
                        if(fb != sb) {
                            // Bytes are signed, so a byte of -1 against 0 gives -1 and sorts
                            // first.
                            return fb - sb;
                        }
                    }

                    return 0;
                }

                // For example, lengths 3 and 5 give -2, so the 3-byte array sorts first whatever
                // its content.
                return firstBytes.length - secondBytes.length;
            }
        }
    }
}
