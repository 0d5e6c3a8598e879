/*
 * Loads the device's media on a fresh background thread for each provideMediaItems call. It
 * queries the media store for pictures, videos or both by mFileType, newest first, and drops rows
 * whose file is gone. It then groups the result into one set of everything, followed by one set
 * per parent folder. A non-empty result is stored on AndroidImagePicker from that thread, and the
 * listener is called on the UI thread with the sets or with onNothingImage. close() stops that
 * callback but not the queries.
 */
package com.garsatix.manager.imagepicker.data.impl;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.bean.ImageSet;
import com.garsatix.manager.imagepicker.data.DataSource;
import com.garsatix.manager.imagepicker.data.OnImagesLoadedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures (and videos) from the media store, newest first: one set with them all,
 * then one per folder.
 */
public class LocalDataSource implements DataSource {
    private final Activity mContext;
    /** 0 pictures, 1 pictures and videos, 2 videos */
    private final int mFileType;
    /**
     * Volatile because close() writes it on one thread while the loader thread reads it.
     */
    private volatile boolean closed;

    public LocalDataSource(Activity context, int fileType) {
        mContext = context;
        mFileType = fileType;
    }

    @Override
    public void provideMediaItems(final OnImagesLoadedListener loadedListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> all = new ArrayList<>();
                // mFileType 0 queries pictures only, 2 queries videos only, and 1 queries both,
                // pictures first.
                if (mFileType != 2) {
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, all);
                }
                if (mFileType != 0) {
                    query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1, all);
                }
                // Each query is already newest first, but two appended lists need one sort. The
                // comparator puts the larger time first, and because Collections.sort is stable,
                // equal times keep pictures ahead of videos.
                if (mFileType == 1) {
                    Collections.sort(all, new Comparator<ImageItem>() {
                        @Override
                        public int compare(ImageItem a, ImageItem b) {
                            return a.time < b.time ? 1 : (a.time > b.time ? -1 : 0);
                        }
                    });
                }
                final List<ImageSet> sets = new ArrayList<>();
                if (!all.isEmpty()) {
                    ImageSet allSet = new ImageSet();
                    // Type 1 also gets the pictures name.
                    allSet.name = mFileType == 2 ? "所有视频" : "所有图片";
                    allSet.imageItems.addAll(all);
                    // The first item is the newest, so it becomes the cover.
                    allSet.cover = all.get(0);
                    sets.add(allSet);
                    // Insertion order keeps folders in the order of their newest item. For
                    // example, items from A, B, A give folders A then B, and each folder's cover
                    // is its first, newest item.
                    Map<String, ImageSet> folders = new LinkedHashMap<>();
                    for (ImageItem item : all) {
                        File dir = new File(item.path).getParentFile();
                        // A path with no parent goes into one folder keyed and named by the empty
                        // string.
                        String key = dir == null ? "" : dir.getAbsolutePath();
                        ImageSet set = folders.get(key);
                        if (set == null) {
                            set = new ImageSet();
                            set.path = key;
                            set.name = dir == null ? "" : dir.getName();
                            set.cover = item;
                            folders.put(key, set);
                        }
                        set.imageItems.add(item);
                    }
                    sets.addAll(folders.values());
                    // Only a non-empty result replaces the picker's sets; after an empty load the
                    // previous sets stay.
                    AndroidImagePicker.getInstance().setImageSets(sets);
                }
                // Checked here and again on the UI thread, because close() may come after the post
                // but before the Runnable runs.
                if (closed) {
                    return;
                }
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (closed) {
                            return;
                        }
                        if (sets.isEmpty()) {
                            loadedListener.onNothingImage();
                        } else {
                            loadedListener.onImagesLoaded(sets);
                        }
                    }
                });
            }
        }).start();
    }

    private void query(Uri uri, int type, List<ImageItem> into) {
        // The column order is fixed: indices 0 to 3 below read the path, name, date added and
        // size.
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE};
        Cursor cursor = mContext.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null, or whose file no longer exists on disk, are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // time holds the media store's DATE_ADDED in seconds, and it is the value the type
                // 1 sort compares.
                ImageItem item = new ImageItem(path, cursor.getString(1), cursor.getLong(2), cursor.getLong(3));
                item.setType(type);
                into.add(item);
            }
        } finally {
            // Closed in finally, so an exception in the middle of the loop does not leave the
            // cursor open.
            cursor.close();
        }
    }

    /** the screen went away: a load still running reports nothing */
    public void close() {
        // Only the listener callback is suppressed. A running load still finishes its queries and
        // still updates AndroidImagePicker's sets.
        closed = true;
    }
}
