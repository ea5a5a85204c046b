/*
 * Builds a chat row as a RelativeLayout whose constructor stacks three children: a centered time
 * label, the inflated content layout below it, and a hidden mask aligned to the content's top and
 * bottom. The mask's alignment rules use the content's id, so the content must have an id before
 * the mask is added.
 */
package com.beldetor.yuntongxun.im.ui.chatting.view;

import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;

/**
 * 项目容器
 *
 */
public class ChattingItemContainer extends RelativeLayout {

    public static final String TAG = LogUtil.getLogUtilsTag(ChattingItemContainer.class);
    private int mResource;
    private LayoutInflater mInflater;

    public ChattingItemContainer(LayoutInflater inflater, int resource) {
        super(inflater.getContext());
        mInflater = inflater;
        mResource = resource;

        // The time label gets its style from a ContextThemeWrapper, and its fixed id is what the
        // content view is placed below.
        TextView times = new TextView(new ContextThemeWrapper(getContext(), R.style.ChattingUISplit), null, 0);
        times.setId(R.id.chatting_time_tv);
        times.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        RelativeLayout.LayoutParams timeParms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeParms.setMargins(0, getResources().getDimensionPixelSize(R.dimen.NormalPadding), 0,
                getResources().getDimensionPixelSize(R.dimen.NormalPadding));
        addView(times, timeParms);

        // Inflating with a null parent means the root's own layout attributes are not applied; the
        // container supplies its own params below.
        View chattingContentContainer = mInflater.inflate(mResource, null);
        int chattingContentContainedId = chattingContentContainer.getId();
        // -1 is View.NO_ID; without the fallback id the mask's ALIGN_TOP and ALIGN_BOTTOM rules
        // would have no anchor.
        if (chattingContentContainedId == -1) {
            LogUtil.v(TAG, "content view has no id, use defaul id");
            chattingContentContainedId = R.id.chatting_content_area;
            chattingContentContainer.setId(chattingContentContainedId);
        }

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        parms.addRule(RelativeLayout.BELOW, R.id.chatting_time_tv);
        // This keeps the content left of a sibling with the checkbox id when such a view is
        // present in the row.
        parms.addRule(RelativeLayout.LEFT_OF, R.id.chatting_checkbox);
        addView(chattingContentContainer, parms);

        View mask = new View(getContext());
        mask.setId(R.id.chatting_maskview);
        // The mask starts hidden, and its MATCH_PARENT height is bounded by the top and bottom
        // alignment to the content.
        mask.setVisibility(View.GONE);
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        maskParams.addRule(RelativeLayout.ALIGN_TOP, chattingContentContainedId);
        maskParams.addRule(RelativeLayout.ALIGN_BOTTOM, chattingContentContainedId);
        addView(mask, maskParams);
    }
}
