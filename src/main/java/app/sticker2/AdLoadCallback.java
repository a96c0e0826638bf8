package app.sticker2;

import android.os.RemoteException;

import app.sticker.filters.x60;

public final class AdLoadCallback implements u5.b_2.c_2 {
    public final GoogleAdManager manager;
    public final hd.v_2 adLoaderRef;

    @Override
    public final void a(u5.b_2 ad) {
        GoogleAdManager manager = this.manager;
        hd.v_2 adLoaderRef = this.adLoaderRef;
        // Release the ad when the queue does not take it.
        if (!manager.adQueue.offer(ad)) {
            ad.a();
        }
        // While the reference is still empty, only the queueing happens.
        Object loader = adLoaderRef.t;
        if (loader != null) {
            g5.d_2 adLoader = (g5.d_2) loader;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                adLoader.c.g();
            } catch (RemoteException e) {
                x60.h("Failed to check if ad is loading.", e);
            }
        }
    }

    public AdLoadCallback(GoogleAdManager manager, hd.v_2 adLoaderRef) {
        this.manager = manager;
        this.adLoaderRef = adLoaderRef;
    }
}
