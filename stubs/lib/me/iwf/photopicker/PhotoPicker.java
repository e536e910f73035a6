/*
 * Stand-in for the PhotoPicker library (me.iwf.photopicker), which no registry serves. There is no
 * gallery screen: "picking" takes the image files (jpg, jpeg, png, gif, webp; sorted by name, at
 * most photoCount) of the folder that the system property "photopicker.dir" names, or else of the
 * app's external Pictures folder, and hands them back as the real picker does: to the activity's
 * onActivityResult with RESULT_OK and the paths under KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String DIR_PROPERTY = "photopicker.dir";

    private int photoCount = 9;
    private boolean showCamera;

    public static PhotoPicker builder() {
        return new PhotoPicker();
    }

    public PhotoPicker setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
        return this;
    }

    public PhotoPicker setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CODE);
    }

    public void start(final Activity activity, final int requestCode) {
        final Intent data = new Intent();
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, pick(activity));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, Activity.RESULT_OK, data);
            }
        });
    }

    private ArrayList<String> pick(Activity activity) {
        String dirName = System.getProperty(DIR_PROPERTY);
        File dir = dirName != null ? new File(dirName) : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        ArrayList<String> photos = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null)
            return photos;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && photos.size() < photoCount && name.matches(".*\\.(jpg|jpeg|png|gif|webp)$"))
                photos.add(file.getAbsolutePath());
        }
        return photos;
    }

    static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
