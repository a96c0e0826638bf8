package app.sticker2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * 通过 Hilt 为 StickerBottomSheetFragment 提供依赖注入的 Fragment 基类
 * 把上下文包装为 FragmentContextWrapper，并在 C(Activity) 或 D(Context) 被调用时执行一次注入
 */
public abstract class BaseInjectFragment extends BaseBottomSheetFragment implements mc.b_2 {
    /**
     * Built once by initContext and then returned by i() for the fragment's lifetime.
     */
    public ViewComponentManager.FragmentContextWrapper componentContext;
    /**
     * Recorded from ic.a_2.a when the wrapper is built. It lets i() return the wrapper even after
     * super.i() becomes null.
     */
    public boolean contextIsHilt;
    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();

    public boolean injected = false;

    /*
    首次调用时用父类的上下文创建包装上下文
     */
    public final void initContext() {
        if (componentContext == null) {
            Context context = super.i();
            componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextIsHilt = ic.a_2.a(super.i());
        }
    }

    @Override
    public final Context i() {
        // Returns null only when there is no parent context and contextIsHilt is false. Otherwise
        // the wrapper is built on demand.
        if ((super.i() == null) && !contextIsHilt) {return null;}
        initContext();
        return componentContext;
    }

    //当D(Context)和C(Activity)被调用时，把当前Fragment传给组件进行依赖注入
    @Override
    public final void C(Activity activity) {
        V = true;
        Context context = componentContext;
        boolean sameContext;
        if (context != null) {
            // 逐层取出 ContextWrapper 的底层上下文，直到得到 Activity
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameContext = (context == activity);
        } else {
            // With no wrapper yet this is the first attach, so there is nothing to compare.
            sameContext = true;
        }
        // The message states that attaching again with a different context is not allowed.
        com.bumptech.glide.g_2.d(sameContext,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();

        // C and D share the injected flag, so the fragment is injected once even if both run.
        if (!injected){
            injected = true;
            StickerSelectCallback invoke =(StickerSelectCallback) p();
            invoke.onSelect((StickerBottomSheetFragment) this);
        }
    }
    @Override
    public final void D(Context context) {
        super.D(context);
        initContext();

        if (!injected){
            injected = true;
            StickerSelectCallback invoke =(StickerSelectCallback) p();
            invoke.onSelect((StickerBottomSheetFragment) this);
        }
    }
    /**
     * 返回一个在 FragmentContextWrapper 中克隆的 LayoutInflater
     */
    @NonNull
    @Override
    public final LayoutInflater L(Bundle bundle) {
        LayoutInflater layoutInflater = super.L(bundle);
        // Every call wraps a fresh FragmentContextWrapper around the parent's inflater.
        return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }
    /*
    返回当前 Fragment 的组件
    组件管理器在第一次调用时通过双重检查加锁创建，保证多线程下只创建一次
    */
    @Override
    public final Object p() {
        // volatile double-checked locking creates the manager only once across threads.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.p();
    }

    @Override
    public final androidx.lifecycle.k0_2.b_2 I() {
        return kc.a_2.b(this, super.I());
    }
}
