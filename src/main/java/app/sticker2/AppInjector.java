/*
 * Declares the injection entry point that receives the application instance.
 */
package app.sticker2;

import com.velrelia.stickereditor.MyApplication;

public interface AppInjector {
    void inject(MyApplication application);
}
