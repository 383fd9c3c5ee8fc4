/*
 * Performs GET and POST requests through the Apache DefaultHttpClient and returns the string
 * produced by the response handlers. Each call builds its own client via getHttpClient, adds the
 * given headers and executes with a handler. It then aborts the request and closes expired
 * connections in a finally block. The short GET overloads and postStrData supply a JSON
 * Content-Type header, while postFormData takes its headers from the caller. Failures are rethrown
 * through sneakyThrow as the network-error WeatherApiException, although none of these methods
 * declares it.
 */
package cn.drarito.weather.api.network;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RestfulRequest {
    private final static String CHARSET = "utf-8";
    private static String JSONHEAD = "application/json";  
    /**
     * Milliseconds allowed to establish a connection; SOCKET_TIMEOUT is the milliseconds allowed
     * while waiting for data.
     */
    private final static int CONNECTION_TIMEOUT = 8000;
    private final static int SOCKET_TIMEOUT = 10000;
    
    public static String doGet(String url){
    	HashMap<String,String> header = new HashMap<String,String>();
    	header.put("Content-Type", JSONHEAD);
    	return doGet(url,header,null);
    } 
    
    public static String doGet(String url, HashMap params){
    	HashMap<String,String> header = new HashMap<String,String>();
    	header.put("Content-Type", JSONHEAD);
    	return doGet(url,header,params);
    } 
    
    /**
     * Both maps are raw, and their keys and values are cast to String. A non-String entry raises
     * ClassCastException, which the catch turns into the network error.
     */
    public static String doGet(String url,HashMap header ,HashMap params){	
    	DefaultHttpClient httpclient = getHttpClient();
    	HttpGet request=null;
        try {
            ResponseHandler<String> responseHandler = new GetResponseHandler();
            StringBuilder sb = new StringBuilder(url);
            String responseBody = "";
            // Set after the first pair, so every later pair is preceded by "&".
            boolean fIdx=false;
            // A null or empty params map leaves the URL unchanged. Otherwise {"city":"a
            // b","lang":null} becomes url?city=a+b&lang=, with pairs in whatever order the map
            // iterates.
            if(params != null && params.isEmpty() == false){
                sb.append("?"); 
                for(Iterator it=params.entrySet().iterator() ;it.hasNext();){ 
                    String context = "";
                    Map.Entry vp=(Map.Entry)it.next(); 
                    Object pv = vp.getValue();
                    if(pv==null)
                    	context = "";
                    else
                    	context = (String)pv;
                    if(fIdx==true)
                        sb.append("&");
                    sb.append(URLEncoder.encode((String)(vp.getKey()), CHARSET));
                    sb.append("=");
                    sb.append(URLEncoder.encode(context, CHARSET));
                    fIdx=true;
                }                        
            }
            request = new HttpGet(sb.toString());
            if (header != null) {
                for (Object key : header.keySet()) { 
                	String value = (String)header.get(key);
                	request.addHeader((String)key,value );                		
                } 
            }
            responseBody = httpclient.execute(request, responseHandler);      
            return responseBody;
        } catch (Exception e) {
        	e.printStackTrace();
            throw sneakyThrow(WeatherApiException.getNetErrorException());
        }
        finally {
            // Runs on both the success and the failure path, after the handler has produced its
            // result or the exception has been caught.
            if (request != null) {
                request.abort();
            }
            if (httpclient != null) {
                httpclient.getConnectionManager().closeExpiredConnections();        
            }
        }       
    }
    
    /**
     * Returns a new client on every call, with an 8-second connect timeout and a 10-second socket
     * timeout.
     */
    public static DefaultHttpClient getHttpClient() {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpParams params = httpclient.getParams();        
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);
        return httpclient;
    }
    
    
    /**
     * A null sendEntity sends the POST without a body, and a null header adds no headers.
     */
    private static String post(String url, StringEntity sendEntity,HashMap header) {
        HttpPost request = null;
        DefaultHttpClient httpclient = getHttpClient();
        try
        {
            ResponseHandler<String> responseHandler = new PostResponseHandler();
            request = new HttpPost(url);
            if (sendEntity != null) {
                request.setEntity(sendEntity);
            }
            if (header != null) {
                for (Object key : header.keySet()) { 
                	String value = (String)header.get(key);
                    request.addHeader((String)key,value );                		
                } 
            }   
            return httpclient.execute(request, responseHandler);                       
        }catch (Exception e) {
    		e.printStackTrace();
        	throw sneakyThrow(WeatherApiException.getNetErrorException());
        }
        finally {
            if (request != null) {
                request.abort();
            }
            if (httpclient != null) {
                httpclient.getConnectionManager().closeExpiredConnections();
            }
        }
    }

    /**
     * Keys and values are cast to String outside any try. A non-String entry therefore throws
     * ClassCastException straight to the caller instead of the network error. A null urlParams
     * posts with no body.
     */
    public static String postFormData(String url,HashMap header,HashMap urlParams) {
        UrlEncodedFormEntity sendEntity = null;
        if (urlParams != null) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            for(Iterator it = urlParams.entrySet().iterator(); it.hasNext(); ) { 
            	Map.Entry vp = (Map.Entry)it.next(); 
            	params.add(new BasicNameValuePair((String)vp.getKey(), (String)vp.getValue()));
            }
            try {
            	// Encodes the pairs as a UTF-8 form body, for example {"a":"1","b":"x y"} as
            	// a=1&b=x+y in the map's iteration order.
            	sendEntity = new UrlEncodedFormEntity(params, CHARSET);
            } catch (UnsupportedEncodingException e) {
            	e.printStackTrace();
            	throw sneakyThrow(WeatherApiException.getNetErrorException());
            }    
        }     
        return post(url, sendEntity,header);
    }
    
    public static String postStrData(String url,String strData){   
    	  StringEntity sendEntity = null;
    	  // A null or empty string sends the POST with no body, but still with the JSON
    	  // Content-Type header.
    	  if (!TextUtils.isEmpty(strData)) {
        	try {
        		sendEntity = new StringEntity(strData, CHARSET);        		
        	} catch (UnsupportedEncodingException e) {
        		e.printStackTrace();
        		throw sneakyThrow(WeatherApiException.getNetErrorException());
        	}
          }
          HashMap<String,String> header = new HashMap<String,String>();
          header.put("Content-Type", JSONHEAD);
          return post(url, sendEntity,header); 
    }

    // Throws a checked exception from methods that do not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the Throwable is thrown unchanged. The
        // RuntimeException return type is never produced. It only lets callers write throw
        // sneakyThrow(...), so the compiler treats that path as ending.
        throw (T) thrown;
    }

}
