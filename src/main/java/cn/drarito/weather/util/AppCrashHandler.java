/*
 * Handles uncaught exceptions by writing the app label, version, time and stack trace to two log
 * files from TQTLog. It then passes the exception to whichever default handler was current when
 * getInstance last ran. getInstance only builds and configures the singleton; the caller must
 * register it as the default handler.
 */
package cn.drarito.weather.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import cn.drarito.weather.log.LogType;
import cn.drarito.weather.log.TQTLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义log 生成 公共类
 *
 */
public class AppCrashHandler implements UncaughtExceptionHandler{
	//声明Context
	private static Context context;
	//声明自定义错误信息处理类   
	private static AppCrashHandler myCrashHandler = null;
	//声明系统默认的错误信息处理   
	private static UncaughtExceptionHandler defaulthandler = null;  
	//把构造函数私有 
	private AppCrashHandler(){}
	//对外提供获得实例的方法，单例模式  
	public synchronized static AppCrashHandler getInstance(Context context)
	{        
		//获取系统默认的uncaught异常处理器       
		defaulthandler = Thread.getDefaultUncaughtExceptionHandler();        
		//获取context        
		AppCrashHandler.context = context;        
		// Context and the forwarding handler are replaced on every call, even when the singleton
		// already exists, so the latest caller's values are the ones used.
		if (myCrashHandler == null) {
			myCrashHandler = new AppCrashHandler();
		}
		return myCrashHandler;
	}    
	
	/**
	 *  重写uncaughtException方法，将错误信息写入本地。
	 */
   @Override 
   public void uncaughtException(Thread thread, Throwable e) {       
	   try
		{           
		   // 提取错误文件位置            
		   File errorDir = TQTLog.getLogFile(context,LogType.ERRORLOG);
		   // Opened in append mode, so crashes accumulate in the ERRORLOG file.
		   FileOutputStream fos = new FileOutputStream(errorDir,true);           
		   // 获取错误日志记录           
		    PackageManager pm = context.getPackageManager();  
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  
			CharSequence appName = pi.applicationInfo.loadLabel(pm);  
		    String appVersion = pi.versionName;  
		    String versionInfo = "\n"+"："+appName+",V" + appVersion ;
		    
		   // 提取崩溃系统时间       
		    Date date = new Date(); 
		    SimpleDateFormat simpleDate =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
		    String dateTime = "时间:"+  simpleDate.format(date) + "\n";    
		    
		   // 获取异常堆栈信息       
		    StringWriter sw=new StringWriter();       
		    PrintWriter pw=new PrintWriter(sw);
		    e.printStackTrace(pw);
		    
		    String result = sw.toString() + "\n";        
		    String content = versionInfo +"\n"+dateTime+result;
		    // getBytes uses the platform default charset. The same bytes are written to both
		    // files.
		    byte[] by = content.getBytes();
		    fos.write(by, 0, by.length);
		    fos.flush();
		    fos.close();
		   // 另存一份到ERRORLOG_POST日志文件  
		    File errorpostDir = TQTLog.getLogFile(context,LogType.ERRORLOG_POST);
		    // There is no append flag here, so the ERRORLOG_POST file holds only the latest crash.
		    FileOutputStream fosp1 = new FileOutputStream(errorpostDir);
		    fosp1.write(by,0,by.length);
		    fosp1.flush();
		    fosp1.close();
		}

	    catch(Exception ex)
		{
	    	// If any step above throws, the process is killed here and the default handler below
	    	// is never reached. A failure after the first file is written leaves that file in
	    	// place.
	    	ex.printStackTrace();
		   //退出程序         
	    	Process.killProcess(Process.myPid());
		}
	    // Forwarding lets the previous default handler run after the log is saved.
	    defaulthandler.uncaughtException(thread, e);    
	}


}
