/*
 * Holds one day's weather as numeric readings (current, high, low, humidity, precipitation, UV
 * index, visibility, wind speed and a type code) plus text for the date, sunrise, sunset and
 * weather description. The numeric fields are primitive ints, so any reading that was never set
 * reads as 0.
 */
package com.example.network.bean;

public class WeatherInfoBean {
	private int current;
	private String date;
	private int high;
	private int humidity;
	private int low;
	private int precip;

	private String sunrise;
	private String sunset;
	private int type;
	private int uvIndex;
	private int vis;
	private String weather;
	private int windSpeed;

	public int getCurrent() {
		return current;
	}

	public String getDate() {
		return date;
	}

	public int getHigh() {
		return high;
	}

	public int getHumidity() {
		return humidity;
	}

	public int getLow() {
		return low;
	}


	public int getPrecip() {
		return precip;
	}

	public String getSunrise() {
		return sunrise;
	}

	public String getSunset() {
		return sunset;
	}

	public int getType() {
		return type;
	}

	public int getUvIndex() {
		return uvIndex;
	}

	public int getVis() {
		return vis;
	}

	/**
	 * Reads the same vis field as getVis, so either name yields the same value.
	 */
	public int getVisibility() {
		return vis;
	}

	public String getWeather() {
		return weather;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHigh(int high) {
		this.high = high;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public void setLow(int low) {
		this.low = low;
	}

	public void setPrecip(int precip) {
		this.precip = precip;
	}

	public void setSunrise(String sunrise) {
		this.sunrise = sunrise;
	}

	public void setSunset(String sunset) {
		this.sunset = sunset;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

	public void setVis(int vis) {
		this.vis = vis;
	}

	/**
	 * Writes the same vis field as setVis, so whichever of the two is called last wins.
	 */
	public void setVisibility(int vis) {
		this.vis = vis;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
	}

	@Override
	public String toString() {
		// Only weather, high, low, type, current and date are printed. Humidity, precipitation,
		// sunrise, sunset, UV index, visibility and wind speed must be read through their getters.
		return "WeatherInfoBean{" +
				"weacher='" + weather + '\'' +
				", high=" + high +
				", low=" + low +
				", type=" + type +
				", current=" + current +
				", date='" + date + '\'' +
				'}';
	}
}
