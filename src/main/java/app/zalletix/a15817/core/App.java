/*
 * Sets up the process at start. It stores itself in the static field that getContext and
 * getInstance both return, then initialises the image loader with its default settings, and last
 * loads the saved customer into the shared session.
 */
package app.zalletix.a15817.core;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The app's Application: the context the files reach statically, and the customer's place. */
public class App extends Application {
    private static App instance;

    public double customerLat;
    public double customerLng;
    public String customerCity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AppGlobals.refreshSession(this);
    }

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }
}
