/*
 * Plain holder of an app's name and icon address, read through two getters.
 */
package com.ralmevia.hdcover.wallpaper.model;

/**
 * One app row: its name and the address of its icon.
 */
public class AppItem {
    public String name, iconUrl;

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
