package com.jaltetec.didgah.didgahfile.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import file.list.FileAdapter;
import filehost.FileHost;

import java.util.List;

/**
 * A vertical list of files inside a form, scrolled with the form rather than on its own.
 */
public class FileRecyclerView extends RecyclerView
{
    public FileAdapter fileAdapter;

    public FileRecyclerView(Context context)
    {
        this(context, null);
    }

    public FileRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Off, so scroll gestures move the form around the list rather than the list alone.
        ViewCompat.setNestedScrollingEnabled(this, false);
    }

    public FileAdapter getFileAdapter()
    {
        return fileAdapter;
    }

    /**
     * Shows the files, each opened, downloaded or removed through the host.
     */
    public void setFileAdapter(FileHost host, List files)
    {
        // Each call replaces the adapter; getFileAdapter returns the latest one.
        fileAdapter = new FileAdapter(host, files);
        setAdapter(fileAdapter);
    }
}
