/*
 * Presents four marketing tools as rows built from one shared item layout and routes taps on them.
 * initView binds each row and its picture, name and description children. initData fills the
 * title, names and local images and hides three of the four descriptions. onClick maps each row id
 * to its screen; the creative posters row opens nothing and shows a toast.
 */
package com.beldetor.activity.marketingtool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 营销工具
 */
public class CWMarketingToolActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row containers; each carries the same child ids, so their children are looked up through
     * their own row.
     */
    private LinearLayout llCreativePosters, llPhotosShare, llSharePictures, llAgentSelling;
    private SimpleDraweeView ivCreativePoster, ivPhotosShare, ivSharePicture, ivAgentSelling;
    private TextView tvCreativePosterName, tvCreativePosterDescription,
            tvPhotosShareName, tvPhotosShareDescription,
            tvSharePictureName, tvSharePictureDescription,
            tvAgentSellingName, tvAgentSellingDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_tool);

        initView();

        initData();
    }

    private void initView() {
        llCreativePosters = (LinearLayout) findViewById(R.id.llCreativePosters);
        llCreativePosters.setOnClickListener(this);
        // Looking up from the row rather than the activity is required because all four rows use
        // sdvPic, tvName and tvDescription. An activity-wide lookup would return the first row's
        // views every time.
        ivCreativePoster = (SimpleDraweeView) llCreativePosters.findViewById(R.id.sdvPic);
        tvCreativePosterName = (TextView) llCreativePosters.findViewById(R.id.tvName);
        tvCreativePosterDescription = (TextView) llCreativePosters.findViewById(R.id.tvDescription);

        llPhotosShare = (LinearLayout) findViewById(R.id.llPhotosShare);
        llPhotosShare.setOnClickListener(this);
        ivPhotosShare = (SimpleDraweeView) llPhotosShare.findViewById(R.id.sdvPic);
        tvPhotosShareName = (TextView) llPhotosShare.findViewById(R.id.tvName);
        tvPhotosShareDescription = (TextView) llPhotosShare.findViewById(R.id.tvDescription);

        llSharePictures = (LinearLayout) findViewById(R.id.llSharePictures);
        llSharePictures.setOnClickListener(this);
        ivSharePicture = (SimpleDraweeView) llSharePictures.findViewById(R.id.sdvPic);
        tvSharePictureName = (TextView) llSharePictures.findViewById(R.id.tvName);
        tvSharePictureDescription = (TextView) llSharePictures.findViewById(R.id.tvDescription);

        llAgentSelling = (LinearLayout) findViewById(R.id.llAgentSelling);
        llAgentSelling.setOnClickListener(this);
        ivAgentSelling = (SimpleDraweeView) llAgentSelling.findViewById(R.id.sdvPic);
        tvAgentSellingName = (TextView) llAgentSelling.findViewById(R.id.tvName);
        tvAgentSellingDescription = (TextView) llAgentSelling.findViewById(R.id.tvDescription);
    }

    private void initData() {
        new ActivityHeaderHelper(this).initHeader("营销工具", true);

        tvCreativePosterName.setText("创意海报");
        tvPhotosShareName.setText("多图分享车源");
        tvPhotosShareDescription.setText("支持单车/多车分享");
        tvSharePictureName.setText("美图分享");
        tvAgentSellingName.setText("经济人帮卖");


        // A res scheme URI with the resource id as its path lets the Fresco view load a bundled
        // drawable the same way it loads a remote image.
        ivCreativePoster.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_creative_posters)).build());
        ivPhotosShare.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_mutiple_drawing)).build());
        ivSharePicture.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_pretty_pictures)).build());
	    ivAgentSelling.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.icon_agent_selling)).build());

        // Only the multi-photo share row keeps a visible description, and it is the only row given
        // description text.
        tvCreativePosterDescription.setVisibility(View.GONE);
        tvSharePictureDescription.setVisibility(View.GONE);
        tvAgentSellingDescription.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Rows are told apart by view id, since this activity is the one click listener for all
        // four.
        if (i == R.id.llCreativePosters) {
            Utils.toast(this, "客官，别急，我正在上线的路上哟！");
        } else if (i == R.id.llPhotosShare) {
            startActivity(new Intent(this, CWSourceMultigraphShareActvity.class));
        } else if (i == R.id.llSharePictures) {
            // CWBeautyShareActvity receives ShareInfo set to 1.
            startActivity(new Intent(this, CWBeautyShareActvity.class).putExtra("ShareInfo", 1));
        } else if (i == R.id.llAgentSelling) {
            startActivity(new Intent(this, CWAgentSellingActvity.class));
        }
    }


}
