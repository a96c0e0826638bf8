/*
 * Keeps one Lazy per shared component, each made by SharedFactory.createSynchronizedLazy from a
 * provider singleton whose invoke constructs the object. Providers read their own dependencies
 * back through this class, so the first read of one component can create a chain of others. For
 * example, getPipeline builds PreferencesHolder, Buffer2, Context2 and Processor, and Processor in
 * turn needs Preferences, whose Limiter needs BatteryMonitor. Seventeen components have instance
 * getters, and the rest are read through their Lazy fields with getValue. The getters keep no
 * state, so INSTANCE serves only as the object they are called on.
 */
package app.core;

import app.logging.Logger;
import com.cyvazo.ReportSender;
import kotlin.Lazy;

/**
 * ServiceLocator gives central access to lazily created shared services.
 */
public final class ServiceLocator {

    public static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * Session needs AppContextHolder's context, Cache, TRANSPORT and Pipeline, so the first read
     * also builds Transport and the report sender.
     */
    public static final Lazy<Session> SESSION = (Lazy<Session>) SharedFactory.createSynchronizedLazy(SessionProvider.INSTANCE);

    /**
     * Transport needs Cache, ServiceLocator2's service, getReporter, Processor and Context2.
     */
    public static final Lazy<Transport> TRANSPORT = (Lazy<Transport>) SharedFactory.createSynchronizedLazy(TransportProvider.INSTANCE);

    /**
     * SyncEngine has no getter. Its seven dependencies include CONFIG_LOADER and LOGGER, which it
     * reads directly.
     */
    public static final Lazy<SyncEngine> SYNC_ENGINE = (Lazy<SyncEngine>) SharedFactory.createSynchronizedLazy(SyncEngineProvider.INSTANCE);

    /**
     * Holds the PrivacyObserver built on Limiter, REPOSITORY and Settings2.
     */
    public static final Lazy<PrivacyObserver> PRIVACY = (Lazy<PrivacyObserver>) SharedFactory.createSynchronizedLazy(PrivacyProvider.INSTANCE);

    public static final Lazy<EventUploader> EVENT_UPLOADER = (Lazy<EventUploader>) SharedFactory.createSynchronizedLazy(EventUploaderProvider.INSTANCE);

    /**
     * Holds the ScreenTracker that SchedulerProvider builds on Pipeline and Settings2.
     */
    public static final Lazy<ScreenTracker> SCHEDULER = (Lazy<ScreenTracker>) SharedFactory.createSynchronizedLazy(SchedulerProvider.INSTANCE);

    /**
     * Holds the TrackingFilter built on Pipeline, Settings2 and CONFIG_LOADER.
     */
    public static final Lazy<TrackingFilter> BATCHER = (Lazy<TrackingFilter>) SharedFactory.createSynchronizedLazy(BatcherProvider.INSTANCE);

    /**
     * Holds a DefaultMetricsCollector built on Settings2 alone.
     */
    public static final Lazy<DefaultMetricsCollector> SETTINGS_READER = (Lazy<DefaultMetricsCollector>) SharedFactory.createSynchronizedLazy(SettingsReaderProvider.INSTANCE);

    public static final Lazy<LogWriter> LOG_WRITER = (Lazy<LogWriter>) SharedFactory.createSynchronizedLazy(LogWriterProvider.INSTANCE);

    public static final Lazy<SensitivityViewTagger> IDENTIFIER = (Lazy<SensitivityViewTagger>) SharedFactory.createSynchronizedLazy(IdentifierProvider.INSTANCE);

    /**
     * Holds an SdkContext that the BATCHER and SYNC_ENGINE providers read through getValue, since
     * it has no getter.
     */
    public static final Lazy<SdkContext> CONFIG_LOADER = (Lazy<SdkContext>) SharedFactory.createSynchronizedLazy(ConfigLoaderProvider.INSTANCE);

