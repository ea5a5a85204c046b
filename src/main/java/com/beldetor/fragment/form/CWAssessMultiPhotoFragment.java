/*
 * Builds the photo cells for one tab of a photo-management form and writes them back into the
 * form. initData reads TYPE and the AssessWorkNewFormRequest from the arguments once and fills
 * imageInfos: type 1 has one cell per entry of ASSESS_PHOTOS_DESC, type 2 has two fixed licence
 * cells plus a growing list of back-side photos, and any other type has only a growing list. The
 * grid adapter shows that same list; clicks go through clickImage, uploads land in report at the
 * last clicked cell, and deletions arrive through delete. getData joins the URLs back into the
 * form's fields with '|' separators.
 */
package com.beldetor.fragment.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beldetor.R;
import com.beldetor.activity.car.form.CWPhotoManagementActivity;
import com.beldetor.activity.common.photo.BasePhotoActivity;
import com.beldetor.adapter.ImageAdapter;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.entity.common.ImageInfo;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片管理的一个标签页
 * TYPE 1=车辆照片（pic1-pic3与picVariable），2=证件照片（行驶证原件、副本正面与副本反面），3=其他照片
 */
public class CWAssessMultiPhotoFragment extends BasePhotoFragment implements AdapterView.OnItemClickListener, BasePhotoActivity.PhotoDeleteCallBack {
    /** 车辆照片中固定的前三张 **/
    private static final int FIXED_CAR_PHOTOS = 3;
    /** 证件照片中固定的原件与副本正面 **/
    private static final int FIXED_LICENSE_PHOTOS = 2;

    private int type;
    private List<ImageInfo> imageInfos;
    private ImageAdapter adapter;
    private GridView gridView;
    /**
     * Index of the last clicked cell; -1 means none yet, and report ignores uploads until a cell
     * has been clicked.
     */
    private int currPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assess_multi_photo, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        // Builds the list before the adapter is created, because the adapter is handed this very
        // list and later changes to it reach the grid only through notifyDataSetChanged.
        initData();
        adapter = new ImageAdapter(mContext, R.layout.item_image_info, imageInfos);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * 由参数中的表单生成图片位置
     */
    private void initData() {
        // Runs only once per fragment instance: getData may call it before any view exists, and a
        // recreated view reuses the same list, so edits survive.
        if (imageInfos != null) {
            return;
        }
        imageInfos = new ArrayList<>();
        Bundle bundle = getArguments();
        // Missing TYPE falls back to the car-photo layout.
        type = bundle.getInt("TYPE", 1);
        AssessWorkNewFormRequest request = (AssessWorkNewFormRequest) bundle.getSerializable("assessWorkNewFormRequest");
        // Without a form every cell starts with no URL, but the labels and required marks are
        // still built.
        if (request == null) {
            request = new AssessWorkNewFormRequest();
        }
        if (type == 1) {
            int carPicNumRule = bundle.getInt("carPicNumRule", 0);
            boolean topThreeRequired = bundle.getBoolean("carOrTaskTopThreeCarPicIsRequired", false);
            String[] desc = CWPhotoManagementActivity.ASSESS_PHOTOS_DESC;
            String[] variable = split(request.getPicVariable());
            for (int i = 0; i < desc.length; i++) {
                // The first three cells follow topThreeRequired; a later cell is required while
                // its index among the variable cells is below carPicNumRule. Example:
                // carPicNumRule 2 marks desc[3] and desc[4] with '*' and leaves desc[5] onward
                // unmarked.
                boolean required = i < FIXED_CAR_PHOTOS ? topThreeRequired : i - FIXED_CAR_PHOTOS < carPicNumRule;
                ImageInfo imageInfo = new ImageInfo(desc[i] + (required ? "*" : ""));
                if (i == 0) {
                    imageInfo.setUrl(request.getPic1());
                } else if (i == 1) {
                    imageInfo.setUrl(request.getPic2());
                } else if (i == 2) {
                    imageInfo.setUrl(request.getPic3());
                } else if (i - FIXED_CAR_PHOTOS < variable.length) {
                    imageInfo.setUrl(variable[i - FIXED_CAR_PHOTOS]);
                }
                imageInfos.add(imageInfo);
            }
        } else if (type == 2) {
            ImageInfo original = new ImageInfo("行驶证原件");
            original.setUrl(request.getOriginalCertificate());
            imageInfos.add(original);
            ImageInfo duplicate = new ImageInfo("行驶证副本正面");
            duplicate.setUrl(request.getDuplicateCertificate());
            imageInfos.add(duplicate);
            // The back side of the licence is a growing list placed after the two fixed cells.
            addList(split(request.getDuplicateBackCertificate()), "行驶证副本反面");
        } else {
            addList(split(request.getOtherImages()), "其他照片");
        }
    }

