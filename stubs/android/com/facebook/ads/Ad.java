// Stand-in for the Facebook Audience Network SDK (not rebuilt): only the members this app calls.
package com.facebook.ads;

/** Any ad the listeners report on. */
public interface Ad {
}
