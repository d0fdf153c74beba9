/*
 * Holds one preview drawable id; its place in the grid list is the style index.
 */
package com.ralmevia.hdcover.wallpaper.model;

/**
 * One letter style in the designer's grid, shown by its preview drawable.
 */
public class LocalItem {
    public int imageResId;

    public LocalItem(int imageResId) {
        this.imageResId = imageResId;
    }
}
