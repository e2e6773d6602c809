/*
 * The constructor builds an offscreen EGL10 target. It initializes the default display, asks for a
 * config with RGBA 8888 that supports pbuffers and OpenGL ES 2, and creates an ES 2 context and a
 * pbuffer surface of the given size. It then makes them current on the calling thread. threadOwner
 * records that thread's name, because the context is current only there. renderer and bitmap start
 * null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * An EGL10 pbuffer of width x height with an OpenGL ES 2 context, current on the creating thread.
 */
public final class OffscreenBuffer {
    public int width, height;
    public FilterRenderer renderer;
    public String threadOwner;
    public GL10 gl;
    public EGLConfig config;
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLContext eglContext;
    public Bitmap bitmap;

    public OffscreenBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The two-slot array receives the EGL major and minor version, which are not read
        // afterwards.
        egl.eglInitialize(eglDisplay, new int[2]);
        int[] attribs = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for at most one matching config; configs[0] is the one used below.
        egl.eglChooseConfig(eglDisplay, attribs, configs, 1, new int[1]);
        config = configs[0];
        // EGL_CONTEXT_CLIENT_VERSION 2 is what lets GLES20 shader programs run. EGL_NO_CONTEXT
        // means no objects are shared with another context.
        eglContext = egl.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
        eglSurface = egl.eglCreatePbufferSurface(eglDisplay, config,
                new int[]{EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE});
        // The same pbuffer serves for both drawing and reading, so later pixel reads come from it.
        egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        gl = (GL10) eglContext.getGL();
        threadOwner = Thread.currentThread().getName();
    }
}
