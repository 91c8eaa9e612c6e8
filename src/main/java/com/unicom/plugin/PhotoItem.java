package com.unicom.plugin;

/**
 * One image of the media store: its id, file name, path and folder.
 */
public class PhotoItem {
    public String id;
    public String name;
    public String path;
    public String dirPath;

    public PhotoItem(String id, String name, String path, String dirPath) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.dirPath = dirPath;
    }
}
