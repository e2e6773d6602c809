package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;

/**
 * Values shared between the screens: cached face boxes, the selected filter, screen metrics and
 * the path of the photo being edited.
 */
public final class ImageConstants {
    public static SparseArray<ImageItem> cachedItems;
    public static int selectedEffect;
    /**
     * CropSaveTask uses this when naming crop files.
     */
    public static String fileExtension = ".jpg";
    public static int columnDivisor = 5;
    public static int ratingPromptCount = 5;
    public static String editPath;

    public static int dpToPx(int dp) {
        // Rounded, so 3 dp at density 2.625 (7.875) gives 8 px. System resources need no Context.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int screenWidth() {
        // Whole-display metrics, read fresh on each call.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void preparePath(String path) {
        editPath = path;
    }
}
