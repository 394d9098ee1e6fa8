/*
 * Declares sound playback where playSound returns an int and the per-sound calls take an int id;
 * SoundHelper reaches it as the "Sound" service.
 */
package com.jalnoren.api;

public interface SoundApi {
    int playSound(String path, boolean isLoop);

    float getSoundDuration(String path);

    void pauseSound(int id);

    void resumeSound(int id);

    void stopSound(int id);

    void pauseAllSound();

    void resumeAllSound();

    void stopAllSound();

    void changeAudioVolume(int streamId, float audioVolume);

    boolean londSoundIsPlaying(int id);
}
