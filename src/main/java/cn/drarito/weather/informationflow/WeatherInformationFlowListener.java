package cn.drarito.weather.informationflow;

public interface WeatherInformationFlowListener {
	
	/**
	 * load data success call onSuccess()
	 */
	public void onSuccess();

	/**
	 * on error call onError()
	 */
	public void onError();
	
	/**
	 * load data success call onADSuccess()
	 */
	public void onADSuccess(InformationFlow ad);

	/**
	 * on ad error call onADError()
	 */
	public void onADError();
}
