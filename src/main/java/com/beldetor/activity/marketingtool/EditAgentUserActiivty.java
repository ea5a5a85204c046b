/*
 * Shows one broker user's details from the marketing-tool service, draws a QR code for that user's
 * exclusive URL, and lets the user open an edit screen or share the QR image. onCreate reads the
 * id from the intent, starts the fetch, then wires the views. The fetch callback fills the views
 * and sets brokerUserModel and qrBitmap, which the two click handlers later read. Coming back from
 * the edit screen with result data triggers a fresh fetch.
 */
package com.beldetor.activity.marketingtool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.marketingtool.BrokerUserGetRequest;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FileUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.beldetor.view.CommonShareDialog;
import com.beldetor.yuntongxun.im.common.utils.ResourceHelper;
import com.lidroid.xutils.http.ResponseInfo;

public class EditAgentUserActiivty extends BaseActivity{
    private MarketingToolService mrketingToolService;
    
    private TextView etBrokerUserName;
    private TextView etBrokerPhone;
    private TextView etCommission;
    private ImageView ivQrCode;
    private ImageView ivAdd;
    
    private int brokerUserId;
    private BrokerUserModel brokerUserModel;
    private Bitmap qrBitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_agent_user);
        progressDialog = Utils.createProgressDialog(this, "加载中...");
        mrketingToolService = ServiceUtils.getService(this, MarketingToolService.class);
        
        ActivityHeaderHelper headerHelper =new ActivityHeaderHelper(this);
        headerHelper.initHeader("详细信息", true);
        
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("brokerUserId")){
            String bUserId = intent.getStringExtra("brokerUserId");
            // The id arrives as a String extra and is parsed here, so a non-numeric value throws
            // NumberFormatException before any view is set up.
            brokerUserId = Integer.parseInt(bUserId);
            // The fetch starts before initView runs, but the success callback writes to the views
            // that initView assigns.
            getBrokerUserById();
        }
        
        initView();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return that carries data reloads the user. A
        // return with no data keeps the current values.
        if(data != null) {
            getBrokerUserById();
        }
    }
    
    private void initView() {
        //副标题右侧增加按钮
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setImageResource(R.mipmap.icon_add_right);
        ivAdd.setBackgroundColor(0);
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditAgentUserActiivty.this, CWAddAgentUserActivity.class);
                intent.putExtra("BrokerUserModel", brokerUserModel);
                // Request code 200 starts the edit screen, and onActivityResult reloads the user
                // when it returns with data.
                startActivityForResult(intent, 200);
            }
        });
        
        // These views are found by ids whose names do not match the fields: etPassword holds the
        // name, etNewPassword the phone and etConfirm the commission.
        etBrokerUserName = (TextView) findViewById(R.id.etPassword);
        etBrokerPhone = (TextView) findViewById(R.id.etNewPassword);
        etCommission = (TextView) findViewById(R.id.etConfirm);
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        ivQrCode.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // qrBitmap is set only after a successful fetch, so a tap does nothing until then.
                if(qrBitmap != null) {
                    // The image is saved under the QR cache path with the broker user name as the
                    // file name. For example, "Li" becomes ".../Li.jpg", and the returned path
                    // goes to the share dialog.
                    String qrPath = FileUtils.saveMyBitmap2(PathConst.imageQRCodeCachePath+"/"+brokerUserModel.getBrokerUserName() + ".jpg", qrBitmap);
                    startActivity(new Intent(EditAgentUserActiivty.this, CommonShareDialog.class)
                    .putExtra("ShareType", "loginAddress")
                    .putExtra("QR_PATH", qrPath)
                    .putExtra("brokerUserName", brokerUserModel.getBrokerUserName()));
                }
            }
        });
    }
    
    public void getBrokerUserById(){
        progressDialog.show();
        mrketingToolService.getBrokerUserById(new BrokerUserGetRequest(brokerUserId), new BussinessCallBack<BrokerUserModel>() {

            @Override
            public void onSuccess(ResponseInfo<BrokerUserModel> responseInfo) {
                // A null result leaves the views and the stored model unchanged.
                if(responseInfo.result!= null){
                    brokerUserModel = responseInfo.result;
                    etBrokerUserName.setText(brokerUserModel.getBrokerUserName());
                    etBrokerPhone.setText(brokerUserModel.getBrokerPhone());
                    // Appending "" turns the commission into text for setText.
                    etCommission.setText(brokerUserModel.getCommission()+"");
                    
                    // A 200 dp square is converted to pixels. For example, a density of 2.0 gives
                    // a 400 by 400 px bitmap.
                    int qrSize = (int) (200 * ResourceHelper.getDensity(EditAgentUserActiivty.this));
                    qrBitmap = CWCodeUtils.createImage(brokerUserModel.getExclusiveUrl(), qrSize, qrSize, null);
                    ivQrCode.setImageBitmap(qrBitmap);
                }
            }
            
            @Override
            public void onBussinessException(int errorCode, String errorDesc) {
                // The server's error text is shown as a toast, and the views keep their previous
                // values.
                Utils.toast(EditAgentUserActiivty.this, errorDesc);
            }
            
            @Override
            public void onFinish() {
                // This closes the progress dialog that was shown when the fetch started.
                progressDialog.dismiss();
            }
        });
    }
}
