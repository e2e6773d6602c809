/*
 * Builds the object graph behind ad loading in one constructor. Each final field is either a
 * factory or a memoized provider, wired from the root component's sources, from the module and
 * options arguments, and from fields assigned earlier. Single bindings are gathered into groups
 * that larger factories receive: ProviderSet lists, settings handlers and app-open renderers keyed
 * by string in ProviderMap, and a NamedProviderMap with one network renderer. The request pipeline
 * and AdLoaderFactory sit at the top of the graph. The override methods only read module fields or
 * call get() on memoized providers, and newSession builds a child AdSessionComponent around root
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
 * Every dependency is built eagerly in the constructor and stored in a public final field, so
 * nothing here is created lazily except through the memoized providers' get() calls.
 */
public final class AdServicesComponent extends AdComponent {
  /**
   * Field initializers run before the constructor body, so self already holds this component when
   * the body wraps it in selfValue and later passes it to newSession.
   */
  public final AdServicesComponent self = this;
  /**
   * Parent component; its sources, providers and executors are read throughout the constructor and
   * are also handed to each session component.
   */
  public final RootComponent root;
  /**
   * Kept so getRequestInfo can read requestInfo directly, without going through a provider.
   */
  public final RequestModule requestModule;
  /**
   * Kept so getAdConfiguration can read adConfiguration directly; many adModule-backed factories
   * at the end of the constructor also receive it.
   */
  public final AdModule adModule;
  /**
   * A single RequestFactory instance that is passed as-is to dozens of factories below, so they
   * all draw on the same requestModule.
   */
  public final RequestFactory requestFactory;
  /**
   * Backs getTaskRunner and also feeds the request configuration, the signal aggregator,
   * analytics, the app-open loader, the network renderer and the signal loader.
   */
  public final ValueProvider taskRunnerProvider;
  public final ValueProvider idGeneratorProvider;
  public final ValueProvider adUnitProvider;
  public final RequestConfigurationFactory requestConfigurationFactory;
  public final ContextInfoFactory contextInfoFactory;
  public final ValueProvider timeSourceProvider;
  public final ValueProvider deviceInfoProvider;
  public final ValueProvider signalsProvider;
  public final ValueProvider rendererProvider;
  /**
   * Maps each PipelineStage to its provider; only SIGNALS and RENDERER are registered, and the
   * router factory reads them from this map.
   */
  public final ProviderMap stageProviders;
  public final StageRouterFactory stageRouterFactory;
  public final ValueProvider routedTaskProvider;
  /**
   * A listener group with two individual providers and an empty second list; the listener
   * dispatcher is its only consumer.
   */
  public final ProviderSet listenerSet;
  public final ValueProvider listenerDispatcherProvider;
  public final ProviderSet traceListenerSet;
  public final ValueProvider timerProvider;
  public final ValueProvider traceHandlerProvider;
  public final ValueProvider listenerAdapterProvider;
  public final ValueProvider settingsBindingProvider;
  public final ListenerRegistrationFactory listenerRegistrationFactory;
  public final ValueProvider sharedQueueProvider;
  public final ContextReaderFactory contextReaderFactory;
  public final ContextParserFactory contextParserFactory;
  public final SettingsParserFactory settingsParserFactory;
  public final QueueParserFactory queueParserFactory;
  public final ValueProvider queueBindingProvider;
  /**
   * Mixed group: the adapter and queue-binding providers in the first list, and the routed task
   * and registration factory in the second.
   */
  public final ProviderSet stageListenerSet;
  public final ListenerCollectionFactory listenerCollectionFactory;
  public final ValueProvider eventEmitterProvider;
  public final MeasurementSettingFactory appMeasurementNpaFactory;
  public final InspectorSettingFactory inspectorServerDataFactory;
  /**
   * Settings handlers keyed by method-style names; it is combined with settingUpdaters in the
   * handler registry.
   */
  public final ProviderMap settingHandlers;
  public final ValueProvider requestContextProvider;
  public final CookieSettingFactory cookieSettingFactory;
  public final TimedFactory renderInBrowserFactory;
  public final ValueProvider contentUrlOptOutProvider;
  public final VerticalOptOutFactory contentVerticalOptOutFactory;
  public final ConsentConfigFactory measurementConsentFactory;
  public final GestureSettingFactory inspectorGestureFactory;
  public final TestModeFactory testModeFactory;
  /**
   * Seven setting updaters keyed by name, built through ProviderMapBuilder rather than a
   * LinkedHashMap.
   */
  public final ProviderMap settingUpdaters;
  public final SettingHandlerRegistryFactory settingHandlerRegistryFactory;
  public final AppOpenConfigFactory appOpenConfigFactory;
  public final ValueProvider idSettingProvider;
  public final ValueProvider appOpenRequestProvider;
  public final ValueProvider clockHandlerProvider;
  public final ListenerHubFactory listenerModuleHubFactory;
  /**
   * May wrap null, because the constructor uses ofNullable for requestOptions.
   */
  public final InstanceValue requestOptionsValue;
  public final ValueProvider deviceOptionsProvider;
  public final ValueProvider deviceTaskProvider;
  public final ValueProvider adUnitSourceProvider;
  public final ValueProvider timingProvider;
  public final ValueProvider adUnitTimingProvider;
  public final ListenerOwnerFactory listenerOwnerFactory;
  public final AdModuleListenerFactory adModuleListenerFactory;
  public final ValueProvider idTrackerProvider;
  public final ModuleBindingFactory idTrackerBindingFactory;
  public final RequestContextReaderFactory requestContextReaderFactory;
  public final ValueProvider requestContextCacheProvider;
  public final ValueProvider emitterBridgeProvider;
  public final ConsentConfigFactory executorConsentFactory;
  public final ConsentCollectionFactory consentCollectionFactory;
  public final ValueProvider requestTimerProvider;
  public final ValueProvider requestHandlerProvider;
  public final RequestHandlerFactory requestHandlerFactory;
  public final RequestSignalFactory requestSignalFactory;
  public final ContextSignalFactory contextSignalFactory;
  public final TraceHandlerFactory requestTraceFactory;
  public final ProviderSet schedulerSet;
  public final ContextPublisherFactory schedulerPublisherFactory;
  public final ServiceWatcherFactory serviceWatcherFactory;
  public final RequestBridgeFactory requestBridgeFactory;
  public final InspectorSettingFactory schedulerSettingFactory;
  public final RequestReaderFactory requestReaderFactory;
  public final QueuedEventFactory requestEventFactory;
  public final ContextObserverFactory contextObserverFactory;
  public final TraceHandlerFactory cachedTraceFactory;
  public final OptionsBridgeFactory optionsBridgeFactory;
  public final ClockWatcherFactory clockWatcherFactory;
  public final QueuedEventFactory contextEventFactory;
  public final ValueProvider tracedContextProvider;
  public final BackgroundTaskFactory tracedTaskFactory;
  public final ContextPublisherFactory executorPublisherFactory;
  public final RequestContextCacheFactory contextCacheFactory;
  public final TaskRunnerFactory executorTaskFactory;
  public final SourceAdapterFactory sourceAdapterFactory;
  public final EventAggregatorFactory executorAggregatorFactory;
  public final ConsentCollectionFactory renderInBrowserCollectionFactory;
  public final NotifierFactory settingsNotifierFactory;
  public final ValueProvider localHandlerProvider;
  public final SignalCollectorFactory signalCollectorFactory;
  public final ModuleBindingFactory contextBindingFactory;
  /**
   * May wrap null, built the same way as requestOptionsValue.
   */
  public final InstanceValue renderOptionsValue;
  public final GestureSettingFactory renderOptionsFactory;
  public final TimedJobFactory timedJobFactory;
  public final RequestTimingFactory requestTimingFactory;
  public final KeyedHandlerFactory keyedHandlerFactory;
  public final SignalValueFactory signalValueFactory;
  public final BackgroundTaskFactory requestTaskFactory;
  public final QueryNotifierFactory queryNotifierFactory;
  public final ListenerRegistrationFactory registrationHandlerFactory;
  public final EventTargetFactory contextTargetFactory;
  public final ListenerAdapterFactory contextAdapterFactory;
  /**
   * The largest group in the component, combining request, context, scheduler, timing and consent
   * sources that the signal aggregator reads.
   */
  public final ProviderSet signalSources;
  public final SignalSourceAggregatorFactory signalAggregatorFactory;
  public final RequestPipelineFactory requestPipelineFactory;
  public final SettingsPipelineFactory settingsPipelineFactory;
  public final ValueProvider settingsBridgeProvider;
  public final ValueProvider queueSourceProvider;
  /**
   * Listener group for the ad listener hub, mixing per-component providers with adModule and
   * listener-binding collection factories.
   */
  public final ProviderSet adListenerSet;
  public final ValueProvider adListenerHubProvider;
  public final RequestUpdaterFactory requestUpdaterFactory;
  public final ValueProvider executorFactoryProvider;
  public final ValueProvider appOpenSignalCollectorProvider;
  /**
   * Wraps self with of rather than ofNullable, since this component is never null; the renderer
   * and emitter factories take it to reach the component.
   */
  public final InstanceValue selfValue;
  public final ComponentMergeFactory componentMergeFactory;
  public final LocalHandlerQueueFactory localHandlerQueueFactory;
  public final RtbRendererAppOpenInterstitialFactory rtbRendererFactory;
  public final ValueProvider analyticsTaskProvider;
  public final TestModeFactory versionTestFactory;
  /**
   * Combines request context, analytics, device info and a version-based test mode; only the
   * first-party renderer consumes it.
   */
  public final ValueProvider adControllerProvider;
  public final FirstPartyRendererAppOpenInterstitialFactory firstPartyRendererFactory;
  public final EventEmitterFactory thirdPartyEmitterFactory;
  public final ThirdPartyRendererAppOpenInterstitialFactory thirdPartyRendererFactory;
  /**
   * The three app-open interstitial renderers, keyed by their class names as strings.
   */
  public final ProviderMap appOpenRenderers;
  public final ValueProvider appOpenRendererProvider;
  public final AppOpenAdLoaderFactory appOpenAdLoaderFactory;
  public final EventPollerFactory eventPollerFactory;
  public final ValueProvider deviceHandlerProvider;
  public final ProviderSet pollerSet;
  public final ValueProvider listenerAggregatorProvider;
  /**
   * An InstanceValue built from null and passed to AdLoaderFactory as one of its inputs.
   */
  public final InstanceValue emptyValue;
  public final AdapterHostFactory adapterHostFactory;
  public final CachePolicyFactory cachePolicyFactory;
  public final AdapterInfoFactory adapterInfoFactory;
  public final AdapterManagerFactory adapterManagerFactory;
  public final RequestExtrasFactory requestExtrasFactory;
  public final AdapterExtrasFactory adapterExtrasFactory;
  public final NetworkRendererFactory networkRendererFactory;
  /**
   * Holds the single "Network" renderer that the network loader dispatches through.
   */
  public final NamedProviderMap networkRenderers;
  public final EventListenerFactory eventListenerFactory;
  public final ValueProvider deviceJobProvider;
  public final ValueProvider settingsReporterProvider;
  public final ValueProvider reportingTaskProvider;
  public final ValueProvider adUnitRegistrationProvider;
  public final ListenerNotifierFactory listenerNotifierFactory;
  public final AdModuleHandlerFactory adModuleHandlerFactory;
  public final QueuedEventFactory idEventFactory;
  public final ContextHostFactory contextHostFactory;
  public final ValueProvider contextHostHandlerProvider;
  /**
   * Listener group used by both the network loader and the signal loader, through the one
   * loadListenerFactory adapter.
   */
  public final ProviderSet loadListenerSet;
  public final ListenerSetAdapterFactory loadListenerFactory;
  public final NetworkLoaderFactory networkLoaderFactory;
  public final LocalSignalFactory localSignalFactory;
  public final LocalSignalReaderFactory localSignalReaderFactory;
  public final LocalSignalEmitterFactory localSignalEmitterFactory;
  public final SignalParserFactory signalParserFactory;
  public final StoredSignalFactory storedSignalFactory;
  public final SignalHandlerFactory signalHandlerFactory;
  public final SignalLoaderFactory signalLoaderFactory;
  /**
   * Backs getAdLoader and is the last binding assigned that many others flow into.
   */
  public final ValueProvider adLoaderProvider;
  public final SourceAdapterFactory listenerSourceFactory;
  public final GestureSettingFactory adGestureFactory;
  public final ClickListenerFactory clickListenerFactory;
  public final ListenerMonitorFactory listenerMonitorFactory;
  public final AdModuleProcessorFactory adModuleProcessorFactory;
  public final RequestStatusFactory requestStatusFactory;
  public final DismissListenerFactory dismissListenerFactory;
  public final ValueProvider deviceBridgeProvider;
  public final ListenerReporterFactory listenerReporterFactory;
  public final MeasurementSettingFactory adMeasurementFactory;
  public final AdModuleNotifierFactory adModuleNotifierFactory;
  public final RequestBridgeFactory eventBridgeFactory;
  public final ValueProvider deviceBindingProvider;
  public final PauseListenerFactory pauseListenerFactory;
  public final LocalHandlerFactory adLocalHandlerFactory;
  public final AdModulePublisherFactory adModulePublisherFactory;
  public final AdModuleWatcherFactory adModuleWatcherFactory;
  public final ValueProvider eventJobProvider;
  public final ValueProvider deviceIdleProvider;
  public final ValueProvider adUnitTrackerProvider;
  public final TimingFactory listenerTimingFactory;
  public final AdModuleBridgeFactory adModuleBridgeFactory;
  public final AdModuleObserverFactory adModuleObserverFactory;
  public final ValueProvider settingsEventProvider;
  public final ContextPublisherFactory listenerPublisherFactory;
  public final AdModuleInfoFactory adModuleInfoFactory;
  /**
   * Holds only a second list: both publisher factories go on the collection side, and the first
   * list is empty.
   */
  public final ProviderSet publisherSet;
  public final ValueProvider publisherGroupProvider;
  public final AdModulePolicyFactory adModulePolicyFactory;
  public final EmptyHandlerFactory emptyHandlerFactory;
  public final AdModuleWrapperFactory adModuleWrapperFactory;
  public final EventTargetFactory adTargetFactory;
  /**
   * Like publisherSet, only the second list is filled, and it holds one adModule-backed target.
   */
  public final ProviderSet targetSet;
  public final ValueProvider targetSetProvider;
  public final AdModuleSettingFactory adModuleSettingFactory;
  public final ConsentConfigFactory adConsentFactory;

