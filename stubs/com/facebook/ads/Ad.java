/* Stand-in for the Facebook Audience Network SDK interface of this name (not served by Maven Central): marker for ad objects. */
package com.facebook.ads;

public interface Ad {}
