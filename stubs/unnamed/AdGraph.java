// Stand-in for the ad SDK's components, modules and value types around AdServicesComponent(2), not rebuilt.
package unnamed;

abstract class AdComponent {
    public abstract AdConfiguration getAdConfiguration();
    public abstract RequestInfo getRequestInfo();
    public abstract AdListenerHub getAdListenerHub();
    public abstract TaskRunner getTaskRunner();
    public abstract AdLoader getAdLoader();
    public abstract SessionComponent newSession(AdData adData, FrontendData frontendData, AdFetchLatencyTraceLogger traceLogger);
}

abstract class BaseComponent {
    public abstract AdRenderer getAdRenderer();
    public abstract Interceptor getInterceptor();
    public abstract Renderer createRenderer(AdRequest request, AdRequestOptions options, Listener renderListener);
    public abstract Renderer createRendererWithTokens(AdRequest request, AdRequestOptions options, Token token);
}

class SessionComponent {}

/** One ad session: its parent component and root, and the data that belong to it alone. */
final class AdSessionComponent extends SessionComponent {
    final RootComponent root;
    final AdServicesComponent parent;
    final AdData adData;
    final FrontendData frontendData;
    final AdFetchLatencyTraceLogger traceLogger;
    AdSessionComponent(RootComponent root, AdServicesComponent parent, AdData adData, FrontendData frontendData, AdFetchLatencyTraceLogger traceLogger) {
        this.root = root; this.parent = parent; this.adData = adData; this.frontendData = frontendData; this.traceLogger = traceLogger;
    }
}

/** One renderer: the parent graph and the request it renders. */
class Renderer {
    final Dependencies dependencies;
    final AdServicesComponent2 parent;
    final AdRequest request;
    final AdRequestOptions options;
    Renderer(Dependencies dependencies, AdServicesComponent2 parent, AdRequest request, AdRequestOptions options) {
        this.dependencies = dependencies; this.parent = parent; this.request = request; this.options = options;
    }
}

final class RendererImpl extends Renderer {
    final Listener listener;
    RendererImpl(Dependencies d, AdServicesComponent2 p, AdRequest r, AdRequestOptions o, Listener listener) { super(d, p, r, o); this.listener = listener; }
}

final class TokenRendererImpl extends Renderer {
    final Token token;
    TokenRendererImpl(Dependencies d, AdServicesComponent2 p, AdRequest r, AdRequestOptions o, Token token) { super(d, p, r, o); this.token = token; }
}

final class AdLoader extends Product { AdLoader(Object[] inputs) { super(inputs); } }
final class TaskRunner extends Product { TaskRunner(Object[] inputs) { super(inputs); } }
final class AdListenerHub extends Product { AdListenerHub(Object[] inputs) { super(inputs); } }
final class AdRenderer extends Product { AdRenderer(Object[] inputs) { super(inputs); } }
final class Interceptor extends Product { Interceptor(Object[] inputs) { super(inputs); } }

final class AdLoaderFactory extends Binding { AdLoaderFactory(Object... a) { super(a); } @Override public Object provide() { return new AdLoader(inputs); } }
final class TaskRunnerFactory extends Binding { TaskRunnerFactory(Object... a) { super(a); } @Override public Object provide() { return new TaskRunner(inputs); } }
final class ListenerHubFactory extends Binding { ListenerHubFactory(Object... a) { super(a); } @Override public Object provide() { return new AdListenerHub(inputs); } }
final class AdRendererFactory extends Binding { AdRendererFactory(Object... a) { super(a); } @Override public Object provide() { return new AdRenderer(inputs); } }
final class AdRequestFactory extends Binding { AdRequestFactory(Object... a) { super(a); } @Override public Object provide() { return new Interceptor(inputs); } }

final class RootComponent {
    Provider adControllerSourceProvider, adUnitConfigProvider, adapterSettingsProvider, analyticsSource, appOpenPolicyProvider,
        appOpenSettingsProvider, appOpenStateProvider, appOpenTimeoutProvider, appValue, browserProvider, cacheSource, clockSource,
        contextSignalProvider, contextSource, databaseSource, deviceStateProvider, dispatcherProvider, eventAggregatorFactory,
        executorSource, extraSignalProvider, firstPartySettingsProvider, inspectorProvider, localHandlerSourceProvider,
        measurementSource, notifierProvider, parserProvider, preferencesSource, registrationProvider, rendererSettingsProvider,
        requestQueueProvider, serviceProvider, settingsSource, settingsStoreProvider, signalCacheProvider, signalTimeoutProvider,
        sourceProvider, storageSource, thirdPartySettingsProvider, threadPoolProvider, timingSourceProvider, timingStoreProvider,
        versionSource, watcherProvider;
}

