/*
 * Carries session values between callers and PrefsManager, with setters that return this for
 * chaining. Two kinds of fields live side by side. Stored values such as email, phone, remember,
 * userLogin and firstLaunch hold the data. Selector flags (userData, saveRemember, saveUserLogin,
 * saveFirstLaunch) only tell saveSession which group to write. A caller saving a group sets its
 * selector and its values on one object; loadSession fills values only and leaves every selector
 * false.
 */
package com.ralmevia.hdcover.wallpaper.task;

public class SessionData {
    private String email;
    private String password;
    /**
     * The stored remember choice; saveSession writes it only when saveRemember is also set.
     */
    private boolean remember;
    /**
     * Selector for saveSession that writes phone, password and remember, unless userData is also
     * set, which takes precedence.
     */
    private boolean saveRemember;
    private String userId;
    private String userName;
    private String firstName;
    private String referal;
    private String lastName;
    private String picture;
    private String phone;
    /**
     * Stored with the user-data group under the STATUS key; a missing value loads as false.
     */
    private boolean userStatus;
    /**
     * Selector with top precedence in saveSession: it writes user id, names, referal, email,
     * password, phone, picture and userStatus.
     */
    private boolean userData;
    private boolean userLogin;
    /**
     * Selector for writing userLogin alone; it is ignored if userData or saveRemember is set.
     */
    private boolean saveUserLogin;
    /**
     * firstLaunch is the stored value and saveFirstLaunch the lowest-precedence selector that
     * writes it. A new object holds false here, while loadSession's default is true.
     */
    private boolean firstLaunch, saveFirstLaunch;

    public SessionData setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }


    public SessionData setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
        return this;
    }

    public SessionData setSaveFirstLaunch(boolean saveFirstLaunch) {
        this.saveFirstLaunch = saveFirstLaunch;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public SessionData setEmail(String email) {
        this.email = email;
        return this;
    }

    public SessionData setRemember(boolean remember) {
        this.remember = remember;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public SessionData setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public SessionData setSaveRemember(boolean saveRemember) {
        this.saveRemember = saveRemember;
        return this;
    }

    public String getFirstName() {
        return firstName;
    }

    public SessionData setPassword(String password) {
        this.password = password;
        return this;
    }

    public SessionData setSaveUserLogin(boolean saveUserLogin) {
        this.saveUserLogin = saveUserLogin;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SessionData setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SessionData setUserData(boolean userData) {
        this.userData = userData;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public SessionData setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public SessionData setUserLogin(boolean userLogin) {
        this.userLogin = userLogin;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public SessionData setReferal(String referal) {
        this.referal = referal;
        return this;
    }

    public SessionData setUserStatus(boolean userStatus) {
        this.userStatus = userStatus;
        return this;
    }

    public String getReferal() {
        return referal;
    }

    public SessionData setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserId() {
        return userId;
    }


    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public boolean isRemember() {
        return remember;
    }

    public boolean isSaveFirstLaunch() {
        return saveFirstLaunch;
    }

    public boolean isSaveRemember() {
        return saveRemember;
    }

    public boolean isSaveUserLogin() {
        return saveUserLogin;
    }

    public boolean isUserData() {
        return userData;
    }

    public boolean isUserLogin() {
        return userLogin;
    }

    public boolean isUserStatus() {
        return userStatus;
    }

    /**
     * Builds the string that saveSession passes to logMessage on every call.
     */
    @Override
    public String toString() {
        return "SharedPrefObject{" +
                "email='" + email + '\'' +
                ", pass='" + password + '\'' +
                ", isRemember=" + remember +
                ", saveRemember=" + saveRemember +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", referal='" + referal + '\'' +
                ", lastName='" + lastName + '\'' +
                ", picture='" + picture + '\'' +
                ", phone='" + phone + '\'' +
                ", userStatus=" + userStatus +
                ", isUserData=" + userData +
                ", isUserLogin=" + userLogin +
                ", saveUserLogin=" + saveUserLogin +
                '}';
    }
}
