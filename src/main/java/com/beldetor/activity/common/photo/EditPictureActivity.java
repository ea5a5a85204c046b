/*
 * Previews the image at the FilePath extra. On 完成 it returns the same path as editImgPath if that
 * path still names a file; otherwise it shows a toast and stays open.
 */
package com.beldetor.activity.common.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

import java.io.File;

/**
 * 编辑图片：显示压缩后的图片，确认后以editImgPath返回
 */
public class EditPictureActivity extends BaseActivity {
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_picture);
        filePath = getIntent().getStringExtra("FilePath");
        ImageView ivPicture = (ImageView) findViewById(R.id.ivPicture);
        // A missing or invalid path leaves the preview empty instead of failing.
        if (Utils.stringIsValid(filePath) && new File(filePath).isFile()) {
            ivPicture.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
        new ActivityHeaderHelper(this).initHeader("编辑图片", true, "完成", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again at confirm time, since the file may be gone after the preview was
                // shown.
                if (!Utils.stringIsValid(filePath) || !new File(filePath).isFile()) {
                    Utils.toast(EditPictureActivity.this, "获取图片失败");
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("editImgPath", filePath));
                finish();
            }
        });
    }
}
