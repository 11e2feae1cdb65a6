package com.jaltetec.didgah.common.network.model;

/**
 * Wire model of the ChunkDetails header sent with each part of a chunked upload.
 */
public class FileChunkHeaderModel {
    /**
     * The capitalized names match the header's wire fields; renaming one changes the header.
     */
    public String RandomFileName;
    public String RealFileName;
    public int ChunkSize;
    public int Part;
    public boolean IsLastChunk;
}
