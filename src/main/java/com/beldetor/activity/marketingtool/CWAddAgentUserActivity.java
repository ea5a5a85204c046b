/*
 * Collects a broker's name, phone and per-order commission and sends them to MarketingToolService,
 * either as a new broker or as an update to one passed in through the launch intent. onCreate
 * reads the "BrokerUserModel" extra to pick the mode and fill the fields. The confirm button
 * checks the three fields in order, then calls addBrokerUser or updateBrokerUser. The address-book
 * icon opens the system contact picker, and onActivityResult copies the chosen contact into the
 * name and phone fields. A successful add opens CWMyQrCodeShowActvity with the created broker, and
 * a successful update returns RESULT_OK to the caller.
 */
package com.beldetor.activity.marketingtool;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.marketingtool.AddBrokerUserRequest;
import com.beldetor.entity.marketingtool.AddBrokerUser;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 添加经纪人
 */
public class CWAddAgentUserActivity extends BaseActivity {

    /**
     * The same three fields serve both adding and editing.
     */
    private EditText etBrokerUserName, etBrokerPhone, etCommission;
    /**
     * Confirm button; its click handler is where the request is built and sent.
     */
    private TextView tvConfirm;
    /**
     * Set only when the activity was opened with a "BrokerUserModel" extra; its id decides whether
     * confirm updates or adds.
     */
    private BrokerUserModel brokerUserModel;
    private ImageView ivAddressBook;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agent_user);

        initView();

        // The extra switches the screen to edit mode: the fields are pre-filled and the header
        // shows the edit title. Without it brokerUserModel stays null and confirm takes the add
        // path.
        if (getIntent().hasExtra("BrokerUserModel")) {
            brokerUserModel = (BrokerUserModel) getIntent().getSerializableExtra("BrokerUserModel");
            etBrokerUserName.setText(brokerUserModel.getBrokerUserName());
            etBrokerPhone.setText(brokerUserModel.getBrokerPhone());
            // Concatenating with an empty string turns the commission value into its text form for
            // the field.
            etCommission.setText(brokerUserModel.getCommission() + "");

            new ActivityHeaderHelper(this).initHeader("修改经济人", true);
        } else {
            new ActivityHeaderHelper(this).initHeader("添加经济人", true);
        }

        LoginService.getCurrentUser(this);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs name, then phone, then commission. The first empty field shows a
                // toast and stops, so no request is sent until all three pass.
                final AddBrokerUserRequest adBrokerUserRequest = new AddBrokerUserRequest();
                if (etBrokerUserName.getText().toString().trim().equals(""))
                    Utils.toast(CWAddAgentUserActivity.this, "请输入经济人名称");
                else {
                    adBrokerUserRequest.setBrokerUserName(etBrokerUserName.getText().toString().trim());
                    if (etBrokerPhone.getText().toString().trim().equals(""))
                        Utils.toast(CWAddAgentUserActivity.this, "请输入手机号");
                    else {
                        adBrokerUserRequest.setBrokerPhone(etBrokerPhone.getText().toString().trim());
                        // This emptiness check uses the untrimmed text, unlike the two above. A
                        // commission of only spaces passes here, trims to an empty string below,
                        // fails parseFloat and shows the format toast instead.
                        if (etCommission.getText().toString().equals(""))
                            Utils.toast(CWAddAgentUserActivity.this, "请输入每单佣金");
                        else {
                            String commission = etCommission.getText().toString().trim();
                            // Any parse failure returns from onClick before the dialog is shown or
                            // a request is sent. For example "8.5" becomes 8.5f, while "8,5"
                            // throws NumberFormatException.
                            try {
                                Float commissionF = Float.parseFloat(commission);
                                adBrokerUserRequest.setCommission(commissionF);
                            } catch (Exception e) {
                                Utils.toast(CWAddAgentUserActivity.this, "每单佣金格式不正确");
                                return;
                            }

                            MarketingToolService changePwdService = ServiceUtils.getService(CWAddAgentUserActivity.this, MarketingToolService.class);
                            // The progress dialog is created on the first request and reused by
                            // later clicks; each request's onFinish dismisses it.
                            if(progressDialog == null) progressDialog = Utils.createNotCanceledDialog(CWAddAgentUserActivity.this, "添加中...");
                            progressDialog.show();

                            // Update is chosen only when a model was passed in and its id is
                            // positive; a model with id 0 falls through to addBrokerUser.
                            if (brokerUserModel != null && brokerUserModel.getId() > 0) {
                                adBrokerUserRequest.setId(brokerUserModel.getId());
                                changePwdService.updateBrokerUser(adBrokerUserRequest, new BussinessCallBack<Integer>() {
                                    @Override
                                    public void onBussinessException(int errCode, String errMessage) {
                                        Utils.toast(CWAddAgentUserActivity.this, errMessage);
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                                        if (responseInfo.result != null) {
                                            Utils.alert(CWAddAgentUserActivity.this, "修改成功", new Utils.AlertCallback() {

                                                @Override
                                                public void afterAlert() {
                                                    Intent intent = new Intent();

                                                    // Returns to the caller, under the key
                                                    // "brokerUserModel", the model object received at
                                                    // launch.
                                                    intent.putExtra("brokerUserModel", brokerUserModel);

                                                    setResult(RESULT_OK, intent);

                                                    finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFinish(){
                                        // The dialog is dismissed here, outside the success and
                                        // business-error handlers.
                                        super.onFinish();

                                        progressDialog.dismiss();
                                    }
                                });
                            } else {
                                changePwdService.addBrokerUser(adBrokerUserRequest, new BussinessCallBack<AddBrokerUser>() {
                                    @Override
                                    public void onBussinessException(int errCode, String errMessage) {
                                        Utils.toast(CWAddAgentUserActivity.this, errMessage);
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<AddBrokerUser> responseInfo) {
                                        // A null result shows neither alert nor navigation, so the
                                        // user stays on the form.
                                        if (responseInfo.result != null) {
                                            final AddBrokerUser addBrokerUser = responseInfo.result;
                                            // The created broker's name is taken from the
                                            // untrimmed form text before it is passed on to the QR
                                            // code screen.
                                            addBrokerUser.setBrokerUserName(etBrokerUserName.getText().toString());
                                            Utils.alert(CWAddAgentUserActivity.this, "添加成功", new Utils.AlertCallback() {

                                                @Override
                                                public void afterAlert() {
                                                    Intent intent = new Intent(CWAddAgentUserActivity.this, CWMyQrCodeShowActvity.class);

                                                    intent.putExtra("AddBrokerUser", addBrokerUser);

                                                    startActivity(intent);

                                                    // Calling finish() after startActivity removes this
                                                    // form from the back stack, so pressing back on the
                                                    // QR screen does not return here.
                                                    finish();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFinish(){
                                        super.onFinish();

                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        // The three inputs are bound to layout ids etPassword, etNewPassword and etConfirm, in
        // that order: name, phone, commission.
        etBrokerUserName = (EditText) findViewById(R.id.etPassword);
        etBrokerPhone = (EditText) findViewById(R.id.etNewPassword);
        etCommission = (EditText) findViewById(R.id.etConfirm);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        ivAddressBook = (ImageView) findViewById(R.id.ivAddressBook);

        ivAddressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 0; onActivityResult does not check it and handles any RESULT_OK
                // result.
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ContentResolver reContentResolveron = getContentResolver();
            // The returned URI points at the chosen contact. managedQuery leaves the cursor's
            // lifecycle to the activity, so that cursor is not closed here.
            Uri contactData = data.getData();
            Cursor cursor = this.managedQuery(contactData, null, null, null,
                    null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are looked up by the contact's _ID, which is built into the selection
            // string.
            Cursor phone = reContentResolveron.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " = " + contactId, null, null);
            // Each phone row overwrites the fields, so a contact with several numbers leaves the
            // last valid one. A contact with no phone rows changes neither field, not even the
            // name.
            while (phone.moveToNext()) {
                String usernumber = phone
                        .getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                if (Utils.stringIsValid(username)) {
                    etBrokerUserName.setText(username);
                }

                if (Utils.stringIsValid(usernumber)) {
                    etBrokerPhone.setText(usernumber);
                }
            }
            phone.close();
        }
    }

}
