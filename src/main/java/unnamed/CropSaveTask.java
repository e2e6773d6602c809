/*
 * Reads StartCropActivity's cropped image in the background and writes it as a JPEG into the app's
 * private Images folder. It then opens SweetFaceMain with the file path as the "picture" extra.
 * The static save method is shared with CropApplyTask, which passes a different activity but gets
 * the same file naming.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.StartCropActivity;
import com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities.SweetFaceMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves StartCropActivity's crop to the private Images dir, then opens the editor on it.
 */
public class CropSaveTask extends AsyncTask<Void, Void, String> {
    private final StartCropActivity activity;

    public CropSaveTask(StartCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return save(activity, activity.cropImageView.getCroppedBitmap());
    }

    @Override
    protected void onPostExecute(String path) {
        activity.startActivity(new Intent(activity, SweetFaceMain.class).putExtra("picture", path));
        activity.finish();
    }

    /** Writes bitmap as "crop_<source name><millis><extension>" in getDir("Images"); returns the path. */
    static String save(Context context, Bitmap bitmap) {
        // The base name comes from ImageConstants.editPath, or is "photo" when no path is set. For
        // example, /x/face.jpg gives face.jpg here.
        String name = ImageConstants.editPath == null ? "photo" : new File(ImageConstants.editPath).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves names without a dot unchanged, and keeps names that begin with a dot,
        // such as .jpg, whole. For example, face.jpg becomes face.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File dir = new ContextWrapper(context).getDir("Images", 0);
        // The millisecond stamp keeps repeated crops of the same photo apart, giving names like
        // crop_face<millis>.jpg.
        File file = new File(dir, "crop_" + name + System.currentTimeMillis() + ImageConstants.fileExtension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The data is always JPEG at the highest quality, whatever fileExtension holds.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned whether or not the write succeeded; an IOException is only printed.
        return file.getAbsolutePath();
    }
}
