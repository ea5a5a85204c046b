/*
 * Shows the nationwide level of a contacts directory: a clickable breadcrumb, then a
 * pull-to-refresh list of region rows followed by user rows. onCreateView sets up the views and
 * listeners and starts a load that may use the cache; pulling down starts an uncached load.
 * loadRegionData replaces the adapter's data in its callback, then posts a delayed message to
 * handler, which stops the spinner after a refresh and clears isRefreshing. Tapping a region swaps
 * in a ContactsListSubsidiaryFragment carrying that region's ID and name; tapping a user opens the
 * user info screen. The host must be a ContactsListActivity, because onCreate casts to it.
 */
package com.beldetor.yuntongxun.contacts.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.yuntongxun.contacts.activity.ContactsListActivity;
import com.beldetor.yuntongxun.contacts.activity.ContactsListUserInfoActivity;
import com.beldetor.yuntongxun.contacts.adapter.ContactsListRegionAdapter;
import com.beldetor.yuntongxun.contacts.entity.ContactsList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.contacts.tool.SpaceItemDecoration;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

public class ContactsListRegionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	
	/**
	 * Message codes for handler that also serve as loadType, telling handler whether a spinner
	 * must be stopped.
	 */
	private static final int LOAD_TYPE_INIT = 2015;
	
	private static final int LOAD_TYPE_REFRESH = 2016;
	
	private TextView tvNav = null;

	private SwipeRefreshLayout swipeRefresh = null;
	
	private RecyclerView recyclerView = null;
	
	private ContactsListRegionAdapter contactsListRegionAdapter = null;
	
	private Account account = null;
	
	private ContactsListActivity activity = null;
	
	private ContactsListHelper contactsListHelper = null;
	
	/**
	 * Set when a pull starts a load and cleared when handler processes that load's message, about
	 * 200 ms after the data arrives. While it is true, further pulls only hide the spinner.
	 */
	private boolean isRefreshing = false;
	
	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * creates the fragment. Both codes notify the adapter again, only LOAD_TYPE_REFRESH stops the
	 * spinner, and either code clears isRefreshing.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_TYPE_INIT:
				contactsListRegionAdapter.notifyDataSetChanged();
				break;
			case LOAD_TYPE_REFRESH:
				contactsListRegionAdapter.notifyDataSetChanged();
				swipeRefresh.setRefreshing(false);
				break;
			}
			
			isRefreshing = false;
		};
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  // Stored here because onCreateView reads activityHeaderHelper right after inflating; any
		  // other host class throws ClassCastException at this cast.
		  activity = (ContactsListActivity)getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contactslist, container, false);
		  activity.activityHeaderHelper.initHeader("全国", true);
		
		tvNav = (TextView) view.findViewById(R.id.tvNav);
		
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		
		swipeRefresh.setColorSchemeResources(R.color.medium_turquoise);
		swipeRefresh.setOnRefreshListener(this);
		
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		recyclerView.addItemDecoration(new SpaceItemDecoration(-1, 1));
		// One data list holds mixed rows, because region rows and user rows are both added to it.
		contactsListRegionAdapter = new ContactsListRegionAdapter<>(getActivity(), new ArrayList<>());
		recyclerView.setAdapter(contactsListRegionAdapter);
		contactsListRegionAdapter.setOnRegionClickListener(new ContactsListRegionAdapter.OnRegionClickListener() {
			@Override
			public void onClick(String regionId, String regionName) {
				// A region tap moves one level down by replacing this fragment through
				// ContactsListActivity, passing the ID and name under "regionId" and "regionName".
				ContactsListSubsidiaryFragment fragment = new ContactsListSubsidiaryFragment();
				Bundle bundle = new Bundle();
				bundle.putString("regionId", regionId);
				bundle.putString("regionName", regionName);
				fragment.setArguments(bundle);
				ContactsListActivity.changeFragment(fragment);
			}
		});
		contactsListRegionAdapter.setOnUserClickListener(new ContactsListRegionAdapter.OnUserClickListener() {
			@Override
			public void onClick(ContactsListUserList user) {
				Intent intent = new Intent(getActivity(), ContactsListUserInfoActivity.class);
				intent.putExtra("user", user);
				getActivity().startActivity(intent);
			}
		});
		
		// account must be set before loadRegionData runs, because the load sends
		// account.getVoip().
		account = LoginService.getCurrentUser(getActivity());
		contactsListHelper = new ContactsListHelper(getActivity());
		
		Bundle bundle = getArguments();
		if(bundle != null){
			if(bundle.containsKey("regionName")){
				bundle.getString("regionName");
			}
			if(bundle.containsKey("regionId")){
				bundle.getString("regionId");
			}
			if(bundle.containsKey("subName")){
				bundle.getString("subName");
			}
			if(bundle.containsKey("subId")){
				bundle.getString("subId");
			}
		}
		
    	String nav = "联系人";
    	nav += "   >   " + "全国";
    	SpannableString spannableString = new SpannableString(nav);
    	// The span covers indices 0 to 3, the first three characters, which is the "联系人" label.
    	// Only that label is blue, without underline and clickable, and tapping it finishes the
    	// host activity; the arrow and the region name stay plain.
    	spannableString.setSpan(
		    new ClickableSpan() {
		    	@Override  
		    	public void updateDrawState(TextPaint ds) {  
		    		ds.setUnderlineText(false);
		    	}  
		        @Override  
		        public void onClick(View widget) {
		        	 getActivity().finish();
		        }  
		    }, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#438eb9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// A transparent highlight hides the tap flash on the span, and LinkMovementMethod is what
    	// lets the ClickableSpan receive taps.
    	tvNav.setHighlightColor(Color.TRANSPARENT);
		tvNav.setText(spannableString);
		tvNav.setMovementMethod(LinkMovementMethod.getInstance());
		
		// The first load passes true, so cached data may be used.
		loadRegionData(true, LOAD_TYPE_INIT);
		return view;
	}

	@Override
	public void onClick(View view) {

	}
	
	protected void loadRegionData(final boolean useCache, final int loadType) {
		// useCache goes straight to the helper: the initial load passes true and a pull-to-refresh
		// passes false.
		contactsListHelper.getRegions(useCache, account.getVoip(), new ContactsListHelper.ContactsListCallback<ContactsList>() {
			@Override
			public void report(ResponseInfo<ContactsList> callBack) {
				// Clearing first makes each response replace all rows; a null response or result
				// leaves the list empty. Regions are added before users, so regions sit on top.
				contactsListRegionAdapter.getData().clear();
				ContactsList contactsList = callBack == null ? null : callBack.result;
				if(contactsList != null){
					if(Utils.listIsValid(contactsList.getRegionList())){
						contactsListRegionAdapter.addRows(contactsList.getRegionList());
					}
					if(Utils.listIsValid(contactsList.getUserList())){
						contactsListRegionAdapter.addRows(contactsList.getUserList());
					}
				}
				contactsListRegionAdapter.notifyDataSetChanged();
				// A second adapter update and the spinner stop run 200 ms after the data is in
				// place, through the handler.
				handler.sendEmptyMessageDelayed(loadType, 200);
			}
		});
	}

	@Override
	public void refreshAll() {

	}

	@Override
	public void onRefresh() {
		// A pull while a refresh is still running is not queued: the spinner is hidden, and the
		// running load's message clears the flag.
		if(isRefreshing){
			swipeRefresh.setRefreshing(false);
		}else{
			isRefreshing = true;
			loadRegionData(false, LOAD_TYPE_REFRESH);
		}
	}
}
