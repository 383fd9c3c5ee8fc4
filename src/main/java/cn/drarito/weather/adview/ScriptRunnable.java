/*
 * Queued runnable that passes a function name and an argument to the static
 * WeatherWebView.downloadFile.
 */
package cn.drarito.weather.adview;

final class ScriptRunnable implements Runnable {
	private WeatherWebView view;
	private String functionName = "";
	private String argument = "";
	
	ScriptRunnable(WeatherWebView view, String functionName, String argument){
		this.view = view;
		this.functionName = functionName;
		this.argument = argument;
	}
	
	@Override
	public final void run(){
		// Both strings are passed on exactly as given to the constructor.
		WeatherWebView.downloadFile(functionName, argument);
	}
}
