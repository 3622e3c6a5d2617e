package com.example.network.bean;

/**
 * One day of the getForeignWeather reply: timestamp in milliseconds as a string, the service's
 * weather code, and the day's highest and lowest air temperature.
 */
public class ForeignWeatherBean {
	private String timestamp;
	private int weatherCode;
	private Integer maxAirTemperature;
	private Integer minAirTemperature;

	public String getTimestamp() {
		return timestamp;
	}

	public int getWeatherCode() {
		return weatherCode;
	}

	public Integer getMaxAirTemperature() {
		return maxAirTemperature;
	}

	public Integer getMinAirTemperature() {
		return minAirTemperature;
	}
}
