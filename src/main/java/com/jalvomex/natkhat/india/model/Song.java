/*
 * Plain data for a song with getters and setters. OnlineSongAdapter shows the name and hands the
 * path to MediaPlayer.setDataSource.
 */
package com.jalvomex.natkhat.india.model;

/** A song: path is its URL or its file on the device, duration is in seconds. */
public class Song {
    private int id;
    private String name;
    private String path;
    private int duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
