package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for EasyImage (pl.aprilapps.easyphotopicker), a photo-picker library that can't be had:
 * opens the camera with a file it creates, keeps that file's path under the library's preference key,
 * and turns the camera's result into a picked file, a cancel or an error.
 */
public final class PickerHelper {

    public enum Source { CAMERA }

    public static final String KEY_LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    public static final int REQ_TAKE_PICTURE = 4972;
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    private PickerHelper() {
    }

    /** Starts the camera app writing into a new empty file under the cache folder. */
    public static void openCamera(Activity activity) {
        try {
            File dir = new File(activity.getCacheDir(), "EasyImage");
            dir.mkdirs();
            File photo = File.createTempFile("camera_", ".jpg", dir);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putString(KEY_LAST_PHOTO, photo.getAbsolutePath()).apply();
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + AUTHORITY_SUFFIX, photo);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Results of other requests are ignored. A camera result that left the file empty (or came back
     * not OK) is a cancel; one that wrote it hands the file back.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            PickerCallback callback) {
        if (requestCode != REQ_TAKE_PICTURE) {
            return;
        }
        try {
            File photo = lastPhoto(activity);
            if (resultCode != Activity.RESULT_OK || (photo != null && photo.length() == 0)) {
                callback.onCanceled(Source.CAMERA);
            } else if (photo == null) {
                callback.onError(new IllegalStateException("Unable to get the picture returned from camera"));
            } else {
                ArrayList<File> files = new ArrayList<>();
                files.add(photo);
                callback.onImagesPicked(files);
            }
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private static File lastPhoto(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LAST_PHOTO, null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
