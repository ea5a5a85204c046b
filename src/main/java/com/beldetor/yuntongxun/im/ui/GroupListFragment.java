/*
 * Lists the groups the user has joined, by name. Each onResume first shows the locally cached
 * list, then asks the SDK for the user's groups. If that succeeds, the result is written through
 * GroupSqlManager and the list is redrawn. groups holds the list behind the current adapter, so a
 * tapped position maps back to an ECGroup and opens a chat with it.
 */
package com.beldetor.yuntongxun.im.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.storage.GroupSqlManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.List;

/**
 * 我的群组：先显示本地保存的，再以云通讯查到的更新
 */
public class GroupListFragment extends TabFragment {

    private ListView lvGroup;
    /**
     * Replaced on every showGroups call along with the adapter, so list positions and indexes here
     * always match.
     */
    private List<ECGroup> groups;

    public GroupListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lvGroup = (ListView) view.findViewById(R.id.lvGroup);
        lvGroup.setEmptyView((TextView) view.findViewById(R.id.tvEmpty));
        lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ECGroup group = groups.get(position);
                CCPAppManager.startChattingAction(getActivity(), group.getGroupId(), group.getName(), true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        showGroups();
        ECGroupManager manager = ECDevice.getECGroupManager();
        // A null manager leaves only the cached list on screen.
        if (manager != null) {
            manager.queryOwnGroups(new ECGroupManager.OnQueryOwnGroupsListener() {
                @Override
                public void onQueryGroupComplete(ECError error, List<ECGroup> result) {
                    // On an error or a null result the cache is left alone. An empty successful
                    // result marks every group as not joined.
                    if (error.isSuccess() && result != null) {
                        GroupSqlManager.updateJoinGroups(result);
                        showGroups();
                    }
                }
            });
        }
    }

    private void showGroups() {
        // Skipped while the fragment is not attached to an activity, for example when the SDK
        // answers after the screen has closed.
        if (getActivity() == null) {
            return;
        }
        groups = GroupSqlManager.getJoinGroups();
        String[] names = new String[groups.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = groups.get(i).getName();
        }
        // A new adapter is built each time from the names, in the same order as groups.
        lvGroup.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.item_group, R.id.tvName, names));
    }

    @Override
    protected void onTabFragmentClick() {
        lvGroup.setSelection(0);
    }

    @Override
    protected void onReleaseTabUI() {
    }
}
