package com.unicom.plugin;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Turns the video's sound off and on. The holder's skipEnabled flag keeps whether the sound is on;
 * host.listener must be a PlayerControllerCallback, as for CloseClickListener.
 */
public class SoundToggleListener implements View.OnClickListener {

    public final SoundButtonHolder host;

    public SoundToggleListener(SoundButtonHolder host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (null != host.listener) {
            PlayerControllerCallback callback = (PlayerControllerCallback) host.listener;
            boolean soundOn = SoundButtonHolder.setSkipEnabled(host, !host.skipEnabled);
            MediaPlayer mediaPlayer = callback.outer.mediaPlayer;
            if (null != mediaPlayer) {
                float volume = soundOn ? 1.0f : 0.0f;
                mediaPlayer.setVolume(volume, volume);
            }
        }
    }
}
