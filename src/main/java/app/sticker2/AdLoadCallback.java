/*
 * Takes each native ad the loader delivers, offers it to the GoogleAdManager's ad queue and
 * destroys it if the queue refuses it, then checks through the shared loader reference whether the
 * loader is still loading.
 */
package app.sticker2;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.internal.Ref;

public final class AdLoadCallback implements NativeAd.OnNativeAdLoadedListener {
    public final GoogleAdManager manager;
    /**
     * Holder whose element is read as an AdLoader; a null element skips the loading check.
     */
    public final Ref.ObjectRef adLoaderRef;

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        GoogleAdManager manager = this.manager;
        Ref.ObjectRef adLoaderRef = this.adLoaderRef;
        // Release the ad when the queue does not take it.
        if (!manager.getAdQueue().offer(ad)) {
            ad.destroy();
        }
        Object loader = adLoaderRef.element;
        if (loader != null) {
            AdLoader adLoader = (AdLoader) loader;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader.isLoading();
            } catch (RemoteException e) {
                // A RemoteException from the check is only logged, and the ad already placed in
                // the queue stays there.
                Log.w("Ads", "Failed to check if ad is loading.", e);
            }
        }
    }

    public AdLoadCallback(GoogleAdManager manager, Ref.ObjectRef adLoaderRef) {
        this.manager = manager;
        this.adLoaderRef = adLoaderRef;
    }
}
