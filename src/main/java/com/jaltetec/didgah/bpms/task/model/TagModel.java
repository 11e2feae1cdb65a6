/*
 * Wraps a tag id and title. exchange yields a TagItem holding only the title and ignores the id.
 */
package com.jaltetec.didgah.bpms.task.model;

import app.model.TagItem;

import app.util.ArgsCallback;

public class TagModel implements ArgsCallback
{
    public String Id;
    public String Title;

    @Override
    public TagItem exchange(Object... args)
    {
        TagItem tagItem = new TagItem();
        tagItem.title = Title;

        return tagItem;
    }
}
