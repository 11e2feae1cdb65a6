/*
 * Tracks keyed changes to a parent/child tree of items and merges new changes into a set of
 * pending ones. Items are equal by key alone and all hash to 0, so a HashSet holds at most one
 * item per key. applyChanges handles each change by type: a deletion removes the item and the
 * descendants found through collectDependents, a modification is stored only for a key not yet
 * present, and an addition is kept unless that key already exists.
 */
package app.ddm;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class ChangeItem
{
    public String key;
    public String parentKey;
    public ChangeType type;

    public static void collectDependents(Set<ChangeItem> changeItems, ArrayList<ChangeItem> dependents, String key)
    {
        if (changeItems != null)
        {
            for (ChangeItem changeItem : changeItems)
            {
                // An item with the searched key is collected without recursing; an item whose
                // parentKey matches is collected, and then its own children are searched by its
                // key, so grandchildren are reached too.
                if (TextUtils.equals(key, changeItem.key))
                {
                    dependents.add(changeItem);
                }
                else if (TextUtils.equals(key, changeItem.parentKey))
                {
                    dependents.add(changeItem);
                    collectDependents(changeItems, dependents, changeItem.key);
                }
            }
        }
    }

    public static void applyChanges(HashSet<ChangeItem> source, Set<ChangeItem> changes)
    {
        if (source != null && changes != null)
        {
            CHANGE:
            for (ChangeItem change : changes)
            {
                if (change.type == ChangeType.DELETED)
                {
                    ArrayList<ChangeItem> dependents = new ArrayList<>();
                    collectDependents(source, dependents, change.key);
                    source.removeAll(dependents);

                    // Deleting an item that was only added drops it without recording the deletion
                    boolean modifiedAdded = true;

                    for (ChangeItem dependent : dependents)
                    {
                        // When no dependent shares the change's key, the flag stays true and the
                        // deletion is stored. For example, with source {A ADDED, B whose parentKey
                        // is A} and A deleted, both are removed and nothing is added.
                        if (dependent.equals(change))
                        {
                            if (dependent.type == ChangeType.ADDED)
                            {
                                modifiedAdded = false;
                            }
                            else
                            {
                                modifiedAdded = true;
                            }
                        }
                    }

                    if (modifiedAdded)
                    {
                        source.add(change);
                    }
                }
                else if (change.type == ChangeType.MODIFIED)
                {
                    for (ChangeItem sourceItem : source)
                    {
                        // An existing entry with the same key is kept, so a key already recorded
                        // as ADDED stays ADDED.
                        if (change.equals(sourceItem))
                        {
                            continue CHANGE;
                        }
                    }

                    source.add(change);
                }
                else if (change.type == ChangeType.ADDED)
                {
                    // HashSet.add keeps an existing entry with the same key in place, so the
                    // earlier entry wins.
                    source.add(change);
                }
            }
        }
    }

    /**
     * Returning 0 for every item keeps hashing consistent with the key-only equals, at the cost of
     * every item sharing one bucket.
     */
    @Override
    public int hashCode()
    {
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        return this == obj || !(obj == null || ChangeItem.class != obj.getClass()) && TextUtils.equals(key, ((ChangeItem)obj).key);
    }
}
