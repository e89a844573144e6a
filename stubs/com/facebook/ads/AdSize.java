/* Stand-in for the Facebook Audience Network SDK class of this name (not served by Maven Central): banner size constant. */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {}
}
