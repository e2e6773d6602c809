/*
 * Builds, in one constructor pass, a per-request graph of collaborators from the parent
 * Dependencies and its own arguments, and stores each one in a public field. Each statement reads
 * fields or local aliases set above it, so statement order is the dependency order. Most bindings
 * are wrapped with Memoizer.memoize, and two are wrapped with SingleMemoizer.memoize. Bindings are
 * grouped into ProviderList, ProviderMap and FactoryMap containers, keyed by ServiceKey constants
 * or literal strings. The shared sessionState object and the background retriever are passed to
 * many constructors. Of the four overridden methods, two pull the ad renderer and the interceptor
 * out of their wrapped providers, and two build a new renderer on every call from the dependencies
 * and this component.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Wires the per-request object graph on top of the parent {@link Dependencies}.
 */
public final class AdServicesComponent2 extends BaseComponent {

    /**
     * Holds the same reference as this. It is wrapped with LazyRef.of to give contextRef, and it
     * is handed to RendererImpl and TokenRendererImpl on every create call.
     */
    public final AdServicesComponent2 self = this;

    /**
     * The parent graph. Most constructor steps read their inputs from its fields, and both
     * renderer-creating methods pass it to each renderer they build.
     */
    public final Dependencies dependencies;

    public final AppContext appContext;

    /**
     * Built once from the context argument and then read through the local alias state. Many
     * constructors below receive that object, so reassigning this field later does not reach
     * collaborators that were already built.
     */
    public SessionState sessionState;

    public Provider applicationProvider;

    public Provider lazyContext;

    public Provider lazyScheduler;

    public NetworkBridge networkBridge;

    public RequestQueue requestQueue;

    public Provider cryptoProvider;

    public Provider clientProvider;

    public Provider signalsProvider;

    public Provider rendererProvider;

    /**
     * Holds two entries, ServiceKey.SIGNALS then ServiceKey.RENDERER, in that insertion order. It
     * is paired with clientProvider in providerRegistry.
     */
    public ProviderMap providerMap;

    public ProviderRegistry providerRegistry;

    public Provider bridgeProvider;

    public ProviderList serviceList;

    public Provider httpProvider;

    public ProviderList observerList;

    public Provider handlerProvider;

    public Provider dispatcherProvider;

    public Provider sessionProvider;

    public Provider storageProvider;

    public SessionStore sessionStore;

    public Provider loggerProvider;

    public ConfigCodec configCodec;

    public ParserBuilder parserBuilder;

    public TimeSource timeSource;

    public RetryPolicy retryPolicy;

    public Provider eventProvider;

    public ProviderList eventListeners;

    public EventPublisher eventPublisher;

    public Provider tracingProvider;

    public SettingsStore settingsStore;

    public NpaSetting npaSetting;

    /**
     * Holds the entries "setAppMeasurementNPA" and "setInspectorServerData". Lookups must use
     * these exact strings. It is the first map given to settingsBundle.
     */
    public ProviderMap settingsMap;

    public Provider cookieProvider;

    public CookieSetter cookieSetter;

    public RenderFlagSetter renderFlagSetter;

    public Provider consentProvider;

    public ConsentSetter consentSetter;

    public GestureSetter gestureSetter;

    public InspectorSetter inspectorSetter;

    public TestModeSetter testModeSetter;

    /**
     * Holds seven string-keyed setting handlers built with ProviderMapBuilder. It is the second
     * map given to settingsBundle.
     */
    public ProviderMap settingMap;

    public SettingsBundle settingsBundle;

    public RequestConfigHolder requestConfigHolder;

    public Provider pageLoader;

    public Provider adLoader;

    public Provider pipelineProvider;

    public AdRequestFactory adRequestFactory;

    /**
     * Wraps the environment argument through LazyRef.ofNullable. adapterProvider and flagProvider
     * read it.
     */
    public LazyRef delayHolder;

    public Provider adapterProvider;

    public Provider eventFilterProvider;

    public Provider fetchProvider;

    public Provider adStateProvider;

    public Provider transportProvider;

    public TimerFactory timerFactory;

    public Scheduler scheduler;

    public Provider signalProvider;

    public Mediator mediator;

    public BannerStore bannerStore;

    public Provider bannerProvider;

    public Provider timeoutProvider;

    /**
     * Built from the background retriever with trailing argument 2. Its only consumer is
     * loaderFactory.
     */
    public GestureSetter loaderBridge;

    public LoaderFactory loaderFactory;

    public Gate gate;

    public ClockWrapper clockWrapper;

    public ContextHolder contextHolder;

    public CacheWrapper cacheWrapper;

    public ProviderList providerList;

    public Resolver resolver;

    public Provider resolverProvider;

    public Provider deviceProvider;

    public DeviceBridge deviceBridge;

    public DownloadManager downloadManager;

    public UploadManager uploadManager;

    public MediaFactory mediaFactory;

    public EventRouter eventRouter;

    public LinkBuilder linkBuilder;

    public PixelFactory pixelFactory;

    /**
     * Unlike npaSetting, this is built from the shared resolverInputs list rather than from the
     * inspector provider. It is added to signalCollection.
     */
    public NpaSetting cacheHolder;

    /**
     * A SettingsSetter built from the context argument. Its only reader is requestFactory.
     */
    public SettingsSetter pixelProviderList;

    public RequestFactory requestFactory;

    public OpenerFactory openerFactory;

    public MediaFactory bannerMediaFactory;

    public FlagProvider flagProvider;

    public TokenFactory tokenFactory;

    public RequestFactory contextRequestFactory;

    public Provider tokenProvider;

    public TokenHolder tokenHolder;

    public EventRouter urlFactory;

    public HitFactory hitFactory;

    public HitBuilder hitBuilder;

    public HostResolver hostResolver;

    public ScopeHolder scopeHolder;

    public LoaderFactory clockFactory;

    public UrlBuilder urlBuilder;

    public Provider urlProvider;

    public WebViewFactory webViewFactory;

    public Mediator navigator;

    /**
     * Wraps the scope argument through LazyRef.ofNullable. The uncast value from that call also
     * feeds lazyCallback.
     */
    public LazyRef lazyReference;

    public InspectorSetter lazyCallback;

    public final ConfigFactory configFactory;

    public final NetworkFactory networkFactory;

    public final ConversionFactory conversionFactory;

    public final MeasurementFactory measurementFactory;

    public final TokenHolder bridgeFactory;

    public final SessionFactory sessionFactory;

    public final SessionStore sessionHolder;

    public final ViewFactory viewFactory;

    public final GateFactory gateFactory;

    /**
     * Built from 37 single providers and one collection provider. certificateFactory is its only
     * direct reader, and signalFactory and keyFactory depend on it through certificateFactory.
     */
    public final ProviderList signalCollection;

    public final CertificateFactory certificateFactory;

    public final SignalFactory signalFactory;

    public final KeyFactory keyFactory;

    /**
     * Wraps keyFactory together with the clock factory. Both backgroundKeyProvider and
     * keyRequestProvider are built on this field, so it must be assigned before either of them.
     */
    public final Provider keyProvider;

    public final Provider backgroundKeyProvider;

    /**
     * The first list holds the ad request factory, event filter, transport, mediator and
     * background key provider, in that order. The second list holds the timer factory and the
     * scheduler.
     */
    public final ProviderList interceptorList;

    /**
     * Source for getInterceptor. It pairs the storage argument with interceptorList.
     */
    public final Provider interceptorProvider;

    public final ContextReader contextReader;

    public final Provider adsProvider;

    public final Provider rendererSetupProvider;

    public final BundleFactory bundleFactory;

    public final BundleBuilder bundleBuilder;

    public final BundleStore bundleStore;

    public final RendererFactory rendererFactory;

    public final ProviderMap nativeRendererMap;

    /**
     * Lazy reference to this component itself, created partway through construction.
     */
    public final LazyRef contextRef;

    public final RendererLoader rendererLoader;

    public final RendererAdapterFactory thirdPartyRenderer;

    public final RtbPicker rtbPicker;

    public final ClientLoader rtbLoader;

    public final RendererAdapterFactory rtbRenderer;

    /**
     * Holds two renderers, keyed "ThirdPartyRenderer" and "RtbRendererNative".
     */
    public final ProviderMap adapterRendererMap;

