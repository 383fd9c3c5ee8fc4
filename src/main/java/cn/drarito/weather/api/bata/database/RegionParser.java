/*
 * Splits a Chinese region string into province, city and district by finding the markers 省, 市, 区
 * and 县, setting a has-flag for each part it fills. One call to parseRegion fills the public
 * fields. The flags start false and nothing resets them, so a second call on the same instance
 * keeps flags from the first. Parts that come out empty have their flag cleared at the end.
 */
package cn.drarito.weather.api.bata.database;

final class RegionParser {

	public String province;

	public String city;

	public String district;

	boolean hasProvince = false;

	boolean hasCity = false;

	boolean hasDistrict = false;

	/**
	 * 分别解析省市区
	 * 
	 * @param region_ros
	 */
	public final void parseRegion(String region_ros) {
		// With 市 present, the province is the text before 省 and the city is the text between 省 and
		// 市. For example, "广东省广州市天河区" gives province 广东, city 广州 and district 天河.
		if (region_ros.contains("市")) {
			hasCity = true;

			int provinceIndex = region_ros.indexOf("省");
			if (provinceIndex < 0) {
				city = region_ros.substring(0, region_ros.indexOf("市"));
			} else {
				hasProvince = true;
				province = region_ros.substring(0, provinceIndex);
				city = region_ros.substring(provinceIndex + 1, region_ros.indexOf("市"));

			}

			if (region_ros.contains("区")) {
				hasDistrict = true;
				district = region_ros.substring(region_ros.indexOf("市") + 1, region_ros.indexOf("区"));
			}

		} else if (region_ros.contains("省")) {
			hasProvince = true;

			int getProvincePos = region_ros.indexOf("省");
			if (getProvincePos < 0) {
				if (region_ros.contains("区")) {
					hasDistrict = true;
					district = region_ros.substring(0, region_ros.indexOf("区"));
				}
			} else {
				province = region_ros.substring(0, getProvincePos);
				if (region_ros.contains("区")) {
					hasDistrict = true;
					district = region_ros.substring(getProvincePos + 1, region_ros.indexOf("区"));
				}
			}

		} else if (region_ros.contains("区")) {
			hasDistrict = true;
			if (region_ros.indexOf("区") >= 0) {
				district = region_ros.substring(0, region_ros.indexOf("区"));
			}
		}

		// 只有市没区的情况.
		if (hasCity && !hasDistrict) {
			if (region_ros.contains("县")) {
				int getCountyPos = region_ros.indexOf("县");
				if (getCountyPos >= 0) {
					hasDistrict = true;
					district = region_ros.substring(region_ros.indexOf("市") + 1, getCountyPos);
				}
			}
		}

		// 和上面的情况互补.
		if (hasCity && !hasDistrict) {
			// A city with no district or county name doubles as the district, so "北京市" yields city
			// 北京 and district 北京.
			hasDistrict = true;
			district = city;
		}

		// A marker at position 0 yields an empty part, which is reported as absent.
		if (hasProvince && province.equalsIgnoreCase("")) {
			hasProvince = false;
		}

		if (hasCity && city.equalsIgnoreCase("")) {
			hasCity = false;
		}

		if (hasDistrict && district.equalsIgnoreCase("")) {
			hasDistrict = false;
		}
	}

}
