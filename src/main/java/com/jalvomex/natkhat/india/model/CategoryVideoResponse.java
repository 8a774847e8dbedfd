/*
 * Holds one page's videos list, which can be null; SearchActivity checks for that before
 * appending.
 */
package com.jalvomex.natkhat.india.model;

import java.util.ArrayList;

/** One page of templates. */
public class CategoryVideoResponse {
    private ArrayList<VideoItem> videos;

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }
}