    /**
     * ReportSender comes from com.cyvazo. getReporter exposes it as a SessionRequestHandler.
     */
    public static final Lazy<ReportSender> REPORT_SENDER = (Lazy<ReportSender>) SharedFactory.createSynchronizedLazy(ReportSenderProvider.INSTANCE);

    /**
     * PipelineProvider reads this before any other Pipeline argument, so NetworkModule's network
     * client is obtained first.
     */
    public static final Lazy<PreferencesHolder> PREFERENCES_HOLDER = (Lazy<PreferencesHolder>) SharedFactory.createSynchronizedLazy(PreferencesHolderProvider.INSTANCE);

    public static final Lazy<RestHandlerHolder> NETWORK_INFO = (Lazy<RestHandlerHolder>) SharedFactory.createSynchronizedLazy(NetworkInfoProvider.INSTANCE);

    /**
     * Pipeline is passed to more providers than any other component, so reading it early builds
     * much of the graph in one step.
     */
    public static final Lazy<Pipeline> PIPELINE = (Lazy<Pipeline>) SharedFactory.createSynchronizedLazy(PipelineProvider.INSTANCE);

    public static final Lazy<CrashReporter> APP_STATE = (Lazy<CrashReporter>) SharedFactory.createSynchronizedLazy(AppStateProvider.INSTANCE);

    public static final Lazy<SessionHandlers> CONTEXT_BINDER = (Lazy<SessionHandlers>) SharedFactory.createSynchronizedLazy(ContextBinderProvider.INSTANCE);

    /**
     * Holds the InternalLogHandler that getTracker returns.
     */
    public static final Lazy<InternalLogHandler> TRACKER = (Lazy<InternalLogHandler>) SharedFactory.createSynchronizedLazy(TrackerProvider.INSTANCE);

    /**
     * Holds the RecordingConfigurator that getIdentity returns, and it needs Pipeline.
     */
    public static final Lazy<RecordingConfigurator> IDENTITY = (Lazy<RecordingConfigurator>) SharedFactory.createSynchronizedLazy(IdentityProvider.INSTANCE);

    public static final Lazy<Clock> CLOCK = (Lazy<Clock>) SharedFactory.createSynchronizedLazy(ClockProvider.INSTANCE);

    /**
     * DataCollector pulls APP_INFO, SAMPLER, RECORDER, Context2 and Pipeline, which makes its
     * first read one of the widest chains.
     */
    public static final Lazy<DataCollector> DATA_COLLECTOR = (Lazy<DataCollector>) SharedFactory.createSynchronizedLazy(DataCollectorProvider.INSTANCE);

    public static final Lazy<Sampler> SAMPLER = (Lazy<Sampler>) SharedFactory.createSynchronizedLazy(SamplerProvider.INSTANCE);

    public static final Lazy<ErrorHandler> ERROR_HANDLER = (Lazy<ErrorHandler>) SharedFactory.createSynchronizedLazy(ErrorHandlerProvider.INSTANCE);

    public static final Lazy<LifecycleObserver> LIFECYCLE_OBSERVER = (Lazy<LifecycleObserver>) SharedFactory.createSynchronizedLazy(LifecycleObserverProvider.INSTANCE);

    /**
     * FLAG_OFF and FLAG_ON are separate Lazy instances that hold distinct ViewHighlightRenderer
     * objects. They differ only in the boolean passed: false here and true below.
     */
    public static final Lazy<ViewHighlightRenderer> FLAG_OFF = (Lazy<ViewHighlightRenderer>) SharedFactory.createSynchronizedLazy(FlagOffProvider.INSTANCE);

    public static final Lazy<ViewHighlightRenderer> FLAG_ON = (Lazy<ViewHighlightRenderer>) SharedFactory.createSynchronizedLazy(FlagOnProvider.INSTANCE);

    public static final Lazy<CrashHandler> CRASH_HANDLER = (Lazy<CrashHandler>) SharedFactory.createSynchronizedLazy(CrashHandlerProvider.INSTANCE);

