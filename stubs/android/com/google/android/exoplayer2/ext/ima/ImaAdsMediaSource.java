/*
 * Stand-in for the IMA ads extension's ImaAdsMediaSource (com.google.android.exoplayer2.ext.ima),
 * which no registry serves. No ad service is rebuilt here: on preparing it has the loader ask the ad
 * tag for ads, then plays the content source without ads, handing everything on to that source.
 */
package com.google.android.exoplayer2.ext.ima;

import android.view.ViewGroup;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class ImaAdsMediaSource extends CompositeMediaSource<Void> {

    private final MediaSource contentMediaSource;
    private final ImaAdsLoader imaAdsLoader;

    /** The data source factory and ad view group would serve the ads, which are not played. */
    public ImaAdsMediaSource(
            MediaSource contentMediaSource,
            DataSource.Factory dataSourceFactory,
            ImaAdsLoader imaAdsLoader,
            ViewGroup adUiViewGroup) {
        this.contentMediaSource = contentMediaSource;
        this.imaAdsLoader = imaAdsLoader;
    }

    @Override
    public MediaItem getMediaItem() {
        return contentMediaSource.getMediaItem();
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        imaAdsLoader.requestAds();
        prepareChildSource(null, contentMediaSource);
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline) {
        refreshSourceInfo(timeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return contentMediaSource.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        contentMediaSource.releasePeriod(mediaPeriod);
    }
}