  // Wires all bindings of this component; memoized providers hand out one instance each.
  public AdServicesComponent(
      RootComponent root,
      EventModule eventModule,
      ListenerModule listenerModule,
      ReportingModule reportingModule,
      ListenerBindingModule listenerBindingModule,
      AdModule adModule,
      RequestModule requestModule,
      ExtrasModule extrasModule,
      RequestOptions requestOptions,
      RenderOptions renderOptions) {
    // Assignments follow dependency order, because Java rejects reading a blank final field
    // through this before it is assigned; moving a line above the fields it reads will not
    // compile.
    this.root = root;
    this.requestModule = requestModule;
    this.adModule = adModule;
    // Built once and shared, not memoized, since it just wraps requestModule.
    this.requestFactory = new RequestFactory(requestModule);
    // The same factory classes recur with different inputs and trailing numbers (TaskRunnerFactory
    // appears again as executorTaskFactory), so a field's role follows from its arguments and not
    // from its class.
    this.taskRunnerProvider = Memoizer.memoize(new TaskRunnerFactory(root.deviceStateProvider, 2));
    this.idGeneratorProvider = Memoizer.memoize(IdGeneratorModule.idGenerator);
    // Needs requestFactory and idGeneratorProvider, so it must come after both; it then feeds the
    // request configuration, the listener dispatcher, the request signals and the ad unit source.
    this.adUnitProvider = Memoizer.memoize(new AdUnitFactory(root.adUnitConfigProvider, root.clockSource, this.requestFactory, this.idGeneratorProvider, SchedulerModule.scheduledExecutor));
    // Not memoized: the loader factory receives this factory and gets whatever it produces.
    this.requestConfigurationFactory = new RequestConfigurationFactory(root.appValue, root.contextSource, root.executorSource, this.requestFactory, SchedulerModule.scheduledExecutor, this.taskRunnerProvider, this.adUnitProvider);
    this.contextInfoFactory = new ContextInfoFactory(root.contextSource);
    this.timeSourceProvider = Memoizer.memoize(TimeModule.timeSource);
    // Reuses contextInfoFactory and timeSourceProvider, which are assigned just above, so those
    // two lines must stay before this one.
    this.deviceInfoProvider = Memoizer.memoize(
        new DeviceInfoFactory(
            root.contextSource, this.contextInfoFactory, root.executorSource, ClockModule.clock, this.timeSourceProvider));
    this.signalsProvider = Memoizer.memoize(EventModule.signalsFactory);
    this.rendererProvider = Memoizer.memoize(RendererModule.rendererFactory);
    // LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER;
    // MapCapacity.forSize(2) sizes it for exactly these two entries.
    AbstractMap stageMap = new LinkedHashMap<>(MapCapacity.forSize(2));
    // Fails fast with a NullPointerException whose message is "provider" before a null value could
    // enter the map; the same guard precedes each put in the setting and renderer maps.
    Objects.requireNonNull(this.signalsProvider, "provider");
    stageMap.put(PipelineStage.SIGNALS, this.signalsProvider);
    Objects.requireNonNull(this.rendererProvider, "provider");
    stageMap.put(PipelineStage.RENDERER, this.rendererProvider);
    // The map is finished before being wrapped; adding stages later means adding a put here and
    // raising the forSize argument.
    this.stageProviders = new ProviderMap(stageMap);
    // Routes work by stage using device info; the routed task provider below wraps it with the
    // background executor.
    this.stageRouterFactory = new StageRouterFactory(this.deviceInfoProvider, this.stageProviders);
    this.routedTaskProvider = Memoizer.memoize(new RoutedTaskFactory(ExecutorModule.backgroundExecutor, this.stageRouterFactory, 3));
    // Capacity matches the two listeners added; order in the list is primary listener, then
    // logging listener.
    List listeners = new ArrayList<>(2);
    listeners.add(DefaultListenerModule.primaryListener);
    listeners.add(LoggingModule.loggingListener);
    // The empty second list means this group has no collection contributions.
    this.listenerSet = new ProviderSet(listeners, Collections.emptyList());
    this.listenerDispatcherProvider = Memoizer.memoize(new ListenerDispatcherFactory(this.adUnitProvider, this.listenerSet, root.dispatcherProvider, 2));
    // Holds only the trace listener, and feeds the trace handler together with the timer.
    List traceListeners = new ArrayList<>(1);
    traceListeners.add(TraceModule.traceListener);
    this.traceListenerSet = new ProviderSet(traceListeners, Collections.emptyList());
    // The timer wraps the time source and is reused by the trace handler here and by
    // timingProvider later.
    this.timerProvider = Memoizer.memoize(new TimedFactory(this.timeSourceProvider, 1));
    // The trace handler needs both traceListenerSet and timerProvider, so it must follow them.
    this.traceHandlerProvider = Memoizer.memoize(new TraceHandlerFactory(this.traceListenerSet, this.timerProvider, 1));
    // Joins the dispatcher, the background executor and tracing into one adapter, which becomes
    // the first entry of stageListenerSet.
    this.listenerAdapterProvider = Memoizer.memoize(new ListenerAdapterFactory(this.listenerDispatcherProvider, ExecutorModule.backgroundExecutor, this.traceHandlerProvider, 1));
    // A single memoized binding of the settings store and app value, shared by every
    // listener-binding factory built from listenerBindingModule below.
    this.settingsBindingProvider = Memoizer.memoize(new ModuleBindingFactory(root.settingsStoreProvider, root.appValue, 1));
    this.listenerRegistrationFactory = new ListenerRegistrationFactory(listenerBindingModule, this.settingsBindingProvider);
    this.sharedQueueProvider = Memoizer.memoize(DefaultListenerModule.sharedQueue);
    // The first step of a chain: reader, then parser, then settings parser, then queue parser,
    // each taking the one before it.
    this.contextReaderFactory = new ContextReaderFactory(root.contextSource);
    this.contextParserFactory = new ContextParserFactory(this.contextReaderFactory, root.parserProvider);
    this.settingsParserFactory = new SettingsParserFactory(this.contextParserFactory, root.settingsSource);
    this.queueParserFactory = new QueueParserFactory(this.sharedQueueProvider, this.settingsParserFactory);
    // The end of that chain, bound to the background executor and memoized, so the parsing chain
    // is set up through one instance.
    this.queueBindingProvider = Memoizer.memoize(new ModuleBindingFactory(this.queueParserFactory, ExecutorModule.backgroundExecutor, 3));
    // The two lists are filled in alternation, but only the order within each list carries into
    // the set.
    List stageListeners = new ArrayList<>(2);
    List stageListenerCollections = new ArrayList<>(2);
    stageListenerCollections.add(this.routedTaskProvider);
    stageListeners.add(this.listenerAdapterProvider);
    stageListenerCollections.add(this.listenerRegistrationFactory);
    stageListeners.add(this.queueBindingProvider);
    this.stageListenerSet = new ProviderSet(stageListeners, stageListenerCollections);
    // Wraps stageListenerSet so the event emitter receives one collection instead of the raw set.
    this.listenerCollectionFactory = new ListenerCollectionFactory(this.stageListenerSet);
    // A central memoized emitter; the emitter bridge, the request pipeline, the renderers, the
    // app-open loader and the signal loaders all receive this same provider.
    this.eventEmitterProvider = Memoizer.memoize(new EventEmitterFactory(ExecutorModule.backgroundExecutor, root.threadPoolProvider, this.listenerCollectionFactory, 3));
    this.appMeasurementNpaFactory = new MeasurementSettingFactory(root.measurementSource, 1);
    this.inspectorServerDataFactory = new InspectorSettingFactory(root.inspectorProvider, 0);
    // A second string-keyed map, built the same way as stageMap, for the two settings handled as
    // data rather than as updaters.
    AbstractMap settingMap = new LinkedHashMap<>(MapCapacity.forSize(2));
    Objects.requireNonNull(this.appMeasurementNpaFactory, "provider");
    settingMap.put("setAppMeasurementNPA", this.appMeasurementNpaFactory);
    Objects.requireNonNull(this.inspectorServerDataFactory, "provider");
    settingMap.put("setInspectorServerData", this.inspectorServerDataFactory);
    this.settingHandlers = new ProviderMap(settingMap);
    // Built from requestModule and context; a large part of the graph below (cookie setting,
    // caches, bridges, signal collectors, renderers, extras) reads request state through this one
    // memoized provider.
    this.requestContextProvider = Memoizer.memoize(new RequestContextFactory(requestModule, root.contextSource));
    // The cookie setting reads request context, so it must come after requestContextProvider.
    this.cookieSettingFactory = new CookieSettingFactory(this.requestContextProvider, 1);
    this.renderInBrowserFactory = new TimedFactory(root.browserProvider, 0);
    this.contentUrlOptOutProvider = Memoizer.memoize(new SettingSelectorFactory(root.settingsSource, 0));
    this.contentVerticalOptOutFactory = new VerticalOptOutFactory(root.settingsSource, 1);
    this.measurementConsentFactory = new ConsentConfigFactory(root.contextSource, 0);
    this.inspectorGestureFactory = new GestureSettingFactory(root.inspectorProvider, 0);
    this.testModeFactory = new TestModeFactory(root.inspectorProvider, 0);
    // The builder is sized for seven entries, matching the seven puts that follow; a new updater
    // needs the count raised as well.
    ProviderMapBuilder updaterBuilder = new ProviderMapBuilder(7);
    updaterBuilder.put("setCookie", this.cookieSettingFactory);
    updaterBuilder.put("setRenderInBrowser", this.renderInBrowserFactory);
    // This entry is a memoized provider, while its neighbours are plain factories; the map accepts
    // both.
    updaterBuilder.put("contentUrlOptedOutSetting", this.contentUrlOptOutProvider);
    updaterBuilder.put("contentVerticalOptedOutSetting", this.contentVerticalOptOutFactory);
    updaterBuilder.put("setAppMeasurementConsentConfig", this.measurementConsentFactory);
    updaterBuilder.put("setInspectorGesture", this.inspectorGestureFactory);
    updaterBuilder.put("setTestMode", this.testModeFactory);
    // build() freezes the updaters before the registry factory below takes them.
    this.settingUpdaters = updaterBuilder.build();
    // The registry sees both the handler map and the updater map, so a name in either map is
    // reachable through it.
    this.settingHandlerRegistryFactory = new SettingHandlerRegistryFactory(this.settingHandlers, this.settingUpdaters);
    // Uses only root providers, so it could come earlier; it needs to precede
    // appOpenRequestProvider, which takes it.
    this.appOpenConfigFactory = new AppOpenConfigFactory(
        root.appOpenSettingsProvider,
        root.appOpenStateProvider,
        root.appOpenPolicyProvider,
        root.timingSourceProvider);
    // Memoized around the shared id generator; the app-open request, the app-open loader and the
    // ad loader all take this same provider.
    this.idSettingProvider = Memoizer.memoize(new GestureSettingFactory(this.idGeneratorProvider, 2));
    // Combines the dispatcher, the app-open config, the id setting and the root timeout; the
    // app-open signal collector and the loader use it.
    this.appOpenRequestProvider = Memoizer.memoize(
        new AppOpenRequestFactory(
            root.dispatcherProvider,
            this.appOpenConfigFactory,
            this.idSettingProvider,
            root.appOpenTimeoutProvider));
    // Memoized clock handler, shared by the listener module hub and the request signal factory.
    this.clockHandlerProvider = Memoizer.memoize(new TimedHandlerFactory(root.contextSource, root.clockSource, 3));
    this.listenerModuleHubFactory = new ListenerHubFactory(listenerModule, this.clockHandlerProvider, 2);
    // ofNullable accepts a null requestOptions, so consumers of requestOptionsValue and the
    // options bridge receive an InstanceValue that may hold null.
    this.requestOptionsValue = (InstanceValue) InstanceValue.ofNullable(requestOptions);
    // Device options combine device info with the possibly-null request options; the device task,
    // handler, job, bridge, binding and idle providers all wrap this one provider.
    this.deviceOptionsProvider = Memoizer.memoize(new DeviceOptionsFactory(this.deviceInfoProvider, this.requestOptionsValue, 3));
    this.deviceTaskProvider = Memoizer.memoize(new BackgroundTaskFactory(this.deviceOptionsProvider, ExecutorModule.backgroundExecutor, 2));
    this.adUnitSourceProvider = Memoizer.memoize(new AdUnitSourceFactory(this.adUnitProvider, root.adUnitConfigProvider, 1));
    // Timing draws on the timer built earlier plus the root timing and clock sources; the ad-unit
    // timing, registration and tracker providers reuse it.
    this.timingProvider = Memoizer.memoize(new TimingFactory(this.timerProvider, root.timingSourceProvider, root.clockSource));
    this.adUnitTimingProvider = Memoizer.memoize(
        new AdUnitTimingFactory(
            this.adUnitSourceProvider,
            ExecutorModule.backgroundExecutor,
            this.timingProvider,
            0));
    // Unlike the memoized providers, listenerOwnerFactory is a plain factory; it goes into the
    // second list of adListenerSet.
    this.listenerOwnerFactory = new ListenerOwnerFactory(listenerBindingModule, this.settingsBindingProvider);
    this.adModuleListenerFactory = new AdModuleListenerFactory(adModule, 2);
    this.idTrackerProvider = Memoizer.memoize(new IdTrackerFactory(root.inspectorProvider, this.requestFactory, this.idGeneratorProvider, 2));
    // A plain factory around the memoized id tracker, so each binding shares one tracker instance.
    this.idTrackerBindingFactory = new ModuleBindingFactory(this.idTrackerProvider, ExecutorModule.backgroundExecutor, 2);
    this.requestContextReaderFactory = new RequestContextReaderFactory(this.requestContextProvider);
    // The cache needs both the memoized context and its reader, so both must be assigned first.
    this.requestContextCacheProvider = Memoizer.memoize(new RequestContextCacheFactory(this.requestContextProvider, this.requestContextReaderFactory, 0));
    // Bridges the shared emitter to request context; the request pipeline receives it with the
    // emitter itself.
    this.emitterBridgeProvider = Memoizer.memoize(new EmitterBridgeFactory(this.eventEmitterProvider, this.requestContextProvider, 3));
    this.executorConsentFactory = new ConsentConfigFactory(ExecutorModule.backgroundExecutor, 2);
    // Wraps executorConsentFactory and becomes the single addAll entry of signalSources.
    this.consentCollectionFactory = new ConsentCollectionFactory(this.executorConsentFactory, root.threadPoolProvider, 2);
    // ListenerAdapterFactory is reused here with dispatcher, clock and request inputs to make a
    // request timer, unlike the listener adapter built earlier.
    this.requestTimerProvider = Memoizer.memoize(new ListenerAdapterFactory(root.dispatcherProvider, root.clockSource, this.requestFactory, 0));
    // The request handler depends on the timer just above; several event-module factories later
    // pair eventModule with this handler.
    this.requestHandlerProvider = Memoizer.memoize(new TimedHandlerFactory(root.dispatcherProvider, this.requestTimerProvider, 0));
    // A factory over the memoized handler, shared by the request signal factory and the app-open
    // signal collector.
    this.requestHandlerFactory = new RequestHandlerFactory(this.requestHandlerProvider);
    // Draws together the handler factory, the root request queue, the handler, the clock handler,
    // requestFactory and the ad unit provider; it is one of the 35 signal sources.
    this.requestSignalFactory = new RequestSignalFactory(
        this.requestHandlerFactory,
        root.requestQueueProvider,
        this.requestHandlerProvider,
        this.clockHandlerProvider,
        this.requestFactory,
        this.adUnitProvider);
    this.contextSignalFactory = new ContextSignalFactory(
        root.contextSignalProvider,
        this.requestFactory,
        root.contextSource,
        root.notifierProvider);
    this.requestTraceFactory = new TraceHandlerFactory(root.dispatcherProvider, this.requestFactory, 2);
    // The scheduler group holds only the scheduled executor and is read by both the scheduler
    // publisher and the scheduler setting below.
    List schedulers = new ArrayList<>(1);
    schedulers.add(SchedulerModule.scheduledExecutor);
    this.schedulerSet = new ProviderSet(schedulers, Collections.emptyList());
    this.schedulerPublisherFactory = new ContextPublisherFactory(ExecutorModule.backgroundExecutor, root.contextSource, this.schedulerSet, 1);
    this.serviceWatcherFactory = new ServiceWatcherFactory(ExecutorModule.backgroundExecutor, root.localHandlerSourceProvider, root.serviceProvider, root.watcherProvider, 2);
    this.requestBridgeFactory = new RequestBridgeFactory(this.requestContextProvider);
    this.schedulerSettingFactory = new InspectorSettingFactory(this.schedulerSet, 3);
    this.requestReaderFactory = new RequestReaderFactory(requestModule);
    this.requestEventFactory = new QueuedEventFactory(ExecutorModule.backgroundExecutor, this.requestReaderFactory, 3);
    this.contextObserverFactory = new ContextObserverFactory(root.contextSource, ExecutorModule.backgroundExecutor, 1);
    this.cachedTraceFactory = new TraceHandlerFactory(this.requestContextReaderFactory, this.requestContextCacheProvider, 3);
    this.optionsBridgeFactory = new OptionsBridgeFactory(this.requestOptionsValue, 2);
    this.clockWatcherFactory = new ClockWatcherFactory(ExecutorModule.backgroundExecutor, this.requestFactory, root.executorSource, root.clockSource, 1);
    this.contextEventFactory = new QueuedEventFactory(ExecutorModule.backgroundExecutor, root.contextSource, 2);
    // Reuses IdTrackerFactory over the root ad-controller source, context and executor; the traced
    // task factory next wraps this provider.
    this.tracedContextProvider = Memoizer.memoize(new IdTrackerFactory(root.adControllerSourceProvider, root.contextSource, ExecutorModule.backgroundExecutor, 3));
    this.tracedTaskFactory = new BackgroundTaskFactory(this.tracedContextProvider, ExecutorModule.backgroundExecutor, 3);
    this.executorPublisherFactory = new ContextPublisherFactory(ExecutorModule.backgroundExecutor, root.contextSource, root.executorSource, 2);
    this.contextCacheFactory = new RequestContextCacheFactory(ExecutorModule.backgroundExecutor, root.contextSource, 5);
    this.executorTaskFactory = new TaskRunnerFactory(ExecutorModule.backgroundExecutor, 1);
    this.sourceAdapterFactory = new SourceAdapterFactory(root.sourceProvider, ExecutorModule.backgroundExecutor, root.contextSource, 1);
    this.executorAggregatorFactory = new EventAggregatorFactory(ExecutorModule.backgroundExecutor, 2);
    this.renderInBrowserCollectionFactory = new ConsentCollectionFactory(ExecutorModule.backgroundExecutor, root.browserProvider, 3);
    this.settingsNotifierFactory = new NotifierFactory(ExecutorModule.backgroundExecutor, root.notifierProvider, 3);
    // Memoized local handler shared by the signal collector and the local handler queue used by
    // the RTB renderer.
    this.localHandlerProvider = Memoizer.memoize(new LocalHandlerFactory(root.localHandlerSourceProvider, 4));
    // Takes ten inputs, among them both the memoized local handler and the root local-handler
    // source.
    this.signalCollectorFactory = new SignalCollectorFactory(
        ExecutorModule.backgroundExecutor,
        root.threadPoolProvider,
        SchedulerModule.scheduledExecutor,
        root.signalCacheProvider,
        this.requestContextProvider,
        this.requestFactory,
        this.localHandlerProvider,
        root.localHandlerSourceProvider,
        root.signalTimeoutProvider,
        0);
    this.contextBindingFactory = new ModuleBindingFactory(ExecutorModule.backgroundExecutor, root.contextSource, 4);
    // May wrap null, like requestOptionsValue; the render options factory below takes it.
    this.renderOptionsValue = (InstanceValue) InstanceValue.ofNullable(renderOptions);
    this.renderOptionsFactory = new GestureSettingFactory(this.renderOptionsValue, 3);
    this.timedJobFactory = new TimedJobFactory(this.timeSourceProvider, this.idGeneratorProvider, 3);
    this.requestTimingFactory = new RequestTimingFactory(root.timingStoreProvider, this.requestFactory, SchedulerModule.scheduledExecutor);
    this.keyedHandlerFactory = new KeyedHandlerFactory(ExecutorModule.backgroundExecutor, root.inspectorProvider, 3);
    this.signalValueFactory = new SignalValueFactory(
        root.threadPoolProvider,
        SchedulerModule.scheduledExecutor,
        this.requestContextProvider,
        this.requestFactory,
        root.appValue);
    this.requestTaskFactory = new BackgroundTaskFactory(ExecutorModule.backgroundExecutor, this.requestFactory, 4);
    this.queryNotifierFactory = new QueryNotifierFactory(root.contextSource, root.notifierProvider, root.threadPoolProvider, 1);
    this.registrationHandlerFactory = new ListenerRegistrationFactory(ExecutorModule.backgroundExecutor, this.requestFactory, root.registrationProvider, 3);
    this.contextTargetFactory = new EventTargetFactory(root.contextSource, 1);
    this.contextAdapterFactory = new ListenerAdapterFactory(root.contextSource, ExecutorModule.backgroundExecutor, this.requestFactory, 2);
    // 35 single providers and one collection provider.
    ProviderSetBuilder signalSourceBuilder = new ProviderSetBuilder(35, 1);
    // The only collection contribution goes in through addAll; the 35 add calls that follow match
    // the builder's first count.
    signalSourceBuilder.addAll(this.consentCollectionFactory);
    signalSourceBuilder.add(this.requestSignalFactory);
    signalSourceBuilder.add(this.contextSignalFactory);
    signalSourceBuilder.add(this.requestTraceFactory);
    signalSourceBuilder.add(this.schedulerPublisherFactory);
    signalSourceBuilder.add(this.serviceWatcherFactory);
    signalSourceBuilder.add(this.requestBridgeFactory);
    signalSourceBuilder.add(this.schedulerSettingFactory);
    signalSourceBuilder.add(this.requestEventFactory);
    signalSourceBuilder.add(this.contextObserverFactory);
    signalSourceBuilder.add(this.cachedTraceFactory);
    signalSourceBuilder.add(this.optionsBridgeFactory);
    signalSourceBuilder.add(this.clockWatcherFactory);
    signalSourceBuilder.add(this.contextEventFactory);
    signalSourceBuilder.add(this.tracedTaskFactory);
    signalSourceBuilder.add(this.executorPublisherFactory);
    // Root-level providers are added directly alongside this component's factories.
    signalSourceBuilder.add(this.root.contextSignalProvider);
    signalSourceBuilder.add(this.contextCacheFactory);
    signalSourceBuilder.add(this.root.extraSignalProvider);
    signalSourceBuilder.add(this.executorTaskFactory);
    signalSourceBuilder.add(this.sourceAdapterFactory);
    signalSourceBuilder.add(this.executorAggregatorFactory);
    signalSourceBuilder.add(this.renderInBrowserCollectionFactory);
    signalSourceBuilder.add(this.settingsNotifierFactory);
    signalSourceBuilder.add(this.signalCollectorFactory);
    signalSourceBuilder.add(this.contextBindingFactory);
    signalSourceBuilder.add(this.renderOptionsFactory);
    signalSourceBuilder.add(this.timedJobFactory);
    signalSourceBuilder.add(this.requestTimingFactory);
    signalSourceBuilder.add(this.keyedHandlerFactory);
    signalSourceBuilder.add(this.signalValueFactory);
    signalSourceBuilder.add(this.requestTaskFactory);
    signalSourceBuilder.add(this.queryNotifierFactory);
    signalSourceBuilder.add(this.registrationHandlerFactory);
    signalSourceBuilder.add(this.contextTargetFactory);
    signalSourceBuilder.add(this.contextAdapterFactory);
    // build() produces the set that the aggregator consumes; changing the number of add calls
    // means updating the builder's counts.
    this.signalSources = signalSourceBuilder.build();
    // Aggregates all signal sources, using the shared task runner and the root app-open policy.
    this.signalAggregatorFactory = new SignalSourceAggregatorFactory(
        root.contextSource,
        this.signalSources,
        this.taskRunnerProvider,
        root.appOpenPolicyProvider);
    // The request pipeline gathers the emitter, contexts, caches, settings, time and aggregated
    // signals; both the settings pipeline and the ad loader are built on it.
    this.requestPipelineFactory = new RequestPipelineFactory(
        this.eventEmitterProvider,
        root.executorSource,
        this.requestContextReaderFactory,
        this.contextInfoFactory,
        this.requestContextCacheProvider,
        this.emitterBridgeProvider,
        root.settingsSource,
        this.timeSourceProvider,
        this.signalAggregatorFactory,
        this.requestFactory);
    // Wraps the request pipeline with the shared queue and context parser, and is itself wrapped
    // by the settings bridge.
    this.settingsPipelineFactory = new SettingsPipelineFactory(
        root.contextSource,
        this.requestPipelineFactory,
        this.sharedQueueProvider,
        this.contextParserFactory,
        root.settingsSource);
    // EmitterBridgeFactory is reused here to bridge the settings pipeline to root settings; the
    // queue source and the settings event provider build on it.
    this.settingsBridgeProvider = Memoizer.memoize(new EmitterBridgeFactory(this.settingsPipelineFactory, root.settingsSource, 4));
    this.queueSourceProvider = Memoizer.memoize(new AdUnitSourceFactory(this.settingsBridgeProvider, ExecutorModule.backgroundExecutor, 3));
    // Capacity five matches the five providers added across the lines below; the two collection
    // factories go in the second list.
    List adListeners = new ArrayList<>(5);
    List adListenerCollections = new ArrayList<>(2);
    adListeners.add(this.listenerModuleHubFactory);
    adListeners.add(this.deviceTaskProvider);
    adListeners.add(this.adUnitTimingProvider);
    adListenerCollections.add(this.listenerOwnerFactory);
    adListenerCollections.add(this.adModuleListenerFactory);
    adListeners.add(this.idTrackerBindingFactory);
    adListeners.add(this.queueSourceProvider);
    this.adListenerSet = new ProviderSet(adListeners, adListenerCollections);
    // The hub binds adModule to adListenerSet; getAdListenerHub returns this memoized instance,
    // and the app-open loader receives the same provider.
    this.adListenerHubProvider = Memoizer.memoize(new ListenerHubFactory(adModule, this.adListenerSet, 1));
    this.requestUpdaterFactory = new RequestUpdaterFactory(requestModule);
    this.executorFactoryProvider = Memoizer.memoize(ExecutorModule.executorFactory);
    // This collector serves the app-open path: it takes the app-open request, the request handler
    // factory, the queue, the context, the updater and the executor factory.
    this.appOpenSignalCollectorProvider = Memoizer.memoize(new SignalCollectorFactory(
            this.appOpenRequestProvider,
            root.executorSource,
            this.requestHandlerFactory,
            root.requestQueueProvider,
            this.requestContextProvider,
            this.requestUpdaterFactory,
            this.executorFactoryProvider,
            root.dispatcherProvider,
            root.adControllerSourceProvider,
            1));
    // self is already set by its field initializer, so wrapping it here is valid while the
    // constructor is still running.
    this.selfValue = (InstanceValue) InstanceValue.of(this.self);
    // Merges request context with this component; only the RTB renderer uses it.
    this.componentMergeFactory = new ComponentMergeFactory(this.requestContextProvider, this.selfValue);
    this.localHandlerQueueFactory = new LocalHandlerQueueFactory(this.localHandlerProvider);
    // The three renderers share the emitter, and RTB and third-party also share the root renderer
    // settings; each differs in the extra factories it takes.
    this.rtbRendererFactory = new RtbRendererAppOpenInterstitialFactory(
        this.eventEmitterProvider,
        root.rendererSettingsProvider,
        this.componentMergeFactory,
        this.localHandlerQueueFactory);
    // Memoized analytics task, read only by the ad controller.
    this.analyticsTaskProvider = Memoizer.memoize(
        new AnalyticsTaskFactory(
            root.contextSource,
            root.threadPoolProvider,
            root.analyticsSource,
            this.taskRunnerProvider, 0));
    this.versionTestFactory = new TestModeFactory(root.versionSource, 1);
    // The ad controller has to exist before the first-party renderer, which is its only consumer.
    this.adControllerProvider = Memoizer.memoize(
        new AdControllerFactory(
            this.requestContextProvider,
            root.adControllerSourceProvider,
            this.analyticsTaskProvider,
            root.executorSource,
            root.eventAggregatorFactory,
            this.deviceInfoProvider,
            this.versionTestFactory));
    // Receives selfValue so it can reach this component.
    this.firstPartyRendererFactory = new FirstPartyRendererAppOpenInterstitialFactory(
        this.selfValue,
        this.requestContextProvider,
        root.firstPartySettingsProvider,
        this.adControllerProvider,
        this.requestFactory,
        root.executorSource);
    // EventEmitterFactory is reused with request context, selfValue and the executor to make an
    // emitter used only by the third-party renderer.
    this.thirdPartyEmitterFactory = new EventEmitterFactory(this.requestContextProvider, this.selfValue, ExecutorModule.backgroundExecutor, 2);
    this.thirdPartyRendererFactory = new ThirdPartyRendererAppOpenInterstitialFactory(
        this.eventEmitterProvider,
        root.rendererSettingsProvider,
        root.thirdPartySettingsProvider,
        this.thirdPartyEmitterFactory);
    // Sized for three renderers, each guarded against null before its put.
    AbstractMap rendererMap = new LinkedHashMap<>(MapCapacity.forSize(3));
    Objects.requireNonNull(this.rtbRendererFactory, "provider");
    rendererMap.put("RtbRendererAppOpenInterstitial", this.rtbRendererFactory);
    Objects.requireNonNull(this.firstPartyRendererFactory, "provider");
    rendererMap.put("FirstPartyRendererAppOpenInterstitial", this.firstPartyRendererFactory);
    Objects.requireNonNull(this.thirdPartyRendererFactory, "provider");
    rendererMap.put("ThirdPartyRendererAppOpenInterstitial", this.thirdPartyRendererFactory);
    this.appOpenRenderers = new ProviderMap(rendererMap);
    // Selects among the three renderers through SettingSelectorFactory, which also serves
    // contentUrlOptOutProvider.
    this.appOpenRendererProvider = Memoizer.memoize(new SettingSelectorFactory(this.appOpenRenderers, 1));
    // The app-open loader depends on most of the app-open bindings above, so it must come after
    // all of them; the ad loader then receives it.
    this.appOpenAdLoaderFactory = new AppOpenAdLoaderFactory(
        root.contextSource,
        this.eventEmitterProvider,
        this.appOpenRequestProvider,
        this.adListenerHubProvider,
        this.appOpenSignalCollectorProvider,
        root.appOpenTimeoutProvider,
        this.appOpenRendererProvider,
        root.threadPoolProvider,
        this.idSettingProvider,
        this.taskRunnerProvider);
    // Event-module factories pair eventModule with the shared requestHandlerProvider; the event
    // listener, click, dismiss, bridge and job factories below follow the same pattern.
    this.eventPollerFactory = new EventPollerFactory(eventModule, this.requestHandlerProvider, 1);
    this.deviceHandlerProvider = Memoizer.memoize(new TimedHandlerFactory(this.deviceOptionsProvider, ExecutorModule.backgroundExecutor, 1));
    // Two pollers, with an empty second list; the memoized aggregator over them goes to the ad
    // loader.
    List pollers = new ArrayList<>(2);
    pollers.add(this.eventPollerFactory);
    pollers.add(this.deviceHandlerProvider);
    this.pollerSet = new ProviderSet(pollers, Collections.emptyList());
    this.listenerAggregatorProvider = Memoizer.memoize(new EventAggregatorFactory(this.pollerSet, 0));
    // Built with ofNullable(null), so the ad loader gets an InstanceValue holding null rather than
    // a null reference.
    this.emptyValue = (InstanceValue) InstanceValue.ofNullable(null);
    // The adapter host, the cache policy and the adapter info all feed the adapter manager; the
    // cache policy is also reused by the stored signals.
    this.adapterHostFactory = new AdapterHostFactory(root.contextSource);
    this.cachePolicyFactory = new CachePolicyFactory(root.cacheSource);
    this.adapterInfoFactory = new AdapterInfoFactory(
        root.contextSource,
        root.storageSource,
        this.cachePolicyFactory,
        root.adapterSettingsProvider,
        root.deviceStateProvider);
    this.adapterManagerFactory = new AdapterManagerFactory(
        this.adapterHostFactory,
        this.adapterInfoFactory,
        root.deviceStateProvider,
        root.contextSource,
        root.executorSource);
    // Request extras come from request context and are combined with adapter info into adapter
    // extras for the network renderer.
    this.requestExtrasFactory = new RequestExtrasFactory(this.requestContextProvider);
    this.adapterExtrasFactory = new AdapterExtrasFactory(this.requestExtrasFactory, this.adapterInfoFactory);
    // Uses the shared queue and the task runner as well as the adapter extras.
    this.networkRendererFactory = new NetworkRendererFactory(
        root.contextSource,
        this.requestFactory,
        this.adapterExtrasFactory,
        root.threadPoolProvider,
        this.sharedQueueProvider,
        this.taskRunnerProvider);
    // A one-entry map under "Network", wrapped as a NamedProviderMap rather than a ProviderMap.
    AbstractMap networkMap = new LinkedHashMap<>(MapCapacity.forSize(1));
    networkMap.put("Network", this.networkRendererFactory);
    this.networkRenderers = new NamedProviderMap(networkMap);
    this.eventListenerFactory = new EventListenerFactory(eventModule, this.requestHandlerProvider, 0);
    // Assigned before loadListenerSet reads it; the reporting task and the ad-unit registration
    // below are also members.
    this.deviceJobProvider = Memoizer.memoize(new TimedJobFactory(this.deviceOptionsProvider, ExecutorModule.backgroundExecutor, 2));
    this.settingsReporterProvider = Memoizer.memoize(
        new SettingsReporterFactory(
            root.contextSource,
            this.requestFactory,
            root.executorSource,
            root.settingsSource,
            root.serviceProvider,
            root.deviceStateProvider));
    // Reporting combines reportingModule with the memoized settings reporter.
    this.reportingTaskProvider = Memoizer.memoize(new ReportingTaskFactory(reportingModule, this.settingsReporterProvider, 0));
    // ListenerRegistrationFactory is reused with the ad unit source, the executor and timing here,
    // a different set of inputs from listenerRegistrationFactory.
    this.adUnitRegistrationProvider = Memoizer.memoize(new ListenerRegistrationFactory(this.adUnitSourceProvider, ExecutorModule.backgroundExecutor, this.timingProvider, 1));
    this.listenerNotifierFactory = new ListenerNotifierFactory(listenerBindingModule, this.settingsBindingProvider);
    this.adModuleHandlerFactory = new AdModuleHandlerFactory(adModule, 1);
    this.idEventFactory = new QueuedEventFactory(this.idTrackerProvider, ExecutorModule.backgroundExecutor, 0);
    this.contextHostFactory = new ContextHostFactory(root.contextSource, root.sourceProvider);
    this.contextHostHandlerProvider = Memoizer.memoize(new TimedHandlerFactory(this.contextHostFactory, ExecutorModule.backgroundExecutor, 2));
    // Capacity six matches the six providers added below; the notifier and handler factories go in
    // the second list.
    List loadListeners = new ArrayList<>(6);
    List loadListenerCollections = new ArrayList<>(2);
    loadListeners.add(this.eventListenerFactory);
    loadListeners.add(this.deviceJobProvider);
    loadListeners.add(this.reportingTaskProvider);
    loadListeners.add(this.adUnitRegistrationProvider);
    loadListenerCollections.add(this.listenerNotifierFactory);
    loadListenerCollections.add(this.adModuleHandlerFactory);
    loadListeners.add(this.idEventFactory);
    loadListeners.add(this.contextHostHandlerProvider);
    this.loadListenerSet = new ProviderSet(loadListeners, loadListenerCollections);
    // One adapter over the load listeners, shared by the network loader and the signal loader.
    this.loadListenerFactory = new ListenerSetAdapterFactory(this.loadListenerSet);
    this.networkLoaderFactory = new NetworkLoaderFactory(this.networkRenderers, this.loadListenerFactory);
    // Local signals flow reader to emitter, and the emitter pairs them with the shared event
    // emitter.
    this.localSignalFactory = new LocalSignalFactory(root.contextSource, root.threadPoolProvider);
    this.localSignalReaderFactory = new LocalSignalReaderFactory(this.localSignalFactory);
    this.localSignalEmitterFactory = new LocalSignalEmitterFactory(this.localSignalReaderFactory, this.eventEmitterProvider);
    // Parsed signals and stored signals (database, preferences and cache policy) are joined in
    // signalHandlerFactory.
    this.signalParserFactory = new SignalParserFactory(root.contextSource, root.threadPoolProvider);
    this.storedSignalFactory = new StoredSignalFactory(
        root.contextSource,
        root.databaseSource,
        root.preferencesSource,
        this.cachePolicyFactory);
    this.signalHandlerFactory = new SignalHandlerFactory(this.signalParserFactory, this.storedSignalFactory);
    // The signal loader reuses the load listener adapter, the signal handler, the emitter, the
    // task runner and the device state.
    this.signalLoaderFactory = new SignalLoaderFactory(
        this.loadListenerFactory,
        this.signalHandlerFactory,
        this.eventEmitterProvider,
        this.requestFactory,
        root.executorSource,
        root.deviceStateProvider,
        this.taskRunnerProvider,
        root.contextSource);
    // The ad loader takes thirteen inputs and is the last binding assembled from the rest of the
    // graph; moving it up means each of its arguments must still be assigned first.
    this.adLoaderProvider = Memoizer.memoize(new AdLoaderFactory(
            this.requestConfigurationFactory,
            this.requestFactory,
            this.eventEmitterProvider,
            this.settingHandlerRegistryFactory,
            this.appOpenAdLoaderFactory,
            this.listenerAggregatorProvider,
            this.emptyValue,
            this.adapterManagerFactory,
            this.requestPipelineFactory,
            this.networkLoaderFactory,
            this.idSettingProvider,
            this.localSignalEmitterFactory,
            this.signalLoaderFactory));
    // Like the owner, registration and notifier factories, this pairs listenerBindingModule with
    // the shared settingsBindingProvider; the monitor, reporter, pause, timing and publisher
    // factories below do the same.
    this.listenerSourceFactory = new SourceAdapterFactory(listenerBindingModule, this.settingsBindingProvider);
    // AdModule-backed factories from here on take adModule plus a trailing number, the same shape
    // as adModuleListenerFactory and adModuleHandlerFactory above.
    this.adGestureFactory = new GestureSettingFactory(adModule, 4);
    this.clickListenerFactory = new ClickListenerFactory(eventModule, this.requestHandlerProvider, 0);
    this.listenerMonitorFactory = new ListenerMonitorFactory(listenerBindingModule, this.settingsBindingProvider);
    this.adModuleProcessorFactory = new AdModuleProcessorFactory(adModule, 1);
    this.requestStatusFactory = new RequestStatusFactory(requestModule);
    this.dismissListenerFactory = new DismissListenerFactory(eventModule, this.requestHandlerProvider, 0);
    // The bridge, binding, idle and job providers below all wrap the memoized
    // deviceOptionsProvider with the background executor.
    this.deviceBridgeProvider = Memoizer.memoize(new EmitterBridgeFactory(this.deviceOptionsProvider, ExecutorModule.backgroundExecutor, 1));
    this.listenerReporterFactory = new ListenerReporterFactory(listenerBindingModule, this.settingsBindingProvider);
    this.adMeasurementFactory = new MeasurementSettingFactory(adModule, 6);
    this.adModuleNotifierFactory = new AdModuleNotifierFactory(adModule);
    this.eventBridgeFactory = new RequestBridgeFactory(eventModule, this.requestHandlerProvider, 0);
    this.deviceBindingProvider = Memoizer.memoize(new ModuleBindingFactory(this.deviceOptionsProvider, ExecutorModule.backgroundExecutor, 0));
    this.pauseListenerFactory = new PauseListenerFactory(listenerBindingModule, this.settingsBindingProvider);
    this.adLocalHandlerFactory = new LocalHandlerFactory(adModule, 5);
    this.adModulePublisherFactory = new AdModulePublisherFactory(adModule, 0);
    this.adModuleWatcherFactory = new AdModuleWatcherFactory(adModule, 1);
    this.eventJobProvider = Memoizer.memoize(new EventJobFactory(eventModule, this.requestHandlerProvider, 1));
    this.deviceIdleProvider = Memoizer.memoize(new DeviceIdleFactory(this.deviceOptionsProvider, ExecutorModule.backgroundExecutor, 2));
    // IdTrackerFactory is reused a third time, here with the ad unit source, the executor and
    // timing.
    this.adUnitTrackerProvider = Memoizer.memoize(new IdTrackerFactory(this.adUnitSourceProvider, ExecutorModule.backgroundExecutor, this.timingProvider, 1));
    this.listenerTimingFactory = new TimingFactory(listenerBindingModule, this.settingsBindingProvider);
    this.adModuleBridgeFactory = new AdModuleBridgeFactory(adModule, 1);
    this.adModuleObserverFactory = new AdModuleObserverFactory(adModule, 1);
    // Wraps the memoized settings bridge, so it shares the settings pipeline instance with
    // queueSourceProvider.
    this.settingsEventProvider = Memoizer.memoize(new QueuedEventFactory(this.settingsBridgeProvider, ExecutorModule.backgroundExecutor, 1));
    this.listenerPublisherFactory = new ContextPublisherFactory(listenerBindingModule, this.settingsBindingProvider);
    this.adModuleInfoFactory = new AdModuleInfoFactory(adModule, 2);
    // Both publisher factories must be assigned before this list reads them.
    List publishers = new ArrayList<>(2);
    publishers.add(this.listenerPublisherFactory);
    publishers.add(this.adModuleInfoFactory);
    this.publisherSet = new ProviderSet(Collections.emptyList(), publishers);
    // Memoized group built over the publisher set, which holds only a second list.
    this.publisherGroupProvider = Memoizer.memoize(new PublisherGroupFactory(this.publisherSet, 1));
    this.adModulePolicyFactory = new AdModulePolicyFactory(adModule, 1);
    // Takes no arguments, unlike every other factory built in this constructor.
    this.emptyHandlerFactory = new EmptyHandlerFactory();
    this.adModuleWrapperFactory = new AdModuleWrapperFactory(adModule, 1);
    this.adTargetFactory = new EventTargetFactory(adModule, 2);
    // Holds one adModule-backed target, which goes on the second-list side of targetSet.
    List targets = new ArrayList<>(1);
    targets.add(this.adTargetFactory);
    this.targetSet = new ProviderSet(Collections.emptyList(), targets);
    // EventTargetFactory is reused over the target group, separately from the context and ad
    // target factories.
    this.targetSetProvider = Memoizer.memoize(new EventTargetFactory(this.targetSet, 0));
    this.adModuleSettingFactory = new AdModuleSettingFactory(adModule, 1);
    this.adConsentFactory = new ConsentConfigFactory(adModule, 4);
  }

