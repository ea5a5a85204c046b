/*
 * Abstract activity base that lets a screen take or pick a photo, optionally crop it to 4:3,
 * compress and edit it, upload it, and hand the result to the subclass through report. A
 * clickImage call records the prompt text and scan flag and opens a menu whose entries start the
 * custom camera (request 102), the gallery picker (103) or, for an existing image, the photo
 * browser or the delete callback. onActivityResult routes each returned image onward: picked or
 * camera images go to the crop intent (40) or to Luban compression and EditPictureActivity (100),
 * and the edited path or a scanned shot goes to uploadFile2. After an upload, parseImageUrl
 * extracts the server path, storeImageUrlToPath caches the local bytes under the formatted URL,
 * and report gets the URL and local path, or two nulls on failure. The steps share sdcardTempFile,
 * imgUri, the intent field and one progress dialog, so state left by one step is what the next
 * result handler reads.
 */
package com.beldetor.activity.common.photo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;

import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.PhotoBrowserActivity;
import com.beldetor.entity.common.ImageInfo;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.FileUploadRequest;
import com.beldetor.library.helper.PictureActivity;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.CommonService;
import com.beldetor.yuntongxun.im.common.utils.BitmapUtil;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Also serves as the listener for the plain two-item camera/gallery menu, so onClick below handles
 * those menus.
 */
public abstract class BasePhotoActivity extends BaseActivity implements DialogInterface.OnClickListener {
    /**
     * Sent as the upload folder by both upload methods; the value "PurchaseTransfer" also switches
     * storeImageUrlToPath to a different URL formatter.
     */
    protected String folder = "Car";
    /**
     * Temp file passed as the "output" target to the gallery and crop intents; the result handlers
     * fall back to reading it when the returned Intent carries no data Uri.
     */
    private File sdcardTempFile;
    private File editReturnFile;
    /**
     * Uri last sent to the crop intent, kept so the crop result can still be edited when the crop
     * returns neither a Uri, a written temp file nor a bitmap.
     */
    private Uri imgUri;
    /**
     * Reused for every launched intent; it holds no state that a later step reads back.
     */
    private Intent intent = null;
    protected boolean hasMask = true;//是否有边框
    private String imgDesc;//判断是哪个类型的图片
    /**
     * Only the clickImage overload taking isScan can set this; the other clickImage overloads
     * reset it, and other entry points keep whatever value an earlier call left.
     */
    private boolean hasScan = false;//是否有扫一扫
    /**
     * Forwarded to CustomerPhotoActivity as the "hasModel" extra; only read when hasMask is true.
     */
    protected boolean hasModel = true;//是否有机型标记
    private CommonService commonService;
    /**
     * Created lazily on the first storeImageUrlToPath call.
     */
    private RealNameImageStore imageStore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * description:不带删除照片事件 的点击图片动作
     *
     * @param imagePath
     */
    protected void clickImage(String imagePath, String imgDesc, boolean isEditingImage) {
        // hasScan is reset here, so a scan flag from an earlier isScan call does not apply to the
        // camera.
        this.imgDesc = imgDesc;
        hasScan = false;
        if (isEditingImage) {
            new AlertDialog.Builder(this).setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n",}, this).create().show();
        }
    }

    /**
     * description:不带删除照片事件 的点击图片动作
     *
     * @param imagePath
     */
    protected void clickImage(String imagePath, String imgDesc, boolean isEditingImage, boolean isScan) {
        // Unlike the other overloads this keeps the caller's scan choice, which later decides at
        // request 102 whether the shot is uploaded directly or cropped first.
        this.imgDesc = imgDesc;
        hasScan = isScan;
        if (isEditingImage) {
            new AlertDialog.Builder(this).setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n",}, this).create().show();
        }
    }

