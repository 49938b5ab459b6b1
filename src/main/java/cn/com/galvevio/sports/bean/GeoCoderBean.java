package cn.com.galvevio.sports.bean;

import java.io.Serializable;

public class GeoCoderBean implements Serializable {
	public String formattedAddress;
	private String lng;
	private String lat;
	public String city;

	@Override
	public String toString() {
		// formattedAddress is printed under the label formatted_address.
		return "GeoCoderBean{" +
				"lng='" + lng + '\'' +
				", lat='" + lat + '\'' +
				", formatted_address='" + formattedAddress + '\'' +
				", city='" + city + '\'' +
				'}';
	}
}
