/*
 * Lets a fragment obtain one photo, prepare it, upload it and hand the resulting server URL to a
 * subclass. A click shows a camera/gallery dialog, and the chosen source comes back through
 * onActivityResult. That method routes the image through cropping (request 40), then Luban
 * compression and EditPictureActivity (request 100), before uploadFile2 sends it to the folder
 * named by the folder field. On a successful upload the reply is parsed for a URL, the local bytes
 * are cached in a RealNameImageStore under that URL, and report receives the URL and local path;
 * business errors call report(null, null). The flags and temp-file fields are shared between
 * calls, so each step reads what the previous dialog or activity result left there.
 */
package com.beldetor.fragment.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;

import com.beldetor.activity.common.PhotoBrowserActivity;
import com.beldetor.activity.common.photo.BasePhotoActivity;
import com.beldetor.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.activity.common.photo.EditPictureActivity;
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
 * Abstract base: subclasses supply initView and report, and may change folder, hasMask and
 * hasModel before a click. It implements DialogInterface.OnClickListener so the fragment itself
 * handles the two-item source dialog.
 */
public abstract class BasePhotoFragment extends Fragment implements DialogInterface.OnClickListener {

    /**
     * Created lazily by the deprecated uploadFile through ServiceUtils; uploadFile2 does not use
     * it.
     */
    private CommonService commonService;
    /**
     * Upload destination folder sent to the server; it also selects the URL formatting in
     * storeImageUrlToPath, where "PurchaseTransfer" gets its own formatter.
     */
    protected String folder = "Car";

    /**
     * 上下文
     */
    protected Activity mContext;

    /**
     * Reused for every activity launched here; only the latest intent is kept.
     */
    private Intent intent = null;

    /**
     * Temp file shared across steps: it is created before a gallery pick and again in
     * toCropPicture as the crop output, then read back in onActivityResult when a result carries
     * no data URI.
     */
    private File sdcardTempFile;
    /**
     * One progress dialog serves both compression and upload, so its message is reset each time
     * before it is shown.
     */
    private ProgressDialog progressUploadDialog;
    /**
     * Description from the last clickImage call, forwarded to the custom camera as the imgDesc
     * extra.
     */
    private String imgDesc;

    /**
     * True launches CustomerPhotoActivity for the camera option; false hands the choice to
     * ImageUtils.selectPhoto instead.
     */
    protected boolean hasMask = true;
    /**
     * When true, a photo returned by the custom camera is uploaded right away, skipping crop and
     * edit.
     */
    private boolean hasScan = false;
    /**
     * Forwarded to the custom camera as the hasModel extra.
     */
    protected boolean hasModel = true;

    private File editReturnFile;
    /**
     * Created on first use in storeImageUrlToPath.
     */
    private RealNameImageStore imageStore;

    /**
     * Receives the index of the image the user asked to delete.
     */
    public interface PhotoDeleteCallBack {
        void delete(int index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext stays null until onCreate runs, so dialogs and uploads must not start before
        // it.
        mContext = getActivity();
    }

    protected abstract void initView();

    /**
     * Called with the server URL and local file path after a successful upload, and with (null,
     * null) on a business error or a file read failure.
     */
    protected abstract void report(String imgUrl, String imagePath);

    /**
     * 点击图片
     */
    protected void clickImage(String imgUrl, String imgDesc, boolean copyable) {
        // The imgUrl argument is not read; only copyable decides whether the camera/gallery dialog
        // appears, and nothing is shown when it is false.
        this.imgDesc = imgDesc;
        this.hasScan = false;
        if (copyable) {
            new AlertDialog.Builder(mContext).setItems(
                    new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this).create().show();
        }
    }

    /**
     * Same as the three-argument overload, but lets the caller set hasScan so a camera photo can
     * go straight to upload.
     */
    protected void clickImage(String imgUrl, String imgDesc, boolean copyable, boolean hasScan) {
        this.imgDesc = imgDesc;
        // hasScan is a field; the other overloads reset it to false, so a true set here applies
        // only until one of them is called.
        this.hasScan = hasScan;
        if (copyable) {
            new AlertDialog.Builder(mContext).setItems(
                    new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this).create().show();
        }
    }