    /**
     * Menu position 0 opens the camera and position 1 the gallery, matching the item order built
     * in clickImage.
     */
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (arg1) {
            case 0:
                toCamera();
                break;

            case 1:
                // A fresh temp file is created per pick so the gallery has an output target the
                // 103 handler can fall back on.
                sdcardTempFile = PictureActivity.createTmpFile();
                toChoosePicture(Uri.fromFile(sdcardTempFile));
                break;
        }
    }


    /**
     * description:带删除照片事件 的点击图片动作
     *
     * @param imageInfos
     * @param deleteCallBack
     */
    protected void clickImage(final List<ImageInfo> imageInfos, final int position, String imgDesc, final PhotoDeleteCallBack deleteCallBack) {

        // The scan flag is cleared because the replace actions in this menu must go through crop
        // or edit, never straight upload.
        this.imgDesc = imgDesc;
        hasScan = false;
        // The four-item view/retake/repick/delete menu appears only when the list is valid and the
        // item at position has a non-empty URL; otherwise the plain camera/gallery menu from
        // onClick is used.
        if (Utils.listIsValid(imageInfos) && imageInfos.get(position) != null && Utils.stringIsValid(imageInfos.get(position).getUrl())) {
            new AlertDialog.Builder(this).setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    switch (arg1) {
                        case 0:// 查看图片
                            // Browses the whole list, opened at the tapped image's URL.
                            browserPhotos(imageInfos, imageInfos.get(position).getUrl());
                            break;
                        case 1:// 重新拍照
                            toCamera();
                            break;
                        case 2:// 重新选择图片
                            sdcardTempFile = PictureActivity.createTmpFile();
                            toChoosePicture(Uri.fromFile(sdcardTempFile));
                            break;

                        case 3:// 删除图片
                            // Only the position is passed back; this class does not change
                            // imageInfos, so the callback must remove the item and refresh the
                            // view.
                            if (deleteCallBack != null) {
                                deleteCallBack.delete(position);
                            }
                            break;
                    }
                }
            }).create().show();

        } else {
            new AlertDialog.Builder(this).setItems(new String[]{"\n\t相\t机\n", "\n\t"
                    + "图\t片\n",}, this).create().show();
        }
    }

    /**
     * description:图片浏览
     *
     * @param currImageUrl
     */
    private void browserPhotos(List<ImageInfo> imageInfos, String currImageUrl) {
        // Null entries and entries without a URL are skipped, so indexes here may differ from
        // positions in imageInfos.
        List<String> imageUrlList = new ArrayList<String>();
        for (ImageInfo imageInfo : imageInfos) {
            if (imageInfo != null && Utils.stringIsValid(imageInfo.getUrl())) {
                imageUrlList.add(ImageUtils.formatOriginalImage(this, imageInfo.getUrl()));
            }
        }

        // Both sides go through formatOriginalImage so the lookup compares the same URL form; e.g.
        // list [a, b, c] and current b gives index 1.
        int index = imageUrlList.indexOf(ImageUtils.formatOriginalImage(this, currImageUrl));
        StringBuffer buffer = new StringBuffer();

        // When the current URL is not in the formatted list, the browser gets only that raw URL at
        // index 0.
        if (index < 0) {
            index = 0;
            buffer.append(currImageUrl);
        } else {
            // Joins with "|" and no trailing separator: [a, b, c] becomes "a|b|c".
            int size = imageUrlList.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    buffer.append(imageUrlList.get(i));
                } else {
                    buffer.append(imageUrlList.get(i) + "|");
                }
            }
        }

        // PhotoBrowserActivity receives the joined string as "imgUrls" and the start position as
        // "selectedIndex".
        startActivity(new Intent(BasePhotoActivity.this, PhotoBrowserActivity.class).putExtra("imgUrls", buffer.toString()).putExtra("selectedIndex", index));

        buffer.setLength(0);
    }

    /**
     * 启动编辑界面
     *
     * @param uri
     */
    private void toEditPicture(final Uri uri) {
        try {
            // Luban compresses the file at the Uri's path asynchronously; the callbacks below
            // drive the shared dialog and the next step.
            Luban.with(this)
                    .load(new File(uri.getPath()))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // The same dialog object is reused by the upload methods, so only its
                            // message is changed when it already exists.
                            if (progressUploadDialog == null) {
                                progressUploadDialog = Utils.createNotCanceledDialog(BasePhotoActivity.this, "提取照片中...");
                            } else {
                                progressUploadDialog.setMessage("提取照片中...");
                            }
                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (progressUploadDialog != null) {
                                progressUploadDialog.dismiss();
                            }
                            // The editor gets both the uncompressed Uri and the compressed file
                            // path; its result comes back as request 100.
                            intent = new Intent(BasePhotoActivity.this, EditPictureActivity.class);
                            intent.putExtra("uri", uri);//相机和编辑图片传图片地址
                            intent.putExtra("FilePath", file.getAbsolutePath());// 压缩后图片的地址
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On compression failure the flow stops here with a toast and nothing
                            // is uploaded or reported.
                            if (progressUploadDialog != null) {
                                progressUploadDialog.dismiss();
                            }
                            Utils.toast(BasePhotoActivity.this, "图片提前异常，请重试！");
                            e.printStackTrace();
                        }

                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    private void toCamera() {
        // With hasMask the custom camera is used and its result comes back as request 102 with
        // result code 31; without it the capture is delegated to ImageUtils.selectPhoto.
        if (hasMask) {
            intent = new Intent(this, CustomerPhotoActivity.class);
            intent.putExtra("imgDesc", imgDesc);//拍照时的提示语
            intent.putExtra("hasModel", hasModel);//有机型标记
            intent.putExtra("hasScan", hasScan);//是否需要扫一扫
            startActivityForResult(intent, 102);
        } else {
            ImageUtils.selectPhoto(this);
        }
    }

    /**
     * 从相册选图片
     */
    private void toChoosePicture(Uri uri) {
        // The picked image returns as request 103; the "output" extra gives pickers that write to
        // a file a target in sdcardTempFile.
        intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("output", uri);
        startActivityForResult(intent, 103);
    }

    /**
     * 更改图片尺寸
     */
    public void toCropPicture(Uri uri) {
        // Saved for the request 40 fallback that edits the uncropped image.
        imgUri = uri;

        // Asks a crop activity for a 4:3 region scaled to 1280x960 JPEG.
        intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);//输出宽高
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        // A new temp file replaces any earlier one, so the request 40 handler reads the crop's
        // output, not the gallery's.
        sdcardTempFile = PictureActivity.createTmpFile();
        intent.putExtra("output", Uri.fromFile(sdcardTempFile));//返回的位置

        // With return-data false the result is expected in the output file rather than as a bitmap
        // extra, which is why the 40 handler checks sdcardTempFile before extras.
        intent.putExtra("return-data", false);//是否返回
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());//输出图片格式

        startActivityForResult(intent, 40);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: prefer the returned Uri; otherwise use the file the picker wrote into
        // sdcardTempFile.
        if (requestCode == 103 && resultCode == RESULT_OK) {//选择显示图片
            if (data != null && data.getData() != null) {
                Uri dataUri = data.getData();
                // The content Uri is resolved to a file path so the image can be handed on as a
                // file Uri.
                File file = new File(ImageUtils.getPathFromUri(this, dataUri));
                if (file.exists()) {
                    // When BitmapUtil.getImageScale returns true the image skips cropping and goes
                    // straight to compression and editing; otherwise it is cropped to 4:3 first.
                    if (BitmapUtil.getImageScale(file.getAbsolutePath())) {
                        toEditPicture(Uri.fromFile(file));
                    } else {
                        toCropPicture(Uri.fromFile(file));
                    }
                } else {
                    Utils.toast(this, "获取图片失败！");
                }

            } else if (sdcardTempFile != null && sdcardTempFile.isFile() && sdcardTempFile.exists()) {
                try {
                    // The bitmap is decoded before the stream is opened because opening a
                    // FileOutputStream truncates the same file.
                    Bitmap photo = BitmapFactory.decodeFile(sdcardTempFile.toString());
                    FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                    if (photo != null) {
                        // Re-encodes the picked image in place as JPEG at quality 80; if decoding
                        // gave null, the file is left truncated to empty.
                        photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    }
                    fos.flush();
                    fos.close();

                    editReturnFile = PictureActivity.createTmpFile();
                    // Picked files without a returned Uri are always cropped, never sent straight
                    // to editing.
                    toCropPicture(Uri.fromFile(sdcardTempFile));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Utils.toast(this, "获取图片失败！");
            }
        } else if (requestCode == 30 && resultCode == 31) {// 拍照后显示照片
            // Result code 31 with request 30 carries the captured image as the "imgUri" extra,
            // which is resolved to a file path and edited.
            Uri imageUri = (Uri) data.getParcelableExtra("imgUri");//获取图片uri
            if (imageUri != null) {
                toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(
                        this, imageUri))));
            }
        } else if (requestCode == 40 && resultCode == RESULT_OK) {// 处理返回的图片信息
            // Crop result: a returned Uri is used first, then the output temp file, then a bitmap
            // in the "data" extra.
            if (data != null && data.getData() != null) {
                Uri dataUri = data.getData();
                if (dataUri != null) {
                    toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(this, dataUri))));
                }

            } else if (sdcardTempFile != null && sdcardTempFile.exists()) {//设备要指定返回位置时调用，例如Fragment调用
                // Covers crop activities that write to the requested output file and return no
                // Uri.
                toEditPicture(Uri.fromFile(sdcardTempFile));
            } else {
                // The extras path also runs when data is null; extras is then null and nothing
                // happens.
                Bundle extras = data == null ? null : data.getExtras();
                if (extras != null) {
                    // With no bitmap extra the uncropped imgUri is edited instead, so the user
                    // still gets the picture.
                    Bitmap photo = extras.getParcelable("data");
                    if (photo == null) {
                        if (imgUri != null) {
                            toEditPicture(imgUri);
                        }
                    } else {
                        // A returned bitmap is saved as JPEG quality 80 into a new temp file so
                        // the editor can read it from disk.
                        sdcardTempFile = PictureActivity.createTmpFile();

                        try {
                            FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                            if (photo != null) {
                                photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            }
                            fos.flush();
                            fos.close();

                            Uri uri = Uri.fromFile(sdcardTempFile);
                            if (sdcardTempFile != null && sdcardTempFile.exists()) {
                                editReturnFile = PictureActivity.createTmpFile();
                                toEditPicture(Uri.fromFile(sdcardTempFile));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        } else if (requestCode == 102 && resultCode == 31) {//有扫一扫活mask的相机做的处理
            // CustomerPhotoActivity returns the shot under "uri"; it is resolved to a file Uri
            // before use.
            Uri uri = (Uri) data.getParcelableExtra("uri");
            if (uri != null) {
                uri = Uri.fromFile(new File(ImageUtils.getPathFromUri(this, uri)));

                // Scan shots skip crop and edit and are uploaded as taken; other shots go through
                // the 4:3 crop.
                if (hasScan) {//有扫一扫
                    File f = new File(uri.getPath());
                    uploadFile2(f);
                } else {//有边框,比如墙纸仪表盘，和机型标记等
                    toCropPicture(uri);
                }
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("editImgPath")) {
                String imgPath = data.getStringExtra("editImgPath");
                if (Utils.stringIsFormat(imgPath)) {
                    uploadFile2(new File(imgPath));
                    return;
                }
            }
            Utils.toast(this, "获取图片失败");
        }
    }

    private ProgressDialog progressUploadDialog;

    /**
     * Older upload that sends the file Base64-encoded through CommonService; uploadFile2 sends the
     * file itself.
     */
    @Deprecated
    protected void uploadFile(final File file) {
        try {
            /**
             * 参数是一张图片文件
             */
            //压缩
            long fileSize = ImageUtils.getFileSize(file) / 1024;
            LogUtil.i("Sandy fileSize base1=" + fileSize);
            // Size is in KB after dividing by 1024; e.g. 1,200,000 bytes gives 1171, above 500, so
            // the file is compressed toward 500 KB before reading.
            if (fileSize > 500) {
                ImageUtils.compressAndGenImage(file.getPath(), 500);   //压缩成最大是500K的小图片
            }
            LogUtil.i("Sandy fileSize base2=" + fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (commonService == null) {
            this.commonService = ServiceUtils.getService(this, CommonService.class);
        }

        // Reuses the shared dialog so compression and upload show one progress window.
        if (progressUploadDialog == null)
            progressUploadDialog = Utils.createNotCanceledDialog(this, "照片上传中...");
        else
            progressUploadDialog.setMessage("照片上传中...");
        progressUploadDialog.show();

        //读取文件并转为base64
        byte[] bytes = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads the whole file into memory one byte at a time before encoding.
            int contents = bis.read();
            while (contents != -1) {
                baos.write(contents);
                contents = bis.read();
            }
            bis.close();
            bytes = baos.toByteArray();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
            Utils.toast(this, "上传图片失败,请重新选择...");
            report(null, null);

            // On a read failure the subclass gets report(null, null) and the upload is never sent.
            progressUploadDialog.dismiss();
            return;
        } finally {
            Utils.safeClose(fis);
        }

        // Base64.DEFAULT inserts line breaks into the encoded text, which is sent as is.
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        LogUtil.i("Sandy base63=" + base64.length());
        // The request carries the encoded image, the folder and the current login session id.
        commonService.uploadFile(new FileUploadRequest(base64, folder, LoginService.getSessionId(this)),
                new BussinessCallBack<String>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        report(null, null);

                        Utils.toast(BasePhotoActivity.this, "上传图片失败,请重新选择...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A parsed null means the server answered but with a negative code, empty
                        // data or malformed JSON.
                        String imageUrl = parseImageUrl(responseInfo.result);
                        if (imageUrl == null) {
                            Utils.alert(BasePhotoActivity.this, "图片上传失败");
                            progressUploadDialog.dismiss();
                            report(null, null);
                        } else {
                            // 回调到显示
                            storeImageUrlToPath(imageUrl, file);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The dialog is dismissed here for every outcome, so the failure branches
                        // need not do it.
                        progressUploadDialog.dismiss();
                    }
                });


    }

    /**
     * Main upload path used by both scan shots and edited images; the server's reply goes through
     * parseImageUrl and, on success, storeImageUrlToPath.
     */
    protected void uploadFile2(final File file) {
        if (progressUploadDialog == null)
            progressUploadDialog = Utils.createNotCanceledDialog(this, "照片上传中...");
        else
            progressUploadDialog.setMessage("照片上传中...");
        progressUploadDialog.show();

        //直传文件
        Networks.uploadFile(this, file, folder, new BussinessCallBack<String>() {
            // Upload errors report two nulls so the subclass can clear its pending state.
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                report(null, null);

                Utils.toast(BasePhotoActivity.this, "上传图片失败,请重新选择...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null URL is treated like an error: alert, dismiss and report(null, null).
                String imageUrl = parseImageUrl(responseInfo.result);
                if (imageUrl == null) {
                    Utils.alert(BasePhotoActivity.this, "图片上传失败");
                    progressUploadDialog.dismiss();
                    report(null, null);
                } else {
                    // 回调到显示
                    storeImageUrlToPath(imageUrl, file);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Guarded because onFinish runs on every outcome and may follow the explicit
                // dismiss in onSuccess.
                if (progressUploadDialog != null)
                    progressUploadDialog.dismiss();
            }
        });
    }

    /**
     * 解析图片上传后返回的图片URL信息
     *
     * @param result
     * @return
     */
    protected String parseImageUrl(String result) {
        // Empty or invalid input returns null without parsing.
        if (Utils.stringIsValid(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Both "data" and "code" must be present; a missing key throws JSONException,
                // which also yields null.
                String data = jsonObject.getString("data");
                int errorCode = jsonObject.getInt("code");
                // Success needs code zero or above and non-empty data: {"code":0,"data":"x.jpg"}
                // gives "x.jpg", while code -1 or data "" gives null.
                if (errorCode >= 0) {
                    if (!"".equals(data)) {
                        return data;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 将图片的URL与本地路径对应起来
     *
     * @param imageUrl
     * @param file
     */
    protected void storeImageUrlToPath(String imageUrl, File file) {
        // Keys the local copy by the absolute URL so later loads of that URL can be served from
        // the stored bytes.
        if (imageStore == null) imageStore = new RealNameImageStore(this);
        String absoluteImageUrl;
        // Only the "PurchaseTransfer" folder uses formatPurchaseTransfer; every other folder uses
        // the general format.
        if ("PurchaseTransfer".equals(folder)) {
            absoluteImageUrl = ImageUtils.formatPurchaseTransfer(this, imageUrl);
        } else {
            absoluteImageUrl = ImageUtils.format(this, imageUrl);
        }
        // A non-null stream means the URL is already stored; it is closed at once and nothing is
        // rewritten.
        InputStream in = imageStore.load(absoluteImageUrl);
        if (in != null) {
            Utils.safeClose(in);
        } else {
            // Copies the file into memory only when it is an existing regular file; a missing file
            // stores nothing but is still reported.
            if (file != null && !file.isDirectory() && file.exists()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                FileInputStream is = null;
                try {
                    try {
                        int len = 0;
                        is = new FileInputStream(file);
                        // The buffer size comes from available(), so a whole small file is usually
                        // read in one block.
                        int blockSize = is == null ? 512 : is.available();
                        byte[] block = new byte[blockSize];
                        while ((len = is.read(block)) > 0) {
                            baos.write(block, 0, len);
                        }
                        byte[] serial = baos.toByteArray();
                        in = new ByteArrayInputStream(serial);
                        ((ByteArrayInputStream) in).mark(0);
                        // The bytes are wrapped in a marked stream so it can be rewound after the
                        // store has read it.
                        imageStore.store(absoluteImageUrl, in);
                        ((ByteArrayInputStream) in).reset();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    Utils.safeClose(is);
                }
            }
        }
        // Called whether or not the bytes were stored, with the relative server URL rather than
        // the formatted one.
        report(imageUrl, file.getAbsolutePath());
    }

    /**
     * @param imageUrl:原图的url地址
     * @param localPath:原图的本地地址
     */
    protected abstract void report(String imageUrl, String localPath);

    /**
     * Implemented by callers of the four-item clickImage menu to remove the image at the given
     * list position.
     */
    public interface PhotoDeleteCallBack {
        void delete(int position);
    }
}