    public static final Lazy<MessageQueue> MESSAGE_QUEUE = (Lazy<MessageQueue>) SharedFactory.createSynchronizedLazy(MessageQueueProvider.INSTANCE);

    public static final Lazy<FeatureSwitches> FEATURE_SWITCHES = (Lazy<FeatureSwitches>) SharedFactory.createSynchronizedLazy(FeatureSwitchesProvider.INSTANCE);

    public static final Lazy<Network> NETWORK = (Lazy<Network>) SharedFactory.createSynchronizedLazy(NetworkProvider.INSTANCE);

    public static final Lazy<ReferrerReceiver> STORAGE = (Lazy<ReferrerReceiver>) SharedFactory.createSynchronizedLazy(StorageProvider.INSTANCE);

    /**
     * Limiter wraps BatteryMonitor and its own Throttle(2). Preferences, PrivacyObserver and the
     * report sender all take it.
     */
    public static final Lazy<Limiter> LIMITER = (Lazy<Limiter>) SharedFactory.createSynchronizedLazy(LimiterProvider.INSTANCE);

    public static final Lazy<DeviceInfo2> DEVICE_INFO = (Lazy<DeviceInfo2>) SharedFactory.createSynchronizedLazy(DeviceInfoProvider.INSTANCE);

    public static final Lazy<ScreenInfo> SCREEN_INFO = (Lazy<ScreenInfo>) SharedFactory.createSynchronizedLazy(ScreenInfoProvider.INSTANCE);

    public static final Lazy<Events> EVENTS = (Lazy<Events>) SharedFactory.createSynchronizedLazy(EventsProvider.INSTANCE);

    public static final Lazy<OrientationAwareDispatcher> MEMORY_MONITOR = (Lazy<OrientationAwareDispatcher>) SharedFactory.createSynchronizedLazy(MemoryMonitorProvider.INSTANCE);

    public static final Lazy<Preferences> PREFERENCES = (Lazy<Preferences>) SharedFactory.createSynchronizedLazy(PreferencesProvider.INSTANCE);

    /**
     * Holds the ActivityHolder that getRepository returns. It takes nine components, including
     * DeviceInfo2 and ScreenInfo, which both build Session.
     */
    public static final Lazy<ActivityHolder> REPOSITORY = (Lazy<ActivityHolder>) SharedFactory.createSynchronizedLazy(RepositoryProvider.INSTANCE);

    /**
     * Database reads REPOSITORY and IDENTITY, so its first read builds ActivityHolder first.
     */
    public static final Lazy<Database> DATABASE = (Lazy<Database>) SharedFactory.createSynchronizedLazy(DatabaseProvider.INSTANCE);

    public static final Lazy<Context2> CONTEXT = (Lazy<Context2>) SharedFactory.createSynchronizedLazy(ContextProvider.INSTANCE);

    public static final Lazy<BatteryMonitor> BATTERY_MONITOR = (Lazy<BatteryMonitor>) SharedFactory.createSynchronizedLazy(BatteryMonitorProvider.INSTANCE);

    /**
     * Holds a SessionHolder built on Context2, which DataCollector and Events read directly.
     */
    public static final Lazy<SessionHolder> APP_INFO = (Lazy<SessionHolder>) SharedFactory.createSynchronizedLazy(AppInfoProvider.INSTANCE);

    public static final Lazy<BackgroundRunner> BACKGROUND_RUNNER = (Lazy<BackgroundRunner>) SharedFactory.createSynchronizedLazy(BackgroundRunnerProvider.INSTANCE);

    /**
     * Pipeline and Processor both read this Lazy, so they receive the same Buffer2.
     */
    public static final Lazy<Buffer2> BUFFER = (Lazy<Buffer2>) SharedFactory.createSynchronizedLazy(BufferProvider.INSTANCE);

