/*
 * Handles a tap on one filter thumbnail. When the tapped position is not already the selected
 * effect, it counts the tap toward an ad, scrolls the thumbnail list to reveal a neighbour,
 * records the new selection in ImageConstants.selectedEffect and starts a background task. That
 * task shows a LoadingIndicator, maps the effect name at the position to a filter added to the
 * activity's appState, renders the activity's currentBitmap through it in an OffscreenBuffer and
 * then tears the EGL context down. onPostExecute puts the result in mainImage, rebinds the adapter
 * and hides the indicator, while the listener itself holds only the adapter and the position.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.sweetface.facecamera.livefilter.selfie.R;

import javax.microedition.khronos.egl.EGL10;

import jp.co.cyberagent.android.gpuimage.GPUImageNativeLibrary;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import unnamed.MonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import unnamed.SetFilterTask;
import unnamed.ReleaseImageTask;
import unnamed.SetImageTask;
import unnamed.ActivityHelper;
import unnamed.FilterRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import unnamed.SharpenFilter;
import unnamed.AppState;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import unnamed.ShowAdTask;
import unnamed.LoadingIndicator;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import unnamed.NetworkUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import unnamed.VignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import unnamed.ImageConstants;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import unnamed.OffscreenBuffer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * One listener per thumbnail. Both fields are fixed at construction, and position must be a valid
 * index into the activity's effectNames, which the background task reads.
 */
public final class FilterThumbnailClickListener implements View.OnClickListener {
    public final SweetFaceMain.FilterAdapter adapter;
    public final int position;