    public final Provider adRequestProvider;

    public final Provider adResponseProvider;

    public final Provider auctionProvider;

    public final TestModeSetter priceSetter;

    public final Provider bidProvider;

    public final Provider bidStateProvider;

    public final Provider rtbProvider;

    public final AuctionRunner auctionRunner;

    public final AuctionHolder auctionHolder;

    public final AuctionFactory auctionFactory;

    public final FirstPartyRenderer firstPartyRenderer;

    public final ProviderMap firstPartyRendererMap;

    public final Provider sharedProvider;

    public final Provider rendererSelectionProvider;

    public final SourceFactory sourceFactory;

    public final PipelineFactory pipelineFactory;

    public final Provider pipelineStepProvider;

    public final ProviderList pipelineList;

    public final Provider bidderProvider;

    /**
     * Created from LazyRef.ofNullable(null), so it holds no value. It is still passed into the ad
     * renderer binding.
     */
    public final LazyRef latencyHolder;

    public final HashFactory hashFactory;

    public final EncoderFactory encoderFactory;

    public final InfoEncoder infoEncoder;

    public final KeyGenerator keyGenerator;

    public final NbrProvider nbrProvider;

    public final NbrFactory nbrFactory;

    public final NetworkRenderer networkRenderer;

    /**
     * Holds a single entry, "Network", mapped to networkRenderer. chainFactory reads it.
     */
    public final FactoryMap networkMap;

    public final BidderFactory bidderFactory;

    public final Provider configProvider;

    public final Provider listenerProvider;

    public final Provider listenerSetupProvider;

    public final Provider sessionStoreProvider;

    public final TaskFactory taskFactory;

    public final QueueFactory queueFactory;

    public final RequestFactory signalRequestFactory;

    public final ChannelFactory channelFactory;

    public final Provider channelProvider;

    public final ProviderList stepList;

    public final StepChain stepChain;

    public final ChainFactory chainFactory;

    public final AdapterSource adapterSource;

    public final AdapterWrapper adapterWrapper;

    public final AdapterLoader adapterLoader;

    public final AdapterInfo adapterInfo;

    public final AdapterEnvironment adapterEnvironment;

    public final AdapterSignals adapterSignals;

    public final AdapterChain adapterChain;

    /**
     * Source for getAdRenderer. Its factory takes the widest set of inputs in the graph, including
     * sourceFactory, chainFactory, adapterChain, signalFactory and keyGenerator.
     */
    public final Provider adRendererProvider;

    public final HostResolver hostLookup;

    public final InspectorSetter inspectorCallback;

    public final CallbackFactory callbackFactory;

    public final MonitorFactory monitorFactory;

    public final ProcessorFactory processorFactory;

    public final ContextSignals contextSignals;

    public final PixelFactory pixelSource;

    public final Provider mediatorProvider;

    public final PingFactory pingFactory;

    public final UrlLoaderFactory urlLoaderFactory;

    public final DispatchFactory dispatchFactory;

    public final Provider dispatchTimeoutProvider;

    public final ReportFactory reportFactory;

    public final SettingsStore storageSettings;

    public final NotificationFactory notificationFactory;

    public final PayloadFactory payloadFactory;

    public final RecordFactory recordFactory;

    public final Provider jobProvider;

    public final Provider intervalProvider;

    public final Provider signalLoaderProvider;

    public final StateFactory stateFactory;

    public final BatchFactory batchFactory;

    public final OutcomeFactory outcomeFactory;

    public final Provider keyRequestProvider;

    public final EventRouter impressionRouter;

    public final ImpressionFactory impressionFactory;

    public final ProviderList impressionList;

    public final Provider groupProvider;

    public final PolicyFactory policyFactory;

    public final ResultFactory resultFactory;

    public final WatchFactory watchFactory;

    public final QueryFactory queryFactory;

    public final TestModeSetter modeSetter;

    public final FetchFactory fetchFactory;

    public final QuotaFactory quotaFactory;

    public final ViewFactory storageViewFactory;

    public final ProviderList viewList;

    public final Provider viewProvider;

