/*
 * Node of a condition tree that joins its leaf SearchConditionItem entries and nested
 * ConditionGroup children with a single AND or OR operation. buildDescription walks the tree
 * recursively into a readable text. exchange turns it into a ConditionGroupModel, using
 * AppUtils.exchangeAll on both child lists.
 */
package com.jaltetec.didgah.ddm.refactore.search;

import android.content.Context;

import app.util.AppUtils;
import app.util.ArgsCallback;
import com.jaltetec.didgah.ddm.refactore.model.ConditionGroupModel;

import java.util.ArrayList;

/**
 * Search condition group
 */
public final class ConditionGroup extends ConditionNode implements ArgsCallback
{
    /**
     * Either list may be null; buildDescription, exchange and the row-removal listener all allow
     * for that.
     */
    public ArrayList  conditions;
    public ArrayList  childGroups;
    public OperationType operation = OperationType.AND;

    /**
     * Leaf descriptions come first, then each child group in parentheses, separated by the
     * operation title and a line break. For example, with items A and B and one child group of C
     * and D, all joined by the AND title, the result is "A AND\nB AND\n( C AND\nD )". Each child
     * uses its own operation. An empty group gives "".
     */
    public static String buildDescription(final Context context, final ConditionGroup group)
    {
        final String operation = context.getString(group.operation.titleResourceId);
        final StringBuilder addition = new StringBuilder();
        final boolean hasGroup = !AppUtils.isNullOrEmpty(group.childGroups);
        final boolean hasConditions = !AppUtils.isNullOrEmpty(group.conditions);

        if (hasConditions)
            for (int i = 0; i < group.conditions.size(); i++)
            {
                addition.append(((SearchConditionItem)group.conditions.get(i)).description);
                // After the last item a separator is still needed when child groups follow.
                if (hasGroup || i != group.conditions.size() - 1)
                    addition.append(" ")
                            .append(operation)
                            .append("\n");
            }

        if (hasGroup)
            for (int i = 0; i < group.childGroups.size(); i++)
            {
                final String groupAddition = buildDescription(context, (ConditionGroup)group.childGroups.get(i));
                addition.append("( ")
                        .append(groupAddition)
                        .append(" )");
                // No separator follows the last child group.
                if (i != group.childGroups.size() - 1)
                    addition.append(" ")
                            .append(operation)
                            .append("\n");
            }

        return addition.toString();
    }

    /**
     * Exchange condition group to model
     */
    @Override
    public final Object exchange(final Object[] args)
    {
        final ConditionGroupModel groupModel = new ConditionGroupModel();

        // Set conditions
        groupModel.Conditions = AppUtils.exchangeAll(this.conditions);

        // Set groups
        groupModel.ConditionGroups = AppUtils.exchangeAll(this.childGroups);

        // Only the group list is replaced with an empty list when exchangeAll gives null;
        // Conditions is left as returned.
        if (groupModel.ConditionGroups == null)
            groupModel.ConditionGroups = new ArrayList();

        // Set operation type
        groupModel.Type = this.operation != null ? this.operation.value : 0;

        return groupModel;
    }
}
