/*
 * Holds a folder or listing row: name, path, type code, a boxed file count, a selection flag, and
 * a list of files of type T. The list is created once and never replaced, and callers fill it
 * through getFiles.
 */
package com.calvetec.utils.fileexplorerutil.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of files, or one row of a storage listing: type tells which (0 folder, 1 image,
 * 2 video, 3 document, 4 audio, 5 other).
 */
public class Directory<T> {
    private String name;
    private String path;
    private int type;
    /**
     * Null until set, so unboxing getNumberOfFiles() before setNumberOfFiles throws
     * NullPointerException.
     */
    private Integer numberOfFiles;
    private boolean selected;
    private final List<T> files = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getNumberOfFiles() {
        return numberOfFiles;
    }

    public void setNumberOfFiles(Integer numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<T> getFiles() {
        // Returns the live list, so changes made through it change this Directory.
        return files;
    }
}
