/*
 * Routes link navigation inside the ad browser. HTTP and HTTPS links load in the same WebView,
 * with the current page sent as Referer. mailto, sms and tel links become send, SMS and dial
 * intents, and any other scheme is offered to the system with a VIEW intent. After each page
 * finishes, adWebView is marked loaded and a setDisplay notice is fired into the page.
 */
package cn.drarito.weather.adview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class WeatherWebViewClient extends WebViewClient 
{
    private WeatherWebView webView;

    WeatherWebViewClient(WeatherWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.adWebView != null) {
            webView.adWebView.setLoaded(true);
        }
        if (webView.adWebView != null) {
            // The typeof guard keeps the script harmless on pages that define no sdkDeviceInfo
            // object.
            webView.adWebView.loadUrl("javascript:if(typeof sdkDeviceInfo != 'undefined'){sdkDeviceInfo.fireEvent('notice', {'action':'setDisplay','display':'android'});}");
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
    
    

					@Override
					public final boolean shouldOverrideUrlLoading(WebView view,	String url) {
						System.out.println("Sam Lee  Test  shouldOverrideUrlLoading  ");
						
						 try {
						        Uri localUri = Uri.parse(url);//下面用if区分协议做不同处理
						        if ((url.toLowerCase().startsWith("https://"))
						          || (url.toLowerCase().startsWith("http://")))
						        {
						         
						          // Referer is added only when the view already has a URL, so the
						          // first navigation goes out without one.
						          HashMap localObject1 = new HashMap();
						          if (view.getUrl() != null) {
						            ((HashMap)localObject1).put("Referer", view.getUrl());
						          }
						          
						          view.loadUrl(url, (Map)localObject1);
						        }
						        else if (localUri.getScheme().equalsIgnoreCase("mailto"))
						        {
						          // The whole URL is decoded before MailTo splits it into
						          // recipient, subject, cc and body; CC is passed as an array only
						          // when it is present.
						          MailTo localObject2 = MailTo.parse(URLDecoder.decode(url, "utf-8"));
						          Intent intent = new Intent("android.intent.action.SEND");
						          intent.setType("text/plain");
						          intent.putExtra("android.intent.extra.EMAIL", new String[] { ((MailTo)localObject2).getTo() });
						          intent.putExtra("android.intent.extra.SUBJECT", ((MailTo)localObject2).getSubject());
						          intent.putExtra("android.intent.extra.CC", ((MailTo)localObject2).getCc() == null ? null : new String[] { ((MailTo)localObject2).getCc() });
						          intent.putExtra("android.intent.extra.TEXT", ((MailTo)localObject2).getBody());
						          webView.startActivity(intent);
						        }
						        else if (localUri.getScheme().equalsIgnoreCase("sms"))
						        {
						       
								  try {
									String localObject2 = URLDecoder.decode(url, "utf-8");
									Intent localObject3 = new Intent("android.intent.action.VIEW");
									((Intent)localObject3).setType("vnd.android-dir/mms-sms");
									 // substring(4) drops the leading "sms:". The address runs up
									 // to the first "?" when there is one, so "sms:12345?body=hi"
									 // gives "12345".
									 String str1 = ((String)localObject2).indexOf("?") > 0 ? ((String)localObject2).substring(4, ((String)localObject2).indexOf("?")) : ((String)localObject2).substring(4);
								    // The body is everything after the first "=" ("hi" in that
								    // example), and it is empty when there is no "=".
								    String  str2 = ((String)localObject2).indexOf("=") > 0 ? ((String)localObject2).substring(((String)localObject2).indexOf("=") + 1) : "";
								    ((Intent)localObject3).putExtra("address", str1);
								    ((Intent)localObject3).putExtra("sms_body", str2);
								    webView.startActivity((Intent)localObject3);	  
								} catch (Exception e) {
									 // If decoding or the SMS activity fails, the raw URI is
									 // offered to the system instead.
									 Intent localObject3 = new Intent("android.intent.action.VIEW", localUri);
									    ((Intent)localObject3).addFlags(268435456);
									    webView.startActivity((Intent)localObject3);
								}
								
						        }
						        else if (localUri.getScheme().equalsIgnoreCase("tel"))
						        {
						         
						          Intent localObject2 = new Intent("android.intent.action.DIAL");
						          ((Intent)localObject2).setData(localUri);
						          webView.startActivity((Intent)localObject2);
						        }
						        else
						        {
						            Intent localObject3 = new Intent("android.intent.action.VIEW", localUri);
						            ((Intent)localObject3).addFlags(268435456);
						            webView.startActivity((Intent)localObject3);
						        }
						      } catch (Exception localException1) {
						      }
						      // Returning true for every URL means the WebView never loads a link
						      // on its own; exceptions are swallowed and the link is simply
						      // dropped.
						      return true;
					}
    

}
