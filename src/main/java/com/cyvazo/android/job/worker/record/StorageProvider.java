/*
 * Zero-argument function, shared through INSTANCE, that fetches the session from ServiceLocator on
 * every invoke; RecordRenderVideoJob wraps it in a synchronized lazy.
 */
package com.cyvazo.android.job.worker.record;

import app.core.ServiceLocator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class StorageProvider
extends Lambda
implements Function0 {
    public static final StorageProvider INSTANCE = new StorageProvider();

    public StorageProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (Object)ServiceLocator.INSTANCE.getSession();
    }
}
