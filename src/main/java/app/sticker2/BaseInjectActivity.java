package app.sticker2;

/**
 * 通过 Hilt 为 ShareActivitySingle 提供依赖注入的 Activity 基类
 * 组件管理器在首次请求组件时才创建，注入由构造函数中注册的 InjectionCallback 完成
 */
public abstract class BaseInjectActivity extends androidx.appcompat.app.c_2 implements mc.b_2 {
    /**
     * volatile is needed so the double-checked locking in p() never hands out a half-built
     * manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by InjectionCallback on the first injection.
     */
    public boolean injected = false;

    public BaseInjectActivity() {
        // Registered at construction. The callback itself guards against injecting twice.
        p0(new InjectionCallback(BaseInjectActivity.this));
    }

    /*
    返回当前 Activity 的组件
    组件管理器在第一次调用时通过双重检查加锁创建，保证多线程下只创建一次
    */
    @Override
    public final Object p() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(BaseInjectActivity.this);
                }
            }
        }
        return componentManager.p();
    }

    @Override
    public final androidx.lifecycle.k0_2.b_2 I(){
        return kc.a_2.a(this,super.I());
    }
}
