/*
 * Runs a picture flow for a host Activity: a menu offers camera or gallery, the image is cropped
 * (4:3, 1280x960) or sent straight on, compressed with Luban, opened in EditPictureActivity, then
 * either uploaded and cached or handed back as a local path. Each step starts an activity for a
 * result, so the host must forward its onActivityResult here. The steps share sdcardTempFile,
 * imgUri, imgDesc and hasScan between calls. The outcome goes to OnReport: (url, path) after
 * upload, (null, path) without upload, and (null, null) on cancel and on most failures.
 */
package com.beldetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.beldetor.activity.common.PhotoBrowserActivity;
import com.beldetor.activity.common.photo.CustomerPhotoActivity;
import com.beldetor.activity.common.photo.EditPictureActivity;
import com.beldetor.entity.common.ImageInfo;
import com.beldetor.library.helper.PictureActivity;
import com.beldetor.library.img.RealNameImageStore;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.CommonService;
import com.beldetor.yuntongxun.im.common.utils.BitmapUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
 * 选择照片并上传服务器工具类
 */
public class PhotoUtil {
    protected Context mContext;
    protected Activity mActivity;

    /**
     * Created on first use in storeImageUrlToPath. It caches uploaded image bytes under the
     * formatted server URL.
     */
    private RealNameImageStore imageStore;
    private CommonService commonService;

    /**
     * The only channel for results. Callers should expect (null, null) for cancel or failure as
     * well as real values.
     */
    private OnReport mOnReportListener;
    private Dialog dialog;
    /**
     * Shared between steps: it is the pick target from the menu, then the crop output set by
     * toCropPicture, then a fallback source in processCropPic. Each createTmpFile call replaces
     * the earlier reference.
     */
    private File sdcardTempFile;
    private File editReturnFile;
    private String imgDesc;//传给拍照页面的描述文字
    /**
     * Passed to Networks.uploadFile. The value "PurchaseTransfer" also selects a different URL
     * format in storeImageUrlToPath.
     */
    protected String folder = "Car";//上传的文件夹
    /**
     * True sends the camera to CustomerPhotoActivity (request 102). False hands the camera over to
     * ImageUtils.selectPhoto.
     */
    protected boolean hasMask = true;//拍照是否使用自定义相机
    /**
     * Set by each four-argument clickImage call. When true, a custom-camera photo skips crop and
     * edit and goes straight to upload or report.
     */
    private boolean hasScan = false;
    protected boolean hasModel = true;
    /**
     * Source URI of the last crop request. processCropPic uses it when the crop returns extras
     * without a "data" bitmap.
     */
    private Uri imgUri;

    /**
     * One dialog is created lazily and reused for both "extracting" and "uploading" messages by
     * changing its text.
     */
    private ProgressDialog progressUploadDialog;

    public PhotoUtil(Context context, boolean isNeedUpload) {
        mContext = context;
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // The isNeedUpload field initializer runs before this body, so the argument always wins.
        mActivity = (Activity) mContext;
        this.isNeedUpload = isNeedUpload;
    }

    /**
     * 回调方法
     */
    public interface OnReport {
        /**
         * @param url          The url on the server
         * @param absolutePath The absolute local path
         */
        void setOnReport(String url, String absolutePath);
    }

    public void setOnReportListener(OnReport onReportListener) {
        this.mOnReportListener = onReportListener;
    }

    /**
     * 点击图片
     */
    public void clickImage() {
        // Shows the camera/gallery menu with no description.
        clickImage(null, null, true);
    }

    public void clickImage(String imagePath, String imgDesc, boolean isEditingImage) {
        clickImage(imagePath, imgDesc, isEditingImage, false);
    }