    /**
     * Handles the two-item dialog: index 0 opens the camera path and index 1 the gallery; any
     * other index does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                toCamera();
                break;
            }
            case 1: {
                // A fresh temp file is created for each gallery pick and passed as the "output"
                // extra; onActivityResult falls back to it when the picker returns no URI.
                sdcardTempFile = PictureActivity.createTmpFile();
                toChoosePicture(Uri.fromFile(sdcardTempFile));
                break;
            }
        }
    }

    /**
     * List variant: when there is a usable image at idx it offers view, retake, reselect and
     * delete; otherwise it falls back to the plain camera/gallery dialog.
     */
    protected void clickImage(final List<ImageInfo> imgUrls, final int idx, String imgDesc, final BasePhotoActivity.PhotoDeleteCallBack deleteCallBack) {
        this.imgDesc = imgDesc;
        this.hasScan = false;
        // An invalid list, a null entry or a blank URL at idx all count as "no image yet".
        if (!Utils.listIsValid(imgUrls) || imgUrls.get(idx) == null || !Utils.stringIsValid(imgUrls.get(idx).getUrl())) {
            new AlertDialog.Builder(mContext).setItems(
                    new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, this).create().show();
            return;
        }
        new AlertDialog.Builder(mContext).setItems(
                new String[]{"查看", "重新拍照", "重新选择图片", "删除"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                browserPhotos(imgUrls, imgUrls.get(idx).getUrl());
                                break;
                            }
                            case 1: {
                                toCamera();
                                break;
                            }
                            case 2: {
                                sdcardTempFile = PictureActivity.createTmpFile();
                                toChoosePicture(Uri.fromFile(sdcardTempFile));
                                break;
                            }
                            case 3: {
                                // Deletion is left entirely to the caller; with a null callback
                                // the choice does nothing.
                                if (deleteCallBack != null) {
                                    deleteCallBack.delete(idx);
                                }
                                break;
                            }
                        }
                    }
                }).create().show();
    }

    /**
     * Builds the arguments for PhotoBrowserActivity: every non-blank URL, converted by
     * formatOriginalImage and joined by "|", plus the position of the current one.
     */
    private void browserPhotos(List<ImageInfo> imgUrls, String currImgUrl) {
        List<String> photoUrls = new ArrayList<String>();
        for (ImageInfo img : imgUrls) {
            if (img == null || !Utils.stringIsValid(img.getUrl())) {
                continue;
            }
            photoUrls.add(ImageUtils.formatOriginalImage(mContext, img.getUrl()));
        }
        // The current URL is formatted the same way before the lookup, so it can match the list
        // entries.
        int idx = photoUrls.indexOf(ImageUtils.formatOriginalImage(mContext, currImgUrl));
        StringBuffer stringBuffer = new StringBuffer();
        // When the current image is not in the list, the browser gets only that raw URL, at index
        // 0.
        if(idx < 0){
            idx = 0;
            stringBuffer.append(currImgUrl);
        }else {
            // Example: three valid entries with the current one second give "u1|u2|u3" and
            // selectedIndex 1, where u1 to u3 are the formatted URLs.
            int size = photoUrls.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    stringBuffer.append(photoUrls.get(i));
                } else {
                    stringBuffer.append(photoUrls.get(i) + "|");
                }
            }
        }
        startActivity(new Intent(mContext, PhotoBrowserActivity.class)
                .putExtra("imgUrls", stringBuffer.toString())
                .putExtra("selectedIndex", idx));
        stringBuffer.setLength(0);
    }

    /**
     * Compresses the picture with Luban and, when done, opens EditPictureActivity with request
     * code 100, whose result leads to the upload.
     */
    private void toEditPicture(final Uri uri) {
        try {
            Luban.with(getActivity())
                    .load(new File(uri.getPath()))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // onStart shows the shared progress dialog, creating it on first use.
                            if (progressUploadDialog == null)
                                progressUploadDialog = Utils.createNotCanceledDialog(getActivity(), "提取照片中...");
                            else
                                progressUploadDialog.setMessage("提取照片中...");
                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (null != progressUploadDialog) {
                                progressUploadDialog.dismiss();
                            }
                            intent = new Intent(getActivity(), EditPictureActivity.class);
                            // Both the source uri and the compressed file path are passed; the
                            // editor sends its output back as editImgPath.
                            intent.putExtra("uri", uri);
                            intent.putExtra("FilePath", file.getAbsolutePath());
                            LogUtil.i("Sandy filePath0>>" + file.getAbsolutePath());
                            startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null!=progressUploadDialog){
                                progressUploadDialog.dismiss();
                            }
                            // On failure the dialog is closed and the chain stops here, so nothing
                            // is uploaded.
                            Utils.toast(getActivity(), "图片提前异常，请重试！");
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
        // Request 102 is handled in onActivityResult only with result code 31, which carries the
        // photo in the "uri" extra.
        if (hasMask) {
            intent = new Intent(mContext, CustomerPhotoActivity.class);
            intent.putExtra("imgDesc", imgDesc);
            intent.putExtra("hasModel", hasModel);
            intent.putExtra("hasScan", hasScan);
            startActivityForResult(intent, 102);
        } else {
            ImageUtils.selectPhoto(BasePhotoFragment.this);
        }
    }

    /***
     * 相册中选择
     */
    private void toChoosePicture(Uri uri) {
        // Request 103; the temp-file uri goes in as "output", so a picker that writes there
        // instead of returning data can still be handled.
        intent = new Intent(Intent.ACTION_PICK);// 打开相册的Action
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra("output", uri);// 设置相片的存储路径
        startActivityForResult(
                intent,
                103);
    }

    /**
     * Last image sent to the crop action; it is used as a fallback edit source when the crop
     * returns neither a file nor a bitmap.
     */
    private Uri imgUri;

    /**
     * Launches the system crop action with request code 40 at a fixed 4:3 ratio, asking for a
     * 1280x960 JPEG written to a new temp file rather than returned inline.
     */
    public void toCropPicture(Uri uri) {
        imgUri = uri;
        intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        // Replaces sdcardTempFile, so the request 40 branch finds the crop output there.
        sdcardTempFile = PictureActivity.createTmpFile();
        intent.putExtra("output", Uri.fromFile(sdcardTempFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 40);
    }

    /**
     * Dispatches on request code: 103 gallery, 30 thumbnail picker (result 31), 40 crop, 102
     * custom camera (result 31) and 100 editor; every other combination, including cancellations,
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103
                && resultCode == Activity.RESULT_OK) {// 相册选择图片后
            if (data != null && data.getData() != null) {
                Uri datUri = data.getData();
                // The content URI is turned into a file path so the later steps can work with a
                // plain file.
                File file = new File(ImageUtils.getPathFromUri(mContext, datUri));
                if (file.exists()) {
                    // getImageScale decides between going straight to the editor and cropping
                    // first.
                    if (BitmapUtil.getImageScale(file.getAbsolutePath())) {
                        toEditPicture(Uri.fromFile(file));
                    } else
                        toCropPicture(Uri.fromFile(file));
                } else {
                    Utils.toast(mContext, "获取图片失败！");
                }
            } else {
                // No URI was returned, but the picker may have written to the temp file passed as
                // "output". That file is re-encoded in place as JPEG at quality 80 and then
                // cropped.
                if (sdcardTempFile != null && sdcardTempFile.isFile() && sdcardTempFile.exists()) {
                    Bitmap photo;
                    try {
                        photo = BitmapFactory.decodeFile(sdcardTempFile.toString());
                        // The bitmap is decoded fully before this stream opens, because opening
                        // the stream truncates the same file.
                        FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                        if (photo != null) {
                            photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        }
                        fos.flush();
                        fos.close();

                        editReturnFile = PictureActivity.createTmpFile();
                        toCropPicture(Uri.fromFile(sdcardTempFile));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else Utils.toast(mContext, "获取图片失败！");
            }
        } else if (requestCode == 30
                && resultCode == 31) {
            // 缩略图中选择图片后
            Uri imgUri = data.getParcelableExtra("imgUri");
            // An image chosen from the thumbnails skips cropping and goes straight to compression
            // and editing.
            if (imgUri != null)
                toEditPicture(Uri.fromFile(new File(ImageUtils
                        .getPathFromUri(mContext, imgUri))));
        } else if (requestCode == 40 && resultCode == Activity.RESULT_OK) {
            // 裁剪图片返回
            if (data != null && data.getData() != null) {
                Uri datUri = data.getData();
                if (datUri != null)
                    toEditPicture(Uri.fromFile(new File(ImageUtils
                            .getPathFromUri(mContext, datUri))));
            } else {
                // With no data URI, the crop output file is tried next, then an inline "data"
                // bitmap, and finally the image that was originally sent to crop.
                if (sdcardTempFile != null && sdcardTempFile.exists()) {
                    toEditPicture(Uri.fromFile(sdcardTempFile));
                } else {
                    Bundle extras = data == null ? null : data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        if (photo == null) {
                            if (imgUri != null)
                                toEditPicture(imgUri);
                        } else {
                            // An inline bitmap is saved as a JPEG at quality 80 into a new temp
                            // file so the editor gets a file path.
                            sdcardTempFile = PictureActivity.createTmpFile();
                            try {
                                FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                                if (photo != null) {
                                    photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                                }
                                fos.flush();
                                fos.close();

                                Uri uriTmp = Uri.fromFile(sdcardTempFile);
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
            }
        } else if (requestCode == 102 && resultCode == 31) {
            // 拍照
            Uri uri = data.getParcelableExtra("uri");
            // The camera URI is resolved to a file path; with hasScan the file is uploaded as it
            // is, otherwise it is cropped first.
            if (uri != null) {
                uri = Uri.fromFile(new File(ImageUtils.getPathFromUri(mContext, uri)));
                if (hasScan) {
                    File f = new File(uri.getPath());
                    uploadFile2(f);
                } else {
                    toCropPicture(uri);
                }
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // The edited image path must be present and pass Utils.stringIsFormat; otherwise the
            // user sees a failure toast and nothing is uploaded.
            if (data != null && data.hasExtra("editImgPath")) {
                String editImgPath = data.getStringExtra("editImgPath");
                if (Utils.stringIsFormat(editImgPath)) {
                    uploadFile2(new File(editImgPath));
                    return;
                }
            }
            Utils.toast(mContext, "获取图片失败");
        }
    }

    /**
     * 上传并显示
     */
    @Deprecated
    protected void uploadFile(final File file) {
        //联网之前检查大小，尺寸与保存之前不是一个关卡，可以分步处理,放在这里并不合理。
        try {
            // The size is in KB by integer division; above 500, for example 600, the file is
            // compressed toward 500 before it is read.
            long fileSize = ImageUtils.getFileSize(file) / 1024;
            LogUtil.i("Sandy fileSize base1=" + fileSize);
            if (fileSize > 500)
                ImageUtils.compressAndGenImage(file.getPath(), 500);
            LogUtil.i("Sandy fileSize base2=" + fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The service is created once and then reused.
        if (commonService == null)
            commonService = ServiceUtils.getService(mContext,
                    CommonService.class);
        if (progressUploadDialog == null)
            progressUploadDialog = Utils.createNotCanceledDialog(mContext,
                    "照片上传中...");
        else
            progressUploadDialog.setMessage("照片上传中...");
        progressUploadDialog.show();
        byte[] bt = null;
        FileInputStream edistream = null;
        try {
            edistream = new FileInputStream(file);
            BufferedInputStream in = new BufferedInputStream(edistream);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is copied into memory one byte at a time, then sent as a single Base64
            // string together with folder and the session id.
            int c = in.read();
            while (c != -1) {
                out.write(c);
                c = in.read();
            }
            in.close();
            bt = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            Utils.toast(mContext, "上传图片失败,请重新选择...");
            // A read failure reports (null, null) and closes the dialog before any network call is
            // made.
            report(null, null);
            // 照片上传失败
            progressUploadDialog.dismiss();
            return;
        } finally {
            Utils.safeClose(edistream);
        }
        // The DEFAULT flag makes the Base64 output include line breaks.
        String imgStr = Base64.encodeToString(bt, android.util.Base64.DEFAULT);
        LogUtil.i("Sandy base63=" + imgStr.length());
        commonService.uploadFile(new FileUploadRequest(imgStr, folder,
                        LoginService.getSessionId(mContext)),
                new BussinessCallBack<String>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        report(null, null);
                        Utils.toast(mContext, "上传图片失败,请重新选择...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A null URL from parseImageUrl means the reply had no usable URL; the
                        // user gets an alert, and report is not called in that case.
                        String imageUrl = parseImageUrl(responseInfo.result);
                        // 能够上传成功，证明网络是畅通的，避免了访问原始图片地址时的再次判断，所以直接调用save方法进行缓存，提示等待信息
                        if (imageUrl == null) {// 上传失败
                            Utils.alert(mContext, "图片上传失败");
                            progressUploadDialog.dismiss();
                        } else {
                            storeImageUrlToPath(imageUrl, file);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish closes the dialog whatever the outcome.
                        progressUploadDialog.dismiss();
                    }
                });
    }

    /**
     * 上传
     *
     * @param file
     */

    private void uploadFile2(final File file) {
        // Shows the shared dialog and sends the raw file through Networks.uploadFile to folder;
        // the reply is handled the same way as in uploadFile.
        if (progressUploadDialog == null)
            progressUploadDialog = Utils.createNotCanceledDialog(mContext,
                    "照片上传中...");
        else
            progressUploadDialog.setMessage("照片上传中...");
        progressUploadDialog.show();
        Networks.uploadFile(mContext, file, folder,new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                report(null, null);
                Utils.toast(mContext, "上传图片失败,请重新选择...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String imageUrl = parseImageUrl(responseInfo.result);
                // 能够上传成功，证明网络是畅通的，避免了访问原始图片地址时的再次判断，所以直接调用save方法进行缓存，提示等待信息
                if (imageUrl == null) {// 上传失败
                    Utils.alert(mContext, "图片上传失败");
                    progressUploadDialog.dismiss();
                } else {
                    storeImageUrlToPath(imageUrl, file);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressUploadDialog != null)
                    progressUploadDialog.dismiss();
            }
        });
    }

    /**
     * Expects a JSON object with "code" and "data" and returns data only when code is not negative
     * and data is not empty. For example, {"code":0,"data":"a/b.jpg"} gives "a/b.jpg", while code
     * -1, empty data, a missing key, invalid JSON or a blank result all give null.
     */
    protected String parseImageUrl(String result) {
        if (Utils.stringIsValid(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                String imgUrl = jo.getString("data");
                int ret = jo.getInt("code");
                if (ret < 0 || "".equals(imgUrl)) {
                    return null;
                } else {
                    return imgUrl;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Caches the uploaded image locally under its formatted URL so it need not be downloaded
     * again, then calls report.
     */
    protected void storeImageUrlToPath(String imageUrl, File file) {
        // The store is created on first use and kept for later uploads.
        if (imageStore == null)
            imageStore = new RealNameImageStore(mContext);
        InputStream in = null;
        try {
            String url = "";
            // PurchaseTransfer uploads use their own URL formatter; every other folder uses
            // ImageUtils.format.
            if ("PurchaseTransfer".equals(folder)) {
                url = ImageUtils.formatPurchaseTransfer(mContext, imageUrl);
            } else {
                url = ImageUtils.format(mContext, imageUrl);
            }
            in = imageStore.load(url);
            // An existing cache entry is only closed; the local file is copied in only when
            // nothing is stored yet.
            if (in != null) {
                // 关闭连接
                Utils.safeClose(in);
            } else if (file != null && !file.isDirectory() && file.exists()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileInputStream fi = null;
                try {
                    fi = new FileInputStream(file);
                    int a = 0;
                    // The buffer is sized by available(), so a local file is usually read in one
                    // pass.
                    byte[] buf = new byte[fi == null ? 512 : fi.available()];
                    while ((a = fi.read(buf)) > 0) {
                        out.write(buf, 0, a);
                    }
                    byte[] arrayOfByte = out.toByteArray();
                    ByteArrayInputStream local = new ByteArrayInputStream(
                            arrayOfByte);
                    local.mark(0);
                    imageStore.store(url, local);
                    local.reset();
                    // 必须标记最后位置，之后调用reset回到上次需要拷贝的位置，否则重新获取是一个空的输入流。
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null)
                        Utils.safeClose(in);
                    if (fi != null)
                        Utils.safeClose(fi);
                }
            }
            // report runs whether or not the cache write succeeded, since I/O errors above are
            // only logged.
            report(imageUrl, file.getAbsolutePath());
        } finally {
            if (in != null)
                Utils.safeClose(in);
        }
    }
}
