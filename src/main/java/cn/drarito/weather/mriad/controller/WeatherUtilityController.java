/*
 * Gives the ad web view one script-facing object that owns five sub-controllers (assets, display,
 * location, network, sensors), all built on the same web view and context, and forwards some calls
 * to them. It also turns script requests into device actions: calendar events, phone calls, mail
 * and SMS through Intents, picture saving on a background thread, and starting UpdateService for
 * an APK download. init gathers state from the display, network and location controllers into one
 * fireChangeEvent script, which it injects back into the view.
 */
package cn.drarito.weather.mriad.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Build;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.drarito.weather.controller.service.UpdateService;
import cn.drarito.weather.mriad.view.WeatherRMWebView;
import cn.drarito.weather.util.L;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WeatherUtilityController extends WeatherController
{
	/**
	 * The sub-controllers are created once in the constructor and kept for this object's life, and
	 * stopAllListeners stops them together.
	 */
	private WeatherAssetController assetController;
	private WeatherDisplayController displayController;
	private WeatherLocationController locationController;
	private WeatherNetworkController networkController;
	private WeatherSensorController sensorController;

	public WeatherUtilityController(WeatherRMWebView paramMRAIDWebView, Context paramContext)
	{
		super(paramMRAIDWebView, paramContext);
		this.assetController = new WeatherAssetController(paramMRAIDWebView, paramContext);
		this.displayController = new WeatherDisplayController(paramMRAIDWebView, paramContext);
		this.locationController = new WeatherLocationController(paramMRAIDWebView, paramContext);
		this.networkController = new WeatherNetworkController(paramMRAIDWebView, paramContext);
		this.sensorController = new WeatherSensorController(paramMRAIDWebView, paramContext);
		// The sub-controllers are exposed to page script under their bridge names only when both
		// the running platform and the app's target SDK are at least API 17 (Jelly Bean MR1).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				&& paramContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			paramMRAIDWebView.addJavascriptInterface(this.assetController, "ADSMOGOAssetsControllerBridge");
			paramMRAIDWebView.addJavascriptInterface(this.displayController, "ADSMOGODisplayControllerBridge");
			paramMRAIDWebView.addJavascriptInterface(this.locationController, "ADSMOGOLocationControllerBridge");
			paramMRAIDWebView.addJavascriptInterface(this.networkController, "ADSMOGONetworkControllerBridge");
			paramMRAIDWebView.addJavascriptInterface(this.sensorController, "ADSMOGOSensorControllerBridge");
		}
	}

	public void activate(String paramString)
	{
		L.d("AdsMOGO SDK", "WeatherUtilityController activate: " + paramString);
		// Passes false to the view's onRmAndAdRead, and the string argument is only logged.
		this.view.onRmAndAdRead(false);
	}

	public String copyTextFromJarIntoAssetDir(String paramString1, String paramString2)
	{
		return this.assetController.copyTextFromJarIntoAssetDir(paramString1, paramString2);
	}

	/**
	 * Opens the system calendar editor prefilled with the event. Start and end arrive as
	 * "yyyyMMddHHmm" strings, so a value ending in "0730" means 07:30 local time. Failures while
	 * building or starting the Intent are logged, not thrown.
	 */
	public void createEvent(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5) {
		L.d("AdsMOGO SDK", "WeatherUtilityController createEvent: start: " + paramString1 + " end: " + paramString2 +
				" title: " + paramString3 + " body: " + paramString4 + " location: " + paramString5);
		try
		{
			Intent localIntent;
				// API 14 and later use the insert action, and older versions fall back to the edit
				// action with the same extras.
				if (Build.VERSION.SDK_INT >= 14)
	                localIntent = new Intent("android.intent.action.INSERT");
				else {
					localIntent = new Intent("android.intent.action.EDIT");
				}
			
			Date nowTime = new Date();
			long nowis = nowTime.getTime();
			long nntime = new Date().getTime();
			long startMillis = 0L;
			long endMillis = 0L;
			// Set only after both strings parse, so if either one fails, both times are replaced
			// by the fixed fallback.
			boolean parsed = false;
			try
			{
				
					// Parsed in the default time zone, and the calendar round trip below yields
					// the same epoch milliseconds as Date.getTime().
					SimpleDateFormat sdf=  new SimpleDateFormat("yyyyMMddHHmm"); 
					Date startdate=sdf.parse(paramString1); 
					Date enddate=sdf.parse(paramString2); 
					L.e("AdsMOGO SDK", ">>>>>>>>>>>>>>startDate:" + startdate);
					GregorianCalendar ggcs = new GregorianCalendar();
					ggcs.setTime(startdate);
					long statTimeForm = ggcs.getTimeInMillis();
					GregorianCalendar ggce = new GregorianCalendar(); 
					ggce.setTime(enddate);
					long endTimeForm = ggce.getTimeInMillis();
					startMillis = statTimeForm;
					endMillis = endTimeForm;
					parsed = true;
				}
			catch (Exception exception) {
				exception.printStackTrace();
			}
			// Fixed times are used only when the dates above cannot be parsed.
			if (!parsed) {
		        Calendar beginTime = Calendar.getInstance();
		        beginTime.set(2012, 9, 14, 7, 30);
		         startMillis = beginTime.getTimeInMillis();
		        Calendar endTime = Calendar.getInstance();
		        endTime.set(2012, 9, 14, 8, 45);
		         endMillis = endTime.getTimeInMillis();
			}
				L.e("AdsMOGO SDK", ">>>>>>>>>>>>>>startMillis:" + startMillis);
			// The event item type, together with the dtstart, dtend, title, eventLocation and
			// description extras, lets the calendar app prefill its form.
			localIntent.setType("vnd.android.cursor.item/event");
			localIntent.putExtra("dtstart", startMillis);
			localIntent.putExtra("dtend", endMillis);
			localIntent.putExtra("title", paramString3);
	
			localIntent.putExtra("eventLocation", paramString5);
			localIntent.putExtra("description", paramString4);
			this.context.startActivity(localIntent);
		}
		catch (Exception localException)
		{
			String str = "Error creating calendar: " + localException.getMessage();
			L.e("AdsMOGO SDK", "MOGORM createEvent err:" + str);
		}
	}	
	/**
	 * Only logs the argument.
	 */
	public void deactivate(String paramString)
	{
		L.d("AdsMOGO SDK", "WeatherUtilityController deactivate: " + paramString);
	}

	public void deleteOldAds()
	{
		this.assetController.deleteOldAds();
	}

	/**
	 * paramFloat is the divisor that turns the view's pixel bounds into the units sent to script,
	 * paramString becomes placementType, and paramBoolean becomes viewable. The bounds are read
	 * from the view as currently laid out, so before layout they are all 0.
	 */
	public void init(float paramFloat, String paramString, boolean paramBoolean)
	{
		String supports = "";
		String str1;
		if (paramBoolean)
			str1 = "true";
		else
			str1 = "false";
		// Example: with paramFloat 2.0, a view at left 300 px with width 640 px gives x: 150 and
		// width: 320, and each divided value is cast to int, dropping fractions. The string ends
		// with a comma so the supports array can be appended.
		String str2 = "window.mogoview.fireChangeEvent({ state: 'default', network: '" + this.networkController.getNetwork() + 
				"', size: " + this.displayController.getSize() + ", maxSize: " + this.displayController.getMaxSize() + 
				", screenSize: " + this.displayController.getScreenSize() + ", defaultPosition: { x:" + 
				(int)(this.view.getLeft() / paramFloat) + ", y: " + (int)(this.view.getTop() / paramFloat) + 
				", width: " + (int)(this.view.getWidth() / paramFloat) + ", height: " + (int)(this.view.getHeight() / paramFloat) + 
				" }, orientation:" + this.displayController.getOrientation() + ",viewable: " + str1 + 
				",placementType: '" + paramString + "',";
		// 'location' is advertised only when the location controller allows location services and
		// the app holds coarse or fine location permission (0 is
		// PackageManager.PERMISSION_GRANTED).
		boolean  bool = false;
		if (!this.locationController.allowLocationServices()){
			bool=false;
		}
		else if ((this.context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) 
				|| (this.context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0))
			bool = true;
		else{
			bool = false;
		}
		if (bool)
			supports = "supports: [ 'level-1', 'level-2', 'screen', 'orientation', 'network'" + ", 'location'";
		else
			supports = "supports: [ 'level-1', 'level-2', 'screen', 'orientation', 'network'";
		Intent localIntent = new Intent("android.intent.action.SEND");
		localIntent.setType("plain/text");
		String[] sendTo = {"111"};
		localIntent.putExtra("android.intent.extra.EMAIL", sendTo);
		localIntent.putExtra("android.intent.extra.SUBJECT", "222");
		localIntent.putExtra("android.intent.extra.TEXT", "333");
		localIntent.addFlags(268435456);
		// sms, phone and tel are added only on devices that report telephony hardware.
		if (this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
			supports = supports + ", 'sms', 'phone','tel'";	
		// The remaining capabilities are always listed, and the array is closed after 'email'.
		String str4 = supports + ", 'storePicture'";
		String str5 = str4 + ", 'video'";
		String str6 = str5 + ", 'audio'";
		String str7 = str6 + ", 'map'";
		String str8 = str7 + ", 'email' ]";
		L.d("AdsMOGO SDK", "WeatherUtilityController getSupports: " + str8);
		// Closes the object literal opened in str2, giving one fireChangeEvent call that carries
		// state, geometry, orientation and supports together.
		String injection = str2 + str8 + " });";
		L.d("AdsMOGO SDK", "WeatherUtilityController init: injection: " + injection);
		this.view.injectJavaScript(injection);
	}

	public void makeCall(String paramString)
	{
		L.d("AdsMOGO SDK", "WeatherUtilityController makeCall: number: " + paramString);
		String str = null;
		// A null or empty number sends a "Bad Phone Number" error back to the view instead of an
		// Intent. Otherwise the number is prefixed with "tel:" unchanged.
		if (!TextUtils.isEmpty(paramString))
			str = "tel:" + paramString;
		if (str == null)
			this.view.raiseError("Bad Phone Number", "makeCall");
		else {
			Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(str.toString()));
			// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which the platform requires when
			// starting an activity from a context that is not an Activity.
			localIntent.addFlags(268435456);
			this.context.startActivity(localIntent);
		}
	}

	public void monitorDownloadInstallRun(String mogobootupl, String str2, String paramString3, String paramString4, String paramString5) {
		// The service starts only when the package name and link are non-empty and at least one of
		// the three URLs is present. The extras carry them as pkg, mogo_link, durl, iurl and rurl
		// with a fixed "APK" title, and any failure to start the service is ignored.
		if ((!TextUtils.isEmpty(mogobootupl)) && (!TextUtils.isEmpty(str2)) && 
				((!TextUtils.isEmpty(paramString3)) || (!TextUtils.isEmpty(paramString4)) || (!TextUtils.isEmpty(paramString5)))) {
			try {
				Intent localIntent = new Intent(this.context, UpdateService.class);
				localIntent.putExtra("mogo_title", "APK");
				localIntent.putExtra("mogo_link", str2);
				localIntent.putExtra("durl", paramString3);
				localIntent.putExtra("iurl", paramString4);
				localIntent.putExtra("rurl", paramString5);
				localIntent.putExtra("pkg", mogobootupl);
				this.context.startService(localIntent);
			}
			catch (Exception localException) {
			}
		}
	}

	/**
	 * Tells the page script that the ad is now viewable.
	 */
	public void onShowFull()
	{
		String str = "window.mogoview.fireChangeEvent({ viewable: true});";
		L.d("AdsMOGO SDK", "WeatherUtilityController onShowFull: injection: " + str);
		this.view.injectJavaScript(str);
	}

	/**
	 * Hands the message to whichever app handles a plain-text SEND, with the single recipient
	 * wrapped in the array that EXTRA_EMAIL expects.
	 */
	public void sendMail(String recipient, String subject, String body)
	{
		L.d("AdsMOGO SDK", "WeatherUtilityController sendMail: recipient: " + recipient + " subject: " + subject + " body: " + body);
		Intent localIntent = new Intent("android.intent.action.SEND");
		localIntent.setType("plain/text");
		String[] sendTo = {recipient};
		localIntent.putExtra("android.intent.extra.EMAIL", sendTo);
		localIntent.putExtra("android.intent.extra.SUBJECT", subject);
		localIntent.putExtra("android.intent.extra.TEXT", body);
		localIntent.addFlags(268435456);
		this.context.startActivity(localIntent);
	}

	/**
	 * Opens the messaging app through a VIEW Intent of the mms-sms directory type, with the
	 * recipient and text in the address and sms_body extras.
	 */
	public void sendSMS(String recipient, String body)
	{
		L.d("AdsMOGO SDK", "WeatherUtilityController sendSMS: recipient: " + recipient + " body: " + body);
		Intent localIntent = new Intent("android.intent.action.VIEW");
		localIntent.putExtra("address", recipient);
		localIntent.putExtra("sms_body", body);
		localIntent.setType("vnd.android-dir/mms-sms");
		localIntent.addFlags(268435456);
		this.context.startActivity(localIntent);
	}

	public void setMaxSize(int paramInt1, int paramInt2)
	{
		this.displayController.setMaxSize(paramInt1, paramInt2);
	}

	/**
	 * Only logs the message, and no dialog is shown.
	 */
	public void showAlert(String paramString)
	{
		L.e("AdsMOGO SDK", "WeatherUtilityController showAlert" + paramString);
	}

	/**
	 * Stops the sub-controllers in a fixed order inside one try, so an exception from one skips
	 * those after it.
	 */
	@Override
	public void stopAllListeners()
	{
		try
		{
			this.assetController.stopAllListeners();
			this.displayController.stopAllListeners();
			this.locationController.stopAllListeners();
			this.networkController.stopAllListeners();
			this.sensorController.stopAllListeners();
			return;
		}
		catch (Exception localException)
		{
		}
	}

	/**
	 * Download and saving run on a separate thread so that network I/O stays off the caller's
	 * thread. The lock only guards creating and starting that thread, and the method returns at
	 * once.
	 */
	public void storePicture(String paramString)
	{
		synchronized (this)
		{
			StorePictureThread localStorePictureThread = new StorePictureThread(paramString);
			localStorePictureThread.setName("[JavascriptInterface] storePicture");
			localStorePictureThread.start();
		}
	}

	/**
	 * Downloads one image URL, decodes it into a Bitmap and inserts it into the device's image
	 * store.
	 */
	private class StorePictureThread extends Thread
	{
		private String url;

		StorePictureThread(String paramArg2)
		{
			this.url = paramArg2;
		}

		@Override
		public final void run()
		{
			DefaultHttpClient httpclient = new DefaultHttpClient();
			InputStream ism = null;
			try
			{
					
					HttpGet httpRequest = new HttpGet(this.url); 
					// Asks the server not to keep the connection alive, since the client is shut
					// down after this single request.
					httpRequest.addHeader("Connection", "close"); 

				  // Only a 200 response is decoded, and any other status ends the thread without
				  // saving or logging.
				  HttpResponse httpResponse = httpclient.execute(httpRequest);

				  // 如果请求成功
				  if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				  {
					  // 获取输入流
					  ism = httpResponse.getEntity().getContent();
					// 动态声明一个Bitmap对象
							 Bitmap bitmap =null ;
							 Options options = new Options();
						     // Decodes the full pixels, not just the bounds, into 32-bit ARGB.
						     options.inJustDecodeBounds = false;
						     options.inPreferredConfig = Bitmap.Config.ARGB_8888;
							// 解码Stream流，获取到Bitmap
						     bitmap = BitmapFactory.decodeStream(ism,null,options);
						       
							int  i = options.outWidth;
							int j = options.outHeight;
							if (null == ism) 
							{
								 return ;
							} 
							
							long nowis = System.currentTimeMillis(); 
							// The title includes the current time in milliseconds, so each saved
							// picture gets a distinct "picture-<millis>.jpg" name. A null return
							// means the insert failed.
							String picpath = MediaStore.Images.Media.insertImage(WeatherUtilityController.this.context.getContentResolver(), bitmap, "picture-" + nowis + ".jpg", "");
							if (picpath == null)
								L.e("AdsMOGO SDK", "MOGORM storePicture filePath is null");
							else {
								// Broadcasts a media-scan request for the returned path so that
								// gallery apps pick up the new image.
								Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
								localIntent.setData(Uri.fromFile(new File(picpath)));
								WeatherUtilityController.this.context.sendBroadcast(localIntent);
							}
					}
				  
			}
			catch (Exception localException)
			{
				String syc = "Exception addPicture event: " + localException.getMessage();
				L.e("AdsMOGO SDK", "MOGORM storePicture err:" + syc);
			}
			finally
			{
				// The stream and client are released whether the request succeeded, returned early
				// or threw.
				if (ism != null)
				{
					try
					{
						ism.close();
					}
					catch (Exception closeException)
					{
					}
				}
				httpclient.getConnectionManager().shutdown();
			}
		}

	}
}
