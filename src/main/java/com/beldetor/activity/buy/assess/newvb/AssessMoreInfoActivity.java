/*
 * Lists the six inspection sections of one assessment work order and opens each as a web form. On
 * create it resolves the task id, asks CWHtmlModel for one URL per section in the same order as
 * the names array, and fills a simple list with the names. A tap then launches
 * AssessWebFormActivity with the URL and the name at the tapped position, the name becoming that
 * screen's tag.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.local.impl.CWHtmlModel;

/**
 * 评估检测：工单的各项检测页面
 */
public class AssessMoreInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * names and urls are parallel arrays: index i of one must describe the same section as index i
     * of the other.
     */
    private String[] names = new String[]{"外观检测", "钢架检测", "启车检测", "内饰检测", "整车磨损检测", "整车漆面检测"};
    private String[] urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        String tag = getIntent().getStringExtra("tag");
        new ActivityHeaderHelper(this).initHeader(Utils.stringIsValid(tag) ? tag : "评估检测", true);

        int id = getIntent().getIntExtra("id", 0);
        // A positive id extra wins and is turned into text; with id missing or zero the taskId
        // string extra is used, for example id 57 gives "57".
        String taskId = id > 0 ? String.valueOf(id) : getIntent().getStringExtra("taskId");
        // carCheckedType defaults to 0 when absent and is passed unchanged to every URL builder.
        int type = getIntent().getIntExtra("carCheckedType", 0);
        CWHtmlModel model = new CWHtmlModel(this);
        urls = new String[]{
                model.getWorkTaskExternalTestingManageHtmlURLWithTaskId(taskId, type),
                model.getWorkTaskFrameworkManageHtmlURLWithTaskId(taskId, type),
                model.getWorkTaskInPlaceStartManageHtmlURLWithTaskId(taskId, type),
                model.getWorkTaskInsideTestingManageHtmlURLWithTaskId(taskId, type),
                model.getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(taskId, type),
                model.getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(taskId, type)};

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any reordering of the URL array above must be repeated in names, or a tap opens the
        // wrong section under the wrong title.
        startActivity(new Intent(this, AssessWebFormActivity.class).putExtra("url", urls[position]).putExtra("tag", names[position]));
    }
}
