/*
 * Shows a broker's name and a QR code of their exclusive URL, both read from a serialized
 * AddBrokerUser extra.
 */
package com.beldetor.activity.marketingtool;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.beldetor.yuntongxun.im.common.utils.ResourceHelper;

/**
 * 经济人专属二维码
 */
public class CWMyQrCodeShowActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code_show);
        new ActivityHeaderHelper(this).initHeader("我的二维码", true);

        AddBrokerUser addBrokerUser = (AddBrokerUser) getIntent().getSerializableExtra("AddBrokerUser");
        // Without the extra, the name and image stay unset.
        if (addBrokerUser != null) {
            ((TextView) findViewById(R.id.tvName)).setText(addBrokerUser.getBrokerUserName());
            // Side length is 200 times the density value, for example 600 px at density 3.0, and
            // the code is drawn square.
            int size = (int) (200 * ResourceHelper.getDensity(this));
            ((ImageView) findViewById(R.id.ivQrCode)).setImageBitmap(CWCodeUtils.createImage(addBrokerUser.getExclusiveUrl(), size, size, null));
        }
    }
}
