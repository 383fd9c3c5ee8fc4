/*
 * Runs a LoginRequest with its callback when executed, so WeatherApi.login can perform the request
 * on a new thread.
 */
package cn.drarito.weather.api;

import cn.drarito.weather.api.request.LoginRequest;

final class LoginRunnable implements Runnable {
	private final LoginRequest request ;
	private final LoginRequest.LoginCallback callback;
	
	LoginRunnable(LoginRequest request, LoginRequest.LoginCallback callback) {
		this.request = request;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		request.request(callback);
	}
}
