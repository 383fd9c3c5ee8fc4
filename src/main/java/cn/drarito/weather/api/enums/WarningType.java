/*
 * Maps warning type ids to Chinese category names; ids are either two digits or the prefix held in
 * GD followed by two digits. findById compares the whole id string, so "01" returns WT01 while
 * "gd10" returns WT0110.
 */
package cn.drarito.weather.api.enums;

/**
 * 预警信息对应id name
 *
 */
public enum WarningType {
	/** 台风 */
	WT01("01", "台风"),
	/** 暴雨 */
	WT02("02", "暴雨"),
	/** 暴雪 */
	WT03("03", "暴雪"), 
	/** 寒潮 */
	WT04("04", "寒潮"), 
	/** 大风 */
	WT05("05", "大风"), 
	/** 沙尘暴 */
	WT06("06", "沙尘暴"), 
	/** 高温 */
	WT07("07", "高温"), 
	/** 干旱 */
	WT08("08", "干旱"), 
	/** 雷电 */
	WT09("09", "雷电"), 
	/** 冰雹 */
	WT10("10", "冰雹"), 
	/** 霜冻 */
	WT11("11", "霜冻"), 
	/** 大雾 */
	WT12("12", "大雾"), 
	/** 霾 */
	WT13("13", "霾"), 
	/** 道路结冰 */
	WT14("14", "道路结冰"),
	
	/**
	 * The gd entries reuse some names of the two-digit entries, so a name alone does not identify
	 * a constant; look up by id instead.
	 */
	WT0101("gd01", "暴雨"),
	WT0102("gd02", "高温"),
	WT0103("gd03", "冰雹"),
	WT0104("gd04", "大雾"),
	WT0105("gd05", "道路结冰"),
	WT0106("gd06", "灰霾"),
	WT0107("gd07", "寒冷"),
	WT0108("gd08", "雷雨大风"),
	WT0109("gd09", "森林火险"),
	WT0110("gd10", "台风");
	
	private WarningType(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/** Id */
	public String id="";
	
	/** 预警类别 */
	public String name="";

	/** gd类预警ID的前缀 */
	public static String GD = "gd";
	
	public static WarningType findById(String id) {
		if(null == id)return null;
		for (WarningType warningtype : WarningType.values()) {
			if (warningtype.id.equals(id)) {
				return warningtype;
			}
		}
		return null;
	}
}
