/*
 * Feeds the air quality dialog's pollutant rows to a list view and reuses row views through a
 * holder kept in each view's tag. Each row shows one item's label, code and value from the
 * dialog's dataList, and the divider is hidden only on the last row.
 */
package cn.drarito.weather.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.drarito.weather.R;

final class AirQualityAdapter extends BaseAdapter {

	 public final int getCount()
	    {
	        return count;
	    }

	    public final Object getItem(int i)
	    {
	        return dialog.dataList.get(i);
	    }

	    public final long getItemId(int i)
	    {
	        return (long)i;
	    }

	    public final View getView(int i, View view, ViewGroup viewgroup)
	    {
	        AirQualityViewHolder viewHolder;
	     
	        // A new row is inflated and its views cached in a holder set as the tag; recycled rows
	        // take the holder from the tag instead.
	        if(view == null)
	        {
	            viewHolder = new AirQualityViewHolder(this);
	            view = dialog.mInflater.inflate(R.layout.air_data_item, null);
	            viewHolder.descView = (TextView)view.findViewById(R.id.item_name_cn);
	            viewHolder.codeView = (TextView)view.findViewById(R.id.item_name_en);
	            viewHolder.valueView = (TextView)view.findViewById(R.id.item_value);
	            viewHolder.divider = (ImageView)view.findViewById(R.id.item_divider);
	            view.setTag(viewHolder);
	        } else
	        {
	            viewHolder = (AirQualityViewHolder)view.getTag();
	        }
	        AirQualityItem item = (AirQualityItem)(dialog.dataList.get(i));
	        (viewHolder.descView).setText(item.label);
	        (viewHolder.codeView).setText(item.code);
	        (viewHolder.valueView).setText(item.value);
	        // The last index is size minus one, e.g. 3 for four items, so only the fourth row
	        // hides its divider; recycled rows need VISIBLE set back.
	        int mm = dialog.dataList.size();
	        if(i == (mm-1)){
	        	(viewHolder.divider).setVisibility(View.INVISIBLE);
	        }else{
	        	(viewHolder.divider).setVisibility(View.VISIBLE);
	        }
	        return view;
	    }

	    final int count;
	    final AirQualityDialog dialog;

	   
	    AirQualityAdapter(AirQualityDialog airqualitydialog){
	        super();
	        // The count is fixed at 4, matching the four items setViewData adds; dataList must
	        // hold at least that many or getView and getItem throw.
	        count = 4;
	        dialog = airqualitydialog;
	    }

}
