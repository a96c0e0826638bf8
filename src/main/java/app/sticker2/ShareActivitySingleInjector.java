/*
 * Injection entry point for a ShareActivitySingle, in the same shape as ShareActivityInjector.
 */
package app.sticker2;

import com.velrelia.stickereditor.ShareActivitySingle;

public interface ShareActivitySingleInjector {
    void injectShareActivitySingle(ShareActivitySingle activity);
}
