/*
 * Stand-in for the IMA ads extension's ImaAdsLoader (com.google.android.exoplayer2.ext.ima), which
 * no registry serves. No ad service is rebuilt here: the loader takes the ad tag uri in the form
 * the app calls, and no ad is ever requested or played (see ImaAdsMediaSource).
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;
import android.net.Uri;

public final class ImaAdsLoader {

    public ImaAdsLoader(Context context, Uri adTagUri) {
    }
}
