/*
 * Records an assessment follow-up in two stages. It first opens the shared follow-up status
 * picker, forwarding all of its own extras plus the id extra as taskId. On result code 102 it
 * takes the status request from the returned intent, stamps it with the same task id and sends it
 * to the assessment work-list service. The screen closes from the request's onFinish callback.
 */
package com.beldetor.activity.buy.assess;

import android.content.Intent;
import android.os.Bundle;

import com.beldetor.activity.common.CommonFollowUpStatusActivity;
import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.dto.AssessFollowUpRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 评估跟进：状态选择后保存跟进记录
 */
public class AssessFollowUpActivity extends SimpleScreenActivity {
    private final int FOLLOW_UP_STATUS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("tag");
        show(Utils.stringIsValid(tag) ? tag : "评估跟进", null);
        // Launching the picker only on a fresh start keeps a recreated screen, such as after
        // rotation, from opening a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CommonFollowUpStatusActivity.class).putExtras(getIntent())
                    .putExtra("taskId", getIntent().getIntExtra("id", 0)), FOLLOW_UP_STATUS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, any other result code, or any other request code ends the screen without
        // saving anything.
        if (requestCode != FOLLOW_UP_STATUS || resultCode != 102) {
            finish();
            return;
        }
        AssessFollowUpRequest request = (AssessFollowUpRequest) data.getSerializableExtra("status");
        // The task id is set here again from the id extra, whatever the picker returned in the
        // request.
        request.setTaskId(getIntent().getIntExtra("id", 0));
        ServiceUtils.getService(this, AssessWorkListService.class).addAssessFollowUp(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AssessFollowUpActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(AssessFollowUpActivity.this, "跟进成功");
            }

            @Override
            public void onFinish() {
                // Finishing here, after the success or error toast, ties the screen's lifetime to
                // the request.
                super.onFinish();
                finish();
            }
        });
    }
}