    @SuppressLint("StaticFieldLeak")
    @Override
    public final void onClick(View view) {
        // Tapping the thumbnail that is already selected returns without counting, scrolling or
        // rendering. This also ignores repeat taps on it while its render is still running, since
        // selectedEffect is set before the task starts.
        if (this.position != ImageConstants.selectedEffect) {
            SweetFaceMain main = this.adapter.activity;
            int intValue = main.helper.getInteger("adFilterCnt");
            // The stored counter cycles from 0 to 4. A tap that finds 4 tries to show an ad and
            // resets the counter to 0, and any other tap adds one. Starting from 0, taps one to
            // four store 1 to 4 and the fifth shows the ad. The reset happens even when offline or
            // when starting the ad fails, so that ad is skipped rather than retried on the next
            // tap.
            if (intValue == 4) {
                try {
                    if (NetworkUtils.isConnected(main)) {
                        new ShowAdTask(main).execute(new Void[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                main.helper.putInteger("adFilterCnt", 0);
            } else {
                ActivityHelper helper = main.helper;
                helper.putInteger("adFilterCnt", helper.getInteger("adFilterCnt").intValue() + 1);
            }

            // Keeps neighbours reachable. Tapping the first or second visible thumbnail scrolls to
            // the one before it, and tapping the last or second-to-last scrolls to the one after
            // it. For example, with positions 3 to 7 visible, tapping 4 scrolls to 3, tapping 6
            // scrolls to 7 and tapping 5 does not scroll. The first-visible test is checked first,
            // so in a short list it wins.
            int firstVisibleItemPosition = this.adapter.activity.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = this.adapter.activity.layoutManager.findLastVisibleItemPosition();
            if (this.position == firstVisibleItemPosition || this.position == firstVisibleItemPosition + 1) {
                // Position 0 has no predecessor, so no scroll to -1 is requested.
                if (this.position != 0) {
                    this.adapter.activity.filterList.smoothScrollToPosition(this.position - 1);
                }
            } else if (this.position == lastVisibleItemPosition || this.position == lastVisibleItemPosition - 1) {
                this.adapter.activity.filterList.smoothScrollToPosition(this.position + 1);
            }
            // Recorded before the task runs, so the rebind in onPostExecute sees the new value.
            ImageConstants.selectedEffect = this.position;
            new AsyncTask<Void, Void, Void>() {
                // Written in doInBackground and read in onPostExecute. It stays null when position
                // is not 0 and currentBitmap is null, and it is null when the offscreen render
                // fails its renderer or thread checks.
                public Bitmap result;

                @Override
                public final Void doInBackground(Void[] params) {
                    int i;
                    Bitmap bitmap;
                    SweetFaceMain mainActivity = FilterThumbnailClickListener.this.adapter.activity;
                    String str = mainActivity.effectNames[FilterThumbnailClickListener.this.position];
                    // Turns the effect name into a filter code in two steps: the string's hashCode
                    // picks a case, and equals confirms the name, so a different string with the
                    // same hash falls to -1, as does any unlisted name. For example, "Sepia"
                    // reaches case 79772118, passes equals and yields 7. A new effect needs a case
                    // here and a matching case in the switch below.
                    switch (str.hashCode()) {
                        case -2099835914:
                            if (str.equals("Invert")) {
                                i = 12;
                                break;
                            }
                            i = -1;
                            break;
                        case -2013227622:
                            if (str.equals("Lookup")) {
                                i = 16;
                                break;
                            }
                            i = -1;
                            break;
                        case -1861361369:
                            if (str.equals("Exposure")) {
                                i = 4;
                                break;
                            }
                            i = -1;
                            break;
                        case -1816807476:
                            if (str.equals("Sketch")) {
                                i = 11;
                                break;
                            }
                            i = -1;
                            break;
                        case -576085517:
                            if (str.equals("Sharpen")) {
                                i = 14;
                                break;
                            }
                            i = -1;
                            break;
                        case 72920:
                            if (str.equals("Hue")) {
                                i = 5;
                                break;
                            }
                            i = -1;
                            break;
                        case 82033:
                            if (str.equals("Red")) {
                                i = 8;
                                break;
                            }
                            i = -1;
                            break;
                        case 2073722:
                            if (str.equals("Blue")) {
                                i = 10;
                                break;
                            }
                            i = -1;
                            break;
                        case 2073735:
                            if (str.equals("Blur")) {
                                i = 2;
                                break;
                            }
                            i = -1;
                            break;
                        case 2227843:
                            if (str.equals("Gray")) {
                                i = 3;
                                break;
                            }
                            i = -1;
                            break;
                        case 2242052:
                            if (str.equals("Haze")) {
                                i = 17;
                                break;
                            }
                            i = -1;
                            break;
                        case 2404099:
                            if (str.equals("Mono")) {
                                i = 13;
                                break;
                            }
                            i = -1;
                            break;
                        case 68567943:
                            if (str.equals("Gamma")) {
                                i = 1;
                                break;
                            }
                            i = -1;
                            break;
                        case 69066467:
                            if (str.equals("Green")) {
                                i = 9;
                                break;
                            }
                            i = -1;
                            break;
                        case 79772118:
                            if (str.equals("Sepia")) {
                                i = 7;
                                break;
                            }
                            i = -1;
                            break;
                        case 1309953370:
                            if (str.equals("Vignette")) {
                                i = 6;
                                break;
                            }
                            i = -1;
                            break;
                        case 1443687921:
                            if (str.equals("Original")) {
                                i = 0;
                                break;
                            }
                            i = -1;
                            break;
                        case 2079105077:
                            if (str.equals("Emboss")) {
                                i = 15;
                                break;
                            }
                            i = -1;
                            break;
                        default:
                            i = -1;
                            break;
                    }

                    // Parameters scale with filterStrength. For example, with filterStrength 1.0
                    // exposure is 0.25, hue is 10 and the vignette centre is (0.25, 0.25).
                    // "Original" (0) and unknown names add nothing.
                    switch (i) {
                        case 1:
                            mainActivity.appState.addFilter(new GPUImageGammaFilter(mainActivity.filterStrength));
                            break;
                        case 2:
                            // Blur, Gray, Sepia, Sketch, Invert, Emboss and Haze use library
                            // defaults and ignore filterStrength.
                            mainActivity.appState.addFilter(new GPUImageGaussianBlurFilter());
                            break;
                        case 3:
                            mainActivity.appState.addFilter(new GPUImageGrayscaleFilter());
                            break;
                        case 4:
                            mainActivity.appState.addFilter(new GPUImageExposureFilter(mainActivity.filterStrength / 4.0f));
                            break;
                        case 5:
                            mainActivity.appState.addFilter(new GPUImageHueFilter(mainActivity.filterStrength * 10.0f));
                            break;
                        case 6:
                            mainActivity.appState.addFilter(new VignetteFilter(new PointF(mainActivity.filterStrength / 4.0f, mainActivity.filterStrength / 4.0f), new float[]{0.3f, 0.0f, 0.0f}));
                            break;
                        case 7:
                            mainActivity.appState.addFilter(new GPUImageSepiaToneFilter());
                            break;
                        case 8:
                            // Red, Green and Blue raise one channel's multiplier to 1.2 and keep
                            // the other two at 1.0, independent of filterStrength.
                            mainActivity.appState.addFilter(new GPUImageRGBFilter(1.2f, 1.0f, 1.0f));
                            break;
                        case 9:
                            mainActivity.appState.addFilter(new GPUImageRGBFilter(1.0f, 1.2f, 1.0f));
                            break;
                        case 10:
                            mainActivity.appState.addFilter(new GPUImageRGBFilter(1.0f, 1.0f, 1.2f));
                            break;
                        case 11:
                            mainActivity.appState.addFilter(new GPUImageSketchFilter());
                            break;
                        case 12:
                            mainActivity.appState.addFilter(new GPUImageColorInvertFilter());
                            break;
                        case 13:
                            mainActivity.appState.addFilter(new MonochromeFilter(new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                            break;
                        case 14:
                            // Sharpen stores 2.0 both in the filter's sharpness field and, through
                            // setFloat, at sharpnessLocation; it also ignores filterStrength.
                            SharpenFilter sharpenFilter = new SharpenFilter();
                            sharpenFilter.sharpness = 2.0f;
                            sharpenFilter.setFloat(sharpenFilter.sharpnessLocation, 2.0f);
                            mainActivity.appState.addFilter(sharpenFilter);
                            break;
                        case 15:
                            mainActivity.appState.addFilter(new GPUImageEmbossFilter());
                            break;
                        case 16:
                            // The lookup bitmap is decoded from the drawable on every tap that
                            // selects Lookup, then set as the second input of the two-input
                            // filter.
                            GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                            lookupFilter.setBitmap(BitmapFactory.decodeResource(mainActivity.getResources(), R.drawable.lookup_amatorka));
                            mainActivity.appState.addFilter(lookupFilter);
                            break;
                        case 17:
                            mainActivity.appState.addFilter(new GPUImageHazeFilter());
                            break;
                    }
                    // Only position 0 skips rendering and shows currentBitmap as it is. Every
                    // other position renders, including one whose name matched no filter.
                    if (FilterThumbnailClickListener.this.position == 0) {
                        this.result = FilterThumbnailClickListener.this.adapter.activity.currentBitmap;
                    } else {
                        Bitmap currentBitmap = FilterThumbnailClickListener.this.adapter.activity.currentBitmap;
                        // With no current bitmap, nothing is rendered or torn down and the result
                        // stays null.
                        if (currentBitmap != null) {
                            int width = currentBitmap.getWidth();
                            // the filtered render needs an even width
                            if (width % 2 != 0) {
                                width--;
                            }
                            // Overwrites the activity's currentBitmap with the resized copy: an
                            // odd width of 721 becomes 720 with the height unchanged, while an
                            // even width is kept. The rendered output goes only to result, so
                            // currentBitmap itself is never replaced by a filtered image here.
                            mainActivity.currentBitmap = Bitmap.createScaledBitmap(mainActivity.currentBitmap, width, FilterThumbnailClickListener.this.adapter.activity.currentBitmap.getHeight(), true);
                            AppState appState = FilterThumbnailClickListener.this.adapter.activity.appState;
                            Bitmap scaledBitmap = FilterThumbnailClickListener.this.adapter.activity.currentBitmap;

                            // A separate renderer built around appState.filter for this one
                            // render. It copies both flips from the on-screen appState.renderer,
                            // so the output uses the same flip flags.
                            FilterRenderer renderer = new FilterRenderer(appState.filter);
                            FilterRenderer currentRenderer = appState.renderer;
                            renderer.flipHorizontal = currentRenderer.flipHorizontal;
                            renderer.flipVertical = currentRenderer.flipVertical;
                            renderer.rotation = 1;
                            renderer.adjustImageScaling();
                            renderer.scaleType = 2;
                            // Sized from the even-width bitmap, so the buffer's width and height
                            // match the image being drawn.
                            OffscreenBuffer buffer = new OffscreenBuffer(scaledBitmap.getWidth(), scaledBitmap.getHeight());
                            buffer.renderer = renderer;
                            // Surface setup runs only when this thread's name equals
                            // buffer.threadOwner. On a mismatch it only logs, and the getBitmap
                            // checks below then yield a null bitmap.
                            if (!Thread.currentThread().getName().equals(buffer.threadOwner)) {
                                Log.e("PixelBuffer", "setRenderer: This thread does not own the OpenGL context.");
                            } else {
                                buffer.renderer.onSurfaceCreated(buffer.gl, buffer.config);
                                buffer.renderer.onSurfaceChanged(buffer.gl, buffer.width, buffer.height);
                            }

                            // SetImageTask is handed to runOnDraw before any frame is drawn, so
                            // the onDrawFrame calls below come after the image was passed in.
                            renderer.runOnDraw(new SetImageTask(renderer, scaledBitmap));
                            // These checks repeat the renderer and thread conditions, so a failed
                            // setup gives bitmap = null and skips both drawing and the pixel read.
                            if (buffer.renderer == null) {
                                Log.e("PixelBuffer", "getBitmap: Renderer was not set.");
                                bitmap = null;
                            } else if (!Thread.currentThread().getName().equals(buffer.threadOwner)) {
                                Log.e("PixelBuffer", "getBitmap: This thread does not own the OpenGL context.");
                                bitmap = null;
                            } else {
                                // Draws two frames, then creates an ARGB_8888 bitmap of the buffer
                                // size, passes it to GPUImageNativeLibrary.adjustBitmap and keeps
                                // it on the buffer as the result.
                                buffer.renderer.onDrawFrame(buffer.gl);
                                buffer.renderer.onDrawFrame(buffer.gl);
                                buffer.bitmap = Bitmap.createBitmap(buffer.width, buffer.height, Bitmap.Config.ARGB_8888);
                                GPUImageNativeLibrary.adjustBitmap(buffer.bitmap);
                                bitmap = buffer.bitmap;
                            }

                            // Teardown runs whether or not a bitmap was produced. The filter is
                            // destroyed, ReleaseImageTask is queued and two more frames are drawn.
                            // The EGL context is then unbound before its surface and context are
                            // destroyed and the display is terminated, because EGL frees a surface
                            // or context only once it is no longer current.
                            appState.filter.destroy();
                            renderer.runOnDraw(new ReleaseImageTask(renderer));
                            buffer.renderer.onDrawFrame(buffer.gl);
                            buffer.renderer.onDrawFrame(buffer.gl);
                            buffer.egl.eglMakeCurrent(buffer.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                            buffer.egl.eglDestroySurface(buffer.eglDisplay, buffer.eglSurface);
                            buffer.egl.eglDestroyContext(buffer.eglDisplay, buffer.eglContext);
                            buffer.egl.eglTerminate(buffer.eglDisplay);

                            // Since appState.filter was destroyed above, it is passed to the
                            // on-screen renderer again through SetFilterTask, which is queued with
                            // runOnDraw rather than applied directly.
                            FilterRenderer activeRenderer = appState.renderer;
                            GPUImageFilter filter = appState.filter;
                            activeRenderer.runOnDraw(new SetFilterTask(activeRenderer, filter));
                            this.result = bitmap;
                        }
                    }
                    return null;
                }

                // Runs on the UI thread after doInBackground. The result may be null, which
                // setImageBitmap accepts and which leaves mainImage without a bitmap.
                @Override
                public final void onPostExecute(Void obj) {
                    super.onPostExecute(obj);
                    FilterThumbnailClickListener.this.adapter.activity.mainImage.setImageBitmap(this.result);
                    // Rebinds the thumbnails after ImageConstants.selectedEffect changed.
                    FilterThumbnailClickListener.this.adapter.notifyDataSetChanged();
                    LoadingIndicator.hide();
                }

                // Runs on the UI thread before doInBackground starts; the indicator it shows is
                // hidden only in onPostExecute.
                @Override
                public final void onPreExecute() {
                    super.onPreExecute();
                    LoadingIndicator.show(FilterThumbnailClickListener.this.adapter.activity);
                }
            }.execute(new Void[0]);
        }
    }

    public FilterThumbnailClickListener(SweetFaceMain.FilterAdapter filterAdapter, int position) {
        this.adapter = filterAdapter;
        this.position = position;
    }
}
