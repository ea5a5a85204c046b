/*
 * Launches the system camera to write a photo into a temporary file. It returns that file's URI
 * under both uri and imgUri with result code 31, or sets no result when the capture is cancelled
 * or the file is empty. The file path is kept in the saved instance state, so the result still
 * matches the file if the activity is recreated while the camera is open.
 */
package com.beldetor.activity.common.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.helper.PictureActivity;
import com.beldetor.library.util.Utils;

import java.io.File;

/**
 * 拍照：通过系统相机拍摄一张照片，以resultCode 31返回照片的uri（imgUri同值）
 */
public class CustomerPhotoActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imgDesc = getIntent().getStringExtra("imgDesc");
        setTitle(Utils.stringIsValid(imgDesc) ? imgDesc : "拍照");
        // On recreation the camera was already launched, so only the path is restored and no
        // second capture starts.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
            return;
        }
        photoFile = PictureActivity.createTmpFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate assigns photoFile on both of its paths, so it is set before any state is saved.
        outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty file means the camera wrote nothing. The screen still finishes, leaving the
        // caller with the default cancelled result.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile.length() > 0) {
            Uri uri = Uri.fromFile(photoFile);
            setResult(31, new Intent().putExtra("uri", uri).putExtra("imgUri", uri));
        }
        finish();
    }
}