  /**
   * Reads adModule.adConfiguration on every call without a provider, so it reflects the module
   * field's current value.
   */
  @Override
  public final AdConfiguration getAdConfiguration() {
    return this.adModule.adConfiguration;
  }

  @Override
  public final RequestInfo getRequestInfo() {
    // Read straight from requestModule; checkProvided sees the value before it is returned, and
    // anything it throws reaches the caller.
    RequestInfo requestInfo = this.requestModule.requestInfo;
    EventModule.checkProvided(requestInfo);
    return requestInfo;
  }

  /**
   * The provider is untyped, so the cast is where a wrong binding would surface, as a
   * ClassCastException.
   */
  @Override
  public final AdListenerHub getAdListenerHub() {
    return (AdListenerHub) this.adListenerHubProvider.get();
  }

  /**
   * Returns the same memoized runner that the factories built in the constructor were wired with.
   */
  @Override
  public final TaskRunner getTaskRunner() {
    return (TaskRunner) this.taskRunnerProvider.get();
  }

  /**
   * Calling get() here first triggers creation of the whole ad loader through its memoized
   * provider.
   */
  @Override
  public final AdLoader getAdLoader() {
    return (AdLoader) this.adLoaderProvider.get();
  }

  /**
   * Not memoized: each call builds a new AdSessionComponent that receives root, this component,
   * and the per-call ad data, frontend data and latency logger.
   */
  @Override
  public final SessionComponent newSession(AdData adData, FrontendData frontendData, AdFetchLatencyTraceLogger adFetchLatencyTraceLogger) {
    return new AdSessionComponent(
        this.root, this.self, adData, frontendData, adFetchLatencyTraceLogger);
  }
}
