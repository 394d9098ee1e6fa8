/*
 * Declares playing a movie from a URL with a handler flag, or playing a local video.
 */
package com.jalnoren.api;

public interface VideoPlayerApi {
    void playBoxMovie(String moviesUrl, int isHandler);

    void playLocalVideo(String moviesUrl);
}
