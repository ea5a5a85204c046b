/*
 * Shows the group list screen. onCreate sets the layout, stores the support fragment manager in a
 * static field, wires the header's back and more-action buttons, and puts a GroupListFragment into
 * the content container. The more-action button opens a drop-down popup offering group search and
 * group creation. The static changeFragment and initFragment helpers swap content through the
 * shared manager, so they need an instance between onCreate and onDestroy.
 */
package com.beldetor.yuntongxun.im.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.entity.common.ActionImage;
import com.beldetor.view.RightActionPopWindow;
import com.beldetor.yuntongxun.im.ui.group.CreateGroupActivity;
import com.beldetor.yuntongxun.im.ui.group.SearchGroupActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseFragmentActivity{

	/**
	 * Shared with the static helpers below; set in onCreate and cleared in onDestroy.
	 */
	public static FragmentManager fragmentManager;
	
	private GroupListFragment groupListFragment;
	private ImageView ivAdd ;
	private String fragmentType;
	
	private RightActionPopWindow rightActionPopWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_grouplist);
		
		ivAdd = (ImageView)findViewById(R.id.ivAdd);
		
		fragmentManager = getSupportFragmentManager();
		
		//新标题
		ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
		helper.initHeaderPic("我的圈子",
				true, false, true,R.mipmap.icon_moreaction,
				new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showOrDismiss(ivAdd, true);
				}
			});
		
		this.groupListFragment = new GroupListFragment();
		initFragment(groupListFragment);

	}
	
	@Override
	protected void onDestroy() {
		// Clears the static only if it still belongs to this instance, so destroying an older
		// instance after a newer one set its manager leaves the newer one intact.
		if (fragmentManager == getSupportFragmentManager())
			fragmentManager = null;
		super.onDestroy();
	}
	
	public static final String EXTRA_SEARCH_TYPE = "search_type@yuntongxun.com";
	public static final int SEARCH_BY_INDISTINCT_NAME = 2;
	
	protected void showOrDismiss(View view, boolean isShowing) {
		// Built lazily on the first call and then reused, so its items and intents are fixed from
		// that point.
		if (this.rightActionPopWindow == null) {
			//拼装加号下内容
			final List<ActionImage> images = new ArrayList<ActionImage>();
			
			Intent searchGroupIntent = new Intent(this, SearchGroupActivity.class);
			searchGroupIntent.putExtra(GroupListActivity.EXTRA_SEARCH_TYPE, GroupListActivity.SEARCH_BY_INDISTINCT_NAME);
			images.add(new ActionImage(R.mipmap.icon_group_search, "搜索群组", searchGroupIntent));
			images.add(new ActionImage(R.mipmap.icon_group_add, "创建群组", new Intent(this, CreateGroupActivity.class)));
			
			this.rightActionPopWindow = new RightActionPopWindow(this, images, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					ActionImage actionImage = images.get(position);
					
					Object obj = actionImage.getActionObj();
					// Only entries whose action object is an Intent react; after starting the
					// activity the popup is dismissed.
					if (obj instanceof Intent) {
						startActivity((Intent) obj);
						showOrDismiss(ivAdd, false);
					}
				}
			});
		}
		
		if (isShowing)
			this.rightActionPopWindow.showAsDropDown(view);
		else
			this.rightActionPopWindow.dismiss();
	}
	
	 public static void changeFragment(Fragment fragment) {
	        changeFragment(fragment, false);
	    }
	  public static void initFragment(Fragment fragment) {
	        changeFragment(fragment, true);
	 }

	 private static void changeFragment(Fragment fragment,boolean init) {
		 	FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.llContent, fragment);
			// initFragment passes true, so the first fragment is not put on the back stack and
			// Back leaves the activity, while later changes can be popped.
			if (!init)
			    transaction.addToBackStack(null);
			transaction .commit();
	 	 }
	
	
}
