package com.jaltetec.didgah.didgahfile.model;

import java.io.Serializable;

/**
 * A file as the server describes it (attachments and body files of tasks and forms).
 */
public class FileModel implements Serializable {
    public String encID;
    public String fileName;
    /**
     * A long, so sizes beyond the int range still fit.
     */
    public long fileSize;
    public String modificationDate;
    public int age;
    public String guid;
}