    /**
     * Each statement may read only fields and locals set above it. The compiler enforces this for
     * final fields, but a non-final field read too early would pass null to its consumer, so trace
     * a step's inputs before moving it. The environment and scope arguments go through
     * LazyRef.ofNullable, the same call used further down with a literal null.
     */
    public AdServicesComponent2(Dependencies dependencies, Settings settings, AppContext appContext, Executor executor, Clock clock, Zone zone, Logger logger, Storage storage, Context context, Network network, Environment environment, Scope scope) {
        this.dependencies = dependencies;
        this.appContext = appContext;
        // The one object shared by most collaborators. It comes from the context argument, not
        // from dependencies.
        this.sessionState = new SessionState(context);
        Provider time = dependencies.timeProvider;
        // Built from the parent's time provider. applicationProvider is later passed to
        // networkBridge, certificateFactory, auctionProvider, sourceFactory, networkRenderer and
        // adapterChain.
        this.applicationProvider = Memoizer.memoize(new HitBuilder(time, 2));
        // The chained assignment makes the field and the local lazyCtx point at the same wrapped
        // object. The local is reused later by pageLoader, signalProvider and configFactory.
        Provider lazyCtx = this.lazyContext = Memoizer.memoize(LazyContextFactory.INSTANCE);
        Provider contextSource = dependencies.contextProvider;
        AppInfo appInfo = dependencies.appInfo;
        SessionState state = this.sessionState;
        // token is reused well after this step: networkBridge, the first list of providerList,
        // webViewFactory, networkFactory and measurementFactory all receive it.
        ProviderToken token = TokenSources.INSTANCE;
        // The local lazySched is reused by networkBridge, httpProvider, fetchProvider and
        // downloadManager.
        Provider lazySched = this.lazyScheduler = Memoizer.memoize(new SchedulerFactory(contextSource, appInfo, state, lazyCtx, token));
        LazyRef appContextRef = dependencies.applicationContext;
        ContextFactory contextFactory = dependencies.contextFactory;
        ExecutorFactory executorFactory = dependencies.executorFactory;
        // The background retriever is reused by many later bindings.
        ClientRetriever background = ExecutorSources.BACKGROUND;
        Provider application = this.applicationProvider;
        // Built from the application-context reference, the parent's context and executor
        // factories, the shared state and token, and the two wrapped providers above.
        // adRendererProvider is its only later reader.
        this.networkBridge = new NetworkBridge(appContextRef, contextFactory, executorFactory, state, token, application, lazySched);
        // The alias queue, taken from this field, goes into clientProvider and later into
        // signalFactory.
        this.requestQueue = new RequestQueue(contextFactory);
        Provider crypto = this.cryptoProvider = Memoizer.memoize(CryptoFactories.INSTANCE);
        ContextFactory contextFactory2 = dependencies.contextFactory;
        RequestQueue queue = this.requestQueue;
        ExecutorFactory executorFactory2 = dependencies.executorFactory;
        ClientRetriever defaultRetriever = ClientRetrievers.DEFAULT;
        this.clientProvider = Memoizer.memoize(new ClientFactory(contextFactory2, queue, executorFactory2, defaultRetriever, crypto));
        this.signalsProvider = Memoizer.memoize(Executor.SIGNALS);
        this.rendererProvider = Memoizer.memoize(RendererSources.INSTANCE);
        // A LinkedHashMap keeps insertion order, so anything that iterates providerMap sees
        // SIGNALS before RENDERER.
        AbstractMap map = new LinkedHashMap<>(MapSizing.capacityFor(2));
        ServiceKey signalsKey = ServiceKey.SIGNALS;
        Provider signals = this.signalsProvider;
        // requireNonNull throws NullPointerException with the message "provider" when a binding is
        // null. A missing entry therefore stops construction here instead of being stored in the
        // map. Every null-checked map insert below follows the same pattern.
        Objects.requireNonNull(signals, "provider");
        map.put(signalsKey, signals);
        ServiceKey rendererKey = ServiceKey.RENDERER;
        Provider renderer = this.rendererProvider;
        Objects.requireNonNull(renderer, "provider");
        map.put(rendererKey, renderer);
        ProviderMap serviceMap = this.providerMap = new ProviderMap(map);
        Provider client = this.clientProvider;
        // registry combines the client provider with the two-entry service map. bridgeProvider is
        // its only consumer.
        ProviderRegistry registry = this.providerRegistry = new ProviderRegistry(client, serviceMap);
        this.bridgeProvider = Memoizer.memoize(new BridgeFactory(background, registry, 3));
        // The second list comes from Collections.emptyList, which is immutable, so serviceList
        // carries only the two sources in the first list, PRIMARY before the fallback.
        List list = new ArrayList<>(2);
        List list1 = Collections.emptyList();
        list.add(ServiceSources.PRIMARY);
        list.add(FallbackSources.INSTANCE);
        this.serviceList = new ProviderList(list, list1);
        ProviderList services = this.serviceList;
        Provider backgroundExecutor = this.dependencies.backgroundExecutorProvider;
        // Combines the lazy scheduler, serviceList and the parent's background executor. The
        // result feeds sessionProvider.
        this.httpProvider = Memoizer.memoize(new ClientLoader(lazySched, services, backgroundExecutor, 2));
        List list2 = new ArrayList<>(1);
        List list3 = Collections.emptyList();
        list2.add(ObserverSources.INSTANCE);
        this.observerList = new ProviderList(list2, list3);
        // handlerProvider feeds dispatcherProvider here and adStateProvider later.
        this.handlerProvider = Memoizer.memoize(new RenderFlagSetter(crypto, 1));
        ProviderList observers = this.observerList;
        Provider handler = this.handlerProvider;
        this.dispatcherProvider = Memoizer.memoize(new MediaFactory(observers, handler, 1));
        Provider http = this.httpProvider;
        Provider dispatcher = this.dispatcherProvider;
        // sessionProvider is read again only when the event listener lists are assembled.
        this.sessionProvider = Memoizer.memoize(new GateFactory(http, background, dispatcher, 1));
        Dependencies deps = this.dependencies;
        Provider preferences = deps.preferencesProvider;
        LazyRef appContextRef2 = deps.applicationContext;
        // Built from the parent's preferences provider and application context. It is read later
        // by sessionStore, timerFactory and the logger-plus-storage factories near the end:
        // taskFactory, hostLookup, monitorFactory, pingFactory, reportFactory, stateFactory and
        // impressionRouter.
        this.storageProvider = Memoizer.memoize(new Mediator(preferences, appContextRef2, 1));
        Provider storageSource = this.storageProvider;
        this.sessionStore = new SessionStore(logger, storageSource);
        this.loggerProvider = Memoizer.memoize(ServiceSources.LOGGER);
        Dependencies deps2 = this.dependencies;
        ContextFactory contextFactory3 = deps2.contextFactory;
        // configCodec, parserBuilder, timeSource and retryPolicy form a chain in which each takes
        // the previous one. parserBuilder is also read later by keyFactory.
        this.configCodec = new ConfigCodec(contextFactory3);
        ConfigCodec codec = this.configCodec;
        Provider httpClient = deps2.httpClientProvider;
        this.parserBuilder = new ParserBuilder(codec, httpClient);
        ParserBuilder parser = this.parserBuilder;
        ClockFactory clocks = deps2.clockFactory;
        this.timeSource = new TimeSource(parser, clocks);
        Provider loggerSource = this.loggerProvider;
        TimeSource times = this.timeSource;
        this.retryPolicy = new RetryPolicy(loggerSource, times);
        RetryPolicy retry = this.retryPolicy;
        this.eventProvider = Memoizer.memoize(new Mediator(retry, background, 3));
        // The first list receives sessionProvider then eventProvider. The second receives
        // bridgeProvider then sessionStore. The adds are interleaved, but each list's order is the
        // order of its own adds.
        List list4 = new ArrayList<>(2);
        List list5 = new ArrayList<>(2);
        list5.add(this.bridgeProvider);
        list4.add(this.sessionProvider);
        list5.add(this.sessionStore);
        list4.add(this.eventProvider);
        this.eventListeners = new ProviderList(list4, list5);
        ProviderList listeners = this.eventListeners;
        // eventPublisher reaches the rest of the graph only through tracingProvider.
        this.eventPublisher = new EventPublisher(listeners);
        Provider uiExecutor = this.dependencies.uiExecutorProvider;
        EventPublisher publisher = this.eventPublisher;
        // tracingProvider is read later by timeoutProvider, signalFactory, both
        // RendererAdapterFactory instances, sourceFactory, adapterLoader, adapterChain and
        // adRendererProvider.
        this.tracingProvider = Memoizer.memoize(new TracingFactory(background, uiExecutor, publisher, 3));
        Dependencies deps3 = this.dependencies;
        MeasurementSource measurement = deps3.measurementSource;
        this.settingsStore = new SettingsStore(measurement, 1);
        Provider inspector = deps3.inspectorProvider;
        this.npaSetting = new NpaSetting(inspector, 0);
        // Uses the same null-checked insert pattern as providerMap, with string keys instead of
        // ServiceKey constants. Insertion order decides iteration order.
        AbstractMap map1 = new LinkedHashMap<>(MapSizing.capacityFor(2));
        SettingsStore npaSetter = this.settingsStore;
        Objects.requireNonNull(npaSetter, "provider");
        map1.put("setAppMeasurementNPA", npaSetter);
        NpaSetting serverDataSetter = this.npaSetting;
        Objects.requireNonNull(serverDataSetter, "provider");
        map1.put("setInspectorServerData", serverDataSetter);
        this.settingsMap = new ProviderMap(map1);
        ContextFactory contextFactory4 = this.dependencies.contextFactory;
        // cookieProvider is one of the most widely read bindings. The setters, banners, timeouts,
        // resolver, pixels, web views, measurement, renderer loaders, bids, auction runner and
        // nbrProvider all take it.
        this.cookieProvider = Memoizer.memoize(new CookieFactory(context, contextFactory4));
        Provider cookies = this.cookieProvider;
        this.cookieSetter = new CookieSetter(cookies, 1);
        Dependencies deps4 = this.dependencies;
        Provider browser = deps4.browserProvider;
        this.renderFlagSetter = new RenderFlagSetter(browser, 0);
        ClockFactory clocks2 = deps4.clockFactory;
        this.consentProvider = Memoizer.memoize(new ConsentFactory(clocks2, 0));
        Dependencies deps5 = this.dependencies;
        ClockFactory clocks3 = deps5.clockFactory;
        this.consentSetter = new ConsentSetter(clocks3, 1);
        ContextFactory contextFactory5 = deps5.contextFactory;
        this.gestureSetter = new GestureSetter(contextFactory5, 0);
        Provider inspector2 = deps5.inspectorProvider;
        this.inspectorSetter = new InspectorSetter(inspector2, 0);
        Provider inspector3 = deps5.inspectorProvider;
        this.testModeSetter = new TestModeSetter(inspector3, 0);
        // The builder is given seven, matching the seven put calls below. Keep that number in step
        // with the calls when adding or removing a key.
        ProviderMapBuilder builder = new ProviderMapBuilder(7);
        builder.put("setCookie", this.cookieSetter);
        builder.put("setRenderInBrowser", this.renderFlagSetter);
        builder.put("contentUrlOptedOutSetting", this.consentProvider);
        builder.put("contentVerticalOptedOutSetting", this.consentSetter);
        builder.put("setAppMeasurementConsentConfig", this.gestureSetter);
        builder.put("setInspectorGesture", this.inspectorSetter);
        builder.put("setTestMode", this.testModeSetter);
        ProviderMap settingHandlers = this.settingMap = builder.build();
        ProviderMap baseSettings = this.settingsMap;
        // Combines the two-entry and seven-entry maps. The two maps share no key, so the bundle
        // holds nine distinct names.
        this.settingsBundle = new SettingsBundle(baseSettings, settingHandlers);
        Dependencies deps6 = this.dependencies;
        Provider eventLogger = deps6.eventLoggerProvider;
        Provider versionInfo = deps6.versionInfoProvider;
        Provider scheduledExecutor = deps6.scheduledExecutorProvider;
        Provider appSettings = deps6.appSettingsProvider;
        // Built only from four parent providers. adLoader is its only consumer.
        this.requestConfigHolder = new RequestConfigHolder(eventLogger, versionInfo, scheduledExecutor, appSettings);
        this.pageLoader = Memoizer.memoize(new InspectorSetter(lazyCtx, 2));
        Dependencies deps7 = this.dependencies;
        Provider backgroundExecutor2 = deps7.backgroundExecutorProvider;
        RequestConfigHolder requestConfig = this.requestConfigHolder;
        Provider pages = this.pageLoader;
        Provider sdkConfig = deps7.sdkConfigProvider;
        // adLoader is read again by rendererSetupProvider, rendererFactory and sourceFactory.
        this.adLoader = Memoizer.memoize(new AdLoaderFactory(backgroundExecutor2, requestConfig, pages, sdkConfig));
        Dependencies deps8 = this.dependencies;
        ContextFactory contextFactory6 = deps8.contextFactory;
        AppInfo appInfo2 = deps8.appInfo;
        this.pipelineProvider = Memoizer.memoize(new StepFactory(contextFactory6, appInfo2, 3));
        Provider pipeline = this.pipelineProvider;
        // The clock argument is used only here. adRequestFactory becomes the first entry of
        // interceptorList, and the local pipeline is reused by downloadManager.
        this.adRequestFactory = new AdRequestFactory(clock, pipeline, 2);
        // The cast succeeds only if ofNullable returns a LazyRef object.
        this.delayHolder = (LazyRef) LazyRef.ofNullable(environment);
        Provider client2 = this.clientProvider;
        LazyRef delay = this.delayHolder;
        // The local adapters is reused by eventFilterProvider, pipelineStepProvider,
        // configProvider, mediatorProvider, dispatchTimeoutProvider and intervalProvider.
        this.adapterProvider = Memoizer.memoize(new AdapterFactory(client2, delay, 3));
        Provider adapters = this.adapterProvider;
        this.eventFilterProvider = Memoizer.memoize(new TokenHolder(adapters, background, 2));
        Provider contextSource2 = this.dependencies.contextProvider;
        this.fetchProvider = Memoizer.memoize(new FetchFactory(lazySched, contextSource2, 1));
        Provider handler2 = this.handlerProvider;
        Dependencies deps9 = this.dependencies;
        Provider appSettings2 = deps9.appSettingsProvider;
        AppInfo appInfo3 = deps9.appInfo;
        this.adStateProvider = Memoizer.memoize(new StateFactory(handler2, appSettings2, appInfo3));
        Provider fetch = this.fetchProvider;
        Provider adState = this.adStateProvider;
        // transportProvider joins interceptorList. The locals fetch and adState are reused near
        // the end by sessionStoreProvider and signalLoaderProvider, and signalLoaderProvider takes
        // them in the same order.
        this.transportProvider = Memoizer.memoize(new TransportFactory(fetch, background, adState, 0));
        Provider storageSource2 = this.storageProvider;
        this.timerFactory = new TimerFactory(logger, storageSource2);
        // Both timerFactory and scheduler go into the second list of interceptorList.
        this.scheduler = new Scheduler(storage, 2);
        Provider inspector4 = this.dependencies.inspectorProvider;
        this.signalProvider = Memoizer.memoize(new SignalLoaderFactory(inspector4, state, lazyCtx, 2));
        Provider signal = this.signalProvider;
        // The local signal, from the line above, is reused by signalRequestFactory and
        // fetchFactory. mediator joins the first list of interceptorList.
        this.mediator = new Mediator(signal, background, 2);
        Provider cookies2 = this.cookieProvider;
        this.bannerStore = new BannerStore(cookies2);
        BannerStore banners = this.bannerStore;
        // banners and bannerSource are reused by gate, bannerMediaFactory and signalFactory.
        this.bannerProvider = Memoizer.memoize(new HitFactory(cookies2, banners, 0));
        Provider tracing = this.tracingProvider;
        Provider cookies3 = this.cookieProvider;
        // timeoutProvider is read only by signalFactory.
        this.timeoutProvider = Memoizer.memoize(new TimeoutFactory(tracing, cookies3, 3));
        this.loaderBridge = new GestureSetter(background, 2);
        GestureSetter bridge = this.loaderBridge;
        Dependencies deps10 = this.dependencies;
        Provider uiExecutor2 = deps10.uiExecutorProvider;
        // loaderFactory is the single collection provider added to signalCollection. It reaches
        // the background retriever only through loaderBridge.
        this.loaderFactory = new LoaderFactory(bridge, uiExecutor2, 2);
        Provider bannerSource = this.bannerProvider;
        ClockFactory clocks4 = deps10.clockFactory;
        this.gate = new Gate(background, state, bannerSource, clocks4, 1);
        // The settings argument is used only by this wrapper. The wrapper goes on to the resolver.
        this.clockWrapper = new ClockWrapper(settings);
        // contextHolder feeds cacheWrapper here and rendererSelectionProvider later.
        this.contextHolder = new ContextHolder(appContext);
        ContextHolder holder = this.contextHolder;
        this.cacheWrapper = new CacheWrapper(holder, 1);
        List list6 = new ArrayList<>(1);
        List list7 = new ArrayList<>(1);
        list7.add(this.cacheWrapper);
        list6.add(token);
        // The first list holds token and the second holds cacheWrapper. resolverInputs is shared
        // by resolver, eventRouter and cacheHolder.
        ProviderList resolverInputs = this.providerList = new ProviderList(list6, list7);
        ClockWrapper clockSource = this.clockWrapper;
        Provider cookies4 = this.cookieProvider;
        this.resolver = new Resolver(background, clockSource, cookies4, resolverInputs, 2);
        Dependencies deps11 = this.dependencies;
        Provider backgroundExecutor3 = deps11.backgroundExecutorProvider;
        AppInfo appInfo4 = deps11.appInfo;
        this.resolverProvider = Memoizer.memoize(new GateFactory(backgroundExecutor3, appInfo4, state, 0));
        Provider backgroundExecutor4 = this.dependencies.backgroundExecutorProvider;
        Provider resolved = this.resolverProvider;
        // The chain runs resolverProvider, then deviceProvider, then deviceBridge. deviceProvider
        // is also paired with the executor argument by pipelineFactory, bidderFactory,
        // callbackFactory, pixelSource, dispatchFactory and jobProvider.
        this.deviceProvider = Memoizer.memoize(new StepFactory(backgroundExecutor4, resolved, 0));
        Provider device = this.deviceProvider;
        this.deviceBridge = new DeviceBridge(device);
        DeviceBridge devices = this.deviceBridge;
        Dependencies deps12 = this.dependencies;
        Provider cache = deps12.cacheProvider;
        // Takes both deviceBridge and the raw device provider, along with the pipeline provider,
        // the shared state and the lazy scheduler.
        this.downloadManager = new DownloadManager(devices, cache, device, pipeline, state, lazySched);
        Provider signalCollectionSource = deps12.signalCollectionProvider;
        ContextFactory contextFactory7 = deps12.contextFactory;
        Provider adId = deps12.adIdProvider;
        this.uploadManager = new UploadManager(signalCollectionSource, state, contextFactory7, adId);
        Provider backgroundExecutor5 = deps12.backgroundExecutorProvider;
        this.mediaFactory = new MediaFactory(backgroundExecutor5, state, 2);
        ContextFactory contextFactory8 = deps12.contextFactory;
        this.eventRouter = new EventRouter(background, contextFactory8, resolverInputs, 1);
        Provider webView = deps12.webViewProvider;
        Provider deviceInfo = deps12.deviceInfoProvider;
        Provider link = deps12.linkProvider;
        this.linkBuilder = new LinkBuilder(background, webView, deviceInfo, link, 2);
        Provider cookies5 = this.cookieProvider;
        this.pixelFactory = new PixelFactory(cookies5);
        this.cacheHolder = new NpaSetting(resolverInputs, 3);
        this.pixelProviderList = new SettingsSetter(context);
        SettingsSetter settingsSetter = this.pixelProviderList;
        // Pairs the background retriever with the SettingsSetter built just above.
        this.requestFactory = new RequestFactory(background, settingsSetter, 3);
        ContextFactory contextFactory9 = deps12.contextFactory;
        this.openerFactory = new OpenerFactory(contextFactory9, background, 1);
        this.bannerMediaFactory = new MediaFactory(banners, bannerSource, 3);
        LazyRef delay2 = this.delayHolder;
        this.flagProvider = new FlagProvider(delay2, 2);
        ExecutorFactory executorFactory3 = deps12.executorFactory;
        AppInfo appInfo5 = deps12.appInfo;
        this.tokenFactory = new TokenFactory(background, state, executorFactory3, appInfo5, 1);
        ContextFactory contextFactory10 = deps12.contextFactory;
        this.contextRequestFactory = new RequestFactory(background, contextFactory10, 2);
        Provider tokenService = deps12.tokenServiceProvider;
        ContextFactory contextFactory11 = deps12.contextFactory;
        // tokens is wrapped again by tokenHolder below. Both the wrapped provider and tokenHolder
        // end up in signalCollection through tokenHolder.
        Provider tokens = this.tokenProvider = Memoizer.memoize(new SignalLoaderFactory(tokenService, contextFactory11, background, 3));
        this.tokenHolder = new TokenHolder(tokens, background, 3);
        Dependencies deps13 = this.dependencies;
        ContextFactory contextFactory12 = deps13.contextFactory;
        ExecutorFactory executorFactory4 = deps13.executorFactory;
        this.urlFactory = new EventRouter(background, contextFactory12, executorFactory4, 2);
        // Reuses contextFactory12, taken from deps13 for urlFactory. It is the same parent field
        // that the other steps read.
        this.hitFactory = new HitFactory(background, contextFactory12, 5);
        this.hitBuilder = new HitBuilder(background, 1);
        Provider networkSource = deps13.networkProvider;
        ContextFactory contextFactory13 = deps13.contextFactory;
        this.hostResolver = new HostResolver(networkSource, background, contextFactory13, 1);
        this.scopeHolder = new ScopeHolder(background, 2);
        Provider browser2 = deps13.browserProvider;
        this.clockFactory = new LoaderFactory(background, browser2, 3);
        Provider adId2 = deps13.adIdProvider;
        this.urlBuilder = new UrlBuilder(background, adId2, 3);
        Provider webView2 = deps13.webViewProvider;
        Provider urls = this.urlProvider = Memoizer.memoize(new UrlLoaderFactory(webView2, 4));
        Dependencies deps14 = this.dependencies;
        Provider uiExecutor3 = deps14.uiExecutorProvider;
        Provider session = deps14.sessionProvider;
        Provider cookies6 = this.cookieProvider;
        Provider webView3 = deps14.webViewProvider;
        // deps14.sessionProvider and deps14.storageProvider are the parent's bindings, not this
        // component's sessionProvider and storageProvider fields of the same names.
        this.webViewFactory = new WebViewFactory(background, uiExecutor3, token, session, cookies6, state, urls, webView3, deps14.storageProvider, 0);
        ContextFactory contextFactory14 = deps14.contextFactory;
        this.navigator = new Mediator(background, contextFactory14, 4);
        // scopeValue is typed as ValueFactory. The cast on the next line succeeds only if it is a
        // LazyRef, and lazyCallback receives the uncast value.
        ValueFactory scopeValue = LazyRef.ofNullable(scope);
        this.lazyReference = (LazyRef) scopeValue;
        this.lazyCallback = new InspectorSetter(scopeValue, 3);
        // Final fields start here, so the compiler rejects any read of them before assignment.
        this.configFactory = new ConfigFactory(crypto, lazyCtx, 3);
        Dependencies deps15 = this.dependencies;
        Provider queueSource = deps15.queueProvider;
        this.networkFactory = new NetworkFactory(queueSource, state, token);
        Provider inspector5 = deps15.inspectorProvider;
        this.conversionFactory = new ConversionFactory(background, inspector5, 3);
        Provider uiExecutor4 = deps15.uiExecutorProvider;
        Provider cookies7 = this.cookieProvider;
        LazyRef appContextRef3 = deps15.applicationContext;
        this.measurementFactory = new MeasurementFactory(uiExecutor4, token, cookies7, state, appContextRef3);
        this.bridgeFactory = new TokenHolder(background, state, 4);
        ContextFactory contextFactory15 = deps15.contextFactory;
        Provider adId3 = deps15.adIdProvider;
        Provider uiExecutor5 = deps15.uiExecutorProvider;
        this.sessionFactory = new SessionFactory(contextFactory15, adId3, uiExecutor5, 1);
        Provider location = deps15.locationProvider;
        this.sessionHolder = new SessionStore(background, state, location, 3);
        ContextFactory contextFactory16 = deps15.contextFactory;
        this.viewFactory = new ViewFactory(contextFactory16, 1);
        ContextFactory contextFactory17 = deps15.contextFactory;
        this.gateFactory = new GateFactory(contextFactory17, background, state, 2);
        // The builder is given 37 and 1, matching the 37 addProvider calls and the single
        // addCollectionProvider call below. Keep both numbers in step when entries change.
        ProviderListBuilder signalsBuilder = new ProviderListBuilder(37, 1);
        signalsBuilder.addCollectionProvider(this.loaderFactory);
        signalsBuilder.addProvider(this.gate);
        signalsBuilder.addProvider(this.resolver);
        signalsBuilder.addProvider(this.downloadManager);
        signalsBuilder.addProvider(this.uploadManager);
        signalsBuilder.addProvider(this.mediaFactory);
        signalsBuilder.addProvider(this.eventRouter);
        signalsBuilder.addProvider(this.linkBuilder);
        signalsBuilder.addProvider(this.pixelFactory);
        signalsBuilder.addProvider(this.cacheHolder);
        signalsBuilder.addProvider(this.requestFactory);
        signalsBuilder.addProvider(this.openerFactory);
        signalsBuilder.addProvider(this.bannerMediaFactory);
        signalsBuilder.addProvider(this.flagProvider);
        signalsBuilder.addProvider(this.tokenFactory);
        signalsBuilder.addProvider(this.contextRequestFactory);
        signalsBuilder.addProvider(this.tokenHolder);
        signalsBuilder.addProvider(this.urlFactory);
        // Two parent providers, signalCollectionProvider here and extraSignalsProvider two entries
        // later, are added in the same sequence as this component's own bindings.
        signalsBuilder.addProvider(this.dependencies.signalCollectionProvider);
        signalsBuilder.addProvider(this.hitFactory);
        signalsBuilder.addProvider(this.dependencies.extraSignalsProvider);
        signalsBuilder.addProvider(this.hitBuilder);
        signalsBuilder.addProvider(this.hostResolver);
        signalsBuilder.addProvider(this.scopeHolder);
        signalsBuilder.addProvider(this.clockFactory);
        signalsBuilder.addProvider(this.urlBuilder);
        signalsBuilder.addProvider(this.webViewFactory);
        signalsBuilder.addProvider(this.navigator);
        signalsBuilder.addProvider(this.lazyCallback);
        signalsBuilder.addProvider(this.configFactory);
        signalsBuilder.addProvider(this.networkFactory);
        signalsBuilder.addProvider(this.conversionFactory);
        signalsBuilder.addProvider(this.measurementFactory);
        signalsBuilder.addProvider(this.bridgeFactory);
        signalsBuilder.addProvider(this.sessionFactory);
        signalsBuilder.addProvider(this.sessionHolder);
        signalsBuilder.addProvider(this.viewFactory);
        signalsBuilder.addProvider(this.gateFactory);
        this.signalCollection = signalsBuilder.build();
        Dependencies deps16 = this.dependencies;
        ContextFactory contextFactory18 = deps16.contextFactory;
        Provider application2 = this.applicationProvider;
        Provider scheduledExecutor2 = deps16.scheduledExecutorProvider;
        // certificateFactory reads signalCollection, so it must come after the build call above.
        this.certificateFactory = new CertificateFactory(contextFactory18, this.signalCollection, application2, scheduledExecutor2);
        Provider tracing2 = this.tracingProvider;
        ExecutorFactory executorFactory5 = deps16.executorFactory;
        Provider timeouts = this.timeoutProvider;
        ClockFactory clocks5 = deps16.clockFactory;
        // Gathers ten inputs, including the banner store and source, the request queue, crypto and
        // certificateFactory. keyFactory and adRendererProvider read it later.
        this.signalFactory = new SignalFactory(tracing2, executorFactory5, banners, queue, bannerSource, timeouts, clocks5, crypto, this.certificateFactory, state);
        ContextFactory contextFactory19 = deps16.contextFactory;
        Provider loggerSource2 = this.loggerProvider;
        ParserBuilder parser2 = this.parserBuilder;
        ClockFactory clocks6 = deps16.clockFactory;
        // keyFactory needs signalFactory and parserBuilder to be assigned already.
        this.keyFactory = new KeyFactory(contextFactory19, this.signalFactory, loggerSource2, parser2, clocks6);
        ClockFactory clocks7 = deps16.clockFactory;
        this.keyProvider = Memoizer.memoize(new TimeoutFactory(this.keyFactory, clocks7, 4));
        // Wraps keyProvider so it runs on the background retriever. keyProvider must be
        // assigned first.
        this.backgroundKeyProvider = Memoizer.memoize(new FetchFactory(this.keyProvider, background, 3));
        // The capacities 5 and 2 match the adds below.
        List list8 = new ArrayList<>(5);
        List list9 = new ArrayList<>(2);
        list8.add(this.adRequestFactory);
        list8.add(this.eventFilterProvider);
        list8.add(this.transportProvider);
        list9.add(this.timerFactory);
        list9.add(this.scheduler);
        list8.add(this.mediator);
        list8.add(this.backgroundKeyProvider);
        this.interceptorList = new ProviderList(list8, list9);
        // Built from the storage argument and the assembled interceptorList. getInterceptor draws
        // from it.
        this.interceptorProvider = Memoizer.memoize(new AdRequestFactory(storage, this.interceptorList, 1));
        this.contextReader = new ContextReader(context);
        // adsProvider is read only by rendererSetupProvider.
        this.adsProvider = Memoizer.memoize(ExecutorSources.ADS);
        Provider ads = this.adLoader;
        Dependencies deps17 = this.dependencies;
        ExecutorFactory executorFactory6 = deps17.executorFactory;
        DeviceBridge devices2 = this.deviceBridge;
        Provider cache2 = deps17.cacheProvider;
        Provider cookies8 = this.cookieProvider;
        Provider backgroundExecutor6 = deps17.backgroundExecutorProvider;
        Provider tokenService2 = deps17.tokenServiceProvider;
        // Gathers the ad loader, device bridge, cache, cookies, contextReader, adsProvider and
        // token service. sourceFactory is its only consumer.
        this.rendererSetupProvider = Memoizer.memoize(new WebViewFactory(ads, executorFactory6, devices2, cache2, cookies8, this.contextReader, this.adsProvider, backgroundExecutor6, tokenService2, 1));
        this.bundleFactory = new BundleFactory(appContext);
        this.bundleBuilder = new BundleBuilder(context);
        // bundleFactory, bundleBuilder and bundleStore are shared by rendererFactory and
        // sharedProvider. The two constructors take the three bundle objects in different argument
        // orders.
        this.bundleStore = new BundleStore(storage);
        LazyRef appContextRef4 = this.dependencies.applicationContext;
        Provider ads2 = this.adLoader;
        this.rendererFactory = new RendererFactory(appContextRef4, this.bundleFactory, this.bundleBuilder, this.bundleStore, ads2, 1);
        AbstractMap map2 = new LinkedHashMap<>(MapSizing.capacityFor(1));
        Objects.requireNonNull(this.rendererFactory, "provider");
        // rendererFactory is registered under the literal key "RecursiveRendererNative".
        map2.put("RecursiveRendererNative", this.rendererFactory);
        this.nativeRendererMap = new ProviderMap(map2);
        // At this point the fields assigned below are still null, so anything reaching them
        // through this reference depends on the constructor having returned. selfValue goes to
        // rendererLoader and rtbLoader, and contextRef goes to firstPartyRenderer.
        ValueFactory selfValue = LazyRef.of(this.self);
        this.contextRef = (LazyRef) selfValue;
        Provider cookies9 = this.cookieProvider;
        Dependencies deps18 = this.dependencies;
        Provider activity = deps18.activityProvider;
        // The local activity, from deps18, is reused by rtbProvider.
        this.rendererLoader = new RendererLoader(cookies9, selfValue, activity, 3);
        Provider tracing3 = this.tracingProvider;
        Provider rtbConfig = deps18.rtbConfigProvider;
        Provider thirdParty = deps18.thirdPartyProvider;
        // Both RendererAdapterFactory instances share tracing3 and the parent's RTB config. This
        // one takes the parent's third-party provider and rendererLoader, while the RTB one takes
        // rtbPicker and rtbLoader.
        this.thirdPartyRenderer = new RendererAdapterFactory(tracing3, rtbConfig, thirdParty, this.rendererLoader);
        Provider urls2 = this.urlProvider;
        this.rtbPicker = new RtbPicker(urls2);
        ExecutorFactory executorFactory7 = deps18.executorFactory;
        this.rtbLoader = new ClientLoader(cookies9, selfValue, executorFactory7, 3);
        Provider rtbConfig2 = deps18.rtbConfigProvider;
        this.rtbRenderer = new RendererAdapterFactory(tracing3, rtbConfig2, this.rtbPicker, this.rtbLoader);
        AbstractMap map3 = new LinkedHashMap<>(MapSizing.capacityFor(2));
        Objects.requireNonNull(this.thirdPartyRenderer, "provider");
        map3.put("ThirdPartyRenderer", this.thirdPartyRenderer);
        Objects.requireNonNull(this.rtbRenderer, "provider");
        map3.put("RtbRendererNative", this.rtbRenderer);
        this.adapterRendererMap = new ProviderMap(map3);
        ContextFactory contextFactory20 = this.dependencies.contextFactory;
        // adRequestProvider and adResponseProvider are the only bindings wrapped with
        // SingleMemoizer rather than Memoizer. adResponseProvider wraps adRequestProvider and is
        // read only by auctionRunner.
        this.adRequestProvider = SingleMemoizer.memoize(new CookieSetter(contextFactory20, 0));
        Provider backgroundExecutor7 = this.dependencies.backgroundExecutorProvider;
        this.adResponseProvider = SingleMemoizer.memoize(new TracingFactory(this.adRequestProvider, backgroundExecutor7, background, 0));
        Dependencies deps19 = this.dependencies;
        ContextFactory contextFactory21 = deps19.contextFactory;
        Provider uiExecutor6 = deps19.uiExecutorProvider;
        ConsentSource consent = deps19.consentSource;
        Provider application3 = this.applicationProvider;
        // auctionProvider feeds bidProvider.
        this.auctionProvider = Memoizer.memoize(new AuctionLoaderFactory(contextFactory21, uiExecutor6, consent, application3, 0));
        Dependencies deps20 = this.dependencies;
        FlagsSource flags = deps20.flagsSource;
        this.priceSetter = new TestModeSetter(flags, 1);
        Provider cookies10 = this.cookieProvider;
        Provider tokenService3 = deps20.tokenServiceProvider;
        ExecutorFactory executorFactory8 = deps20.executorFactory;
        // scopes is the parent's scopeHolder, not this component's scopeHolder field. bidProvider
        // and auctionRunner both receive it.
        ScopeHolder scopes = deps20.scopeHolder;
        Provider client3 = this.clientProvider;
        this.bidProvider = Memoizer.memoize(new BidFactory(cookies10, tokenService3, this.auctionProvider, executorFactory8, scopes, client3, this.priceSetter));
        this.bidStateProvider = Memoizer.memoize(BidStateSources.INSTANCE);
        Dependencies deps21 = this.dependencies;
        Provider cookies11 = this.cookieProvider;
        Provider scheduledExecutor3 = deps21.scheduledExecutorProvider;
        Provider appSettings3 = deps21.appSettingsProvider;
        Provider sdkConfig2 = deps21.sdkConfigProvider;
        // The local logging is reused by auctionRunner.
        Provider logging = deps21.loggingProvider;
        // rtbProvider combines bidProvider and bidStateProvider with the shared state, the
        // activity, cookies and four parent providers. auctionRunner reads it.
        this.rtbProvider = Memoizer.memoize(new RtbFactory(state, activity, this.bidProvider, cookies11, scheduledExecutor3, appSettings3, sdkConfig2, logging, this.bidStateProvider));
        Provider cookies12 = this.cookieProvider;
        Dependencies deps22 = this.dependencies;
        Provider tokenService4 = deps22.tokenServiceProvider;
        ExecutorFactory executorFactory9 = deps22.executorFactory;
        Provider client4 = this.clientProvider;
        Provider uiExecutor7 = deps22.uiExecutorProvider;
        Provider scheduledExecutor4 = deps22.scheduledExecutorProvider;
        Provider appSettings4 = deps22.appSettingsProvider;
        Provider sdkConfig3 = deps22.sdkConfigProvider;
        // Takes fifteen inputs, including rtbProvider, bidProvider and bidStateProvider.
        // auctionHolder and auctionFactory both wrap this same runner, and auctionFactory also
        // takes the holder.
        this.auctionRunner = new AuctionRunner(cookies12, this.adResponseProvider, tokenService4, executorFactory9, scopes, client4, state, this.rtbProvider, this.bidProvider, uiExecutor7, scheduledExecutor4, appSettings4, sdkConfig3, logging, this.bidStateProvider);
        this.auctionHolder = new AuctionHolder(this.auctionRunner);
        this.auctionFactory = new AuctionFactory(this.auctionRunner, this.auctionHolder);
        Provider requestTimeout = deps22.requestTimeoutProvider;
        // Reads contextRef, the lazy self-reference, together with auctionFactory, the parent's
        // request timeout and bidStateProvider.
        this.firstPartyRenderer = new FirstPartyRenderer(this.contextRef, background, this.auctionFactory, requestTimeout, this.bidStateProvider, 1);
        AbstractMap map4 = new LinkedHashMap<>(MapSizing.capacityFor(1));
        Objects.requireNonNull(this.firstPartyRenderer, "provider");
        map4.put("FirstPartyRenderer", this.firstPartyRenderer);
        this.firstPartyRendererMap = new ProviderMap(map4);
        Dependencies deps23 = this.dependencies;
        LazyRef appContextRef5 = deps23.applicationContext;
        FlagsSource flags2 = deps23.flagsSource;
        // Built from the three shared bundle objects, the application-context reference and the
        // parent's flags.
        this.sharedProvider = Memoizer.memoize(new SharedRendererFactory(appContextRef5, this.bundleBuilder, this.bundleStore, this.bundleFactory, flags2));
        ContextHolder holder2 = this.contextHolder;
        // Combines the renderer maps keyed "RecursiveRendererNative", "ThirdPartyRenderer" with
        // "RtbRendererNative", and "FirstPartyRenderer", plus sharedProvider and contextHolder.
        // sourceFactory is its consumer.
        this.rendererSelectionProvider = Memoizer.memoize(new RendererSelector(this.nativeRendererMap, this.adapterRendererMap, this.firstPartyRendererMap, this.sharedProvider, holder2, 0));
        Dependencies deps24 = this.dependencies;
        ContextFactory contextFactory22 = deps24.contextFactory;
        Provider tracing4 = this.tracingProvider;
        Provider ads3 = this.adLoader;
        Provider sdkConfig4 = deps24.sdkConfigProvider;
        Provider uiExecutor8 = deps24.uiExecutorProvider;
        Provider pages2 = this.pageLoader;
        Provider application4 = this.applicationProvider;
        // Takes ten inputs, including interceptorProvider, rendererSetupProvider and
        // rendererSelectionProvider. The result goes only into adRendererProvider.
        this.sourceFactory = new SourceFactory(contextFactory22, tracing4, ads3, this.interceptorProvider, this.rendererSetupProvider, sdkConfig4, this.rendererSelectionProvider, uiExecutor8, pages2, application4);
        Provider device2 = this.deviceProvider;
        this.pipelineFactory = new PipelineFactory(executor, device2, 1);
        this.pipelineStepProvider = Memoizer.memoize(new StepFactory(adapters, background, 1));
        List list10 = new ArrayList<>(2);
        List list11 = Collections.emptyList();
        list10.add(this.pipelineFactory);
        list10.add(this.pipelineStepProvider);
        this.pipelineList = new ProviderList(list10, list11);
        // pipelineFactory and pipelineStepProvider fill pipelineList, whose second list is empty.
        // bidderProvider wraps that list and goes to adRendererProvider.
        this.bidderProvider = Memoizer.memoize(new ScopeHolder(this.pipelineList, 0));
        this.latencyHolder = (LazyRef) LazyRef.ofNullable(null);
        Dependencies deps25 = this.dependencies;
        ContextFactory contextFactory23 = deps25.contextFactory;
        this.hashFactory = new HashFactory(contextFactory23);
        PackageInfo packageInfo = deps25.packageInfo;
        this.encoderFactory = new EncoderFactory(packageInfo);
        ContextFactory contextFactory24 = deps25.contextFactory;
        DeviceSource deviceSource = deps25.deviceSource;
        Provider systemInfo = deps25.systemInfoProvider;
        Provider time2 = deps25.timeProvider;
        // encoderFactory is shared by infoEncoder and, later, adapterEnvironment. infoEncoder
        // feeds both keyGenerator and nbrFactory.
        this.infoEncoder = new InfoEncoder(contextFactory24, deviceSource, this.encoderFactory, systemInfo, time2);
        Provider time3 = deps25.timeProvider;
        ContextFactory contextFactory25 = deps25.contextFactory;
        ExecutorFactory executorFactory10 = deps25.executorFactory;
        this.keyGenerator = new KeyGenerator(this.hashFactory, this.infoEncoder, time3, contextFactory25, executorFactory10);
        Provider cookies13 = this.cookieProvider;
        this.nbrProvider = new NbrProvider(cookies13);
        this.nbrFactory = new NbrFactory(this.nbrProvider, this.infoEncoder);
        ContextFactory contextFactory26 = deps25.contextFactory;
        Provider uiExecutor9 = deps25.uiExecutorProvider;
        Provider loggerSource3 = this.loggerProvider;
        Provider application5 = this.applicationProvider;
        this.networkRenderer = new NetworkRenderer(contextFactory26, state, this.nbrFactory, uiExecutor9, loggerSource3, application5);
        AbstractMap map5 = new LinkedHashMap<>(MapSizing.capacityFor(1));
        map5.put("Network", this.networkRenderer);
        // networkRenderer is reached only through this single-entry FactoryMap, which chainFactory
        // reads.
        this.networkMap = new FactoryMap(map5);
        Provider device3 = this.deviceProvider;
        this.bidderFactory = new BidderFactory(executor, device3, 0);
        this.configProvider = Memoizer.memoize(new ConfigFactory(adapters, background, 2));
        Dependencies deps26 = this.dependencies;
        ContextFactory contextFactory27 = deps26.contextFactory;
        ExecutorFactory executorFactory11 = deps26.executorFactory;
        ClockFactory clocks8 = deps26.clockFactory;
        Provider deviceInfo2 = deps26.deviceInfoProvider;
        Provider time4 = deps26.timeProvider;
        this.listenerProvider = Memoizer.memoize(new ListenerFactory(contextFactory27, state, executorFactory11, clocks8, deviceInfo2, time4));
        this.listenerSetupProvider = Memoizer.memoize(new ListenerSetup(zone, this.listenerProvider, 0));
        this.sessionStoreProvider = Memoizer.memoize(new SessionStore(fetch, background, adState, 1));
        Provider storageSource4 = this.storageProvider;
        this.taskFactory = new TaskFactory(logger, storageSource4);
        this.queueFactory = new QueueFactory(storage, 1);
        this.signalRequestFactory = new RequestFactory(signal, background, 0);
        Dependencies deps27 = this.dependencies;
        ContextFactory contextFactory28 = deps27.contextFactory;
        Provider networkSource2 = deps27.networkProvider;
        this.channelFactory = new ChannelFactory(contextFactory28, networkSource2);
        this.channelProvider = Memoizer.memoize(new StepFactory(this.channelFactory, background, 2));
        // The capacities 6 and 2 match the adds below. The first list receives bidderFactory,
        // configProvider, listenerSetupProvider, sessionStoreProvider, signalRequestFactory and
        // channelProvider.
        List list12 = new ArrayList<>(6);
        List list13 = new ArrayList<>(2);
        list12.add(this.bidderFactory);
        list12.add(this.configProvider);
        list12.add(this.listenerSetupProvider);
        list12.add(this.sessionStoreProvider);
        list13.add(this.taskFactory);
        list13.add(this.queueFactory);
        list12.add(this.signalRequestFactory);
        list12.add(this.channelProvider);
        this.stepList = new ProviderList(list12, list13);
        // stepChain is shared by chainFactory and adapterChain.
        this.stepChain = new StepChain(this.stepList);
        this.chainFactory = new ChainFactory(this.networkMap, this.stepChain);
        Dependencies deps28 = this.dependencies;
        ContextFactory contextFactory29 = deps28.contextFactory;
        Provider uiExecutor10 = deps28.uiExecutorProvider;
        this.adapterSource = new AdapterSource(contextFactory29, uiExecutor10);
        this.adapterWrapper = new AdapterWrapper(this.adapterSource);
        Provider tracing5 = this.tracingProvider;
        // adapterLoader wraps adapterSource through adapterWrapper and adds tracing. It goes into
        // adRendererProvider.
        this.adapterLoader = new AdapterLoader(this.adapterWrapper, tracing5);
        ContextFactory contextFactory30 = deps28.contextFactory;
        Provider uiExecutor11 = deps28.uiExecutorProvider;
        this.adapterInfo = new AdapterInfo(contextFactory30, uiExecutor11);
        ContextFactory contextFactory31 = deps28.contextFactory;
        DisplaySource display = deps28.displaySource;
        LocaleSource locale = deps28.localeSource;
        this.adapterEnvironment = new AdapterEnvironment(contextFactory31, display, locale, this.encoderFactory);
        // Combines adapterInfo with adapterEnvironment. The environment reads the parent's display
        // and locale sources and the shared encoderFactory.
        this.adapterSignals = new AdapterSignals(this.adapterInfo, this.adapterEnvironment);
        // These three adapter inputs come from static Dependencies accessors taking the parent,
        // not from its fields.
        Provider adapterConfig = Dependencies.adapterConfigProvider(deps28);
        Provider adapterSettings = Dependencies.adapterSettingsProvider(deps28);
        Provider application6 = this.applicationProvider;
        Provider adapterState = Dependencies.adapterStateProvider(deps28);
        this.adapterChain = new AdapterChain(this.stepChain, this.adapterSignals, tracing5, state, adapterConfig, adapterSettings, application6, adapterState);
        SettingsBundle bundle = this.settingsBundle;
        Provider pages3 = this.pageLoader;
        // Takes thirteen inputs built throughout the constructor, which is why it comes after all
        // of them.
        this.adRendererProvider = Memoizer.memoize(new AdRendererFactory(this.networkBridge, state, tracing5, bundle, this.sourceFactory, this.bidderProvider, this.latencyHolder, this.keyGenerator, this.signalFactory, this.chainFactory, pages3, this.adapterLoader, this.adapterChain));
        Provider storageSource5 = this.storageProvider;
        // From here on, the bindings follow a few repeated shapes: the logger argument with
        // storageProvider, the storage argument with a trailing integer, the executor argument
        // with deviceProvider, or adapters, fetch, signal or keyProvider with the background
        // retriever.
        this.hostLookup = new HostResolver(logger, storageSource5);
        this.inspectorCallback = new InspectorSetter(storage, 4);
        Provider device4 = this.deviceProvider;
        this.callbackFactory = new CallbackFactory(executor, device4, 0);
        this.monitorFactory = new MonitorFactory(logger, storageSource5);
        this.processorFactory = new ProcessorFactory(storage, 1);
        this.contextSignals = new ContextSignals(context);
        this.pixelSource = new PixelFactory(executor, device4, 0);
        this.mediatorProvider = Memoizer.memoize(new Mediator(adapters, background, 0));
        Provider storageSource6 = this.storageProvider;
        this.pingFactory = new PingFactory(logger, storageSource6);
        this.urlLoaderFactory = new UrlLoaderFactory(storage, 5);
        Provider device5 = this.deviceProvider;
        this.dispatchFactory = new DispatchFactory(executor, device5, 0);
        this.dispatchTimeoutProvider = Memoizer.memoize(new TimeoutFactory(adapters, background, 1));
        Provider storageSource7 = this.storageProvider;
        this.reportFactory = new ReportFactory(logger, storageSource7);
        this.storageSettings = new SettingsStore(storage, 6);
        this.notificationFactory = new NotificationFactory(storage);
        this.payloadFactory = new PayloadFactory(storage, 0);
        this.recordFactory = new RecordFactory(storage, 1);
        Provider device6 = this.deviceProvider;
        this.jobProvider = Memoizer.memoize(new JobFactory(executor, device6, 1));
        this.intervalProvider = Memoizer.memoize(new IntervalFactory(adapters, background, 2));
        this.signalLoaderProvider = Memoizer.memoize(new SignalLoaderFactory(fetch, background, adState, 1));
        Provider storageSource8 = this.storageProvider;
        this.stateFactory = new StateFactory(logger, storageSource8);
        this.batchFactory = new BatchFactory(storage, 1);
        this.outcomeFactory = new OutcomeFactory(storage, 1);
        this.keyRequestProvider = Memoizer.memoize(new RequestFactory(this.keyProvider, background, 1));
        Provider storageSource9 = this.storageProvider;
        this.impressionRouter = new EventRouter(logger, storageSource9);
        this.impressionFactory = new ImpressionFactory(storage, 2);
        // The builder is given 0 and 2, matching the two collection providers added below and no
        // single ones.
        ProviderListBuilder impressionBuilder = ProviderList.builder(0, 2);
        impressionBuilder.addCollectionProvider(this.impressionRouter);
        impressionBuilder.addCollectionProvider(this.impressionFactory);
        this.impressionList = impressionBuilder.build();
        // groupProvider wraps impressionList, which combines impressionRouter and
        // impressionFactory in that order.
        this.groupProvider = Memoizer.memoize(new GroupFactory(this.impressionList, 1));
        this.policyFactory = new PolicyFactory(storage, 1);
        this.resultFactory = new ResultFactory();
        this.watchFactory = new WatchFactory(storage, 1);
        this.queryFactory = new QueryFactory(storage);
        this.modeSetter = new TestModeSetter(storage, 4);
        this.fetchFactory = new FetchFactory(signal, background, 2);
        this.quotaFactory = new QuotaFactory(storage, 1);
        this.storageViewFactory = new ViewFactory(storage, 2);
        // The builder is given 0 and 1, matching the single collection provider added next.
        ProviderListBuilder viewBuilder = ProviderList.builder(0, 1);
        viewBuilder.addCollectionProvider(this.storageViewFactory);
        this.viewList = viewBuilder.build();
        // viewProvider wraps viewList, which holds only storageViewFactory.
        this.viewProvider = Memoizer.memoize(new ViewFactory(this.viewList, 0));
    }

    @Override
    public final AdRenderer getAdRenderer() {
        // Each call goes through adRendererProvider.provide(). The cast throws ClassCastException
        // if the provider yields anything other than an AdRenderer.
        return (AdRenderer) this.adRendererProvider.provide();
    }

    @Override
    public final Interceptor getInterceptor() {
        // Draws from interceptorProvider, which wraps the storage argument and interceptorList.
        // The cast throws ClassCastException if the result is not an Interceptor.
        return (Interceptor) this.interceptorProvider.provide();
    }

    @Override
    public final Renderer createRenderer(AdRequest request, AdRequestOptions options, Listener renderListener) {
        // Builds a new renderer on every call rather than drawing from a provider. It passes the
        // parent dependencies and this component, by way of self, along with the request, options
        // and listener.
        return new RendererImpl(this.dependencies, this.self, request, options, renderListener);
    }

    @Override
    public final Renderer createRendererWithTokens(AdRequest request, AdRequestOptions options, Token token) {
        // Same as createRenderer, but passes a Token instead of a listener and builds a
        // TokenRendererImpl.
        return new TokenRendererImpl(this.dependencies, this.self, request, options, token);
    }
}
