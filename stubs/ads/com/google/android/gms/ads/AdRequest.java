// Stand-in for the Google Mobile Ads SDK's ad request, which no registry here serves: holds
// nothing, so that the app's ad calls compile and run without an ad service.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
