package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import androidx.core.content.FileProvider;

import net.lingala.zip4j.ZipFile;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/** Inputs the tests share: a photo with real pixels, and the bundled archive extracted as Splash does. */
final class TestFiles {
    private TestFiles() {
    }

    /** Writes a PNG photo of the given size: a colour gradient with a light oval, so filters and smoothing have detail. */
    static String photo(String name, int width, int height) throws Exception {
        // Red grows with x and green with y, while blue alternates between 0 and 200 in 4-pixel
        // checker squares, so no two neighbouring areas are flat. For example, with width 100, x
        // 50 gives red 255*50/100 = 127 by integer division.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, Color.rgb(255 * x / width, 255 * y / height, ((x / 4 + y / 4) % 2) * 200));
            }
        }
        Paint paint = new Paint();
        paint.setColor(Color.rgb(230, 190, 160));
        // The oval is inset a quarter of the size on each side, so a 200x100 photo gets it from
        // (50, 25) to (150, 75).
        canvas.drawOval(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the tests read back exactly
            // these pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Extracts the bundled archive into the app's files folder and points SweetfaceHome.assetsFolder at it. */
    static File extractArchive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File zip = new File(app.getCacheDir(), "archive.zip");
        // The archive ships as the asset of this name. It is copied to a real file because ZipFile
        // opens a file, not a stream. REPLACE_EXISTING lets a second call in the same test
        // overwrite it instead of throwing FileAlreadyExistsException.
        try (InputStream in = app.getAssets().open("FinalActivity.java")) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        new ZipFile(zip).extractAll(app.getFilesDir().getAbsolutePath());
        // This is set only after extraction succeeds, so code reading assetsFolder always finds
        // the extracted files.
        SweetfaceHome.assetsFolder = app.getFilesDir().getAbsolutePath();
        return app.getFilesDir();
    }

    /** FileProvider keeps its roots per authority in a static map, while each test has its own temp folders: forget them. */
    static void clearFileProviderRoots() throws Exception {
        // This reaches a private static field by name. If the library renames it, this throws
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The gallery's provider: one row whose "_data" is path (null: an item with no file path); none for item 0. */
    public static class PickedImages extends ContentProvider {
        /**
         * This is static, so a value set by one test stays for later tests until it is set again.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // Only a last segment of "0" gives an empty cursor. Any other uri gets the row,
            // including one with no path segment, because "0".equals(null) is false.
            if (!"0".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, whatever it names.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing, since the tests only query.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
