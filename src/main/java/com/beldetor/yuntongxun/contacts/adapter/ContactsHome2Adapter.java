/*
 * Backs a sectioned contact list in which a row whose contactsVoIP and voip both equal "-1" is a
 * letter header, and every other row is a contact under that letter. getItemViewType and
 * fillInView apply the same test, so a row's view type and its layout agree. remove drops a header
 * once the last contact in its section is gone. getPositionForSection maps an index-bar letter to
 * the first row that carries it.
 */
package com.beldetor.yuntongxun.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.textdrawable.TextDrawable;
import com.beldetor.library.view.textdrawable.utils.ColorGenerator;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.List;

public class ContactsHome2Adapter extends AbstractBaseAdapter<ContactsListUserList> {
	private AsyncImageLoader imageLoader;
	private Context context;
	/**
	 * Palette for the initials background; the colour is chosen from the full user name.
	 */
	private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
	private TextDrawable.IBuilder mDrawableBuilder;

	public ContactsHome2Adapter(Context context, int viewResourceId, List<ContactsListUserList> data) {
		super(context, viewResourceId, data);
		this.imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
		this.context = context;

		// This is 14sp converted to pixels and used as the font size of the initials drawable.
		int fontSize = DisplayUtil.sp2px(context, 14);
		// Built once and reused for every contact row: a round drawable with border width 4 that
		// draws up to two characters of the name.
		mDrawableBuilder = TextDrawable.builder().beginConfig()
				.withBorder(4)
				.fontSize(fontSize)
				.endConfig()
				.round();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		ContactsListUserList row = getItem(position);
		// 0 marks a header row and 1 a contact row; a null item counts as 1. Both fields must be
		// non-null, since equals is called on them.
		if(row != null && row.getContactsVoIP().equals("-1") && row.getVoip().equals("-1")) return 0;
		return 1;
	}

	@Override
	public void remove(int position) {
		// The removed row's letter is kept so its section can be checked after the row is gone.
		String delFirstLetter = getData().get(position).getFirstLetter();
		getData().remove(position);

		boolean flag = false;
		int lastPos = -1;
		// Scans the remaining rows: flag turns true if any contact row still has the letter, and
		// lastPos ends at the last header row with that letter.
		for(int i = 0, c = getData().size(); i< c; i++){
			ContactsListUserList row = getData().get(i);
			if(delFirstLetter.equals(row.getFirstLetter()) && (!row.getContactsVoIP().equals("-1") || !row.getVoip().equals("-1"))) {
				flag = true;
			} else if(delFirstLetter.equals(row.getFirstLetter()) && row.getContactsVoIP().equals("-1") && row.getVoip().equals("-1")){
				lastPos = i;
			}
		}

		// With no contact left in the section, its header goes too; deleting the only contact
		// under "B" also drops the "B" header. A matching header row is expected here, because
		// lastPos is still -1 when none matched.
		if(!flag) getData().remove(lastPos);
	}

	@Override
	protected void fillInView(int position, View convertView,
			final ContactsListUserList row) {
		final LinearLayout llHeaderPart = (LinearLayout) convertView.findViewById(R.id.llHeaderPart);
		final LinearLayout llDivide = (LinearLayout) convertView.findViewById(R.id.llDivide);
		TextView tvFirstLetter = (TextView) convertView.findViewById(R.id.tvFirstLetter);
		RelativeLayout rlContent = (RelativeLayout) convertView.findViewById(R.id.rlContent);
		final ImageView civPhoto = (ImageView) convertView.findViewById(R.id.civPhoto);
		final ImageView ivText = (ImageView) convertView.findViewById(R.id.ivText);
		TextView tvMonLayer = (TextView) convertView.findViewById(R.id.tvMonLayer);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		TextView tvIntro = (TextView) convertView.findViewById(R.id.tvIntro);

		// Header rows show only the letter and hide the content block.
		if(row.getContactsVoIP().equals("-1") && row.getVoip().equals("-1")){ //分组显示
			llHeaderPart.setVisibility(View.VISIBLE);
			llDivide.setVisibility(View.GONE);
			tvFirstLetter.setVisibility(View.VISIBLE);
			rlContent.setVisibility(View.GONE);

			tvFirstLetter.setText(Utils.toString(row.getFirstLetter()));
		}else{ //最终显示
			llHeaderPart.setVisibility(View.GONE);
			llDivide.setVisibility(View.GONE);
			tvFirstLetter.setVisibility(View.GONE);
			rlContent.setVisibility(View.VISIBLE);

			String name = Utils.toString(row.getUserName());
			tvName.setText(name);
			tvIntro.setText(Utils.toString(row.getRegionName())+"  "+Utils.toString(row.getSubName()));

			//加载图像
			ivText.setVisibility(View.VISIBLE);
			civPhoto.setVisibility(View.GONE);
			// The inactive label is shown unless isActivity is exactly 1.
			tvMonLayer.setVisibility(row.getIsActivity() == 1 ? View.GONE : View.VISIBLE);
			tvMonLayer.setText("未激活");
			// Initials are the last two characters of the name, so "Alice" gives "ce"; names of
			// two or fewer characters are used whole.
			String nameText = name.length() > 2 ? name.substring(name.length() - 2) : name;
			TextDrawable drawable = mDrawableBuilder.build(nameText, mColorGenerator.getColor(name));
			ivText.setImageDrawable(drawable);

			// Views are recycled, so the tag records which portrait this bind asked for; the
			// callback compares it with the loaded URL and drops images meant for an earlier row.
			civPhoto.setTag(Utils.toString(row.getPortrait()));
			imageLoader.loadUnknownDrawable(Utils.toString(row.getPortrait()), new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if(civPhoto.getTag()!=null
							&& civPhoto.getTag().equals(imageUrl)
							&& imageDrawable != null){
						civPhoto.setImageDrawable(imageDrawable);

						// Only a loaded photo replaces the initials; until then, or when the
						// drawable is null, the initials stay visible.
						civPhoto.setVisibility(View.VISIBLE);
						ivText.setVisibility(View.GONE);
					}
				}
			}, null);
		}
	}

	/**
	 * Linear scan that returns the first row whose letter's first character equals section, or -1
	 * if none does. Every firstLetter must be non-empty, because its first char is read.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = getData().get(i).getFirstLetter();
			char firstChar = sortStr.toCharArray()[0];
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

}