final class Dependencies {
    Provider activityProvider, adIdProvider, appSettingsProvider, backgroundExecutorProvider, browserProvider, cacheProvider,
        contextProvider, deviceInfoProvider, eventLoggerProvider, extraSignalsProvider, httpClientProvider, inspectorProvider,
        linkProvider, locationProvider, loggingProvider, networkProvider, preferencesProvider, queueProvider, requestTimeoutProvider,
        rtbConfigProvider, scheduledExecutorProvider, sdkConfigProvider, sessionProvider, signalCollectionProvider, storageProvider,
        systemInfoProvider, thirdPartyProvider, timeProvider, tokenServiceProvider, uiExecutorProvider, versionInfoProvider,
        webViewProvider, adapterConfig, adapterSettings, adapterState;
    AppInfo appInfo;
    LazyRef applicationContext;
    ClockFactory clockFactory;
    ConsentSource consentSource;
    ContextFactory contextFactory;
    DeviceSource deviceSource;
    DisplaySource displaySource;
    ExecutorFactory executorFactory;
    FlagsSource flagsSource;
    LocaleSource localeSource;
    MeasurementSource measurementSource;
    PackageInfo packageInfo;
    ScopeHolder scopeHolder;
    static Provider adapterConfigProvider(Dependencies d) { return d.adapterConfig; }
    static Provider adapterSettingsProvider(Dependencies d) { return d.adapterSettings; }
    static Provider adapterStateProvider(Dependencies d) { return d.adapterState; }
}

final class EventModule {
    static final Binding signalsFactory = new Binding();
    static void checkProvided(Object value) { if (value == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method"); }
}
final class RequestModule { RequestInfo requestInfo; }
final class AdModule { AdConfiguration adConfiguration; }
final class ListenerModule {}
final class ReportingModule {}
final class ListenerBindingModule {}
final class ExtrasModule {}

final class IdGeneratorModule { static final Binding idGenerator = new Binding(); }
final class SchedulerModule { static final Binding scheduledExecutor = new Binding(); }
final class TimeModule { static final Binding timeSource = new Binding(); }
final class ClockModule { static final Binding clock = new Binding(); }
final class RendererModule { static final Binding rendererFactory = new Binding(); }
final class ExecutorModule { static final Binding backgroundExecutor = new Binding(), executorFactory = new Binding(); }
final class DefaultListenerModule { static final Binding primaryListener = new Binding(), sharedQueue = new Binding(); }
final class LoggingModule { static final Binding loggingListener = new Binding(); }
final class TraceModule { static final Binding traceListener = new Binding(); }
final class Executor { static final Binding SIGNALS = new Binding(); }
final class ExecutorSources { static final ClientRetriever BACKGROUND = new ClientRetriever(); static final Binding ADS = new Binding(); }
final class ClientRetrievers { static final ClientRetriever DEFAULT = new ClientRetriever(); }
final class TokenSources { static final ProviderToken INSTANCE = new ProviderToken(); }
final class ServiceSources { static final Binding PRIMARY = new Binding(), LOGGER = new Binding(); }
final class FallbackSources { static final Binding INSTANCE = new Binding(); }
final class ObserverSources { static final Binding INSTANCE = new Binding(); }
final class LazyContextFactory { static final Binding INSTANCE = new Binding(); }
final class CryptoFactories { static final Binding INSTANCE = new Binding(); }
final class RendererSources { static final Binding INSTANCE = new Binding(); }
final class BidStateSources { static final Binding INSTANCE = new Binding(); }
final class ClientRetriever extends Binding {}
final class ProviderToken extends Binding {}
enum PipelineStage { SIGNALS, RENDERER }
enum ServiceKey { SIGNALS, RENDERER }

final class AdConfiguration {}
final class AdData {}
final class AdFetchLatencyTraceLogger {}
final class AdRequest {}
final class AdRequestOptions {}
final class AppContext {}
final class AppInfo {}
final class Clock {}
final class ClockFactory {}
final class ConsentSource {}
final class Context {}
final class ContextFactory {}
final class DeviceSource {}
final class DisplaySource {}
final class Environment {}
final class ExecutorFactory {}
final class FlagsSource {}
final class FrontendData {}
final class Listener {}
final class LocaleSource {}
final class Logger {}
final class MeasurementSource {}
final class Network {}
final class PackageInfo {}
final class RenderOptions {}
final class RequestInfo {}
final class RequestOptions {}
final class Scope {}
final class Settings {}
final class Storage {}
final class Token {}
final class Zone {}
