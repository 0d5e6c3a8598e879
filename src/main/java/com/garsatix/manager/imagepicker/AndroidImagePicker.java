/*
 * Holds one shared picker state for a pick session: the rules (single or multiple, pictures or
 * videos, the limit, the camera cell), the picked items, the folder sets loaded from the device
 * and the path of a photo being taken. Screens read and change this state through the singleton. A
 * pick starts with setSelectMode, which clears the previous selection. addSelectedImageItem and
 * deleteSelectedImageItem then push the new count and limit to every registered
 * OnImageSelectedListener. The capture methods start a camera app that writes into a given file
 * through a FileProvider URI.
 */
package com.garsatix.manager.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.bean.ImageSet;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The picker's state for one pick: what may be picked (pictures, videos, how many), what is
 * picked so far, the folders found, and the photo just taken; the screens that show it listen.
 */
public class AndroidImagePicker {
    /** where photos and videos taken in the picker are kept */
    public static final String APP_FILE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sleep";

    public interface OnImageSelectedListener {
        void onImageSelected(int selectedImageCount, int selectedImageMaxCount);
    }

    public interface OnImageCropCompleteListener {
        void onImageCropComplete(Bitmap bmp, float ratio);
    }

    /**
     * Created lazily by getInstance and never reset, so the state below lasts as long as the
     * process.
     */
    private static AndroidImagePicker instance;
    /** 0 one item, 1 several */
    private int selectMode;
    /** 0 pictures, 1 pictures or a video, 2 a video */
    private int selectType;
    /**
     * Used only in multiple mode; getSelectLimit reports 1 in single mode whatever this field
     * holds.
     */
    private int selectLimit = 9;
    private boolean showCamera = true;
    private String currentPhotoPath;
    private int currentImageSetPosition;
    private List<ImageSet> imageSets = new ArrayList<>();
    private final List<ImageItem> selectedImages = new ArrayList<>();
    private final List<ImageItem> cacheItemList = new ArrayList<>();
    private final List<OnImageSelectedListener> selectedListeners = new ArrayList<>();
    private final List<OnImageCropCompleteListener> cropListeners = new ArrayList<>();

    public static AndroidImagePicker getInstance() {
        // The null check and the creation both run under the class lock, so two threads calling at
        // once still get a single instance.
        synchronized (AndroidImagePicker.class) {
            if (instance == null) {
                instance = new AndroidImagePicker();
            }
        }
        return instance;
    }

    /** a new pick: 0 one item, 1 several; what was picked before is dropped */
    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        // Clearing here makes setSelectMode the start of a new pick. The folder position goes back
        // to the first set, which LocalDataSource fills with all items. No listener is told of
        // this clear.
        selectedImages.clear();
        currentImageSetPosition = 0;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectLimit() {
        // For example, mode 0 with selectLimit 9 gives 1, and mode 1 gives 9.
        return selectMode == 0 ? 1 : selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isShouldShowCamera() {
        return showCamera;
    }

    public void setShouldShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImageItem(ImageItem item) {
        // contains uses ImageItem.equals, which compares paths, so the same file is never listed
        // twice. Listeners are still told even when nothing was added.
        if (!selectedImages.contains(item)) {
            selectedImages.add(item);
        }
        notifySelected();
    }

    public void deleteSelectedImageItem(ImageItem item) {
        // Removal also matches by path, so a different ImageItem object for the same file removes
        // the picked one.
        selectedImages.remove(item);
        notifySelected();
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    private void notifySelected() {
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (OnImageSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onImageSelected(selectedImages.size(), getSelectLimit());
        }
    }

    public List<ImageItem> getCacheItemList() {
        return cacheItemList;
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }

    public void setCurrentPhotoPath(String currentPhotoPath) {
        this.currentPhotoPath = currentPhotoPath;
    }

    public void setImageSets(List<ImageSet> imageSets) {
        // Keeps the given list itself. LocalDataSource calls this from its loader thread whenever
        // it finds any items.
        this.imageSets = imageSets;
    }

    public void setCurrentSelectedImageSetPosition(int position) {
        currentImageSetPosition = position;
    }

    public List<ImageItem> getImageItemsOfCurrentImageSet() {
        // An out-of-range position, such as 0 before any load, yields a fresh empty list that is
        // not kept, so adding to that list changes nothing.
        return currentImageSetPosition < imageSets.size() ? imageSets.get(currentImageSetPosition).imageItems
                : new ArrayList<ImageItem>();
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        selectedListeners.add(listener);
    }

    public void removeOnImageItemSelectedListener(OnImageSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    public void addOnImageCropCompleteListener(OnImageCropCompleteListener listener) {
        cropListeners.add(listener);
    }

    public void removeOnImageCropCompleteListener(OnImageCropCompleteListener listener) {
        cropListeners.remove(listener);
    }

    /** the photo taken is in the gallery now */
    public void notifyPictureTaken() {
        notifySelected();
    }

    public static String getRandomFileName() {
        // Builds the name from the millisecond time, an underscore and the first eight hex
        // characters of a random UUID, so two names made in the same millisecond still differ.
        return System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** the camera app takes a photo into path */
    public void takeNewPicture(Fragment fragment, int requestCode, String path) throws IOException {
        capture(fragment, MediaStore.ACTION_IMAGE_CAPTURE, requestCode, path);
    }

    /** the camera app records a video into path */
    public void recordVideo(Fragment fragment, int requestCode, String path) throws IOException {
        capture(fragment, MediaStore.ACTION_VIDEO_CAPTURE, requestCode, path);
    }

    private void capture(Fragment fragment, String action, int requestCode, String path) throws IOException {
        File file = new File(path);
        // An empty file is made first when the path is missing. If createNewFile returns false,
        // the call throws IOException and no camera app is started.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + path);
        }
        // The fragment must be attached: getActivity gives the context whose package name forms
        // the authority "<package>.fileprovider". That authority must match a declared provider,
        // or getUriForFile throws.
        Context context = fragment.getActivity();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app write access to the content URI, which it needs to save into the
        // file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The result comes back to the fragment's onActivityResult under requestCode, and the
        // capture itself is in the file at path.
        fragment.startActivityForResult(intent, requestCode);
    }

    /** tells the media store about a new file, so the gallery lists it */
    public static void galleryAddPic(Context context, String path) {
        // Only broadcasts a scan request through ImagesPikerUtils; the gallery lists the file once
        // that scan finishes.
        ImagesPikerUtils.refreshMedia(context, path);
    }
}
