/*
 * Holds one day's weather as plain int fields, filled through setters and read back through
 * getters when the data goes to the watch. The timestamp is kept as six separate parts, and
 * sunrise and sunset as three parts each, so callers set and read each part on its own. No field
 * is checked or converted and every one defaults to 0. toString prints them all in declaration
 * order for logging.
 */
package com.example.blesdk.bean.function;

/**
 * One day of weather for the watch: the date and time it is stamped with, temperatures, weather
 * type, wind, humidity, visibility, UV, rainfall and sunrise and sunset times.
 */
public class WeatherBean {
    /**
     * Raw weather type code, passed through without interpretation.
     */
    private int weatherType;
    /**
     * Year, month, day, hour, minute and second together stamp the record. Each is set on its own,
     * so a partly filled bean still reports 0 for the parts left unset.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    /**
     * Temperatures are whole ints with no range check, so negative values are kept as given.
     */
    private int currentTemp;
    private int maxTemp;
    private int minTemp;
    private int windSpeed;
    private int humidity;
    private int visibility;
    /**
     * The field is named uvIntensity, but the accessors spell it UVIntensity. Any code that looks
     * accessors up by name must use the capitalised form.
     */
    private int uvIntensity;
    private int rainfall;
    /**
     * Sunrise and sunset each take hour, minute and second fields. With all three at 0 a time
     * reads as 00:00:00, which cannot be told apart from a value never set.
     */
    private int jlSunriseHour;
    private int jlSunriseMin;
    private int jlSunriseSec;
    private int jlSunsetHour;
    private int jlSunsetMin;
    private int jlSunsetSec;

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getCurrentTemp() {
        return currentTemp;
    }

    public void setCurrentTemp(int currentTemp) {
        this.currentTemp = currentTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getUVIntensity() {
        return uvIntensity;
    }

    public void setUVIntensity(int uvIntensity) {
        this.uvIntensity = uvIntensity;
    }

    public int getRainfall() {
        return rainfall;
    }

    public void setRainfall(int rainfall) {
        this.rainfall = rainfall;
    }

    public int getJlSunriseHour() {
        return jlSunriseHour;
    }

    public void setJlSunriseHour(int jlSunriseHour) {
        this.jlSunriseHour = jlSunriseHour;
    }

    public int getJlSunriseMin() {
        return jlSunriseMin;
    }

    public void setJlSunriseMin(int jlSunriseMin) {
        this.jlSunriseMin = jlSunriseMin;
    }

    public int getJlSunriseSec() {
        return jlSunriseSec;
    }

    public void setJlSunriseSec(int jlSunriseSec) {
        this.jlSunriseSec = jlSunriseSec;
    }

    public int getJlSunsetHour() {
        return jlSunsetHour;
    }

    public void setJlSunsetHour(int jlSunsetHour) {
        this.jlSunsetHour = jlSunsetHour;
    }

    public int getJlSunsetMin() {
        return jlSunsetMin;
    }

    public void setJlSunsetMin(int jlSunsetMin) {
        this.jlSunsetMin = jlSunsetMin;
    }

    public int getJlSunsetSec() {
        return jlSunsetSec;
    }

    public void setJlSunsetSec(int jlSunsetSec) {
        this.jlSunsetSec = jlSunsetSec;
    }

    @Override
    public String toString() {
        // Lists every field under its field name, including the six sunrise and sunset parts. The
        // log therefore shows uvIntensity rather than the accessor spelling.
        return "WeatherBean{"
                + "weatherType=" + weatherType
                + ", year=" + year
                + ", month=" + month
                + ", day=" + day
                + ", hour=" + hour
                + ", minute=" + minute
                + ", second=" + second
                + ", currentTemp=" + currentTemp
                + ", maxTemp=" + maxTemp
                + ", minTemp=" + minTemp
                + ", windSpeed=" + windSpeed
                + ", humidity=" + humidity
                + ", visibility=" + visibility
                + ", uvIntensity=" + uvIntensity
                + ", rainfall=" + rainfall
                + ", jlSunriseHour=" + jlSunriseHour
                + ", jlSunriseMin=" + jlSunriseMin
                + ", jlSunriseSec=" + jlSunriseSec
                + ", jlSunsetHour=" + jlSunsetHour
                + ", jlSunsetMin=" + jlSunsetMin
                + ", jlSunsetSec=" + jlSunsetSec
                + "}";
    }
}
