/*
 * Holds picked photo paths; TPhotoPickerPromise resolves with an empty list on cancel.
 */
package com.fenrivan.framework.event;

import java.util.List;

public class PhotoPickerEvent {
    private List<String> photos;

    public PhotoPickerEvent(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getPhotos() {
        return photos;
    }
}
