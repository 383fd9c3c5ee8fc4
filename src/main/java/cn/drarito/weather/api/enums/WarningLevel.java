/*
 * Maps warning level ids to colour names; the two-digit ids and the four-digit ids starting with
 * 01 form two separate sets, and some colours appear in both. findById matches the whole id text
 * exactly.
 */
package cn.drarito.weather.api.enums;

/**
 * 预警级别对应id name
 *
 */
public enum WarningLevel {
	WL01("01", "蓝色"),
	WL02("02", "黄色"),
	WL03("03", "橙色"),
	WL04("04", "红色"),
	
	WL0101("0101", "白色"),
	WL0102("0102", "蓝色"),
	WL0103("0103", "黄色"),
	WL0104("0104", "橙色"),
	WL0105("0105", "红色");
	
	private WarningLevel(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/** Id */
	public String id="";
	
	/** 预警等级 */
	public String name="";

	public static String GD = "01";
	
	public static WarningLevel findById(String id) {
		if(null == id) return null;
		for (WarningLevel warninglevel : WarningLevel.values()) {
			if (warninglevel.id.equals(id)) {
				return warninglevel;
			}
		}
		return null;
	}
}
