package cn.drarito.weather.api.request;

/**
 * Steps of one WeatherApi call: start, loading, then success or failure, then end.
 */
public interface ICallback {
	void start();

	void loading();

	void success(Object obj);

	void failure(Throwable th);

	void end();

	/** Empty steps, for callbacks that only want some of them. */
	public static abstract class AbsCallback implements ICallback {
		public void start() {
		}

		public void loading() {
		}

		public void success(Object obj) {
		}

		public void failure(Throwable th) {
		}

		public void end() {
		}
	}
}
