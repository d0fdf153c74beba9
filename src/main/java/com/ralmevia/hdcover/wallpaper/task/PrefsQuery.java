package com.ralmevia.hdcover.wallpaper.task;

/**
 * Chooses which group of fields loadSession reads; setters return this for chaining. If several
 * flags are set, userData wins, then userLogin, then remember, then firstLaunch.
 */
public class PrefsQuery {
    private boolean remember;
    private boolean userData;
    private boolean userLogin;
    private boolean firstLaunch;

    public PrefsQuery setRemember(boolean remember) {
        this.remember = remember;
        return this;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public PrefsQuery setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
        return this;
    }

    public PrefsQuery setUserData(boolean userData) {
        this.userData = userData;
        return this;
    }

    public boolean isRemember() {
        return remember;
    }

    public PrefsQuery setUserLogin(boolean userLogin) {
        this.userLogin = userLogin;
        return this;
    }

    public boolean isUserData() {
        return userData;
    }

    public boolean isUserLogin() {
        return userLogin;
    }
}
