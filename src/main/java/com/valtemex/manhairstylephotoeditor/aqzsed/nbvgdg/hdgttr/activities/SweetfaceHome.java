/*
 * Serves as the app's home screen. Four of its buttons play a short Tada animation and, when it
 * ends, open the camera, an image picker or the saved-photos screen; on Android 6.0 and later they
 * may first ask for camera and storage permission. A permission request carries a code from 101 to
 * 104, which onRequestPermissionsResult uses to resume the same action once it is granted. A
 * picker or camera launch carries a code of 1, 11 or 2, which onActivityResult uses to pick
 * StartCropActivity or SweetFaceMain and pass it the image path as the "picture" extra. When
 * NetworkUtils.isConnected reports true, each hand-off first shows a blocking dialog for half a
 * second, then bumps the shared UnlockHelper.adCounter and calls UnlockHelper.showAd. Back presses
 * drive a rate-us prompt that is counted in the default shared preferences.
 */
package com.valtemex.manhairstylephotoeditor.aqzsed.nbvgdg.hdgttr.activities;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.sweetface.facecamera.livefilter.selfie.R;

import java.io.File;
import java.util.Objects;

import unnamed.CancelClickListener;
import unnamed.ImageConstants;
import unnamed.NetworkUtils;
import unnamed.OkayClickListener;
import unnamed.UnlockHelper;

public class SweetfaceHome extends AppCompatActivity {
    public static Bitmap cachedBitmap;
    public static String assetsFolder;
    /**
     * Absolute path of the camera target file. openCamera sets it, the code 2 branch of
     * onActivityResult reads it, and it is saved and restored across recreation so the camera
     * result still finds the file.
     */
    public String photoPath;
    public ImageView cameraBtn, galleryBtn;
    /**
     * Default shared preferences, assigned in onCreate. onBackPressed reads and writes the
     * "ratingGiven" and "ratingCnt" keys through it.
     */
    public SharedPreferences pref;

    /**
     * Requests CAMERA first and storage second, so grantResults[0] in onRequestPermissionsResult
     * always refers to the camera. The request code tells that callback which action to resume.
     */
    public static void requestCameraStoragePermission(SweetfaceHome sweetfaceHome, int requestCode) {
        ActivityCompat.requestPermissions(sweetfaceHome, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
    }

    /**
     * Below API 23 permissions are granted at install, so the screen opens at once. Otherwise it
     * opens only when both permissions are held; if not, it asks with code 103, and
     * onRequestPermissionsResult opens the screen once the camera grant arrives.
     */
    public final void openMyPhotos() {
        if (Build.VERSION.SDK_INT < 23) {
            startActivity(new Intent(this, Activity_MyPhotosactivity.class));
        } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") + checkSelfPermission("android.permission.CAMERA") != 0) {
            // checkSelfPermission returns 0 when granted and -1 when denied, so the sum is nonzero
            // if either is missing. For example, camera granted and storage denied gives 0 + -1 =
            // -1, and the request is made.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
        } else {
            startActivity(new Intent(this, Activity_MyPhotosactivity.class));
        }
    }