    public static final Lazy<Cache> CACHE = (Lazy<Cache>) SharedFactory.createSynchronizedLazy(CacheProvider.INSTANCE);

    public static final Lazy<Processor> PROCESSOR = (Lazy<Processor>) SharedFactory.createSynchronizedLazy(ProcessorProvider.INSTANCE);

    public static final Lazy<ViewTracker> VIEW_TRACKER = (Lazy<ViewTracker>) SharedFactory.createSynchronizedLazy(ViewTrackerProvider.INSTANCE);

    /**
     * Holds the SharedFactory that ScreenTrackerProvider builds on Database and Pipeline.
     */
    public static final Lazy<SharedFactory> SCREEN_TRACKER = (Lazy<SharedFactory>) SharedFactory.createSynchronizedLazy(ScreenTrackerProvider.INSTANCE);

    public static final Lazy<ActivityTracker> ACTIVITY_TRACKER = (Lazy<ActivityTracker>) SharedFactory.createSynchronizedLazy(ActivityTrackerProvider.INSTANCE);

    public static final Lazy<ViewTreeCollector> FRAGMENT_TRACKER = (Lazy<ViewTreeCollector>) SharedFactory.createSynchronizedLazy(FragmentTrackerProvider.INSTANCE);

    public static final Lazy<Timer2> TIMER = (Lazy<Timer2>) SharedFactory.createSynchronizedLazy(TimerProvider.INSTANCE);

    /**
     * Recorder needs Database, SNAPSHOT_CODEC, APP_STATE, CONTEXT_BINDER and ACTIVITY_TRACKER, and
     * DataCollector takes it in turn.
     */
    public static final Lazy<Recorder> RECORDER = (Lazy<Recorder>) SharedFactory.createSynchronizedLazy(RecorderProvider.INSTANCE);

    public static final Lazy<SnapshotCodec> SNAPSHOT_CODEC = (Lazy<SnapshotCodec>) SharedFactory.createSynchronizedLazy(SnapshotCodecProvider.INSTANCE);

    public static final Lazy<Logger> LOGGER = (Lazy<Logger>) SharedFactory.createSynchronizedLazy(LoggerProvider.INSTANCE);

    /**
     * Settings2 has no dependencies, and many providers read it through getSettings.
     */
    public static final Lazy<Settings2> SETTINGS = (Lazy<Settings2>) SharedFactory.createSynchronizedLazy(SettingsProvider.INSTANCE);

    /**
     * Each getter returns its Lazy's value, so the first call constructs the component and its
     * dependencies through the matching provider.
     */
    public final Settings2 getSettings() {
        return SETTINGS.getValue();
    }

    public final ReferrerReceiver getStorage() {
        return STORAGE.getValue();
    }

    public final Clock getClock() {
        return CLOCK.getValue();
    }

    public final Network getNetwork() {
        return NETWORK.getValue();
    }

    public final Database getDatabase() {
        return DATABASE.getValue();
    }

    public final ActivityHolder getRepository() {
        return REPOSITORY.getValue();
    }

    public final Cache getCache() {
        return CACHE.getValue();
    }

    public final Processor getProcessor() {
        return PROCESSOR.getValue();
    }

    public final Context2 getContext() {
        return CONTEXT.getValue();
    }

    public final Events getEvents() {
        return EVENTS.getValue();
    }

    public final RecordingConfigurator getIdentity() {
        return IDENTITY.getValue();
    }

    public final Preferences getPreferences() {
        return PREFERENCES.getValue();
    }

    /**
     * TransportProvider passes this value into each Transport it builds.
     */
    public final SessionRequestHandler getReporter() {
        return REPORT_SENDER.getValue();
    }

    public final Pipeline getPipeline() {
        return PIPELINE.getValue();
    }

    public final Limiter getLimiter() {
        return LIMITER.getValue();
    }

    public final InternalLogHandler getTracker() {
        return TRACKER.getValue();
    }

    public final Session getSession() {
        return SESSION.getValue();
    }
}
