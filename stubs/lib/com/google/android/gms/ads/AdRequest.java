// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): an ad request. The
// placeholder ads are the same for every device, so a test device changes nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * The id is ignored here. The real builder registers it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
