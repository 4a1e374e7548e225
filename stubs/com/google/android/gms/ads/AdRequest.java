// Stand-in for Google's ads (an ad service is not rebuilt): a request that nothing serves.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
