/*
 * Static, process-wide holder for the template a list tap chose.
 */
package com.jalvomex.natkhat.india.common;

import com.jalvomex.natkhat.india.model.VideoItem;

public class AppConfig {
    /** The template being previewed. */
    public static VideoItem currentVideo;
}
