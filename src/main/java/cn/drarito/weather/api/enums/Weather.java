package cn.drarito.weather.api.enums;

/**
 * 天气情况
 *
 */
public enum Weather {

	/** 晴 */
	W00("00","晴","Sunny"),
	/** 多云 */
	W01("01","多云","Cloudy"),
	/** 阴 */
	W02("02","阴","Overcast"),
	/** 阵雨 */
	W03("03","阵雨","Shower"),
	/** 雷阵雨 */
	W04("04","雷阵雨","Thundershower"),
	/** 雷阵雨伴有冰雹 */
	W05("05","雷阵雨伴有冰雹","Thundershower with hail"),
	/** 雨夹雪 */
	W06("06","雨夹雪","Sleet"),
	/** 小雨 */
	W07("07","小雨","Light rain"),
	/** 中雨 */
	W08("08","中雨","Moderate rain"),
	/** 大雨 */
	W09("09","大雨","Heavy rain"),
	/** 暴雨 */
	W10("10","暴雨","Storm"),
	/** 大暴雨 */
	W11("11","大暴雨","Heavy storm"),
	/** 特大暴雨 */
	W12("12","特大暴雨","Severe storm"),
	/** 阵雪 */
	W13("13","阵雪","Snow flurry"),
	/** 小雪 */
	W14("14","小雪","Light snow"),
	/** 中雪 */
	W15("15","中雪","Moderate snow"),
	/** 大雪 */
	W16("16","大雪","Heavy snow"),
	/** 暴雪 */
	W17("17","暴雪","Snowstorm"),
	/** 雾 */
	W18("18","雾","Foggy"),
	/** 冻雨 */
	W19("19","冻雨","Ice rain"),
	/** 沙尘 */
	W20("20","沙尘","Duststorm"),
	/** 小到中雨 */
	W21("21","小到中雨","Light to moderate rain"),
	/** 中到大雨 */
	W22("22","中到大雨","Moderate to heavy rain"),
	/** 大到暴雨 */
	W23("23","大到暴雨","Heavy rain to storm"),
	/** 暴雨到大暴雨 */
	W24("24","暴雨到大暴雨","Storm to heavy storm"),
	/** 大暴雨到特大暴雨 */
	W25("25","大暴雨到特大暴雨","Heavy to severe storm"),
	/** 小到中雪 */
	W26("26","小到中雪","Light to moderate snow"),
	/** 中到大雪 */
	W27("27","中到大雪","Moderate to heavy snow"),
	/** 大到暴雪 */
	W28("28","大到暴雪","Heavy snow to snowstorm"),
	/** 浮尘 */
	W29("29","浮尘","Dust"),
	/** 扬沙 */
	W30("30","扬沙","Sand"),
	/** 强沙尘暴 */
	W31("31","强沙尘暴","Sandstrom"),
	
	/** 雨 */
	W32("32","雨","Rain"),
	/** 雪 */
	W33("33","雪","Snow"),
	
	/** 霾 */
	W53("53","霾","Haze");
	

	/**
	 * ids are zero-padded two-digit strings, so "0" does not match "00". The list jumps from "33"
	 * to "53", so ids 34 to 52 give null.
	 */
	public String id;
	public String nameCN;
	public String nameEn;
	
	private Weather(String id, String namecn, String nameen) {
		this.id=id;
		this.nameCN=namecn;
		this.nameEn=nameen;
	}
	
	/**
	 * 通过id获得天气情况
	 * @param id
	 */
	public static Weather findById(String id) {
		if(null == id)return null;
		for (Weather weather : Weather.values()) {
			// Exact, case-sensitive comparison, with no trimming of spaces.
			if (weather.id.equals(id)) {
				return weather;
			}
		}
		return null;
	}
}
