package cn.drarito.weather.api.bata;

import java.io.Serializable;

/**
 * 城市信息
 */
public class CityInfo implements Serializable,Comparable{

	private static final long serialVersionUID = 1L;
	
	private String id = null;          
	private String name_cn = null;     
	private String name_en = null;     
	private String district_cn = null; 
	private String district_en = null; 
	private String prov_cn = null;     
	private String prov_en = null;     
	private String country_cn = null;  
	private String country_en = null;  
	private String areaCode = null;        
	private String zipCode = null;         
	private String carCode = null;         
	private String cityJp = null;          
	
	public CityInfo() {
		super();
	}
	
	/**
	 * Builds a city known only by its id. That is enough for equals, but not for compareTo.
	 */
	public CityInfo(String id) {
		super();
		
		this.id = id;
	}
	
	/**
	 * 按英文名比较
	 * @param another
	 * @return
	 */
	public int compareTo(CityInfo another) {
		// Ordering uses name_en, while equals uses id. Two cities with the same English name
		// compare as 0 but can still be unequal. name_en must be non-null on both before sorting.
		return name_en.compareTo(another.name_en);
	}

	@Override
	public int compareTo(Object o) {
	
		// The raw Comparable overload forwards here so that sorting a collection of CityInfo uses
		// the English-name ordering.
		return compareTo((CityInfo)o);
	}
	
	@Override
	public boolean equals(Object o) {
		
		CityInfo ci = (CityInfo)o;
		
		// Equality depends only on id, and id must be set on this instance. Name and region fields
		// play no part.
		return id.equals(ci.id);
	}

	/**
	 * @return the areaCode
	 */
	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * @return the carCode
	 */
	public String getCarCode() {
		return carCode;
	}

	/**
	 * @return the cityJp
	 */
	public String getCityJp() {
		return cityJp;
	}

	/**
	 * @return the country_cn
	 */
	public String getCountry_cn() {
		return country_cn;
	}

	/**
	 * @return the country_en
	 */
	public String getCountry_en() {
		return country_en;
	}

	/**
	 * @return the district_cn
	 */
	public String getDistrict_cn() {
		return district_cn;
	}

	/**
	 * @return the district_en
	 */
	public String getDistrict_en() {
		return district_en;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the name_cn
	 */
	public String getName_cn() {
		return name_cn;
	}

	/**
	 * @return the name_en
	 */
	public String getName_en() {
		return name_en;
	}

	/**
	 * @return the prov_cn
	 */
	public String getProv_cn() {
		return prov_cn;
	}

	/**
	 * @return the prov_en
	 */
	public String getProv_en() {
		return prov_en;
	}

	/**
	 * @return the zipCode
	 */
	public String getZipCode() {
		return zipCode;
	}

	/**
	 * @param areaCode the areaCode to set
	 */
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * @param carCode the carCode to set
	 */
	public void setCarCode(String carCode) {
		this.carCode = carCode;
	}

	/**
	 * @param cityJp the cityJp to set
	 */
	public void setCityJp(String cityJp) {
		this.cityJp = cityJp;
	}

	/**
	 * @param country_cn the country_cn to set
	 */
	public void setCountry_cn(String country_cn) {
		this.country_cn = country_cn;
	}

	/**
	 * @param country_en the country_en to set
	 */
	public void setCountry_en(String country_en) {
		this.country_en = country_en;
	}

	/**
	 * @param district_cn the district_cn to set
	 */
	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	/**
	 * @param district_en the district_en to set
	 */
	public void setDistrict_en(String district_en) {
		this.district_en = district_en;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param name_cn the name_cn to set
	 */
	public void setName_cn(String name_cn) {
		this.name_cn = name_cn;
	}

	/**
	 * @param name_en the name_en to set
	 */
	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	/**
	 * @param prov_cn the prov_cn to set
	 */
	public void setProv_cn(String prov_cn) {
		this.prov_cn = prov_cn;
	}

	/**
	 * @param prov_en the prov_en to set
	 */
	public void setProv_en(String prov_en) {
		this.prov_en = prov_en;
	}

	/**
	 * @param zipCode the zipCode to set
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists every field, including nulls, so a partially filled city is easy to spot in logs.
		return "CityInfo [id=" + id + ", name_cn=" + name_cn + ", name_en="
				+ name_en + ", district_cn=" + district_cn + ", district_en="
				+ district_en + ", prov_cn=" + prov_cn + ", prov_en="
				+ prov_en + ", country_cn=" + country_cn + ", country_en="
				+ country_en + ", areaCode=" + areaCode + ", zipCode="
				+ zipCode + ", carCode=" + carCode + ", cityJp=" + cityJp
				+ "]";
	}
	
}
