package cn.drarito.weather.api.request;

import android.content.Context;

import cn.drarito.framework.base.log.Logger;
import cn.drarito.framework.base.util.StringUtils;
import cn.drarito.weather.api.enums.DataType;
import cn.drarito.weather.api.network.NetWorkConnection;
import cn.drarito.weather.api.network.WeatherApiException;
import cn.drarito.weather.api.util.DesDecode;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.ParseException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

/**
 * 请求基类: builds the URL of a request, fetches it, decrypts the reply and saves it locally.
 */
public abstract class BaseRequest {

	protected Context ctx;
	protected DataType type;
	protected String[] params;
	/** With isTest set, requests go to tempDomain instead of the weather domain. */
	protected boolean isTest = false;
	protected String tempDomain;
	protected Logger log = Logger.getLogger(getClass());

	public BaseRequest(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * @return the URL, or null while the domain is not known
	 */
	public abstract String constructRequestUrl(String[] params);

	public abstract void saveToLocal(String result) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, ParseException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException, JSONException;

	public void loadData(DataType type, String[] params) throws Exception {
		this.type = type;
		loadData(params);
	}

	/**
	 * A reply that is missing or does not decrypt throws, and the stored data stays as it was.
	 */
	public void loadData(String[] params) throws Exception {
		this.params = params;
		String url = constructRequestUrl(params);
		if (StringUtils.isEmpty(url))
			throw new WeatherApiException(WeatherApiException.API_NOT_INITIALIZED_MSG,
					WeatherApiException.API_NOT_INITIALIZED_CODE);
		log.debug("请求url=" + url);
		String result = DesDecode.decode(ctx, NetWorkConnection.doGet(url));
		if (StringUtils.isEmpty(result))
			throw WeatherApiException.getNetErrorException();
		saveToLocal(result);
	}

	public void release() {
		ctx = null;
	}
}
