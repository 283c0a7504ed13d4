/*
 * Stand-in for the IMA ads extension's ImaAdsLoader (com.google.android.exoplayer2.ext.ima), which
 * no registry serves. No ad service is rebuilt here: like the real loader it asks the ad tag uri
 * for its ads when the ads media source is prepared, and then plays none of them (see
 * ImaAdsMediaSource), whatever the answer.
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImaAdsLoader {

    private final Uri adTagUri;

    public ImaAdsLoader(Context context, Uri adTagUri) {
        this.adTagUri = adTagUri;
    }

    /** Fetches the ad tag on a thread of its own; the answer is read and dropped. */
    void requestAds() {
        Thread request = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(adTagUri.toString()).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    while (in.read() != -1) {
                    }
                }
                connection.disconnect();
            } catch (Exception unreachable) {
                // No ads then, as with the real loader on an ad error: the content plays.
            }
        }, "ImaAdsLoader");
        request.setDaemon(true);
        request.start();
    }
}
