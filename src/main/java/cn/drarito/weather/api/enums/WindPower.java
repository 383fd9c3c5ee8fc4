/*
 * Maps wind power ids 0 to 9 to their force ranges as text; findById returns the constant whose id
 * equals the given Integer, or null for null or any other number.
 */
package cn.drarito.weather.api.enums;

/**
 * 风力
 *
 */
public enum WindPower {

	P0 ( 0, "<3级" ), 			
	P1 ( 1, "3-4级"), 	
	P2 ( 2, "4-5级" ),
	P3 ( 3, "5-6级" ),
	P4 ( 4, "6-7级" ),
	P5 ( 5, "7-8级" ),
	P6 ( 6, "8-9级" ),
	P7 ( 7, "9-10级" ),
	P8 ( 8, "10-11级" ),
	P9 ( 9, "11-12级" );
	
	public int id;
	public String value;

	private WindPower( int id, String value ) {
		this.id = id;
		this.value = value;
	}
	
	
	public static WindPower findById(Integer id) {
		if(null == id)return null;
		for (WindPower windpower : WindPower.values()) {
			if (windpower.id==id) {
				return windpower;
			}
		}
		return null;
	}
}
