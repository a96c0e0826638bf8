/*
 * Injection entry point that ShareActivityInjectCallback casts the generated component to.
 */
package app.sticker2;

import com.velrelia.stickereditor.ShareActivity;

public interface ShareActivityInjector {
    void injectShareActivity(ShareActivity activity);
}
