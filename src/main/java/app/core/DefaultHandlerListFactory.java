/*
 * Builds, on each invoke, a fresh HandlerList whose rule set gets one LimiterRule wrapping the
 * limiter passed to the constructor, so every list it produces shares that same limiter.
 */
package app.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import pipeline.HandlerList;

public final class DefaultHandlerListFactory extends Lambda implements Function0<HandlerList> {
    public final Limiter handler;

    public DefaultHandlerListFactory(Limiter limiter) {
        super(0);
        this.handler = limiter;
    }

    @Override
    public final HandlerList invoke() {
        HandlerList handlerList = new HandlerList(2);
        handlerList.ruleSet.rules.add(new LimiterRule(handler));
        return handlerList;
    }
}
