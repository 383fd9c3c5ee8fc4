/*
 * Lists the daily life indices, each with a two-letter id, a full Chinese title and a short label.
 * findByid resolves an id to its constant, and getAllGuideIDs and getAllGuideNames build new lists
 * in declaration order, so position i in one list matches position i in the other.
 */
package cn.drarito.weather.api.enums;

import android.content.Context;

import java.util.ArrayList;

/**
 * 生活指数
 *
 */
public enum GuideItem {

	/** 穿衣指数 */
	CT("ct","穿衣指数","穿衣"),
	/** 防晒指数 */
	FS("fs","防晒指数","防晒"),
	/** 洗车指数 */
	XC("xc","洗车指数","洗车"),
	/** 晨练指数 */
	CL("cl","晨练指数","晨练"),
	/** 感冒指数 */
	GM("gm","感冒指数","感冒"),
	/** 晾晒指数 */
	LS("ls","晾晒指数","晾晒"),
	/** 运动指数 */
	YD("yd","运动指数","运动"),
	/** 逛街指数 */
	GJ("gj","逛街指数","逛街"),
	/** 路况指数 */
	LK("lk","路况指数","路况"),
	/** 体感指数 */
	CO("co","体感指数","体感"),
	/** 交通指数 */
	JT("jt","交通指数","交通"),
	/** 过敏指数 */
	AG("ag","过敏指数","过敏");

	public String id;
	public String text;
	public String jc;
	
	private GuideItem(String id, String text,String jc) {
		this.id = id;
		this.text = text;
		this.jc = jc;
	}
	
	public final String getText(Context context) {
		return text;
	}
	
	public final int getImgRes(Context context) {
		return -1;
	}
	
	/**
	 * 通过id获取guide对象
	 * @param id
	 */
	public static GuideItem findByid(String id) {
		if(null == id)return null;
		for (GuideItem guide : GuideItem.values()) {
			// Matching is exact and case-sensitive, so "ct" returns CT while "CT" finds nothing.
			if (guide.id.equals(id)) {
				return guide;
			}
		}
		return null;
	}
	
	
	/**
	 * 返回所有的指数id
	 */
	public static ArrayList getAllGuideIDs(){
		GuideItem[] items = GuideItem.values();
		// Each call builds a fresh list, so callers may change it without affecting the enum.
		ArrayList result = new ArrayList<String>();
		for(GuideItem item : items){
			result.add(item.id);
		}
		return result;
	}
	
	

	/**
	 * 返回所有的指数名称
	 */
	public static ArrayList getAllGuideNames(){
		GuideItem[] items = GuideItem.values();
		ArrayList result = new ArrayList<String>();
		for(GuideItem item : items){
			result.add(item.text);
		}
		return result;
	}
}
