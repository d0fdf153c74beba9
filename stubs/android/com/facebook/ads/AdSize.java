// Stand-in for the Facebook Audience Network SDK (not rebuilt): only the members this app calls.
package com.facebook.ads;

public class AdSize {
    /** A banner 50 dp high, as wide as its container. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
