/*
 * Hilt base bottom sheet for StickerBottomSheetFragment. getContext and onGetLayoutInflater hand
 * out FragmentComponentManager wrappers so that code using them reaches the fragment's component.
 * Whichever onAttach overload runs first pulls the component, casts it to StickerSelectCallback
 * and passes this fragment to onSelect. The injected flag limits that call to once per instance.
 * componentManager is created lazily under componentLock.
 */
package app.sticker2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * 通过 Hilt 为 StickerBottomSheetFragment 提供依赖注入的 Fragment 基类
 * 把上下文包装为 FragmentContextWrapper，并在 C(Activity) 或 D(Context) 被调用时执行一次注入
 */
public abstract class BaseInjectFragment extends StickerBottomSheet implements GeneratedComponentManager<Object> {
    /**
     * Built once by initContext and then reused. onAttach(Activity) unwraps it to confirm a later
     * attach uses the same activity.
     */
    public ContextWrapper componentContext;
    /**
     * Holds isFragmentGetContextFixDisabled. When it is true, getContext still returns the wrapper
     * after super.getContext() has become null.
     */
    public boolean contextIsHilt;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * super.onAttach(context) calls onAttach(Activity) when a host activity exists, so both
     * overloads run on one attach. Setting this flag before onSelect keeps the second overload
     * from injecting again.
     */
    public boolean injected = false;

    /*
    首次调用时用父类的上下文创建包装上下文
     */
    public final void initContext() {
        // Only the first call builds the wrapper; later calls keep it even if the base context
        // changes.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            contextIsHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach the base context is null. Returning null avoids wrapping null, unless
        // contextIsHilt was set by an earlier initContext.
        if ((super.getContext() == null) && !contextIsHilt) {return null;}
        initContext();
        return componentContext;
    }

    //当D(Context)和C(Activity)被调用时，把当前Fragment传给组件进行依赖注入
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = componentContext;
        boolean sameContext;
        if (context != null) {
            // 逐层取出 ContextWrapper 的底层上下文，直到得到 Activity
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            sameContext = (context == activity);
        } else {
            // With no wrapper built yet, there is no earlier context to compare.
            sameContext = true;
        }
        Preconditions.checkState(sameContext,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();

        if (!injected){
            injected = true;
            // Throws ClassCastException if the component is not a StickerSelectCallback, or if
            // this instance is not a StickerBottomSheetFragment.
            StickerSelectCallback invoke =(StickerSelectCallback) generatedComponent();
            invoke.onSelect((StickerBottomSheetFragment) this);
        }
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Lets Hilt's view-model factory create SavedStateHandles (fragment 1.3 does not do this). On each
        // attach: a removed sheet that is shown again gets a new lifecycle and saved-state registry.
        SavedStateHandleSupport.enableSavedStateHandles(this);
        initContext();

        if (!injected){
            injected = true;
            StickerSelectCallback invoke =(StickerSelectCallback) generatedComponent();
            invoke.onSelect((StickerBottomSheetFragment) this);
        }
    }
    /**
     * 返回一个在 FragmentContextWrapper 中克隆的 LayoutInflater
     */
    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this cloned inflater get a context wrapper tied to this fragment,
        // rather than the bare activity context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    /*
    返回当前 Fragment 的组件
    组件管理器在第一次调用时通过双重检查加锁创建，保证多线程下只创建一次
    */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The volatile field plus the second check inside the lock prevent two
                    // managers being created by racing callers.
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The arguments Hilt's view-model factory reads (saved-state owner, store owner, application,
     * arguments); fragment 1.3 does not supply them itself.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // A fresh set is built on each call. requireActivity throws IllegalStateException when the
        // fragment is not attached. DEFAULT_ARGS_KEY is added only if arguments exist.
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().getApplication());
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, this);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, this);
        if (getArguments() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, getArguments());
        }
        return extras;
    }
}
