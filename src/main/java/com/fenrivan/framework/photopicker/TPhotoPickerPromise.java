package com.fenrivan.framework.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.event.PhotoPickerEvent;
import com.fenrivan.framework.helper.AttrGet;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

/**
 * Lets the user pick photos (or take one with the camera) and resolves with their file paths.
 * The picker answers through the activity's onActivityResult (DhccActivity hands it to AttrGet);
 * a cancelled pick resolves with no photos.
 */
public class TPhotoPickerPromise extends TPromise implements PreferenceManager.OnActivityResultListener {
    private static final int REQUEST_CODE = 0x5a1;
    private int photoCount = 9;
    private boolean showCamera;
    private boolean camera;
    private boolean listening;

    public static TPhotoPickerPromise get() {
        return new TPhotoPickerPromise();
    }

    public TPhotoPickerPromise setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
        return this;
    }

    public TPhotoPickerPromise setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * Take one photo with the camera instead of picking from the album.
     */
    public void requestCamera() {
        camera = true;
    }

    public TPromise then(OnPhotoPickerEventResolve callback) {
        return super.then(callback);
    }

    /**
     * Opens the picker at once, on the calling (main) thread.
     */
    @Override
    public synchronized void start() {
        try {
            execute();
        } catch (Exception e) {
            reject(e);
        }
    }

    @Override
    protected void execute() {
        listening = true;
        AttrGet.addActivityResultListener(this);
        PhotoPicker.builder()
                .setPhotoCount(camera ? 1 : photoCount)
                .setShowCamera(showCamera || camera)
                .start((Activity) AttrGet.getContext(), REQUEST_CODE);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || !listening)
            return false;
        listening = false;
        ArrayList<String> photos = null;
        if (resultCode == Activity.RESULT_OK && data != null)
            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        resolve(new PhotoPickerEvent(photos == null ? new ArrayList<String>() : photos));
        return true;
    }

    @Override
    protected void onEnd() {
        // Not removed inside onActivityResult: AttrGet is iterating its listeners then.
        AttrGet.postMain(new Runnable() {
            @Override
            public void run() {
                AttrGet.removeActivityResultListener(TPhotoPickerPromise.this);
            }
        });
    }

    public static abstract class OnPhotoPickerEventResolve extends TPromise.OnResolve<PhotoPickerEvent> {
        @Override
        public abstract Object onResolve(PhotoPickerEvent photoPickerEvent);
    }
}
