/* Stand-in for the Facebook Audience Network SDK class of this name (not served by Maven Central): the error an ad load answers with. */
package com.facebook.ads;

public class AdError {
    /** The only answer the stand-in gives: no ad to fill the slot. */
    public static final AdError NO_FILL = new AdError();
}
