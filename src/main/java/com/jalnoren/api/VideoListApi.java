/*
 * Declares playing a video list, either by category or by video and album identifiers.
 */
package com.jalnoren.api;

public interface VideoListApi {
    void playSpecifiedCategoryVideoList(String videoList, String videoName);

    void playVideoList(String videoID, String title, String albumID, String reverse, String version);
}
