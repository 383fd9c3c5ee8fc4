/*
 * Ties the city manager screen together. The loader supplies MeteInfo rows, the refresher walks
 * the cities to fetch new weather, and the listener animates the toolbar. The grid view draws the
 * rows and reports button clicks to ControllerBarClickHandler. setGridView must run before
 * loadData or showLoadingBars, because both write to the grid.
 */
package cn.drarito.weather.activity.helpers.citymanage;

import cn.drarito.weather.activity.CityManagerActivity;
import cn.drarito.weather.view.CitySurfaceView;

import java.util.List;

public class CityManagerMediator
{

    public CityManagerActivity ctx;
    public CityManagerLoader managerLoader;
    public CityManagerRefresher managerRefresher;
    List liveInfos;
    CitySurfaceView mGridView;
    private CityManagerRefreshListener refreshListener;

    public CityManagerMediator(CityManagerActivity ctx)
    {
        this.ctx = ctx;
        // ctx is assigned first because the refresher reads mediator.ctx in its constructor to
        // build its weak reference.
        managerLoader = new CityManagerLoader(this.ctx);
        managerRefresher = new CityManagerRefresher(this);
        refreshListener = new CityManagerRefreshListener(this.ctx);
        managerRefresher.setRefreshListener(refreshListener);
    }
    
    public List getLiveInfos()
    {
        liveInfos = managerLoader.getWeatherData();
        return liveInfos;
    }

    public void loadData()
    {
        getLiveInfos();
        mGridView.setMeteInfo(liveInfos);
    }

    public void refresh()
    {
        managerRefresher.refresh();
    }

    public void release()
    {
        managerLoader.release();
        managerRefresher.release();
        refreshListener.release();
        
        ctx = null;
    }

    public void setGridView(CitySurfaceView gridView)
    {
        this.mGridView = gridView;
        gridView.setOnControllerBarClickListener(new ControllerBarClickHandler(this));
    }
    
    synchronized void showLoadingBars()
    {
        // Redraws only while a refresh is running, passing the refresher's current city index
        // along with the rows.
        if(managerRefresher.isRefresh())
            mGridView.refreshLiveInfos(liveInfos, managerRefresher.getTaskPos());
        
    }
}
