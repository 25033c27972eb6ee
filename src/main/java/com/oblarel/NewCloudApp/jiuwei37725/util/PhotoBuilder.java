/*
 * Drives avatar selection through two activity requests. doLocalPhoto opens the gallery picker
 * under REQUEST_ALBUM. The caller's onActivityResult then passes the picked image's Uri to
 * cropImageUriByTakePhoto, which asks a crop activity to write a 200 by 200 square image under
 * REQUEST_CROP. After that crop returns, getFileByName reads the written file.
 */
package com.oblarel.NewCloudApp.jiuwei37725.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像：从相册选图（请求码 20），再裁剪（请求码 10）到一个文件
 */
public class PhotoBuilder {

    public static final int REQUEST_CROP = 10;
    public static final int REQUEST_ALBUM = 20;

    private final Activity mActivity;
    private final File mFile;

    public PhotoBuilder(Activity activity) {
        mActivity = activity;
        // Every crop uses this one fixed file under the app's external files directory, so each
        // new crop overwrites the last.
        mFile = new File(activity.getExternalFilesDir(null), "userFace.jpg");
    }

    public void doLocalPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void cropImageUriByTakePhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // The request asks for the image in the EXTRA_OUTPUT file rather than as data in the
        // result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
        mActivity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 裁剪后的图片文件，没有时为 null
     */
    public File getFileByName() {
        // The check is only whether the file exists, so an earlier crop's file is still returned
        // after a later crop is cancelled.
        return mFile.exists() ? mFile : null;
    }
}
