package app.qrcode;

import com.quanoto.modules.brick.image.imagepicker.model.MediaFolder;

import java.util.List;

/**
 * Receives the media folders found on the device, the all-media folder first.
 */
public interface FolderLoadListener {
    void onFolderLoadSuccess(List<MediaFolder> folders);
}