    /**
     * 多张的照片：已有的各占一个位置，最后留一个空位置用于添加
     */
    private void addList(String[] urls, String name) {
        // Empty or invalid entries are skipped, so gaps in the stored string do not become cells
        // here.
        for (String url : urls) {
            if (Utils.stringIsValid(url)) {
                ImageInfo imageInfo = new ImageInfo(name);
                imageInfo.setUrl(url);
                imageInfos.add(imageInfo);
            }
        }
        // The trailing empty cell is the add button for this list; report appends a new one once
        // it is filled.
        imageInfos.add(new ImageInfo(name));
    }

    private static String[] split(String urls) {
        // The -1 limit keeps trailing empty strings, so "a||" yields three entries and positions
        // stay aligned; an invalid or empty input yields no entries.
        return Utils.stringIsValid(urls) ? urls.split("\\|", -1) : new String[0];
    }

    private int fixedCount() {
        // Cells below this index are fixed: they are never removed and never grow the list. In
        // type 1 every cell is fixed; type 2 fixes the two licence cells; other types fix none.
        return type == 1 ? imageInfos.size() : type == 2 ? FIXED_LICENSE_PHOTOS : 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currPosition = position;
        // Remembers the cell so the later upload result in report is stored in it; this fragment
        // is passed as the delete callback.
        clickImage(imageInfos, position, imageInfos.get(position).getName(), this);
    }

    @Override
    protected void report(String imgUrl, String imagePath) {
        // Without an uploaded URL or a clicked cell there is nothing to store.
        if (imgUrl == null || currPosition < 0) {
            return;
        }
        ImageInfo imageInfo = imageInfos.get(currPosition);
        boolean wasEmpty = !Utils.stringIsValid(imageInfo.getUrl());
        imageInfo.setUrl(imgUrl);
        imageInfo.setSdPath(imagePath);
        // Filling the empty last cell of a growing list appends a new empty cell, so another photo
        // can be added. Example: type 3 list [a, empty] and an upload at index 1 becomes [a, b,
        // empty].
        if (wasEmpty && currPosition >= fixedCount() && currPosition == imageInfos.size() - 1) {
            imageInfos.add(new ImageInfo(imageInfo.getName()));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void delete(int index) {
        // Cells in a growing list are removed; fixed cells keep their slot and only lose their URL
        // and local path.
        if (index >= fixedCount()) {
            imageInfos.remove(index);
        } else {
            imageInfos.get(index).setUrl(null);
            imageInfos.get(index).setSdPath(null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 把本页的照片写入表单
     */
    public AssessWorkNewFormRequest getData(AssessWorkNewFormRequest request) {
        // Makes getData work even when the tab's view was never created.
        initData();
        if (type == 1) {
            request.setPic1(imageInfos.get(0).getUrl());
            request.setPic2(imageInfos.get(1).getUrl());
            request.setPic3(imageInfos.get(2).getUrl());
            // Slots are kept so that each variable URL stays at the same position as its
            // description when read back by split.
            request.setPicVariable(join(FIXED_CAR_PHOTOS, true));
        } else if (type == 2) {
            request.setOriginalCertificate(imageInfos.get(0).getUrl());
            request.setDuplicateCertificate(imageInfos.get(1).getUrl());
            // Only non-empty back-side photos are joined; the trailing add cell and cleared cells
            // are dropped.
            request.setDuplicateBackCertificate(join(FIXED_LICENSE_PHOTOS, false));
        } else {
            request.setOtherImages(join(0, false));
        }
        return request;
    }

    /**
     * 缓存用的图片路径，与getData相同
     */
    public AssessWorkNewFormRequest getImagePath(AssessWorkNewFormRequest request) {
        // Same result as getData, including the same URLs.
        return getData(request);
    }

    /**
     * 从from起的地址以"|"连接；keepSlots为true时空位置保留为空串，保持位置编号
     */
    private String join(int from, boolean keepSlots) {
        StringBuilder builder = new StringBuilder();
        for (int i = from; i < imageInfos.size(); i++) {
            String url = imageInfos.get(i).getUrl();
            if (!keepSlots && !Utils.stringIsValid(url)) {
                continue;
            }
            // With keepSlots a separator goes before every element after the first, even when
            // earlier ones were empty. Example: URLs ["", "b"] from index 3 give "|b" with
            // keepSlots, and "b" without it.
            if (builder.length() > 0 || (keepSlots && i > from)) {
                builder.append("|");
            }
            builder.append(Utils.isNull(url));
        }
        return builder.toString();
    }
}
