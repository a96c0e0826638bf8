/*
 * Listener that BaseInjectActivity registers. On the first available context it fetches the
 * activity component and calls injectShareActivitySingle with the activity.
 */
package app.sticker2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.velrelia.stickereditor.ShareActivitySingle;

/*
在 BaseInjectActivity 的构造函数中注册的回调。
首次被调用时，通过 Activity 的组件完成 ShareActivitySingle 的依赖注入，之后不再重复注入。
*/
public final class InjectionCallback implements OnContextAvailableListener {
    public final BaseInjectActivity activity;

    public InjectionCallback(BaseInjectActivity baseInjectActivity) {
        activity = baseInjectActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {//实际的注入逻辑
        if (!activity.injected) {
            // The flag is set before injecting, so a repeated dispatch never injects twice. The
            // cast requires the activity to be a ShareActivitySingle.
            activity.injected = true;
            ((ShareActivitySingleInjector) activity.generatedComponent()).injectShareActivitySingle((ShareActivitySingle) activity);
        }
    }
}
