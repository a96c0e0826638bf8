/*
 * Hilt base activity. Its constructor registers an InjectionCallback, which on the first available
 * context asks generatedComponent() for the component and injects the activity once, guarded by
 * the injected flag. The component manager is shared state that is built lazily under
 * componentLock.
 */
package app.sticker2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * 通过 Hilt 为 ShareActivitySingle 提供依赖注入的 Activity 基类
 * 组件管理器在首次请求组件时才创建，注入由构造函数中注册的 InjectionCallback 完成
 */
public abstract class BaseInjectActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first null check in generatedComponent sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseInjectActivity() {
        // Registered in the constructor so the listener is in place before the context first
        // becomes available.
        addOnContextAvailableListener(new InjectionCallback(BaseInjectActivity.this));
    }

    /*
    返回当前 Activity 的组件
    组件管理器在第一次调用时通过双重检查加锁创建，保证多线程下只创建一次
    */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(BaseInjectActivity.this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
        // Hilt view models are created through the activity component, and the superclass factory
        // serves as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
