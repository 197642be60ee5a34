/*
 * Audio player presenter paired with IPlayCallback: it offers transport controls, state queries
 * and seeking. loginState and buyState take the login or purchase outcome together with a
 * LoginFromType, matching the login and buy prompts in IPlayCallback.
 */
package com.sylario.app.huhuidiom.interfaces;

import com.sylario.app.huhuidiom.base.IBasePresenter;
import com.sylario.app.huhuidiom.utils.Constants;

public interface IPlayerPresenter extends IBasePresenter<IPlayCallback> {
    void playNext();
    void getPlayList();

    void play();

    void pause();

    void stop();

    boolean isPlaying();

    boolean isPaused();

    boolean isBuffering();

    void playPre();

    void loginState(boolean isLogin, Constants.LoginFromType loginFromType);

    void buyState(boolean hasBuy, Constants.LoginFromType loginFromType);

    void seekTo(int progress);
}
