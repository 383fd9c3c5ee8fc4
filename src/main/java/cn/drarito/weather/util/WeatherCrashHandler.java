/*
 * Process-wide crash reporter. Construction first uploads any crash log left by an earlier run,
 * then records the start time and device details and installs itself as the default
 * uncaught-exception handler, keeping the previous one. On a crash it starts an ExitToastThread,
 * writes the device details, time, network type, uptime and stack trace as one JSON object to a
 * fixed file on external storage, then kills the process after a second. Uploading posts the
 * twelve JSON fields as a form to a randomly chosen domain, deleting the file on a 2xx reply or
 * when it cannot be parsed.
 */
package cn.drarito.weather.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public final class WeatherCrashHandler implements Thread.UncaughtExceptionHandler {
	private static WeatherCrashHandler instance = null;
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Filled by collectDeviceInfo and saveCrashLogToFile; its keys must match the ones buildParams
	 * reads back.
	 */
	private HashMap params = new HashMap();
	/**
	 * Second-resolution timestamp with no separators, stored as the date field.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Set at construction; saveCrashLogToFile subtracts it to report uptime in seconds.
	 */
	private long startTime = 0;
	private String appId = "";
    /**
     * Used for both the connect timeout and the socket-read timeout of the upload.
     */
    private static int timeoutMs = 15000; // request timeout
	Context context;
	
	/**
	 * Rebuilds the twelve form fields from a saved JSON log. getString throws on any missing key,
	 * so one absent field, or text that is not JSON, yields null rather than a partial list.
	 */
	private static ArrayList buildParams(String jsonString)
    {
    	ArrayList paramList = null;
    	try
    	{
    		 JSONObject logParams = new JSONObject(jsonString);
    		 paramList = new ArrayList();
    		 paramList.add(new BasicNameValuePair("aid", logParams.getString("aid")));//aid
    		 paramList.add(new BasicNameValuePair("pk", logParams.getString("pk")));//pk
    		 paramList.add(new BasicNameValuePair("uuid", logParams.getString("uuid")));//uuid
    		 paramList.add(new BasicNameValuePair("mac", logParams.getString("mac")));//mac
    		 paramList.add(new BasicNameValuePair("device", logParams.getString("device")));//device
    		 paramList.add(new BasicNameValuePair("os", logParams.getString("os")));//os
    		 paramList.add(new BasicNameValuePair("sdkver", logParams.getString("sdkver")));//sdkver
    		 paramList.add(new BasicNameValuePair("appver", logParams.getString("appver")));//appver
    		 paramList.add(new BasicNameValuePair("date", logParams.getString("date")));//date
    		 paramList.add(new BasicNameValuePair("conntype", logParams.getString("conntype")));//conntype
    		 paramList.add(new BasicNameValuePair("runtime", logParams.getString("runtime")));//runtime
    		 paramList.add(new BasicNameValuePair("log", logParams.getString("log")));//log
    	}
    	catch (Exception e) {
    		paramList = null;
		}
    	return paramList;
    }
	/**
	 * Posts the fields as a UTF-8 form and returns the HTTP status, or -1 when building or sending
	 * the request throws; the client's connections are shut down either way.
	 */
	private static int postCrashLog(String url,ArrayList paramList) 
	{
		L.i( "AdsMOGO SDK", "reUrl:" + url);
		int sta=-1;
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMs);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost httpRequest = new HttpPost(url);
		UrlEncodedFormEntity httpEntity;
		try {
			httpEntity = new UrlEncodedFormEntity(paramList, HTTP.UTF_8);
			httpRequest.setEntity(httpEntity);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			sta = httpResponse.getStatusLine().getStatusCode();
			
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "sendCrashLog httpRequesGetHtml err:" + e);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	
		return sta;
	}


	private WeatherCrashHandler(){
		
	}
	/**
	 * Lazily creates the single instance without synchronization; once it exists, later calls
	 * return it and ignore their arguments.
	 */
	public static WeatherCrashHandler getInstance(Context context,String appId) {
		if (instance == null) {
			instance = new WeatherCrashHandler(context,appId);
		}

		return instance;
	}
	
	private WeatherCrashHandler(Context context,String appId) {
		L.i( "AdsMOGO SDK", "WeatherCrashHandler init");
		// A null context or empty app id leaves the instance inert: no upload, no device info and
		// no handler installed, yet getInstance still caches it until resetInstance.
		if(context == null ||TextUtils.isEmpty(appId)){
			return;
		}
		L.i( "AdsMOGO SDK", "init");
		
		// The leftover log is sent before anything else, since the next crash overwrites the same
		// file.
		sendCachedCrashLog();
		
		startTime = System.currentTimeMillis();
		this.appId = appId;
		this.context = context;
		// Must come after the appId and context assignments, because it reads both.
		collectDeviceInfo();
		
		 // The previous handler is kept so that a null throwable can still be passed on to it.
		 defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		 Thread.setDefaultUncaughtExceptionHandler(this);

	}
	
	/**
	 * A non-null throwable is saved and the process is killed; a null one goes to the previous
	 * handler if there is one, and otherwise also ends in the kill.
	 */
	public void uncaughtException(Thread t, Throwable e) {
		boolean handled = false;
		if (e == null)
			handled = false;
		else
		{
			ExitToastThread exitToastThread = new ExitToastThread(this);
			exitToastThread.start();
			saveCrashLogToFile(e);
			handled = true;
		}

		
		if (!handled && defaultHandler != null) {
			defaultHandler.uncaughtException(t, e);

		} else {

			try {
				// Gives the exit thread a second to run before the process is killed.
				Thread.sleep(1000);
			} catch (InterruptedException exception) {
				exception.printStackTrace();
			}

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void sendCachedCrashLog()
	{
		L.i( "AdsMOGO SDK", "WeatherCrashHandler sendCrashLog2PM");
		// The same path that saveCrashLogToFile writes to.
		String filePath = Environment.getExternalStorageDirectory()+ "/MOGO/CrashInfos/" + "MogoCrashLog.log";
		File file = new File(filePath);
		if (file.exists()) 
		{
			L.i( "AdsMOGO SDK", "sendCrashLog2PM");					
			FileInputStream fis = null;
			BufferedReader reader = null;
			
			StringBuffer buffer = new StringBuffer(); 
			try { 
			    fis = new FileInputStream(filePath); 
			    reader = new BufferedReader(new InputStreamReader(fis, "UTF-8")); 
			    String line = null; 
			    while ((line = reader.readLine()) != null) 
			    { 
			        // The file holds the single line written from JSONObject.toString, so joining
			        // lines without separators loses nothing.
			        buffer.append(line); 
			    }
				ArrayList paramList = buildParams(buffer.toString());				    	
				Random rand = new Random();
		    	// Picks a uniform index from 0 to size minus 1: with three domains, a draw of 0.7
		    	// gives 2.1, truncated to 2.
		    	int index = (int) (rand.nextDouble() * WeatherRequestDomain.getThirdDomains().size());
		    	String strReUrl = "http://cfg.";
		    	strReUrl += WeatherRequestDomain.getSecondDomain();
		    	strReUrl += WeatherRequestDomain.getThirdDomains().get(index) + "/crashlog";
		    	L.i( "AdsMOGO SDK", "parseJsonSendLog url:" + strReUrl);
		    	int sta = postCrashLog(strReUrl,paramList);
		    	L.e( "AdsMOGO SDK", "CrashLog code:" + sta);
		    	// An unparsable file is deleted at once, since it can never be sent; a parsed one
		    	// is kept for the next start unless the server answers 2xx.
		    	if (paramList == null || (sta >= 200 && sta < 300)) {
		    		file.delete();
		    	}
				
			} 
			catch (FileNotFoundException e1) 
			{ 	
				e1.printStackTrace();		
			}
			catch (IOException e1) 
			{ 	
				e1.printStackTrace();		
			}
			catch (Exception e) 
			{ 	
				e.printStackTrace();		
			}
			 finally { 
				 try { 
					instance = null;
					if (reader != null) reader.close(); 
					if (fis != null) fis.close(); 
			    } catch (IOException e) { 
			        e.printStackTrace(); 
			    } 
			}
		}
		
	}
	
	/**
	 * save crash-log to file
	 * 
	 * @return String 错误日志文件名称,如果保存失败，则返回 null
	 */
	private String saveCrashLogToFile(Throwable ex) 
	{
		L.i( "AdsMOGO SDK", "WeatherCrashHandler saveCrashLogToFile");
		String curDate = dateFormat.format(new Date()); // 错误日志时间戳
		// date, conntype, runtime and log join the device fields already in params, giving the
		// twelve keys that buildParams expects.
		params.put("date", curDate);
		String networkType = GetUserInfo.getNetworkType(context);
		// An empty type becomes "0", "1" and "2" are swapped, and any other value passes through
		// unchanged.
		if (TextUtils.isEmpty(networkType)) {
			networkType = "0";
		} else {
			if ("1".equals(networkType)) {
				networkType = "2";
			} else if ("2".equals(networkType)) {
				networkType = "1";
			}
		}
		params.put("conntype",networkType);
		long nowTime = System.currentTimeMillis();
		// Whole seconds since construction: 125,400 ms gives 125.
		int runTime = (int) ((nowTime - startTime)/1000);
		params.put("runtime",""+runTime);
		
		StringBuffer sb = new StringBuffer();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// The trace is written into the string and also, separately, to standard error.
		ex.printStackTrace(pw);
		ex.printStackTrace();
		Throwable cause = ex.getCause();
		// Each cause in the chain is appended again after the main trace, each followed by CRLF.
		while (cause != null) {
			cause.printStackTrace(pw);
			pw.append("\r\n");
			cause = cause.getCause();
		}
		pw.close();
		String result = sw.toString();
		sb.append(result);
		params.put("log", sb.toString());
		JSONObject jsonObject = new JSONObject(params);
		String filename = "MogoCrashLog.log";

        // Without mounted external storage, nothing is saved and null is returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) 
        {
        	try
            {   
        		File dir = new File(Environment.getExternalStorageDirectory()
                        + "/MOGO/CrashInfos");
        		if (!dir.exists()) {
						dir.mkdirs();
				}      		
                // The fixed file name means each crash overwrites the previous unsent log.
                FileOutputStream outStream = new FileOutputStream(dir+"/"+filename);
                outStream.write(jsonObject.toString().getBytes());
                outStream.close();  	
                return filename;
            }  
            catch(FileNotFoundException e)  
            {  
                e.printStackTrace();  
            }  
            catch(IOException e)  
            {  
                e.printStackTrace();  
            }      	
        }      
		return null;
	}
	private void collectDeviceInfo() {
		L.i( "AdsMOGO SDK", "WeatherCrashHandler getDeviceInfo");
		try {
			if (params == null) {
				params = new HashMap();
			}

			// Clearing first means a repeated call leaves only fresh values; an exception partway
			// through leaves later keys absent, which makes buildParams reject the saved log.
			params.clear();
			params.put("aid", appId);
			params.put("pk", GetUserInfo.getPackageName(context));
			params.put("uuid", GetUserInfo.getImei(context));
			params.put("mac", GetUserInfo.getIDByMAC(context));
			params.put("device", android.os.Build.MODEL);
			params.put("os", "Android_" + android.os.Build.VERSION.RELEASE);
			// The SDK version field is a fixed constant.
			params.put("sdkver",""+325);
			params.put("appver",""+GetUserInfo.getVersionCode(context));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lets the next getInstance build a new handler; the old one stays installed as the default
	 * handler, and the new one records it as its previous handler.
	 */
	public static void resetInstance() {
		instance = null;
	}

}
