/*
 * Lets the user attach three sale-order document photos and sends their URLs back to the caller.
 * Existing URLs come in through the ziliaoPhotos extra. Tapping a slot stores its index in current
 * and passes that slot to BasePhotoActivity's clickImage, and the upload result comes back through
 * report. The header confirm button returns the array and a status flag with result code 125.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.photo.BasePhotoActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

/**
 * 销售订单资料图片上传
 */
public class SaleOrderPhotosActivity extends BasePhotoActivity implements View.OnClickListener {
	/**
	 * The label array, the URL array and the view array share one index order, so index 0 is the
	 * first owner document and index 2 the agreement.
	 */
	private static final String[] NAMES = {"车主证件1", "车主证件2", "买卖协议"};
	private String[] ziliaoPhotos = new String[3];
	private TextView[] tvPics = new TextView[3];
	private int current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_order_photos);
		new ActivityHeaderHelper(this).initHeader("资料图片上传", true, "确认", true, this);

		String[] photos = getIntent().getStringArrayExtra("ziliaoPhotos");
		// An extra of any other length is ignored, so both arrays stay exactly three long.
		if (photos != null && photos.length == 3) {
			ziliaoPhotos = photos.clone();
		}
		int[] ids = {R.id.tvPic1, R.id.tvPic2, R.id.tvPic3};
		for (int i = 0; i < 3; i++) {
			tvPics[i] = (TextView) findViewById(ids[i]);
			tvPics[i].setOnClickListener(this);
			showPhoto(i);
		}
	}

	private void showPhoto(int i) {
		tvPics[i].setText(NAMES[i] + "：" + (Utils.stringIsValid(ziliaoPhotos[i]) ? "已上传" : "未上传"));
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 3; i++) {
			if (v == tvPics[i]) {
				current = i;
				clickImage(ziliaoPhotos[i], NAMES[i], true);
				return;
			}
		}
		// 车主证件1和买卖协议必传
		int status = Utils.stringIsValid(ziliaoPhotos[0]) && Utils.stringIsValid(ziliaoPhotos[2]) ? 1 : 0;
		// For example, photos {url, null, url} give status 1, while {url, url, null} give 0.
		setResult(125, new Intent().putExtra("ziliaoPhotos", ziliaoPhotos).putExtra("updateLoadImgStatus", status));
		finish();
	}

	@Override
	protected void report(String imageUrl, String localPath) {
		if (imageUrl != null) {
			// A null imageUrl leaves the slot and its label unchanged. current still points at the
			// last tapped slot, so the result always lands there.
			ziliaoPhotos[current] = imageUrl;
			showPhoto(current);
		}
	}
}
