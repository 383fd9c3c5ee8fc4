/*
 * Shows the photo buckets in a ListView and passes the tapped row's position to the host activity.
 * A bucket list can arrive through setBucketList before or after attachment. It is kept in a field
 * and given to the adapter when onAttach creates it, or pushed straight to the existing adapter.
 * The host must implement OnBucketSelectedListener.
 */
package cn.drarito.weather.activity.helpers.photos;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.drarito.weather.R;
import cn.drarito.weather.activity.PhotoGridActivity;
import cn.drarito.weather.activity.helpers.photos.listener.OnBucketSelectedListener;
import cn.drarito.weather.adapters.PhotoListAdapter;

import java.util.List;

public class PhotoListFragment extends Fragment implements OnItemClickListener {

	private PhotoListAdapter mAdapter = null;
	private List mBucketList = null;
	private OnBucketSelectedListener mOnBucketSelectedListener = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(!(activity instanceof PhotoGridActivity)) {
			throw new ClassCastException(activity.toString() + " must implemenet PhotoGridActivity.OnBucketSelectedListener");
		}
        mOnBucketSelectedListener = (OnBucketSelectedListener) activity;
		mAdapter = new PhotoListAdapter(activity);
		// Applies any list that setBucketList stored before attachment; it may still be null at
		// this point.
		mAdapter.setBuckets(mBucketList);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onAttach runs before onCreateView, so mAdapter already exists when it is set here.
		ListView listView = (ListView) inflater.inflate(R.layout.photo_list_layout, null);
		listView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Asks the adapter to reset the previously marked row before this one is checked and
		// tinted.
		mAdapter.clearLastViewStatus(view);
		PhotoListAdapter.ViewHolder holder = (PhotoListAdapter.ViewHolder) view.getTag();
		holder.checkBox.setChecked(true);
		view.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent_OK));
        mOnBucketSelectedListener.onBucketSelected(position);
	}

	public void setBucketList(List buckets) {
		mBucketList = buckets;
		// Before onAttach there is no adapter, so the list waits in mBucketList until onAttach
		// applies it.
		if (mAdapter != null) {	
			mAdapter.setBuckets(mBucketList);
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
