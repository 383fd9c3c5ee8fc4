/*
 * Detail screen for either a GuideInfo or a WarningInfo, chosen in setViewData by the runtime type
 * of the object given to setData; any other type leaves the views as inflated. The more icon opens
 * the guide screen through GuideClickListener. Its image is cleared for warnings and for guides
 * not opened from the main page, so setGuideFromPageType must run before setViewData.
 */
package cn.drarito.weather.view.dialog;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.GuideInfo;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;

import java.util.Date;

public class DetailDialog extends AbsDialog {

	TextView tv_detailTile;
	TextView tv_detailTime;
	ImageView iv_detailIcon;
	TextView tv_detailName;
	TextView tv_detailHint;
	TextView tv_detailDes;
	/**
	 * True when a non-empty page type was given; false by default.
	 */
	boolean isFromMainPage;
	ImageView iv_more;
	Object data;

	@Override
	public void initView(View view) {
		tv_detailTile = (TextView) view.findViewById(R.id.detail_title_name);
		tv_detailTime = (TextView) view.findViewById(R.id.detail_title_time);
		iv_detailIcon = (ImageView) view.findViewById(R.id.detail_item_icon);
		tv_detailName = (TextView) view.findViewById(R.id.detail_item_name);
		tv_detailHint = (TextView) view.findViewById(R.id.detail_item_hint);
		tv_detailDes = (TextView) view.findViewById(R.id.detail_item_des);
		iv_more = (ImageView) view.findViewById(R.id.detail_title_more);
		iv_more.setOnClickListener(new GuideClickListener(this));
	}

	@Override
	public int initViewId() {
		return R.layout.guide_detail_dialog;
	}

	@Override
	public void setViewData() {
		if(data instanceof GuideInfo){
			// The click listener stays attached even when the icon image is cleared.
			if (!isFromMainPage) {
				iv_more.setImageDrawable(null);
			}
			GuideInfo guide = (GuideInfo) data;
			// instanceof is false for null, so this check always passes here.
			if (guide != null) {
				tv_detailTile.setText(R.string.guide_detail);
				Date time = guide.getTime();
				// Without a time, the time text keeps its inflated value.
				if (time != null) {
					StringBuffer buffer = new StringBuffer();
					buffer.append(DateUtil.getWeekDay(time));
					buffer.append("  ");
					buffer.append(DateUtil.MM_DD().format(time));
					tv_detailTime.setText(buffer.toString());
				}
				 iv_detailIcon.setImageResource(ResParseUtil.getGuideDrawable(guide.getId()));
				 tv_detailName.setText(guide.getName());
				 String shortHint = guide.getHint();
					// An empty hint or description falls back to a placeholder text.
					shortHint = StringUtils.isEmpty(shortHint)?"暂无":shortHint;
					tv_detailHint.setText(shortHint);
					String des = StringUtils.toHalfWidth(guide.getDes());
					des = StringUtils.isEmpty(des)?"暂无":des;
					tv_detailDes.setText(des);
			}
		}else if(data instanceof WarningInfo){
			iv_more.setImageDrawable(null);
			WarningInfo warning = (WarningInfo) data;
			if (warning != null) {
				tv_detailTile.setText(R.string.warning_detail);
				StringBuffer buffer = new StringBuffer("发布时间 : ");
				buffer.append(DateUtil.MM_DDHHmm().format(warning.getReleaseTime()));
				tv_detailTime.setText(buffer.toString());
				// One buffer is reused: it is cleared before building the drawable key from the
				// type and level codes, and again before the location text.
				buffer.delete(0, buffer.length());
				buffer.append(warning.getTypeCode()).append(warning.getLevelCode());
	
				iv_detailIcon.setImageResource(ResParseUtil.getWarningDrawable(buffer.toString()));
				// Color 0 is fully transparent, which clears any icon background.
				iv_detailIcon.setBackgroundColor(0);
				String district = warning.getReleaseDistrict();
				String geo = warning.getReleaseGeo();
				district = StringUtils.isEmpty(district)?"":district;
				geo = StringUtils.isEmpty(geo)?"":geo;
				// A geo equal to the district is dropped so the place is not repeated, e.g.
				// district A and geo A give province followed by A once.
				geo = geo.equals(district)?"":geo;
				buffer.delete(0, buffer.length());
				buffer.append(warning.getReleaseProv());
				buffer.append(district);
				buffer.append(geo);
				// replaceAll removes the text "null" that append writes for a null province, and
				// any other occurrence of it in the string.
				tv_detailName.setText(buffer.toString().replaceAll("null", ""));
				tv_detailName.setTextColor(Color.parseColor("#b6b6b6"));
				buffer.delete(0, buffer.length());
				
				String type = warning.getTypeTitle();
				String level = warning.getLevelTitle() + "预警";
				int typeL = ctx.getResources().getDimensionPixelSize(R.dimen.warning_name_level_txtsize);
				SpannableString spannableString = new SpannableString(type+level);
				// Only the level part, from type.length() to the end, gets the dimension text
				// size; e.g. a type of length 2 and a level of length 4 span indexes 2 to 6.
				spannableString.setSpan(new AbsoluteSizeSpan(typeL), type.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_detailHint.setText(spannableString);
				
				String desString = StringUtils.toHalfWidth(warning.getValue());
				desString = StringUtils.isEmpty(desString)?"":desString;
				tv_detailDes.setText(desString);
			}
		}
		
	}

	@Override
	public void setData(Object data) {
		this.data = data;
	}

	public void setGuideFromPageType(String pageType) {
		isFromMainPage = !StringUtils.isEmpty(pageType);
	}

}
