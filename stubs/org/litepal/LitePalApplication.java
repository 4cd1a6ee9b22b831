// Stand-in for LitePal's Application base (not available); this file is written here from the app's calls.
package org.litepal;

import android.app.Application;

/**
 * Opens the app's store on create.
 */
public class LitePalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
