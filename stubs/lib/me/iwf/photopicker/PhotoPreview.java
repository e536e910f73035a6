/*
 * Stand-in for the PhotoPicker library's preview (me.iwf.photopicker), which no registry serves:
 * it opens the chosen photo with the system's image viewer (ACTION_VIEW).
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * Builder that collects photo paths and an index, then start opens only that one photo in the
 * system image viewer and ignores showDeleteButton.
 */
public class PhotoPreview {
    private ArrayList<String> photos = new ArrayList<>();
    private int currentItem;
    private boolean showDeleteButton;

    public static PhotoPreview builder() {
        return new PhotoPreview();
    }

    public PhotoPreview setPhotos(ArrayList<String> photos) {
        this.photos = photos;
        return this;
    }

    public PhotoPreview setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public PhotoPreview setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
        return this;
    }

    public void start(Activity activity) {
        if (photos == null || currentItem < 0 || currentItem >= photos.size())
            return;
        String photo = photos.get(currentItem);
        Uri uri = photo.startsWith("http") ? Uri.parse(photo) : Uri.fromFile(new File(photo));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*"));
    }
}
