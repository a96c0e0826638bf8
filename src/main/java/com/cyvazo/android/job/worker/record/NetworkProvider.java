/*
 * Zero-argument function, shared through INSTANCE, that fetches the processor from ServiceLocator
 * on every invoke; RecordRenderVideoJob wraps it in a synchronized lazy.
 */
package com.cyvazo.android.job.worker.record;

import app.core.ServiceLocator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NetworkProvider
extends Lambda
implements Function0 {
    public static final NetworkProvider INSTANCE = new NetworkProvider();

    public NetworkProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (Object)ServiceLocator.INSTANCE.getProcessor();
    }
}
