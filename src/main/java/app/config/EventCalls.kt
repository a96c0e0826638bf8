package app.config

/**
 * The first generation's name of the call registry (app/sticker/imgly and the sound dispatchers):
 * the same interface as [CallRegistry], so its registries and calls serve the same event dispatch.
 */
interface EventCalls : CallRegistry
