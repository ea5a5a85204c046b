/*
 * Lets the user manage an assessment's photos in three tabs: vehicle, document and other. Each tab
 * is a CWAssessMultiPhotoFragment, swapped into one container. On creation it reads a photo-count
 * rule and a first-three-required flag from settings, loads the saved form from SharedPreferences
 * and hands the same form and rules to every fragment. Saving merges each fragment's data into the
 * form in tab order and checks the required photos. With no task id it stores the form locally and
 * returns it; otherwise it first sends the photos to one of two services chosen by
 * parentActivityType. The selected tab survives instance-state save and restore through index.
 */
package com.beldetor.activity.car.form;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.AssessPhotoUpdateRequest;
import com.beldetor.dto.car.PicCarIdRequest;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.fragment.form.CWAssessMultiPhotoFragment;
import com.beldetor.library.adapter.HomeFragmentAdapter;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.SharedPreferencesUtils;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估拍照
 */
public class CWPhotoManagementActivity extends BaseFragmentActivity
		implements ViewPager.OnPageChangeListener,View.OnClickListener  {
	/** 评估图片描述 **/
	public final static String[] ASSESS_PHOTOS_DESC = { "左前45度", "中控与方向盘",
			"仪表盘(发动中)", "驾驶位左侧（含左B柱）", "左前门内侧", "后排位左侧", "左侧车身", "后备箱整体",
			"后备箱底板", "右后45度", "右侧车身", "后排位右侧", "副驾驶位右侧（含右B柱）", "生产铭牌", "发动机整体",
			"发动机机舱右侧", "发动机机舱左侧", "轮毂" };// 评估照片的个数含参考照片

	/**
	 * Registered with this activity as page listener, so a page change moves the radio selection
	 * through changeFragment.
	 */
	private ViewPager viewpager;
	/**
	 * Fragment now shown in the container; it stays null until the first tab click, which makes
	 * switchContent add instead of hide.
	 */
	private Fragment currut;
	/**
	 * Read only in onRestart, which skips the refresh while it is null.
	 */
	private HomeFragmentAdapter homeFragmentAdapter;
	/**
	 * The three tab fragments in tab order, filled by initFragment.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	/**
	 * The form shared by all tabs; save and cache replace it with each fragment's merged result in
	 * turn.
	 */
	private AssessWorkNewFormRequest assessWorkNewFormRequest;
	/**
	 * Number of variable photos checked by statisticsNumber; it stays 0 when the setting is
	 * missing or invalid, which turns that check off.
	 */
	private int carPicNumRule;// 车辆拍照规则
	private boolean carOrTaskTopThreeCarPicIsRequired;// 前三张照片是否必填
	private String parentActivityType;// 父界面类型
	private AllSettingDataUtil allSettingDataUtil;
	
	private CWAssessMultiPhotoFragment carPhotoFragment;//车辆照片
	private CWAssessMultiPhotoFragment vehiclelicenseFragment;//证件照片
	private CWAssessMultiPhotoFragment otherPhotoFragment;//其他照片
	private RadioButton rbBuy;//车辆照片
	private RadioButton rbSale;//证件照片
	private RadioButton otherPhoto;//其他照片
	
	/** 
	 * 0=车辆照片
	 * 1=证件照片
	 * 2=其他照片
	 */
	private int defaultType;//默认加载类型
	/**
	 * A value above 0 selects edit mode, with the "编辑照片" title and a server save; 0 means a local
	 * save only.
	 */
	private int taskId;//车辆id
	/**
	 * Tab number from 1 to 3, unlike the ViewPager positions 0 to 2 used by changeFragment.
	 */
	private int index = 1;
	/**
	 * Key prefix for the form cached by cacheImagePath, kept apart from the key of a completed
	 * save.
	 */
	private final String IMAGE_CACHE = "cache";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_management);

		// Created before any request; commitRequest and updatePicByCarId show it and their
		// onFinish dismisses it.
		progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

		allSettingDataUtil = new AllSettingDataUtil();
		String carPicNumRuleStr = allSettingDataUtil.readDetermine(this, "CarPicNumRule");// 车辆拍照规则(该字段值表示拍照凭证中，照片的数量)
		carOrTaskTopThreeCarPicIsRequired = allSettingDataUtil.requiredDetermine2(this, "CarOrTaskTopThreeCarPicIsRequired");// 前三张照片是否必填
		if (Utils.stringIsValid(carPicNumRuleStr)) {
			// A setting that is not a number makes parseInt throw here.
			carPicNumRule = Integer.parseInt(carPicNumRuleStr.trim());
		}

		// Must run before the default tab is selected below, because onClick uses the radio
		// buttons and fragments this sets up.
		initView();

		if (getIntent().hasExtra("defaultType")) {
			defaultType = getIntent().getIntExtra("defaultType", 0);
		}
		if (getIntent().hasExtra("taskId")) {
			String taskIdStr = getIntent().getStringExtra("taskId");
			if (Utils.stringIsValid(taskIdStr)) {
				// The task id may arrive as a String or an int extra; when the String is missing
				// or invalid, getIntExtra is tried and yields 0 on a type mismatch.
				taskId = Integer.parseInt(taskIdStr);
			} else {
				taskId = getIntent().getIntExtra("taskId", 0);
			}
		}
		if (getIntent().hasExtra("parentActivityType")) {
			parentActivityType = getIntent().getStringExtra("parentActivityType");
		}

		// parentActivityType is also the preference key, so each calling screen keeps its own
		// saved form.
		String formStr = SharedPreferencesUtils.getValue(this, parentActivityType);
		LogUtil.i("formStr = " + formStr);
		if (formStr != null) {
			assessWorkNewFormRequest = JSON.parseObject(formStr,AssessWorkNewFormRequest.class);
		}

		//如果看一直没走完流程，缓存照片路径地址
		if (assessWorkNewFormRequest == null) {
			// Falls back to the "cache"+type key that cacheImagePath writes while the flow is
			// unfinished.
			formStr = SharedPreferencesUtils.getValue(this, IMAGE_CACHE + parentActivityType);
			if (formStr != null) {
				assessWorkNewFormRequest = JSON.parseObject(formStr,AssessWorkNewFormRequest.class);
			}
		}

		// An empty form guarantees that the fragments and the save path never receive null.
		if (assessWorkNewFormRequest == null) {
			assessWorkNewFormRequest = new AssessWorkNewFormRequest();
		}

		if (taskId > 0) {
			// Passes this activity as the header's click listener, so the save button reaches the
			// tvTitleRight branch of onClick.
			new ActivityHeaderHelper(this).initHeader("编辑照片", true,"保存",this);
		}else {
			new ActivityHeaderHelper(this).initHeader("照片管理", true,"保存",this);
		}
		
        // Runs only after the form is loaded, since every fragment's arguments carry it.
        initFragment();

		// setChecked does not fire the click listener, so onClick is called directly to show the
		// fragment. A defaultType outside 0 to 2 shows none until a tab is tapped.
		if (defaultType == 0) {
			rbBuy.setChecked(true);
			onClick(rbBuy);
			index = 1;
		}else if(defaultType == 2){
			otherPhoto.setChecked(true);
			index = 3;
			onClick(otherPhoto);
		}else if (defaultType == 1) {
			index = 2;
			rbSale.setChecked(true);
			onClick(rbSale);
		}
		setSwipeBackEnable(false);
	}

    //初始化Fragment
    private void initFragment() {
    	// TYPE 1, 2 and 3 tell the fragments apart; only the vehicle tab gets the
    	// first-three-required flag.
    	carPhotoFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("TYPE", 1);//车辆照片
        bundle1.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle1.putInt("carPicNumRule", carPicNumRule);
        bundle1.putBoolean("carOrTaskTopThreeCarPicIsRequired", carOrTaskTopThreeCarPicIsRequired);
        carPhotoFragment.setArguments(bundle1);
        fragmentList.add(carPhotoFragment);
        
        vehiclelicenseFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("TYPE", 2);//证件照片
        bundle2.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle2.putInt("carPicNumRule", carPicNumRule);
        vehiclelicenseFragment.setArguments(bundle2);
        fragmentList.add(vehiclelicenseFragment);
        
        otherPhotoFragment = new CWAssessMultiPhotoFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("TYPE", 3);//其他照片
        bundle3.putSerializable("assessWorkNewFormRequest", assessWorkNewFormRequest);
        bundle3.putInt("carPicNumRule", carPicNumRule);
        otherPhotoFragment.setArguments(bundle3);
        fragmentList.add(otherPhotoFragment);
    }

    private void initView() {
    	viewpager=(ViewPager) findViewById(R.id.viewpager);

    	rbBuy = (RadioButton) findViewById(R.id.rbBuy);
        rbSale = (RadioButton) findViewById(R.id.rbSale);
        otherPhoto = (RadioButton) findViewById(R.id.otherSale);

        viewpager.setOnPageChangeListener(this);
    	rbBuy.setOnClickListener(this);
    	rbSale.setOnClickListener(this);
    	otherPhoto.setOnClickListener(this);
    }
    
    /**
     * 添加或者显示Fragment
     * @param from
     * @param to
     */
    private void switchContent(Fragment from, Fragment to) {
        // The same fragment leaves everything as is. Otherwise the previous fragment is hidden,
        // not replaced, so each tab keeps its state, and the target is added on first show or
        // shown after that.
        if (from != to) {
            FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
            if (from == null) {
                transition.add(R.id.ll_dynamic, to).commit();
            } else if (!to.isAdded()) {
                transition.hide(from).add(R.id.ll_dynamic, to).commit();
            } else {
                transition.hide(from).show(to).commit();
            }
        }
    }
	
	/** 照片必填字段 **/
	private void statisticsNumber(AssessWorkNewFormRequest carBean) {
		// Collects the labels of missing photos, each followed by a comma. Example: flag on, pic2
		// empty, carPicNumRule 2, picVariable "a|". split drops the trailing empty string to give
		// ["a"], so slot 1 is past the end and ASSESS_PHOTOS_DESC[4] is added. The result lists
		// labels 1 and 4, then "必填字段不能为空！".
		StringBuffer phoneRequiredFields = new StringBuffer();
		// The first three labels belong to pic1 to pic3 and are checked only when the setting
		// requires them.
		if (carOrTaskTopThreeCarPicIsRequired) {// 前三张照片是否必填
			if (!Utils.stringIsValid(carBean.getPic1())) {
				phoneRequiredFields.append(ASSESS_PHOTOS_DESC[0] + ",");
			}
			if (!Utils.stringIsValid(carBean.getPic2())) {
				phoneRequiredFields.append(ASSESS_PHOTOS_DESC[1] + ",");
			}
			if (!Utils.stringIsValid(carBean.getPic3())) {
				phoneRequiredFields.append(ASSESS_PHOTOS_DESC[2] + ",");
			}
		}

		String[] carPhotoNumbers;
		if (carPicNumRule > 0) {
			if (Utils.stringIsValid(carBean.getPicVariable())) {
				carPhotoNumbers = carBean.getPicVariable().split("\\|");
			} else {
				// An empty picVariable becomes an array of null entries, standing for no variable
				// photos taken.
				carPhotoNumbers = new String[15];
			}

			if (carPhotoNumbers != null) {
				for (int i = 0; i < carPicNumRule; i++) {
					// Slots past the end of the split array, empty slots and slots holding the
					// text "null" all count as missing.
					if (i >= carPhotoNumbers.length
							|| (i < carPhotoNumbers.length && Utils.stringIsNullOrEmpty(carPhotoNumbers[i]))
							|| "null".equals(carPhotoNumbers[i])) {
						// Offset by 3 because labels 0 to 2 are used by pic1 to pic3.
						phoneRequiredFields.append(ASSESS_PHOTOS_DESC[i + 3] + ",");
					}
				}
			}
		}

		if (Utils.stringIsValid(phoneRequiredFields.toString())) {
			// The message is stored on the shared form, and onClick reads it back to choose
			// between a toast and a save. The empty string clears any earlier message.
			assessWorkNewFormRequest.setPhoneRequiredFields(phoneRequiredFields.toString() + "必填字段不能为空！");
		} else {
			assessWorkNewFormRequest.setPhoneRequiredFields("");
		}

	}

	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    	// Keeps the radio buttons in step with swipes between pages.
    	changeFragment(position);
    }

    private void changeFragment(int position) {
        // Maps pager positions 0 to 2 onto the three radio buttons; other positions leave the
        // selection unchanged.
        viewpager.setCurrentItem(position, true);
        if(0 == position){
        	rbBuy.setChecked(true);
        }else if (1 == position) {
        	rbSale.setChecked(true);
		}else if (2 == position) {
			otherPhoto.setChecked(true);
		}
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

	/************************************** 回调function **************************************/
    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to the screen, refreshes the current page's fragment when it is a
        // BaseFragment.
        if (homeFragmentAdapter != null && homeFragmentAdapter.getCount() >= 0) {
            Fragment currFragment=homeFragmentAdapter.getItem(viewpager.getCurrentItem());
            if(currFragment != null && currFragment instanceof BaseFragment){
                ((BaseFragment)currFragment).refreshAll();
            }
        }
    }

	/************************************** 普通 function **************************************/
	
	@Override
	public void onClick(View v) {
    	// The tab branches record which fragment is shown and its 1-based index, for
    	// onSaveInstanceState.
    	if (v.getId() == R.id.rbBuy) {
			switchContent(currut, carPhotoFragment);
	        currut = carPhotoFragment;
	        index = 1;
		}else if (v.getId() == R.id.rbSale) {
			switchContent(currut, vehiclelicenseFragment);
	        currut = vehiclelicenseFragment;
	        index = 2;
		}else if (v.getId() == R.id.otherSale) {
			switchContent(currut, otherPhotoFragment);
	        currut = otherPhotoFragment;
	        index = 3;
		}else if (v.getId() == R.id.tvTitleRight) {
			//车辆照片
			AssessWorkNewFormRequest tempRquest = carPhotoFragment.getData(assessWorkNewFormRequest);
			// Each getData receives the form already updated by the previous tab. A null from any
			// fragment ends the save there, with the earlier merged fields kept in the form.
			if (tempRquest != null) {
				assessWorkNewFormRequest = tempRquest;
				//证件照片
				tempRquest = vehiclelicenseFragment.getData(assessWorkNewFormRequest);
				if (tempRquest != null) {
					assessWorkNewFormRequest = tempRquest;
					//其他照片
					tempRquest = otherPhotoFragment.getData(assessWorkNewFormRequest);
					if (tempRquest != null) {
						assessWorkNewFormRequest = tempRquest;
						// Required photos are checked only after all three tabs have been merged.
						statisticsNumber(assessWorkNewFormRequest);//校验必填照片
						if (Utils.stringIsValid(assessWorkNewFormRequest.getPhoneRequiredFields())) {
							Utils.toast(CWPhotoManagementActivity.this, assessWorkNewFormRequest.getPhoneRequiredFields());
						}else {
							LogUtil.i("AssessFormTestActivity=>" + assessWorkNewFormRequest);
							// A task id means an edit sent to the server; without one the form is
							// only stored locally and returned.
							if(taskId > 0){
								savePhotos();
							}else{
								savePhotoUrl();
							}
						}
					}
				}
			}
		}
	}
	
    /**
     * 缓存图片路径
     */
    private void cacheImagePath() {
    	//车辆照片
    	AssessWorkNewFormRequest tempRquest = carPhotoFragment.getImagePath(assessWorkNewFormRequest);
		// Same chain as the save, but built with getImagePath.
		if (tempRquest != null) {
			assessWorkNewFormRequest = tempRquest;
			//证件照片
			tempRquest = vehiclelicenseFragment.getImagePath(assessWorkNewFormRequest);
			if (tempRquest != null) {
				assessWorkNewFormRequest = tempRquest;
				//其他照片
				tempRquest = otherPhotoFragment.getImagePath(assessWorkNewFormRequest);
				if (tempRquest != null) {
					assessWorkNewFormRequest = tempRquest;
					// Shows a required-fields message already on the form instead of caching
					// anything.
					if (Utils.stringIsValid(assessWorkNewFormRequest.getPhoneRequiredFields())) {
						Utils.toast(CWPhotoManagementActivity.this, assessWorkNewFormRequest.getPhoneRequiredFields());
					} else {
						LogUtil.i("缓存数据>>" + assessWorkNewFormRequest);
						// Caching applies only to new forms; an edit with a task id leaves the
						// cache alone.
						if (taskId <= 0) {
							SharedPreferencesUtils.putValue(this, IMAGE_CACHE+parentActivityType, JSON.toJSONString(assessWorkNewFormRequest));
						}
					}
				}
			}
		}
    }

	/**
	 * 保存照片并返回
	 */
	private void savePhotoUrl(){
		// Stored under parentActivityType, the key onCreate reads first next time.
		SharedPreferencesUtils.putValue(this, parentActivityType,JSON.toJSONString(assessWorkNewFormRequest));
		Intent intent = new Intent();
		// Returns the Utils.isNull result for the original certificate under "DrivingLicense",
		// then closes with RESULT_OK.
		intent.putExtra("DrivingLicense", Utils.isNull(assessWorkNewFormRequest.getOriginalCertificate()));
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * 编辑照片
	 */
	private void savePhotos() {
		// This parent type sends taskId as a task id to the assessment service; any other type
		// sends it as a car id to the car service. Both copy the same photo fields.
		if("assessWorkNewFormRequestPtoto".equals(parentActivityType)){
			AssessPhotoUpdateRequest request = new AssessPhotoUpdateRequest();
			request.setPicVariable(assessWorkNewFormRequest.getPicVariable());
			request.setTaskId(taskId);
			request.setDuplicateBackCertificate(assessWorkNewFormRequest.getDuplicateBackCertificate());
			request.setDuplicateCertificate(assessWorkNewFormRequest.getDuplicateCertificate());
			request.setOriginalCertificate(assessWorkNewFormRequest.getOriginalCertificate());
			request.setOtherImages(assessWorkNewFormRequest.getOtherImages());
			request.setPic1(assessWorkNewFormRequest.getPic1());
			request.setPic2(assessWorkNewFormRequest.getPic2());
			request.setPic3(assessWorkNewFormRequest.getPic3());
			commitRequest(request);
		}else{
			PicCarIdRequest request = new PicCarIdRequest();
			request.setPicVariable(assessWorkNewFormRequest.getPicVariable());
			request.setCarId(taskId);
			request.setDuplicateBackCertificate(assessWorkNewFormRequest.getDuplicateBackCertificate());
			request.setDuplicateCertificate(assessWorkNewFormRequest.getDuplicateCertificate());
			request.setOriginalCertificate(assessWorkNewFormRequest.getOriginalCertificate());
			request.setOtherImages(assessWorkNewFormRequest.getOtherImages());
			request.setPic1(assessWorkNewFormRequest.getPic1());
			request.setPic2(assessWorkNewFormRequest.getPic2());
			request.setPic3(assessWorkNewFormRequest.getPic3());
			updatePicByCarId(request);
		}
	}

	private void commitRequest(AssessPhotoUpdateRequest request) {
		// The dialog stays up until onFinish, whatever the outcome.
		progressDialog.show();
        AssessWorkService service = ServiceUtils.getService(this, AssessWorkService.class);
        service.saveAssessPhoto(request, new BussinessCallBack<Integer>() {

			@Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(CWPhotoManagementActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // A result above 0 counts as saved. Two status broadcasts are sent, and after the
                // alert savePhotoUrl stores the form and finishes. A failure only alerts and
                // leaves the screen open.
                if(responseInfo.result > 0){

					localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
					localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));

					Utils.alert(CWPhotoManagementActivity.this, "成功", new Utils.AlertCallback() {
						@Override
						public void afterAlert() {
							savePhotoUrl();
						}
					});
                    
                } else {
                    Utils.alert(CWPhotoManagementActivity.this, "失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

        });
	}
	
	private void updatePicByCarId(PicCarIdRequest request) {
		progressDialog.show();
        CarService service = ServiceUtils.getService(this, CarService.class);
        // Same flow as commitRequest, against the car service.
        service.updatePicByCarId(request, new BussinessCallBack<Integer>() {

			@Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(CWPhotoManagementActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Success is judged the same way: result above 0, broadcasts, then savePhotoUrl
                // after the alert.
                if(responseInfo.result > 0){
					localBroadcastManager.sendBroadcast(new Intent("update_assess_status"));
					localBroadcastManager.sendBroadcast(new Intent("update_assess_more_status"));

					Utils.alert(CWPhotoManagementActivity.this, "成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
							savePhotoUrl();
                        }
                    });
                } else {
                    Utils.alert(CWPhotoManagementActivity.this, "失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

        });
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the tab number and reselects that tab through onClick before the framework
		// restores its own state.
		index = savedInstanceState.getInt("position");
		setTabSelection(index);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the 1-based tab index that onRestoreInstanceState reads.
		outState.putInt("position", index);
	}

	private void setTabSelection(int position) {
		// Maps the 1-based index to a tab click; any other value selects nothing.
		switch (position) {
		case 1:
			onClick(rbBuy);
			break;
		case 2:
			onClick(rbSale);
			break;
		case 3:
			onClick(otherPhoto);
			break;
		default:
			break;
		}
	}
}
