/*
 * Lists weather warnings, one row per WarningInfo, each showing an icon chosen from the type and
 * level codes, the issuing unit, a "发布…预警" summary and the release time. setData swaps in a new
 * list and redraws the rows, and enableNotNull replaces a null list with an empty one, so getCount
 * and getItem always have a list to read. Rows are recycled through a WarningListViewHolder stored
 * as the view tag.
 */
package cn.drarito.weather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.R;
import cn.drarito.weather.api.bata.WarningInfo;
import cn.drarito.weather.util.DateUtil;
import cn.drarito.weather.util.ResParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WarningListAdapter extends BaseAdapter {

	
	private List warningList;//预警实体集合
	private LayoutInflater mInflater;
	
	/**
	 * Formats each row's release time; one instance is reused for every row.
	 */
	private SimpleDateFormat mm_DDHHmm=DateUtil.MM_DDHHmm();;

	public WarningListAdapter(Context context) {
		mInflater=LayoutInflater.from(context);
		enableNotNull();
	}

	//防止出现空指针。
	private void enableNotNull(){
		if(warningList==null){
			warningList=new ArrayList();
		}
	}
	
	@Override
	public int getCount() {
		return warningList.size();
	}

	@Override
	public Object getItem(int position) {
		return warningList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WarningListViewHolder holder=null;
		if(convertView==null){
			holder=new WarningListViewHolder(this);
			convertView=mInflater.inflate(R.layout.warning_list_item, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.warning_item_icon);
			holder.title=(TextView) convertView.findViewById(R.id.warning_item_city);
			holder.summary=(TextView) convertView.findViewById(R.id.warning_item_warningname);
			holder.time=(TextView) convertView.findViewById(R.id.warning_item_rtime);
			convertView.setTag(holder);
		}else{
			holder=(WarningListViewHolder) convertView.getTag();
		}
		//设置预警图标
		WarningInfo mWarningInfo=(WarningInfo) warningList.get(position);
		// The empty string forces string concatenation, so numeric type code 5 and level code 3
		// look up the key "53" rather than the sum 8.
		int iconResId=ResParseUtil.getWarningDrawable(mWarningInfo.getTypeCode()+""+mWarningInfo.getLevelCode());
		// -1 means no drawable exists for that key; the image is cleared so a recycled row does
		// not keep an earlier icon.
		if(iconResId==-1){
			holder.icon.setImageBitmap(null);
		}else{
			holder.icon.setImageResource(iconResId);
		}
		holder.title.setText(getWarningReleaseUnit(mWarningInfo));
		String summaryStr="发布"+mWarningInfo.getTypeTitle()+mWarningInfo.getLevelTitle()+"预警";
		holder.summary.setText(summaryStr);
		String timeStr="发布时间  :  "+mm_DDHHmm.format(mWarningInfo.getReleaseTime());
		holder.time.setText(timeStr);
		
		return convertView;
	}
	
	/**
     * 获取预警发布单位：releaseProv+releaseDistrict+releaseGeo，
     * releaseGeo与releaseDistrict相同时不重复拼接。
     *
     * @param mWarningInfo 预警对象
     * @return 预警发布单位
     */
    public String getWarningReleaseUnit(WarningInfo mWarningInfo) {
        String releaseDistrict=mWarningInfo.getReleaseDistrict();
        if(StringUtils.isEmpty(releaseDistrict)){
            releaseDistrict="";
        }
        String releaseGeo=mWarningInfo.getReleaseGeo();
        if(StringUtils.isEmpty(releaseGeo)){
            releaseGeo="";
        }
        // Drops the geo part when it repeats the district, e.g. province A, district B, geo B
        // gives "AB" rather than "ABB"; empty parts were already turned into "" above, so they add
        // nothing.
        if(releaseGeo.equals(releaseDistrict)) {
            releaseGeo="";
        }
        return mWarningInfo.getReleaseProv()+releaseDistrict+releaseGeo;
    }

	/**
	 * 设置数据
	 */
	public void setData(List list){
		// A null list is replaced by an empty one before notifyDataSetChanged redraws the rows.
		warningList=list;
		enableNotNull();
		notifyDataSetChanged();
	}
}
