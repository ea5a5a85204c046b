/*
 * Shows a QR card for either a group or a contact and can save the rendered card as a PNG.
 * onCreate reads the "type" extra (2 uses a group id, 1 a contact VoIP id) and builds the QR text.
 * Then init finds the views and bind fills them, so init must run before bind. The title's right
 * button draws the card layout into a bitmap and passes it to saveImageToGallery, which writes it
 * through saveBitmap and announces the file to the media scanner.
 */
package com.beldetor.yuntongxun.im.ui.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CircleImageView;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.beldetor.library.view.qrcode.tools.DisplayUtil;
import com.beldetor.yuntongxun.im.storage.GroupSqlManager;
import com.beldetor.yuntongxun.im.ui.contact.ContactLogic;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GroupQRCodeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llQRCode = null;
    private CircleImageView civPhoto = null;
    private ImageView ivText = null;
    private TextView tvMonLayer = null;
    private TextView tvGroupName = null;
    private ImageView ivGroupQRCode = null;

    private int type;
    private String groupId;
    private ECGroup mGroup;
    private String qrCodeOfContent;//二维码内容
    private String contactsVoip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrcode);
        Intent intent = getIntent();
        // Without a type extra there is nothing to render, so the screen closes at once.
        if (intent == null || !intent.hasExtra("type")) {
            finish();
            return;
        }
        type = intent.getIntExtra("type", -1);
        // Group mode needs both a non-empty id and a locally stored group, and any missing piece
        // finishes the activity. Other type values fall through with mGroup and contactsVoip still
        // null.
        if (type == 2 && intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
            if (Utils.stringIsNullOrEmpty(groupId)) {
                finish();
                return;
            }

            mGroup = GroupSqlManager.getECGroup(groupId);
            if (mGroup == null) {
                finish();
                return;
            }

        } else if (type == 1 && intent.hasExtra("contactsVoip")) {
            contactsVoip = intent.getStringExtra("contactsVoip");
            if (Utils.stringIsNullOrEmpty(contactsVoip)) {
                finish();
                return;
            }
        }

        String titile = type == 2 ? "群二维码名片" : "二维码名片";
        // The group payload is "chatgroup:" plus the id; for a contact "abc" the payload is
        // "chatmemberabc".
        qrCodeOfContent = type == 2 ? "chatgroup:" + groupId : "chatmember" + contactsVoip;
        // The activity is passed as both listener arguments, and onClick tells the buttons apart
        // by the clicked view's id.
        new ActivityHeaderHelper(this, true).initHeader(titile, true, "保存图片", this, this);
        init();
        bind();
    }

    private void init() {
        llQRCode = (LinearLayout) findViewById(R.id.llQRCode);
        civPhoto = (CircleImageView) findViewById(R.id.civPhoto);
        ivText = (ImageView) findViewById(R.id.ivText);
        tvMonLayer = (TextView) findViewById(R.id.tvMonLayer);
        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        ivGroupQRCode = (ImageView) findViewById(R.id.ivGroupQRCode);
    }

    private void bind() {
        civPhoto.setVisibility(View.VISIBLE);
        ivText.setVisibility(View.GONE);
        tvMonLayer.setVisibility(View.GONE);
        // In contact mode mGroup is null, so the name stays empty.
        tvGroupName.setText(mGroup != null ? mGroup.getName() : "");

        int padding = getResources().getDimensionPixelSize(R.dimen.OneDPPadding);
        // The avatar bitmap, or null when none is found, is also handed to CWCodeUtils.createImage
        // below.
        Bitmap bitmap = mGroup != null ? ContactLogic.getChatroomPhoto(mGroup.getGroupId()) : null;
        if (bitmap != null) {
            civPhoto.setImageBitmap(bitmap);
            // A loaded photo gets padding from a dimension resource; the fallback drawable clears
            // both padding and background.
            civPhoto.setPadding(padding, padding, padding, padding);
        } else {
            civPhoto.setImageResource(R.drawable.group_head);
            civPhoto.setPadding(0, 0, 0, 0);
            civPhoto.setBackgroundDrawable(null);
        }

        // 280 dp converted to pixels gives a square QR image, for example 840 px at density 3.
        int width = DisplayUtil.dip2px(this, 280);
        Bitmap mBitmap = CWCodeUtils.createImage(qrCodeOfContent, width, width, bitmap);
        ivGroupQRCode.setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvTitleRight) {
            // The snapshot uses the layout's current size, so the layout must already be measured;
            // a zero width or height makes createBitmap throw.
            Bitmap bitmap =
                    Bitmap.createBitmap(llQRCode.getWidth(), llQRCode.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            llQRCode.draw(canvas);

            String resultFilePath = saveImageToGallery(bitmap);
            // A null path from saveImageToGallery means the file was not written.
            Utils.alert(this, Utils.stringIsValid(resultFilePath) ? "保存成功！" : "保存失败！");
        } else if (vId == R.id.ivTitleBack) {
            finish();
        }
    }


    /**
     * Returns the absolute path of the saved PNG under DCIM/beldetor, or null if the file does not
     * exist after writing.
     */
    public String saveImageToGallery(Bitmap bitmap) {
        // 获取内置SD卡路径
        File appDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "beldetor");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The current time in milliseconds names the file, so saves made at different moments get
        // distinct names.
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);

        //通过io流的方式来压缩保存图片
        saveBitmap(bitmap, file.getAbsolutePath());
        // saveBitmap catches its own errors and deletes the partial file, so the file's existence
        // is the only success signal here.
        if (!file.exists()) {
            return null;
        }

        //把文件插入到系统图库
        try {
            // A failed insert is only logged, and the path is still returned.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return file.getAbsolutePath();
    }

    /**
     * 保存bitmap
     *
     * @param bitmap
     * @param filePath
     */
    private void saveBitmap(Bitmap bitmap, String filePath) {
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            // Any existing file at the path is replaced.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);//获取输出流
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);//压缩图片
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // After a write error the partial file is removed, which the caller detects through
            // file.exists().
            new File(filePath).delete();
        } finally {
            // The stream is closed whether or not compression succeeded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
