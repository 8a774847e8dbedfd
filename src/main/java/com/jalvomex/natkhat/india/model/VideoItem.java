/*
 * Template data that the app only reads, since the fields have getters but no setters.
 * VideoAdapter uses the title and the premium flag.
 */
package com.jalvomex.natkhat.india.model;

/** A video template: its preview video, and the zip that unpacks into folderName. */
public class VideoItem {
    private String id;
    private String title;
    private String videoUrl;
    private String zipUrl;
    private String folderName;
    private boolean premium;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getFolderName() {
        return folderName;
    }

    public boolean isPremium() {
        return premium;
    }
}
