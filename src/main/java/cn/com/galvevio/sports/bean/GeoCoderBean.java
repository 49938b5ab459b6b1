/*
 * A serializable holder for a geocoded location. The coordinates are kept as private strings, and
 * the address parts are public fields.
 */
package cn.com.galvevio.sports.bean;

import java.io.Serializable;

public class GeoCoderBean implements Serializable {
	public String formattedAddress;
	private String lng;
	private String lat;
	public String city;
	public String business;
	public int cityCode;
	public String direction;
	public String distance;
	public String district;
	public String province;
	public String street;
	public String street_number;

	public GeoCoderBean() {
	}

	/**
	 * Sets only the coordinates, so the string fields stay null and cityCode stays 0 until they
	 * are assigned.
	 */
	public GeoCoderBean(String lng, String lat) {
		this.lng = lng;
		this.lat = lat;
	}

	@Override
	public String toString() {
		return "GeoCoderBean{" +
				"lng='" + lng + '\'' +
				", lat='" + lat + '\'' +
				", formatted_address='" + formattedAddress + '\'' +
				", city='" + city + '\'' +
				'}';
	}
}
