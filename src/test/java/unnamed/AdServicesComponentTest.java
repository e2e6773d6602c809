/*
 * Checks two component classes built from new module objects. Some getters must return one cached
 * instance on every call. The request-info getter must throw NullPointerException. The factory
 * methods must build a new child object on each call, linked back to its parent component and to
 * the arguments it was given. Each test builds its own component through the private helpers, so
 * no cached instance carries over from one test to the next.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The ad components over their stand-in modules: memoized bindings, missing request info, new sessions and renderers. */
public class AdServicesComponentTest {

    /**
     * Builds a new component on each call, passing the final argument as null. The request-info
     * test relies on the RequestModule built here holding no request info.
     */
    private static AdServicesComponent services() {
        return new AdServicesComponent(new RootComponent(), new EventModule(), new ListenerModule(), new ReportingModule(),
                new ListenerBindingModule(), new AdModule(), new RequestModule(), new ExtrasModule(), new RequestOptions(), null);
    }

    private static AdServicesComponent2 renderers() {
        return new AdServicesComponent2(new Dependencies(), new Settings(), new AppContext(), new Executor(), new Clock(),
                new Zone(), new Logger(), new Storage(), new Context(), new Network(), null, new Scope());
    }

    @Test
    public void servicesReturnTheSameLoaderTaskRunnerAndHub() {
        AdServicesComponent c = services();
        assertNotNull(c.getAdLoader());
        // Each getter is called twice and the results are compared by identity, which shows the
        // binding is cached. Two equal but distinct objects would fail assertSame.
        assertSame(c.getAdLoader(), c.getAdLoader());
        assertSame(c.getTaskRunner(), c.getTaskRunner());
        assertSame(c.getAdListenerHub(), c.getAdListenerHub());
    }

    @Test(expected = NullPointerException.class)
    public void requestInfoThrowsWhenTheModuleHoldsNone() {
        services().getRequestInfo();
    }

    @Test
    public void newSessionReturnsANewSessionEachCall() {
        AdServicesComponent c = services();
        AdData data = new AdData();
        // The cast to AdSessionComponent exposes the parent and adData fields. This lets the test
        // check that the session keeps the component that made it and the exact AdData passed in.
        AdSessionComponent s = (AdSessionComponent) c.newSession(data, new FrontendData(), null);
        assertNotSame(s, c.newSession(data, new FrontendData(), null));
        assertSame(c, s.parent);
        assertSame(data, s.adData);
    }

    @Test
    public void renderersReturnTheSameAdRendererAndInterceptor() {
        AdServicesComponent2 c = renderers();
        assertNotNull(c.getAdRenderer());
        assertSame(c.getAdRenderer(), c.getAdRenderer());
        assertSame(c.getInterceptor(), c.getInterceptor());
    }

    @Test
    public void createRendererReturnsANewRendererEachCall() {
        AdServicesComponent2 c = renderers();
        AdRequest request = new AdRequest();
        Listener listener = new Listener();
        // The same request and listener go to both calls, so the second renderer must still be a
        // new object while each renderer keeps references to those same arguments.
        RendererImpl r = (RendererImpl) c.createRenderer(request, new AdRequestOptions(), listener);
        assertNotSame(r, c.createRenderer(request, new AdRequestOptions(), listener));
        assertSame(c, r.parent);
        assertSame(request, r.request);
        assertSame(listener, r.listener);
    }
}
