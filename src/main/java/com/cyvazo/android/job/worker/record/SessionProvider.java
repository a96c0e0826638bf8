/*
 * Zero-argument function, shared through INSTANCE, that fetches getEvents() from ServiceLocator;
 * RecordRenderVideoJob casts the result to SessionCollector.
 */
package com.cyvazo.android.job.worker.record;

import app.core.ServiceLocator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SessionProvider
extends Lambda
implements Function0 {
    public static final SessionProvider INSTANCE = new SessionProvider();

    public SessionProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (Object)ServiceLocator.INSTANCE.getEvents();
    }
}
