package unnamed;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * GPUImage's sharpen with the sharpness and its uniform location public. sharpness is applied
 * when the filter is initialized; the location is -1 (ignored by GL) until then.
 */
public class SharpenFilter extends GPUImageSharpenFilter {
    public float sharpness;
    public int sharpnessLocation = -1;

    @Override
    public void onInit() {
        super.onInit();
        // Looked up once the program is linked. Until then the field stays -1.
        sharpnessLocation = GLES20.glGetUniformLocation(getProgram(), "sharpness");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Pushes the public sharpness to the shader once the filter is ready.
        setSharpness(sharpness);
    }

    @Override
    public void setFloat(int location, float value) {
        super.setFloat(location, value);
    }
}
