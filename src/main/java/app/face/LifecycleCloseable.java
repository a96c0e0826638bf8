/*
 * Lets a closeable object be registered as a lifecycle observer so that close() runs on the
 * ON_DESTROY event.
 */
package app.face;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

import app.module.ModuleApi;

public interface LifecycleCloseable extends Closeable, LifecycleObserver, ModuleApi {

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();

}