    /**
     * Does nothing when no app can handle the capture intent. Otherwise it points the camera at a
     * fixed file and launches it with request code 2; the image is read back from photoPath, not
     * from the result intent.
     */
    public final void openCamera() {
        File photoFile = null;
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // The same temp.jpg in the app's external pictures folder is reused and
                // overwritten on every capture. If getExternalFilesDir returns null, calling toURI
                // throws, and the catch shows a toast.
                photoFile = new File(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).toURI()), "temp.jpg");
                this.photoPath = photoFile.getAbsolutePath();
            } catch (Exception e) {
                Toast.makeText(this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show();
            }
            // After a failure in the try block, photoFile is still null. The user then sees a
            // second identical toast and the camera is not launched.
            if (photoFile == null || this.photoPath == null) {
                Toast.makeText(this, "Error occurred while creating the File", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri photoUri;
            // The authority must match a FileProvider the app declares, and the file must lie in
            // one of its configured paths, or getUriForFile throws.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
            takePictureIntent.putExtra("output", photoUri);
            // On these older releases the URI is also carried as ClipData, so that the grant flags
            // set on the intent cover it for the camera app.
            if (Build.VERSION.SDK_INT <= 21) {
                takePictureIntent.setClipData(ClipData.newRawUri("", photoUri));
                takePictureIntent.addFlags(3);
            }
            startActivityForResult(takePictureIntent, 2);
        }
    }

    /**
     * Handles three request codes. Code 1 sends a picked image to StartCropActivity, code 11 sends
     * it to SweetFaceMain, and code 2 sends the camera file to StartCropActivity. Cancelled
     * results and any other code are ignored.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        int columnIndex;
        Cursor query;
        // The MediaStore "_data" column holds a file-system path. It is the only column read from
        // the picked content URI.
        final String[] strArr = new String[]{"_data"};
        String filePath;
        // Code 1 comes from the gallery button's picker, or from the chooser that follows a 101
        // grant.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            query = getContentResolver().query(intent.getData(), strArr, null, null, null);
            if (query != null) {
                // An empty cursor or a missing "_data" column gives a null path, as a null value does.
                boolean hasRow = query.moveToFirst();
                columnIndex = query.getColumnIndex(strArr[0]);
                filePath = hasRow && columnIndex >= 0 ? query.getString(columnIndex) : null;
                query.close();
                if (filePath != null) {
                    try {
                        // When connected, the crop screen opens only after the delayed task below
                        // finishes. When offline, it opens at once and the ad counter is not
                        // touched.
                        if (NetworkUtils.isConnected(this)) {
                            final String pickedPath = filePath;
                            new AsyncTask<Void, Void, Void>() {
                                // The dialog is created when the task object is built, on the UI
                                // thread, so onPreExecute can show it straight away.
                                private ProgressDialog dialog = new ProgressDialog(SweetfaceHome.this);

                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    this.dialog.setTitle("Showing Ads");
                                    this.dialog.setMessage("Please Wait...");
                                    this.dialog.setCancelable(false);
                                    this.dialog.show();
                                }


                                // Runs off the UI thread. Its only work is a 500 ms pause that
                                // keeps the non-cancelable dialog on screen; an interrupt is
                                // printed and the task still completes.
                                protected Void doInBackground(Void... voids) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }


                                // Runs back on the UI thread. It dismisses the dialog, then starts
                                // the crop screen before the counter is incremented, and showAd
                                // receives the incremented value.
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    if (this.dialog != null && this.dialog.isShowing()) {
                                        this.dialog.dismiss();
                                    }
                                    try {
                                        Intent intent = new Intent(SweetfaceHome.this.getApplicationContext(), StartCropActivity.class);
                                        intent.putExtra("picture", pickedPath);
                                        SweetfaceHome.this.startActivity(intent);
                                        // adCounter is a static field shared by every screen that
                                        // calls showAd. For example, a value of 4 becomes 5 here
                                        // and 5 is passed on.
                                        UnlockHelper.adCounter = UnlockHelper.adCounter + 1;
                                        UnlockHelper.showAd(SweetfaceHome.this, UnlockHelper.adCounter);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.execute(new Void[0]);
                        } else {
                            // Offline path: it uses the same "picture" extra, with no dialog and
                            // no counter change.
                            Intent cropIntent = new Intent(getApplicationContext(), StartCropActivity.class);
                            cropIntent.putExtra("picture", filePath);
                            startActivity(cropIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }
        // This is a separate if, not an else of the code 1 block. The else-if below chains to this
        // one, and since the codes differ, at most one branch runs per result.
        if (requestCode == 11 && resultCode == RESULT_OK && intent != null) {
            query = getContentResolver().query(intent.getData(), strArr, null, null, null);
            if (query != null) {
                boolean hasRow = query.moveToFirst();
                columnIndex = query.getColumnIndex(strArr[0]);
                filePath = hasRow && columnIndex >= 0 ? query.getString(columnIndex) : null;
                query.close();
                if (filePath != null) {
                    try {
                        Intent editorIntent;
                        if (NetworkUtils.isConnected(this)) {
                            final String pickedPath = filePath;
                            new AsyncTask<Void, Void, Void>() {
                                private ProgressDialog dialog = new ProgressDialog(SweetfaceHome.this);

                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    this.dialog.setTitle("Showing Ads");
                                    this.dialog.setMessage("Please Wait...");
                                    this.dialog.setCancelable(false);
                                    this.dialog.show();
                                }


                                protected Void doInBackground(Void... voids) {
                                    try {
                                        Thread.sleep(500);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }


                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    if (this.dialog != null && this.dialog.isShowing()) {
                                        this.dialog.dismiss();
                                    }
                                    try {
                                        // Code 11 comes from the frame button, so the path goes
                                        // straight to SweetFaceMain rather than to the crop
                                        // screen.
                                        Intent intent = new Intent(SweetfaceHome.this.getApplicationContext(), SweetFaceMain.class);
                                        intent.putExtra("picture", pickedPath);
                                        SweetfaceHome.this.startActivity(intent);
                                        UnlockHelper.adCounter = UnlockHelper.adCounter + 1;
                                        UnlockHelper.showAd(SweetfaceHome.this, UnlockHelper.adCounter);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.execute(new Void[0]);
                        } else {
                            editorIntent = new Intent(getApplicationContext(), SweetFaceMain.class);
                            editorIntent.putExtra("picture", filePath);
                            startActivity(editorIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (NetworkUtils.isConnected(this)) {
                new AsyncTask<Void, Void, Void>() {
                    private ProgressDialog dialog = new ProgressDialog(SweetfaceHome.this);

                    protected void onPreExecute() {
                        super.onPreExecute();
                        this.dialog.setTitle("Showing Ads");
                        this.dialog.setMessage("Please Wait...");
                        this.dialog.setCancelable(false);
                        this.dialog.show();
                    }


                    protected Void doInBackground(Void... voids) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }


                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (this.dialog != null && this.dialog.isShowing()) {
                            this.dialog.dismiss();
                        }
                        try {
                            Intent intent = new Intent(SweetfaceHome.this.getApplicationContext(), StartCropActivity.class);
                            // photoPath is read when the task finishes. It relies on the value
                            // restored in onCreate if the activity was recreated while the camera
                            // was open.
                            intent.putExtra("picture", SweetfaceHome.this.photoPath);
                            SweetfaceHome.this.startActivity(intent);
                            UnlockHelper.adCounter++;
                            int i = UnlockHelper.adCounter;
                            UnlockHelper.showAd(SweetfaceHome.this, i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.execute(new Void[0]);
                // Returns so that the offline launch below does not run as well.
                return;
            }
            Intent cropIntent = new Intent(getApplicationContext(), StartCropActivity.class);
            cropIntent.putExtra("picture", this.photoPath);
            startActivity(cropIntent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this activity, so the path it writes to is kept for code 2.
        outState.putString("photoPath", photoPath);
    }

    /**
     * A rate-us prompt replaces exit on some back presses. Once "ratingGiven" is true, back always
     * finishes.
     */
    @Override
    public final void onBackPressed() {
        // Nothing in this activity writes "ratingGiven" to true; it is only read here.
        if (this.pref.getBoolean("ratingGiven", false)) {
            finish();
        } else if (this.pref.getInt("ratingCnt", 0) == ImageConstants.ratingPromptCount || this.pref.getInt("ratingCnt", 0) == 0) {
            // At count 0 or at ImageConstants.ratingPromptCount, the count is reset to 1 and the
            // dialog is shown without finishing. If the prompt count were 3, the counts would go 0
            // (dialog, set 1), 1 (store 2, exit), 2 (store 3, exit), 3 (dialog, set 1).
            SharedPreferences.Editor editor = this.pref.edit();
            editor.putInt("ratingCnt", 1);
            editor.apply();
            Dialog rateUsDialog = new Dialog(this);
            rateUsDialog.requestWindowFeature(1);
            rateUsDialog.setContentView(R.layout.rate_d);
            try {
                Objects.requireNonNull(rateUsDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            Button cancel = rateUsDialog.findViewById(R.id.cancel);
            rateUsDialog.findViewById(R.id.okay).setOnClickListener(new OkayClickListener(this, rateUsDialog));
            cancel.setOnClickListener(new CancelClickListener(this, rateUsDialog));
            rateUsDialog.show();
        } else {
            // Every other back press stores the incremented count and exits, moving the count
            // toward the next prompt.
            SharedPreferences.Editor editor = this.pref.edit();
            editor.putInt("ratingCnt", this.pref.getInt("ratingCnt", 0) + 1);
            editor.apply();
            finish();
        }
    }

    /**
     * Restores photoPath before anything else, then wires the buttons. Any exception while setting
     * up the layout or listeners is only logged, and the screen keeps whatever was wired before
     * the failure.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start. A non-null one means a camera launch may still be
        // pending for code 2.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        try {
            setContentView(R.layout.activity_home);
            UnlockHelper.init(this, true, false, true);
            // Plain click with no animation: it opens ShareActivity directly.
            findViewById(R.id.btn_home).setOnClickListener(v -> {
                Intent intent = new Intent(SweetfaceHome.this, ShareActivity.class);
                startActivity(intent);
            });
            pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            cameraBtn = findViewById(R.id.btn_camera);
            galleryBtn = findViewById(R.id.btn_gallery);
            cameraBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The button's action runs in onAnimationEnd, so a tap takes effect only after
                    // the 200 ms animation finishes.
                    YoYo.with(Techniques.Tada).duration(200).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (Build.VERSION.SDK_INT < 23) {
                                SweetfaceHome.this.openCamera();
                            } else {
                                int hasWriteStoragePermission = SweetfaceHome.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // Uses the same sum test as openMyPhotos. Either denial gives a
                                // negative sum and triggers a request with code 102.
                                if (SweetfaceHome.this.checkSelfPermission(Manifest.permission.CAMERA)
                                        + hasWriteStoragePermission != 0) {
                                    SweetfaceHome.requestCameraStoragePermission(SweetfaceHome.this, 102);
                                } else {
                                    SweetfaceHome.this.openCamera();
                                }
                            }
                        }

                        public void onAnimationCancel(Animator animation) {
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).playOn(SweetfaceHome.this.cameraBtn);
                }
            });
            galleryBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    YoYo.with(Techniques.Tada).duration(200).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            Intent intent;
                            // Below API 23 the picker opens directly with request code 1.
                            if (Build.VERSION.SDK_INT < 23) {
                                intent = new Intent("android.intent.action.PICK");
                                intent.setType("image/*");
                                SweetfaceHome.this.startActivityForResult(intent, 1);
                            } else if (SweetfaceHome.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 &&
                                    SweetfaceHome.this.checkSelfPermission(Manifest.permission.CAMERA)
                                            != 0) {
                                // Uses && rather than a sum, so a request with code 101 is made
                                // only when both checks fail. If either permission is held, the
                                // else branch opens the picker directly.
                                SweetfaceHome.requestCameraStoragePermission(SweetfaceHome.this, 101);
                            } else {
                                intent = new Intent("android.intent.action.PICK");
                                intent.setType("image/*");
                                SweetfaceHome.this.startActivityForResult(intent, 1);
                            }
                        }

                        public void onAnimationCancel(Animator animation) {
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).playOn(SweetfaceHome.this.galleryBtn);
                }
            });
            ((ImageView) findViewById(R.id.btn_frame)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    YoYo.with(Techniques.Tada).duration(200).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            Intent intent;
                            // The frame button follows the same pattern as the gallery button,
                            // with its own codes.
                            if (Build.VERSION.SDK_INT < 23) {
                                intent = new Intent("android.intent.action.PICK");
                                intent.setType("image/*");
                                // Request code 11 routes the picked image to SweetFaceMain instead
                                // of StartCropActivity.
                                SweetfaceHome.this.startActivityForResult(intent, 11);
                            } else if (SweetfaceHome.this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0 &&
                                    SweetfaceHome.this.checkSelfPermission(Manifest.permission.CAMERA)
                                            != 0) {
                                // Code 104 reopens the picker with request code 11 after a grant.
                                SweetfaceHome.requestCameraStoragePermission(SweetfaceHome.this, 104);
                            } else {
                                // Reached when at least one of the two permissions is held.
                                intent = new Intent("android.intent.action.PICK");
                                intent.setType("image/*");
                                SweetfaceHome.this.startActivityForResult(intent, 11);
                            }
                        }

                        public void onAnimationCancel(Animator animation) {
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).playOn(v);
                }
            });
            ((ImageView) findViewById(R.id.btn_mycreation)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    YoYo.with(Techniques.Tada).duration(200).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        @SuppressLint({"StaticFieldLeak"})
                        public void onAnimationEnd(Animator animator) {
                            try {
                                // When connected, the same half-second dialog precedes
                                // openMyPhotos, and the ad counter is bumped afterwards. When
                                // offline, openMyPhotos runs at once.
                                if (NetworkUtils.isConnected(SweetfaceHome.this)) {
                                    @SuppressLint("StaticFieldLeak")
                                    AsyncTask<Void, Void, Void> showAds = new AsyncTask<Void, Void, Void>() {
                                        private ProgressDialog dialog = new ProgressDialog(SweetfaceHome.this);

                                        protected void onPreExecute() {
                                            super.onPreExecute();
                                            this.dialog.setTitle("Showing Ads");
                                            this.dialog.setMessage("Please Wait...");
                                            this.dialog.setCancelable(false);
                                            this.dialog.show();
                                        }


                                        protected Void doInBackground(Void... voids) {
                                            try {
                                                Thread.sleep(500);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return null;
                                        }


                                        protected void onPostExecute(Void aVoid) {
                                            super.onPostExecute(aVoid);
                                            if (this.dialog != null && this.dialog.isShowing()) {
                                                this.dialog.dismiss();
                                            }
                                            try {
                                                // openMyPhotos may itself ask for permission with
                                                // code 103 instead of opening the screen. The
                                                // counter is incremented either way.
                                                SweetfaceHome.this.openMyPhotos();
                                                UnlockHelper.adCounter++;
                                                int i = UnlockHelper.adCounter;
                                                UnlockHelper.showAd(SweetfaceHome.this, i);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    showAds.execute();
                                    // Returns so that the offline call below does not also run.
                                    return;
                                }
                                SweetfaceHome.this.openMyPhotos();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        public void onAnimationCancel(Animator animation) {
                        }

                        public void onAnimationRepeat(Animator animation) {
                        }
                    }).playOn(v);
                }
            });
        } catch (Exception e) {
            // getLocalizedMessage may be null for some exceptions; Log.e is given it as it stands.
            Log.e("XXX", e.getLocalizedMessage());
        }
    }


    /**
     * Resumes the action tied to the request code. An empty grantResults array, as on a cancelled
     * request, makes this do nothing, and an unknown code returns without effect.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            if (requestCode != 101 && requestCode != 104) {
                if (requestCode != 102) {
                    if (requestCode != 103) {
                        return;
                    }
                    // Only the first result, the CAMERA grant, decides the outcome. A storage
                    // denial alone does not stop the saved-photos screen from opening.
                    if (grantResults[0] == 0) {
                        startActivity(new Intent(this, Activity_MyPhotosactivity.class));
                        return;
                    } else {
                        Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (grantResults[0] == 0) {
                    // Code 102 comes from the camera button, so a camera grant goes straight to
                    // the capture flow.
                    openCamera();
                    return;
                } else {
                    Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // This is reached only for codes 101 and 104. It reopens the image picker inside a
            // chooser and routes the result through request code 1, or 11 for the frame button.
            if (grantResults[0] != 0) {
                Toast.makeText(this, "Please allow permission", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction("android.intent.action.PICK");
            // Unlike the direct picker launches, this one is wrapped in a chooser. Code 104 maps
            // to 11, so the frame flow still reaches SweetFaceMain, and 101 maps to 1 for the crop
            // flow.
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select picture using"), requestCode == 104 ? 11 : 1);
        }
    }
}
