/*
 * Holds one status video's data and has no logic of its own. The counts, liked and id are public
 * fields that callers read and write directly. The video URL, title and category are private and
 * are reached only through the accessors.
 */
package com.jalvomex.natkhat.india.videostatus.model;

/** A status video with its counts; liked is whether this device likes it. */
public class VideoItem {
    /**
     * Has no setter: getVideoId returns it, so this class sets it only by writing the field
     * itself.
     */
    public int id;
    public boolean liked;
    public int likes;
    public int downloads;
    public int shares;
    public int views;
    public String downloadUrl;
    private String videoUrl;
    private String title;
    private String category;

    public int getVideoId() {
        return id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Category has a getter but no setter, so no method in this class ever assigns it.
     */
    public String getCategory() {
        return category;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setViews(int views) {
        this.views = views;
    }
}
