/*
 * Finds the newest JPEG or PNG in the external media store and records its file's modification
 * time as a formatted string, which toJson exposes. Without read-storage permission, with no
 * images, or with a zero time, refreshLastPicBuildTime stores an empty string. On an exception,
 * such as a null cursor, it keeps the previous value. Before any refresh the field is null, and
 * org.json's put with null leaves the key out, so toJson gives {}.
 */
package com.unicom.plugin;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoScanner {
    public String lastPicBuildTime;

    /**
     * Returns one image file per distinct parent directory. Because the query sorts by
     * DATE_MODIFIED descending, the directories come in order of their newest image, and the first
     * entry is the newest image overall.
     */
    public final List<File> findPhotoDirs(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DATA};
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpeg", "image/png"};
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + "  desc";
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);

        PhotoItem photoItem;
        List<String> folderList = new ArrayList<String>();
        List<File> imgDirList = new ArrayList<File>();
        // moveToFirst already positions the cursor on row one, so that row is read here and the
        // loop's moveToNext continues from row two.
        if (cursor.moveToFirst()) {
            String photoId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File photoFile = new File(filePath);
            photoItem = new PhotoItem(photoId, filename, filePath, photoFile.getParent());
            String dirPath = photoItem.dirPath;
            folderList.add(dirPath);
            imgDirList.add(photoFile);
        }
        while (cursor.moveToNext()) {
            String photoId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File photoFile = new File(filePath);
            photoItem = new PhotoItem(photoId, fileName, filePath, photoFile.getParent());
            // Files in DCIM/Camera, Pictures and DCIM/Camera, in that order, give two entries: the
            // first Camera file and the Pictures file.
            if (!folderList.contains(photoFile.getParent())) {
                folderList.add(photoFile.getParent());
                imgDirList.add(photoFile);
            }
        }
        cursor.close();
        return imgDirList;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("lastPicBuildTime", lastPicBuildTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public void refreshLastPicBuildTime(Context context) {
        try {
            List<File> imgDirList = null;
            // Without the permission the list stays null and the stored value becomes empty.
            int checkStoragePerm = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (checkStoragePerm == PackageManager.PERMISSION_GRANTED) {
                imgDirList = findPhotoDirs(context);
            }
            if (imgDirList != null && imgDirList.size() > 0) {
                File file = imgDirList.get(0);
                // This uses the file's own lastModified, not the DATE_MODIFIED column, and it is 0
                // when the file is missing or cannot be read.
                long modifiedTime = file.lastModified();
                if (modifiedTime != 0) {
                    // Formatted in the default time zone and locale.
                    lastPicBuildTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(modifiedTime));
                } else {
                    lastPicBuildTime = "";
                }
            } else {
                lastPicBuildTime = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
