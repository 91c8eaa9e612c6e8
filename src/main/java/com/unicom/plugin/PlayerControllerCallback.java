package com.unicom.plugin;

/**
 * The callback a presenter installs on its SoundButtonHolder. The close and sound buttons reach
 * the presenter through outer.
 */
public class PlayerControllerCallback implements AdConstants.Callback {
    public final RewardVideoPresenter outer;

    public PlayerControllerCallback(RewardVideoPresenter outer) {
        this.outer = outer;
    }
}
