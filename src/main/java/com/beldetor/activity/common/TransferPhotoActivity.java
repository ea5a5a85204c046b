/*
 * Lets the user fill a grid of twelve photo slots, upload each gallery image right after it is
 * picked, and return the uploaded addresses to the caller. parseIntent reads the caller name and
 * builds the slots before initLayout hands them to ImageAdapter. A tap records the slot in
 * currImageInfo and position, and the dialog choice starts the camera helper or a gallery pick
 * with crop. onActivityResult writes the picked image to a temp file named after the slot, shows
 * it and, for gallery picks, calls uploadFile, which base64-encodes the bytes and stores the
 * returned url on the slot. The header's save button joins the urls and finishes with RESULT_OK.
 */
package com.beldetor.activity.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.adapter.ImageAdapter;
import com.beldetor.constant.ValueConst;
import com.beldetor.entity.common.ImageInfo;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.FileUploadRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.CommonService;
import com.beldetor.view.ImagePopWindow;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 图片上传
 * 共12个图片位置，选择图片后实时上传，并将返回的地址和imageInfo绑定
 * 保存时统一获取已上传的地址
 *
 */
public class TransferPhotoActivity extends Activity implements 
		DialogInterface.OnClickListener, AdapterView.OnItemClickListener {

	private ImageAdapter adapter;
	/**
	 * currImageInfo and position name the slot last tapped; result handlers and upload callbacks
	 * write into whatever slot these name when they run.
	 */
	private ImageInfo currImageInfo;
	private GridView gridView;

	/**
	 * Temp file for the current pick, named tmp_pic_<position>.jpg on external storage so each
	 * slot has its own file.
	 */
	private File sdcardTempFile;
	private String tag = "照片上传中...";
	private ProgressDialog progressDialog = null;

	private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();

	/**
	 * Stays -1 until a slot is tapped.
	 */
	private int position = -1;
	
	private Intent intent = null;
	
	/**
	 * When it equals "AssessFormActivity", savePhotos returns without setting a result or
	 * finishing.
	 */
	private String activityFrom = "";
	
	boolean carPhotoFinished = false;
	private CommonService service = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_transfer_photo);
		
		gridView = (GridView) findViewById(R.id.gridView);
		initLayout();
		service = ServiceUtils.getService(this, CommonService.class);
		progressDialog = Utils.createNotCanceledDialog(this, tag);

		new ActivityHeaderHelper(this).initHeader("照片上传", true, "保存", true,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						savePhotos();
					}
				});
	}

	/**
	 * 收集已上传的图片地址并返回
	 * 
	 */
	private void savePhotos() {
		// Callers identified as AssessFormActivity get nothing from save: the method returns and
		// the screen stays open.
		if ("AssessFormActivity".equals(activityFrom)) {
			return;
		}
		// Joins every non-null, non-empty url with commas and drops the trailing comma. "a", null,
		// "b" gives "a,b", and "a", "", "b" also gives "a,b".
		imageInfos = adapter.getData();
		String text = "";
		for (int i = 0; i < imageInfos.size(); i++) {
			if(imageInfos.get(i).getUrl() != null && !"".equals(imageInfos.get(i).getUrl())){
				text += imageInfos.get(i).getUrl() + ",";
			}
		}
		if (text.endsWith(",")) {
			text = text.substring(0, text.lastIndexOf(","));
		}
		// fileUrl carries the joined string, which is empty when no slot has a url.
		Intent intent = new Intent();
		intent.putExtra("fileUrl",text);
		setResult(RESULT_OK,intent);
		finish();
	}

	private void parseIntent() {
		intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("activity")) {
				activityFrom = intent.getStringExtra("activity");
				if ("AssessFormActivity".equals(activityFrom)) {
				}
			}

			// Builds twelve slots labelled with a running number from 1 to 12; the adapter
			// receives this same list in initLayout.
			for (int i = 0; i < 12; i++) {
				imageInfos.add(new ImageInfo("照片" + (i + 1)));
			}
		}
	}

	// *************************************** GridView 自适应 ***********************************
	private boolean hasGetParams = false;

	/**
	 * Computes the cell width once, after a layout pass gives the grid its width: padding is taken
	 * off twice on each side, converted from dp by density, and the rest is split over three
	 * columns. For a 1080 px grid, padding 10 and density 3, (1080 - 120) / 3 = 320 px;
	 * hasGetParams makes later layout passes do nothing.
	 */
	private void autoRecommentCompanies(final float padding) {
		ViewTreeObserver vto = gridView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				if (!hasGetParams) {
					hasGetParams = true;

					float density = getResources().getDisplayMetrics().density;
					int imageWidth = Math
							.round(gridView.getWidth() - padding * 2 * 2
									* density) / 3;
					adapter.updateView(imageWidth);
				}
			}
		});
	}

	// *************************************** GridView 自适应 ***********************************

	private void initLayout() {
		parseIntent();

		adapter = new ImageAdapter(this, R.layout.item_image_info, imageInfos);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		autoRecommentCompanies(10);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping always opens the editing dialog, since clickImage is called with true.
		currImageInfo = adapter.getItem(position);
		this.position = position;
		
		clickImage(currImageInfo, true);

	}

	/**
	 * @param imageInfo
	 *            点击对应的列表图片
	 * @param isEditingImage
	 *            是否编辑状态
	 */
	private void clickImage(ImageInfo imageInfo, boolean isEditingImage) {
		
		// Index 0 of the dialog items is the camera and index 1 the gallery, matching the cases in
		// onClick; the non-editing branch previews the slot's local file in a popup.
		if(isEditingImage){
			new AlertDialog.Builder(this).setItems(
					new String[] { "\n\t相\t机\n", "\n\t图\t片\n" }, this).create()
					.show();
		}else {
			// createFromPath gives null for an unreadable path, in which case no popup opens.
			Drawable drawable =  Drawable.createFromPath(imageInfo.getSdPath());
			if(drawable != null){
				ImagePopWindow imagePopWindow = new ImagePopWindow(this, null, drawable);
				imagePopWindow.showAtLocation(gridView, Gravity.CENTER, 0, 0);
			}

		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0 :// 相机
				ImageUtils.selectPhoto(TransferPhotoActivity.this);
				break;

			case 1 :// 图片
				// 选择后的图片保存位置
				sdcardTempFile = new File(Environment
						.getExternalStorageDirectory(), "tmp_pic_" + position
						+ ".jpg");

				choosePicture(Uri.fromFile(sdcardTempFile));
				break;

			default :
				break;
		}
	}

	/**
	 * 选择图片途径
	 * 
	 * @param uri
	 */
	private void choosePicture(Uri uri) {
		// Opens the media store picker with crop extras asking for a 4:3 crop scaled to 800x600
		// and written to uri; request code 103 routes the result back to onActivityResult.
		intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 600);
		startActivityForResult(intent, 103);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 4:3, 800x600 crop returned as bitmap data in the
		// result, which request code 40 writes to the slot's temp file.
		intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 600);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, 40);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery result: the temp file is re-encoded in place as JPEG quality 80, set on the slot
		// and uploaded; when the picker left no file, a toast reports the failure instead.
		if (requestCode == 103
				&& resultCode == RESULT_OK) { // 图库返回
			if (sdcardTempFile != null && sdcardTempFile.isFile() && sdcardTempFile.exists()) {
				try {
					// Decoding comes before the FileOutputStream opens, because opening the stream
					// truncates the file being read.
					Bitmap photo = BitmapFactory.decodeFile(sdcardTempFile.toString());
					FileOutputStream fos = new FileOutputStream(sdcardTempFile);
					if (photo != null) {
						photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					}
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				currImageInfo.setSdPath(sdcardTempFile.getAbsolutePath());
				adapter.setRow(currImageInfo, position);
				adapter.notifyDataSetChanged();
				uploadFile(sdcardTempFile);
			} else {
				Utils.toast(this, "获取图片失败！");
			}
		} else if (requestCode == 30 && resultCode == 31) {

			// Request 30 with result 31 brings an imgUri extra; only the slot's preview path is
			// updated and nothing is uploaded.
			Uri imgUri = data.getParcelableExtra("imgUri");
			currImageInfo.setSdPath(imgUri.getPath());
			adapter.setRow(currImageInfo, position);
			adapter.notifyDataSetChanged();

		} else if (requestCode == 40) { // 裁切图片返回
			// Request 40 is handled whatever the result code, so data is null after a cancelled crop.
			Bundle extras = data == null ? null : data.getExtras();
			if (extras != null) {
				// The crop returns the bitmap itself under "data"; it is saved to the slot's temp
				// file and shown, but not uploaded.
				Bitmap photo = extras.getParcelable("data");
				if (photo != null) {
					sdcardTempFile = new File(Environment
							.getExternalStorageDirectory(), "tmp_pic_"
							+ position + ".jpg");
					// 将photo写入到sdcardTempFile中
					try {
						FileOutputStream fos = new FileOutputStream(
								sdcardTempFile);
						if (photo != null) {
							photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
						}
						fos.flush();
						fos.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					currImageInfo.setSdPath(sdcardTempFile.getAbsolutePath());
					adapter.setRow(currImageInfo, position);
					adapter.notifyDataSetChanged();

					
				}
			}
		}
	}
	
	/**
	 * Uploads through ImageUtils and shows the server reply or error text in an alert; it does not
	 * change any slot.
	 */
	private void uploadImage(File file){
		ImageUtils.upload(TransferPhotoActivity.this, file, ".jpg", new BussinessCallBack<String>(){

			@Override
			public void onBussinessException(int errorCode, String erroMessage) {
				Utils.alert(TransferPhotoActivity.this, erroMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Utils.alert(TransferPhotoActivity.this, responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				Utils.alert(TransferPhotoActivity.this, msg);
			}
			
			
			
		});
	}
	
	/**
	 * Sets both path and url to "", not null; savePhotos skips the empty url for this slot.
	 */
	private void clearFailImageByPosition(int position){
		ImageInfo imageInfo = adapter.getItem(position);
		imageInfo.setSdPath("");
		imageInfo.setUrl("");
		adapter.setRow(imageInfo, position);
		adapter.notifyDataSetChanged();	
	}
	
	/**
	 * Reads the whole file into memory, base64-encodes it with DEFAULT flags, which wrap lines
	 * every 76 characters, and sends it with the session id. A read failure clears the slot, shows
	 * a toast and dismisses the dialog before any request is made.
	 */
	private void uploadFile(File file){
		progressDialog.show(); 
        byte[] buffer; 
		try {
            //1.读文件
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis); 
            ByteArrayOutputStream bos = new ByteArrayOutputStream(); 
            // Reads one byte at a time; the BufferedInputStream keeps this from hitting the file
            // for each byte.
            int c = bis.read();
            while(c != -1){ 
                bos.write(c); 
                c = bis.read(); 
            } 
            bis.close();
            //2.写到byte字节流里面
            buffer = bos.toByteArray();
            bos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            Utils.toast(this, "上传图片失败,请重新选择...");
            clearFailImageByPosition(position);
            progressDialog.dismiss();
            return;
        }
		//3.传输byte字节流
		String base64FileString = Base64.encodeToString(buffer, Base64.DEFAULT);
		service.uploadFile(new FileUploadRequest(base64FileString, LoginService.getSessionId(this)), new BussinessCallBack<String>(){

			@Override
			public void onBussinessException(int errorCode, String erroMessage) {
				// 清除显示并提示错误
                clearFailImageByPosition(position);
                Utils.toast(TransferPhotoActivity.this, "上传图片失败,请重新选择...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
                String url = parseImageUrl(responseInfo.result);
                if(url == null){
                    // A reply without a usable url leaves the slot showing the local image but
                    // with no url, so savePhotos skips it.
                    Utils.alert(TransferPhotoActivity.this, "图片上传失败");
                    progressDialog.dismiss();
                } else {
                    currImageInfo.setUrl(url);
                    adapter.setRow(currImageInfo, position);
                    adapter.notifyDataSetChanged();

                    // SDImageCache maps the server url to the local file path, and an existing
                    // entry for the same url is kept.
                    if (ValueConst.SDImageCache.get(url) == null)
                        ValueConst.SDImageCache.put(url, currImageInfo.getSdPath());
                }
			}

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
		
	}
	
    /**
     * Expects a JSON object with a data string and an int code, and returns data unless code is
     * negative or data is empty: {"code":0,"data":"a.jpg"} gives "a.jpg", while code -1 gives
     * null. A missing key or malformed JSON throws JSONException, which is caught, so the method
     * returns null.
     */
    private String parseImageUrl(String result) {
        if(Utils.stringIsValid(result)) {
            JSONObject jsonObject = null;
            String data = null; int code = -1;
            try {
                jsonObject = new JSONObject(result);
                data = jsonObject.getString("data");
                code = jsonObject.getInt("code");

                if (code < 0 || "".equals(data))
                    return null;
                else
                    return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
