/*
 * A checked exception that pairs a numeric error code with a message. The constants define four
 * code and message pairs numbered 100 to 103. The factories build the network-error instance (101)
 * and the no-connection instance (102), neither with a cause.
 */
package cn.drarito.weather.api.network;

public class WeatherApiException extends Exception {
    public final static int API_NOT_INITIALIZED_CODE = 100;
    public final static String API_NOT_INITIALIZED_MSG = "domain is not initialized";
    public final static int NETWORK_ERROR_CODE = 101;
    public final static String NETWORK_ERROR_MSG = "Problem downloading content from internet";
    public final static int NETWORK_NOCONNECTED_CODE = 102;
    public final static String NETWORK_NOCONNECTED_MSG = "current network is not avalible";    
    public final static int JSON_MALFORMED_ERROR_CODE = 103;
    public final static String JSON_MALFORMED_MSG = "Problem parsing JSON content";
    private static final long serialVersionUID = -188142280285540429L;
	/**
	 * Set once by each constructor and read back through getErrorCode.
	 */
	private int mErrorCode ;
	
    
    public WeatherApiException(String msg, int errorcode){
    	super(msg);
    	mErrorCode = errorcode ;
    }
	
    public WeatherApiException(String msg, int errorcode, Throwable cause){
    	super(msg,cause);
    	mErrorCode = errorcode ;
    }	
    
    public static WeatherApiException getNetErrorException(){
    	return new WeatherApiException(NETWORK_ERROR_MSG,NETWORK_ERROR_CODE);
    }    
    
    public static WeatherApiException getNoNetworkException(){
    	return new WeatherApiException(NETWORK_NOCONNECTED_MSG,NETWORK_NOCONNECTED_CODE);
    }
    
    public int getErrorCode(){
    	return mErrorCode;
    }
    
    @Override 
    public String getMessage(){
    	return super.getMessage();
    }
    
    /**
     * Formats the code, a colon, the message and a trailing newline, for example "101:Problem
     * downloading content from internet\n" for getNetErrorException.
     */
    public String toString(){
    	StringBuilder builder = new StringBuilder(String.valueOf(mErrorCode));
    	builder.append(":");
    	builder.append(super.getMessage());
    	builder.append("\n");
    	return builder.toString();
    }
}