    /**
     * 点击选择图片/拍照，需手动在onActivityResult方法调用onActivityResult方法
     */
    public void clickImage(String imagePath, String imgDesc, boolean isEditingImage, boolean isScan) {
        // Both values are kept in fields because toCamera and processMaskCamer read them later,
        // after an activity result. If isEditingImage is false, nothing is shown and no result is
        // reported.
        this.imgDesc = imgDesc;
        this.hasScan = isScan;
        if (isEditingImage) {
            // Item 0 opens the camera. Item 1 first creates a temp file and passes it as
            // EXTRA_OUTPUT, so processChoosePic can fall back to it when no URI comes back.
            dialog = new AlertDialog.Builder(mContext).setItems(new String[]{"\n\t相\t机\n", "\n\t图\t片\n"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            toCamera();
                            break;
                        case 1:
                            sdcardTempFile = PictureActivity.createTmpFile();
                            toChoosePicture(Uri.fromFile(sdcardTempFile));
                            break;
                    }
                }
            }).create();
            dialog.show();
            // Cancelling the menu reports (null, null), so the caller still receives a result.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mOnReportListener != null)
                        mOnReportListener.setOnReport(null, null);
                }
            });
        }
    }

    /**
     * Called with the tapped position when the user chooses delete. PhotoUtil never changes the
     * list itself.
     */
    public interface PhotoDeleteCallBack {
        void delete(int position);
    }

    public void clickImage(final List<ImageInfo> imageInfos, final int position, String imgDesc,
                           final PhotoDeleteCallBack deleteCallBack) {
        this.imgDesc = imgDesc;
        // Shows the plain menu when the list is empty or invalid, or the slot or its URL is
        // missing. When the list is valid, position must be a valid index or get throws.
        if (!Utils.listIsValid(imageInfos) || imageInfos.get(position) == null || !Utils.stringIsValid(imageInfos.get(position).getUrl())) {
            clickImage(null, imgDesc, true);
        } else {
            // Items map to 0 view, 1 retake, 2 re-pick and 3 delete. This dialog sets no cancel
            // listener, so dismissing it reports nothing.
            new AlertDialog.Builder(mContext)
                    .setItems(new String[]{"查看", "重新拍照", "重新选择图片", "删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    browserPhotos(imageInfos, imageInfos.get(position).getUrl());
                                    break;
                                case 1:
                                    toCamera();
                                    break;
                                case 2:
                                    sdcardTempFile = PictureActivity.createTmpFile();
                                    toChoosePicture(Uri.fromFile(sdcardTempFile));
                                    break;
                                case 3:
                                    if (deleteCallBack != null)
                                        deleteCallBack.delete(position);
                                    break;
                            }
                        }
                    }).create().show();
        }
    }

    /**
     * 拍照
     */
    private void toCamera() {
        if (hasMask) {
            Intent cameraIntent = new Intent(mContext, CustomerPhotoActivity.class);
            cameraIntent.putExtra("imgDesc", imgDesc);
            cameraIntent.putExtra("hasModel", hasModel);
            cameraIntent.putExtra("hasScan", hasScan);
            // Request 102 returns through processMaskCamer.
            mActivity.startActivityForResult(cameraIntent, 102);
        } else
            ImageUtils.selectPhoto(mActivity);
    }

    /**
     * 选择需要上传的图片
     */
    private void toChoosePicture(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request 103 returns through processChoosePic. That method tries the returned data URI
        // first, then the temp file passed as EXTRA_OUTPUT.
        mActivity.startActivityForResult(intent, 103);
    }

    /**
     * 浏览图片
     */
    private void browserPhotos(List<ImageInfo> imageInfos, String currImageUrl) {
        // Builds a "|"-joined list of original-size URLs and the index of the current one. For
        // example, entries a, b, null and c with current b give "A|B|C" with index 1. If the
        // current URL is not in the list, only that URL is sent, with index 0.
        List<String> imageUrlList = new ArrayList<String>();
        for (ImageInfo imageInfo : imageInfos) {
            if (imageInfo != null &&
                    Utils.stringIsValid(imageInfo.getUrl())) {
                imageUrlList.add(ImageUtils.formatOriginalImage(mContext, imageInfo.getUrl()));
            }
        }

        int index = imageUrlList.indexOf(ImageUtils.formatOriginalImage(mContext, currImageUrl));
        StringBuffer buffer = new StringBuffer();
        if (index < 0) {
            index = 0;
            buffer.append(currImageUrl);
        } else {
            int size = imageUrlList.size();
            for (int i = 0; i < size; i++) {
                if (i == size - 1)
                    buffer.append(imageUrlList.get(i));
                else
                    buffer.append(imageUrlList.get(i) + "|");
            }
        }

        String imgUrls = buffer.toString();
        mActivity.startActivity(new Intent(mContext, PhotoBrowserActivity.class)
                .putExtra("imgUrls", imgUrls)
                .putExtra("selectedIndex", index));
        buffer.setLength(0);
    }

    /**
     * Default only. The constructor always overwrites it. False means the edited image is reported
     * as a local path and never uploaded.
     */
    private boolean isNeedUpload = true;

    /**
     * Routes by request code: 103 gallery, 30 camera, 102 custom camera, 40 crop, 100 edit. Other
     * codes are ignored, so the host can forward every result unfiltered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 103)//选择照片
            processChoosePic(requestCode, resultCode, data);
        else if (requestCode == 30)//单个拍照
            processCamer(requestCode, resultCode, data);
        else if (requestCode == 102)//自定义拍照
            processMaskCamer(requestCode, resultCode, data);
        else if (requestCode == 40)//裁剪图片
            processCropPic(requestCode, resultCode, data);
        else if (requestCode == 100)//编辑图片
            processEditPic(requestCode, resultCode, data);
    }

    /**
     * 处理选择的图片
     */
    private void processChoosePic(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK falls to the final else and reports (null, null).
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri datUri = data.getData();
                File file = new File(ImageUtils.getPathFromUri(mActivity, datUri));
                if (file.exists()) {
                    // When BitmapUtil.getImageScale returns true, the picked file skips cropping
                    // and goes straight to compression and edit.
                    if (BitmapUtil.getImageScale(file.getAbsolutePath())) {
                        toEditPicture(Uri.fromFile(file));
                        return;
                    }

                    toCropPicture(Uri.fromFile(file));
                } else {
                    if (mOnReportListener != null)
                        mOnReportListener.setOnReport(null, null);
                    Utils.toast(mContext, "获取图片失败！");
                }
            } else if (sdcardTempFile != null && sdcardTempFile.isFile() && sdcardTempFile.exists()) {
                try {
                    Bitmap photo = BitmapFactory.decodeFile(sdcardTempFile.toString());
                    FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                    if (photo != null)
                        photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                    fos.close();

                    editReturnFile = PictureActivity.createTmpFile();
                    toCropPicture(Uri.fromFile(sdcardTempFile));
                } catch (Exception e) {
                    if (mOnReportListener != null)
                        mOnReportListener.setOnReport(null, null);
                    e.printStackTrace();
                }
            } else {
                if (mOnReportListener != null)
                    mOnReportListener.setOnReport(null, null);
                Utils.toast(mContext, "获取图片失败！");
            }
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * 处理裁剪的图片
     */
    private void processCropPic(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Sources are tried in order: the returned URI, then the crop output file, then an
            // inline "data" bitmap in the extras, then the pre-crop imgUri.
            if (data != null && data.getData() != null) {
                Uri datUri = data.getData();
                if (datUri != null) {
                    toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(mActivity, datUri))));
                } else {
                    if (mOnReportListener != null)
                        mOnReportListener.setOnReport(null, null);
                }
            } else if (sdcardTempFile != null && sdcardTempFile.exists()) {
                toEditPicture(Uri.fromFile(sdcardTempFile));
            } else {
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");

                    if (photo == null && imgUri != null) {
                        toEditPicture(imgUri);
                    } else {
                        try {
                            // A returned bitmap is saved to a fresh temp file as JPEG quality 80
                            // so it can be passed on as a file URI.
                            sdcardTempFile = PictureActivity.createTmpFile();
                            FileOutputStream fos = new FileOutputStream(sdcardTempFile);
                            if (photo != null)
                                photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                            fos.flush();
                            fos.close();
                            if (sdcardTempFile != null && sdcardTempFile.exists()) {
                                editReturnFile = PictureActivity.createTmpFile();
                                toEditPicture(Uri.fromFile(sdcardTempFile));
                            } else {
                                if (mOnReportListener != null)
                                    mOnReportListener.setOnReport(null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mOnReportListener != null)
                                mOnReportListener.setOnReport(null, null);
                        }
                    }
                } else {
                    if (mOnReportListener != null)
                        mOnReportListener.setOnReport(null, null);
                }
            }
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * 处理编辑的图片
     */
    private void processEditPic(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Success needs an "editImgPath" extra that passes Utils.stringIsFormat. Anything else
            // reports (null, null) and shows a toast.
            if (data != null && data.hasExtra("editImgPath")) {
                String imgPath = data.getStringExtra("editImgPath");
                if (Utils.stringIsFormat(imgPath)) {
                    if (isNeedUpload) {
                        uploadFile2(new File(imgPath));
                    } else {
                        if (mOnReportListener != null)
                            mOnReportListener.setOnReport(null, imgPath);
                    }
                    return;
                }
            }
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
            Utils.toast(mContext, "获取图片失败");
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * 拍照
     */
    private void processCamer(int requestCode, int resultCode, Intent data) {
        // These camera screens signal success with result code 31, not RESULT_OK. Any other code
        // counts as cancel.
        if (resultCode == 31) {
            Uri imgUri = data.getParcelableExtra("imgUri");
            if (imgUri != null) {
                toEditPicture(Uri.fromFile(new File(ImageUtils.getPathFromUri(mActivity, imgUri))));
            } else {
                if (mOnReportListener != null)
                    mOnReportListener.setOnReport(null, null);
            }
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * 处理自定义相机返回的图片
     */
    private void processMaskCamer(int requestCode, int resultCode, Intent data) {
        if (resultCode == 31) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                uri = Uri.fromFile(new File(ImageUtils.getPathFromUri(mActivity, uri)));
                // In scan mode the photo skips both crop and edit. The resolved file is uploaded
                // or reported as it is.
                if (hasScan) {
                    File f = new File(uri.getPath());
                    if (isNeedUpload) {
                        uploadFile2(f);
                    } else {
                        if (mOnReportListener != null)
                            mOnReportListener.setOnReport(null, f.getAbsolutePath());
                    }
                } else
                    toCropPicture(uri);
            } else {
                if (mOnReportListener != null)
                    mOnReportListener.setOnReport(null, null);
            }
        } else {
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }

    }

    /**
     * 裁剪图片
     */
    public void toCropPicture(Uri uri) {
        // The source is kept for the processCropPic fallback. A fresh temp file becomes the crop
        // output.
        imgUri = uri;
        sdcardTempFile = PictureActivity.createTmpFile();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sdcardTempFile));
        // With return-data false, the crop is expected in the EXTRA_OUTPUT file rather than as an
        // inline bitmap. Request 40 returns through processCropPic.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        mActivity.startActivityForResult(intent, 40);
    }

    /**
     * 编辑图片
     */
    private void toEditPicture(final Uri uri) {
        // Luban compresses the file at uri.getPath() asynchronously. Every caller passes a file
        // URI, because content URIs are first resolved through ImageUtils.getPathFromUri.
        try {
            Luban.with(mActivity)
                    .load(new File(uri.getPath()))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // The shared dialog is reused here; the upload step may already have
                            // created it.
                            if (progressUploadDialog == null)
                                progressUploadDialog = Utils.createNotCanceledDialog(mContext, "提取照片中...");
                            else
                                progressUploadDialog.setMessage("提取照片中...");

                            progressUploadDialog.show();
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();

                            // The edit screen gets the original URI and the compressed file path.
                            // Request 100 returns through processEditPic.
                            Intent intent = new Intent(mContext, EditPictureActivity.class);
                            intent.putExtra("uri", uri);
                            intent.putExtra("FilePath", file.getAbsolutePath());

                            mActivity.startActivityForResult(intent, 100);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (progressUploadDialog != null)
                                progressUploadDialog.dismiss();

                            Utils.toast(mActivity, "图片提取异常，请重试！");
                            e.printStackTrace();
                            if (mOnReportListener != null)
                                mOnReportListener.setOnReport(null, null);
                        }
                    }).launch();
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnReportListener != null)
                mOnReportListener.setOnReport(null, null);
        }
    }

    /**
     * 上传文件
     */
    private void uploadFile2(final File file) {
        // The dialog is shown before the request starts. onFinish dismisses it after either
        // outcome.
        if (progressUploadDialog == null)
            progressUploadDialog = Utils.createNotCanceledDialog(mContext, "照片上传中...");
        else
            progressUploadDialog.setMessage("照片上传中...");

        progressUploadDialog.show();
        Networks.uploadFile(mContext, file, folder, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                if (mOnReportListener != null)
                    mOnReportListener.setOnReport(null, null);
                Utils.toast(mContext, "上传图片失败,请重新选择...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A null URL means the server response was empty, could not be parsed, or carried
                // a negative code.
                final String imageUrl = parseImageUrl(responseInfo.result);
                if (imageUrl == null) {
                    if (mOnReportListener != null)
                        mOnReportListener.setOnReport(null, null);
                    Utils.alert(mContext, "图片上传失败");
                    return;
                }

                // Only a successful parse reaches caching and the final report.
                storeImageUrlToPath(imageUrl, file);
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
     * Expects JSON such as {"code":0,"data":"a.jpg"}, which returns "a.jpg". A negative code, an
     * empty data string, a missing key or malformed JSON all return null. A missing key makes
     * getString or getInt throw JSONException.
     */
    protected String parseImageUrl(String result) {
        if (!Utils.stringIsValid(result))
            return null;

        String imageUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            String data = jsonObject.getString("data");
            int code = jsonObject.getInt("code");
            if (code >= 0 && !"".equals(data))
                imageUrl = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imageUrl;
    }

    /**
     * Copies the local file into the image store under the formatted URL unless an entry already
     * exists, then reports (imageUrl, local path). The report runs even if caching fails with an
     * IOException.
     */
    protected void storeImageUrlToPath(String imageUrl, File file) {
        if (imageStore == null)
            imageStore = new RealNameImageStore(mContext);
        //采购转让的图片使用单独的地址格式
        String loadUrl = ("PurchaseTransfer".equals(folder)) ? ImageUtils.formatPurchaseTransfer(mContext, imageUrl) : ImageUtils.format(mContext, imageUrl);
        // An existing cache entry is only opened to test presence, then closed and left unchanged.
        final InputStream ins = imageStore.load(loadUrl);
        if (ins != null) {
            Utils.safeClose(ins);
        } else if (file != null && !file.isDirectory() && file.exists()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                // The buffer is sized by available(). For a 0-byte file the buffer has length 0,
                // read returns 0 at once, and an empty array is stored.
                int cbest = in == null ? 512 : in.available();
                byte[] buf = new byte[cbest];// 文件大小
                int len = 0;
                while ((len = in.read(buf)) > 0) {
                    baos.write(buf, 0, len);
                }
                byte[] byteArrays = baos.toByteArray();
                ByteArrayInputStream bais = new ByteArrayInputStream(byteArrays);
                bais.mark(0);
                imageStore.store(loadUrl, bais);
                bais.reset();
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                Utils.safeClose(in);
            }
        }

        // file must be non-null here. The only caller, uploadFile2, passes the file it uploaded.
        if (mOnReportListener != null)
            mOnReportListener.setOnReport(imageUrl, file.getAbsolutePath());
    }
}
