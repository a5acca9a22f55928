/*
 * Pairs a display name with a path; isHome stays false unless the three-argument constructor sets
 * it.
 */
package com.calvetec.shareme.model;

public class FilePathModel {
    public String name;

    public FilePathModel(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public FilePathModel(String name, String path, boolean isHome) {
        this.name = name;
        this.path = path;
        this.isHome = isHome;
    }

    public String path;
    public boolean isHome = false;
}
