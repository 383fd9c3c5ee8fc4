/*
 * Public fields with defaults such as bgColor "000000", textColor "FFFFFF", cycleTime 30 and insc
 * 30; an instance no caller has changed reports exactly these values.
 */
package cn.drarito.weather.model.obj;

/**
 * 广告设置
 */
public class Extra {

	public int locationOn = 1;
	public String bgColor = "000000";
	public String textColor = "FFFFFF";
	public int cycleTime = 30;
	public int transition = 6;
	public int improveClick = 1;
	public String timestamp = "";
	public int version = 0;
	public String packageName = "";
	public int SDKversion = 0;
	public int adFirst = 0;
	public int closeAdOn = 0;
	public String rate = "";
	public boolean cl = true;
	public int ach = 0;
	public int transitionResult = 0;
	public int ib = 1;
	public int insc = 30;
	public int bai = 1;

}
