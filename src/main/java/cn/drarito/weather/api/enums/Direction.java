/*
 * Lists wind directions, each with a numeric id, a Chinese name and a short code; findByid maps a
 * stored numeric id back to its constant, as DBHelper.stringToDirection does.
 */
package cn.drarito.weather.api.enums;

/**
 * 风向
 *
 */
public enum Direction {

	/** 微风 */
	NODIRECTION (0, "微风", "wf"),
	
	/** 东北风 */
	NORTHEAST (1, "东北风", "dbf"),

	/** 东风 */
	EAST (2, "东风", "df"),

	/** 东南风 */
	SOUTHEAST (3, "东南风", "dnf"),

	/** 南风 */
	SOUTH (4, "南风", "nf"),

	/** 西南风 */
	SOUTHWEST (5, "西南风", "xnf"),

	/** 西风 */
	WEST (6, "西风", "xf"),

	/** 西北风 */
	NORTHWEST (7, "西北风", "xbf"),

	/** 北风 */
	NORTH (8, "北风", "bf"),
	
	/** 旋转风 */
	ROTATIONWIDN (9, "旋转风", "xzf");

	
	public final int id;
	public String name;
	public String jp;
	
	private Direction(int id, String name, String jp) {
		this.id=id;
		this.name=name;
		this.jp=jp;
	}
	
	/**
	 * 通过id获取风向
	 * @param id
	 */
	public static Direction findByid(Integer id) {
		if(null == id) return null;
		for (Direction direction : Direction.values()) {
			// The Integer is unboxed for the comparison; an id outside 0 to 9 falls through to
			// null.
			if (direction.id==id) {
				return direction;
			}
		}
		return null;
	}
}
