// Stand-in for the ad library's ad request, which no registry serves: it carries nothing, since
// the stand-in never asks for an ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
