/*
 * Forwards each call to the service registered as "Sound", which is looked up again on every call.
 * When the service is missing, value-returning calls give 0, 0 or false and the rest do nothing.
 */
package com.jalnoren.markettip;

import com.jalnoren.api.SoundApi;

public class SoundHelper extends ServiceHelper {

    public static int playSound(String path, boolean isLoop) {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            // Without a service no sound plays and the returned id is 0.
            return 0;
        }
        return soundService.playSound(path, isLoop);
    }

    public static float getSoundDuration(String path) {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            // A missing service reports zero duration.
            return 0;
        }
        return soundService.getSoundDuration(path);
    }

    public static void pauseSound(int id) {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            return;
        }
        soundService.pauseSound(id);
    }

    public static void resumeSound(int id) {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            return;
        }
        soundService.resumeSound(id);
    }

    public static void stopSound(int id) {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            return;
        }
        soundService.stopSound(id);
    }

    public static void pauseAllSound() {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            return;
        }
        soundService.pauseAllSound();
    }

    public static void resumeAllSound() {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            return;
        }
        soundService.resumeAllSound();
    }

    public static void stopAllSound() {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            return;
        }
        soundService.stopAllSound();
    }

    /**
     * streamId and volume are passed through unchanged; no range is checked here.
     */
    public static void changeAudioVolume(int streamId, float audioVolume) {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            return;
        }
        soundService.changeAudioVolume(streamId, audioVolume);
    }

    public static boolean isSoundPlaying(int id) {
        SoundApi soundService = (SoundApi) getService("Sound");
        if (soundService == null) {
            // Without a service every id reads as not playing.
            return false;
        }
        // Delegates to the service's londSoundIsPlaying under the helper's own name
        // isSoundPlaying.
        return soundService.londSoundIsPlaying(id);
    }

}
