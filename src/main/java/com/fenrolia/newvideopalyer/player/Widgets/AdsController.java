/*
 * Keeps one shared AdsController, created lazily with double-checked locking, and offers a static
 * check for whether any network is active.
 */
package com.fenrolia.newvideopalyer.player.Widgets;

import android.content.Context;
import android.net.ConnectivityManager;

public class AdsController {
    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile AdsController instance = null;
    public int adsFailToLoadCount= 0;
    static Context context;
    private int  threshold = 1;
    public AdsController() {
    }

    public static AdsController getInstance(Context context1) {
        AdsController localInstance = instance;
        if (localInstance == null) {
            synchronized (AdsController.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdsController();
                    // The context is stored only by the call that creates the instance; contexts
                    // passed on later calls are ignored.
                    context = context1;
                }
            }
        }
        return localInstance;
    }
    public static boolean isNetworkConnected(Context context){
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that an active network exists; it does not test whether the network is
        // reachable.
        return conMgr.getActiveNetworkInfo() != null;

    }
}
