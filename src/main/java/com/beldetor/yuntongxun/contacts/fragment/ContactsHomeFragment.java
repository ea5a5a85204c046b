/*
 * Shows the current user's frequent contacts in a swipeable list, grouped under letter header
 * rows, below a header that opens the full directory or the group list. onCreateView wires the
 * views, header, adapter, swipe delete menu, item clicks and letter side bar, then calls loadData,
 * which fetches the list through ContactsListHelper and rebuilds the adapter's data. A swipe
 * delete sends the user's VoIP and the contact's VoIP, then drops the row through removeRow. The
 * adapter's getData() list is the shared state: loadData rewrites it, removeRow shrinks it, and
 * the click handlers index into it.
 */
package com.beldetor.yuntongxun.contacts.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.yuntongxun.contacts.activity.ContactsListActivity;
import com.beldetor.yuntongxun.contacts.activity.ContactsListUserInfoActivity;
import com.beldetor.yuntongxun.contacts.adapter.ContactsHome2Adapter;
import com.beldetor.yuntongxun.contacts.dto.CWSendCar;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsOfDeleteRequest;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.im.ui.GroupListActivity;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactsHomeFragment extends BaseFragment {
	private SwipeMenuListView listView = null;
	private LetterSideBar sideBar = null;
	private TextView tvCurFlag = null;
	
	/**
	 * Optional. It is read from the "CWSendCar" argument and passed unchanged to the user info
	 * screen, so it stays null when the fragment has no arguments.
	 */
	private CWSendCar cwSendCar;
	
	private ContactsListHelper contactsListHelper = null;
	private Account account = null;
	 private ContactsHome2Adapter contactsHome2Adapter = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contactslist_home, container, false);
		
		if(getArguments() != null) {
			cwSendCar = (CWSendCar) getArguments().getSerializable("CWSendCar");
		}
		
		listView = (SwipeMenuListView) view.findViewById(R.id.listView);
		sideBar = (LetterSideBar) view.findViewById(R.id.sideBar);
		tvCurFlag = (TextView) view.findViewById(R.id.tvCurFlag);
		
		contactsListHelper = new ContactsListHelper(getActivity());
		account = LoginService.getCurrUser(getActivity());
		
		// Inflated without a parent because addHeaderView attaches it. Once the header is added,
		// every list view position counts it, which is why the click handlers subtract
		// getHeaderViewsCount.
		View headerView = inflater.inflate(R.layout.header_contactslist_home, null);
		
		RelativeLayout rlContacts = (RelativeLayout) headerView.findViewById(R.id.rlContacts);
		RelativeLayout rlGroup = (RelativeLayout) headerView.findViewById(R.id.rlGroup);
		
		rlContacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), ContactsListActivity.class);
				intent.putExtra("fragment", "ContactsListRegionFragment");
				getActivity().startActivity(intent);
			}
		});
		
		rlGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GroupListActivity.class);
				getActivity().startActivity(intent);
			}
		});
		
		listView.addHeaderView(headerView);
		
	   contactsHome2Adapter = new ContactsHome2Adapter(getActivity(), R.layout.item_contactslist_user, new ArrayList<ContactsListUserList>());
		listView.setAdapter(contactsHome2Adapter);
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Only rows that the adapter reports as view type 1 get the red, 80 dp wide delete
				// button.
				if(menu.getViewType() == 1) {
					//create an action that will be displayed when an item is swiped to left
					SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
					deleteItem.setWidth(DisplayUtil.dip2px(getActivity(), 80));
					deleteItem.setIcon(R.mipmap.ic_delete);
					menu.addMenuItem(deleteItem);
				}
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				switch (index) {
					// Index 0 is the delete button, the only item the creator adds.
					case 0:
						if (position < contactsHome2Adapter.getCount() && position >= 0) {
							final ContactsListUserList contactsListUserList = contactsHome2Adapter.getData().get(position);
							if (contactsListUserList != null
									&& Utils.stringIsValid(contactsListUserList.getContactsVoIP())) {
								// The request carries the user's own VoIP and a one-element list
								// holding the contact's VoIP.
								List<String> contacts = new ArrayList<String>();
								contacts.add(contactsListUserList.getContactsVoIP());
								if (Utils.listIsValid(contacts)) {
									FrequentContactsOfDeleteRequest request = new FrequentContactsOfDeleteRequest();
									request.setVoip(account.getVoip());
									request.setUserFrequentContactList(contacts);
									contactsListHelper.deleteTopUser(request, new BussinessCallBack<Integer>() {
										@Override
										public void onSuccess(ResponseInfo<Integer> responseInfo) {
											// The row is dropped locally on success and also on a
											// business failure. removeRow looks it up again with
											// indexOf, because a reload may have rebuilt the list
											// in the meantime.
											removeRow(contactsListUserList);
											contactsHome2Adapter.notifyDataSetChanged();
										}

										@Override
										public void onBussinessException(int code, String message) {
											removeRow(contactsListUserList);
											contactsHome2Adapter.notifyDataSetChanged();
										}
									});
								}
							}
						}
						break;

				}
				return false;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count the header row. With one header, a tap at position 1
				// becomes index 0, the first data row; a tap on the header itself gives -1 and is
				// ignored.
				final int _position = position - listView.getHeaderViewsCount();
				if(_position < contactsHome2Adapter.getCount() && _position >= 0) {
					Intent intent = new Intent(getActivity(), ContactsListUserInfoActivity.class);
					intent.putExtra("CWSendCar", cwSendCar);
					intent.putExtra("user", (Serializable) contactsHome2Adapter.getData().get(_position));
					getActivity().startActivity(intent);
				}
			}
		});

		loadData();
		
		sideBar.setTextView(tvCurFlag);
		sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				int position = 0;
				if (contactsHome2Adapter != null) {
					// Maps the touched letter's first char to a data index. Adding the header
					// count turns it back into a list view position, so index 4 with one header
					// selects list position 5.
					position = contactsHome2Adapter.getPositionForSection(s.charAt(0));
				}

				if (position < contactsHome2Adapter.getCount() && position >= 0) {
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
			}
		});
		
		return view;
	}

	/**
	 * Removes the row where it stands now, and its letter header when no contact shares it any
	 * more. A row that a reload has already replaced is not in the list and nothing is removed.
	 */
	private void removeRow(ContactsListUserList row) {
		int index = contactsHome2Adapter.getData().indexOf(row);
		if (index >= 0) {
			contactsHome2Adapter.remove(index);
		}
	}
	
	/**
	 * 加载数据
	 */
	protected void loadData() {
		// Uses a new helper rather than the field; report runs when the top-user list arrives.
		ContactsListHelper contactsListHelper = new ContactsListHelper(getActivity());
		
		contactsListHelper.getTopUserList(new ContactsListHelper.ContactsListCallback<List<ContactsListUserList>>() {
			@Override
			public void report(ResponseInfo<List<ContactsListUserList>> callBack) {
				// Clearing first makes each response replace the whole list instead of adding to
				// it. A null or empty result leaves only an empty list.
				contactsHome2Adapter.getData().clear();
				List<ContactsListUserList> contactsListUserLists = callBack.result;
				if(Utils.listIsValid(contactsListUserLists)) {
					int size = contactsListUserLists.size();
					for (int i=0; i<size; i++) {
						// A letter header row, with voip and contactsVoIP set to "-1", goes before
						// the first contact of each letter, so the input must already be sorted by
						// first letter. Letters A, A, B become: header A, A1, A2, header B, B1.
						// Every contact except the last needs a non-null first letter, because
						// equals is called on it.
						if(i > 0 && contactsListUserLists.get(i - 1).getFirstLetter().equals(contactsListUserLists.get(i).getFirstLetter())) {
							
						}else{
							ContactsListUserList contactsListUserList = new ContactsListUserList();
							contactsListUserList.setFirstLetter(contactsListUserLists.get(i).getFirstLetter());
							contactsListUserList.setVoip("-1");
							contactsListUserList.setContactsVoIP("-1");
							contactsHome2Adapter.getData().add(contactsListUserList);
						}
						contactsHome2Adapter.getData().add(contactsListUserLists.get(i));
					}
				}
				contactsHome2Adapter.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void refreshAll() {
		
	}
}
