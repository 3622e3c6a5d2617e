/*
 * Handles the outcome of a weather request for WeatherSync. With type 0 it turns the returned
 * forecast list into a watch command; with any other type it treats the value as a Throwable,
 * stops the sync and logs it. The success path splits on AppConfig.isJlDevice. On other devices up
 * to three days are packed into one compact command sent through CommandHandler. On JL devices
 * every day becomes a WeatherBean in weatherSync's shared queue, with weather types translated
 * through the shared static valueMap. Only the queue head is then encoded, in a 95-byte or 19-byte
 * layout chosen by the bound device's weather2 flag, and sent through CommandQueue.
 */
package com.example.test.utils;

import android.support.v4.media.session.f_2;

import app.ble2.BleResultHelper;
import app.ble2.CommandHandler;
import app.ble2.CommandQueue;
import app.config.AppConfig;
import app.config.ByteUtils;
import app.ble3.BleGattManager;
import reactive.Consumer;

import com.example.blesdk.bean.function.BindInfoBean;
import com.example.blesdk.bean.function.WeatherBean;
import com.example.network.base.HttpModel;
import com.example.network.bean.WeatherInfoBean;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.SqlExecutor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class WeatherResultConsumer implements Consumer {
    /**
     * Selects the branch in accept: 0 means obj is an HttpModel result, and any other value means
     * obj is a Throwable from the failed request.
     */
    public final int type;
    /**
     * The sync that accept stops on failure and, on JL devices, whose queue it refills.
     */
    public final WeatherSync weatherSync;

    public WeatherResultConsumer(WeatherSync weatherSync, int type) {
        this.type = type;
        this.weatherSync = weatherSync;
    }

    /**
     * obj is cast according to type, so passing the other kind of object throws
     * ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        // type 0 handles the weather response, any other type handles the request error
        switch (this.type) {
            case 0:
                WeatherSync weatherSync = this.weatherSync;
                HttpModel model = (HttpModel) obj;
                // A failed response, null results or an empty list ends the sync before any device
                // work.
                if (!model.isSuccess() || model.getResults() == null || ((List) model.getResults()).isEmpty()) {
                    weatherSync.stopSync();
                    return;
                }
                List<WeatherInfoBean> weathers = (List) model.getResults();
                l6_2.c("WeatherUtils", "同步天气到手表");
                ArrayList weatherBeans;
                int i = 0;
                byte[] payload;
                if (!AppConfig.isJlDevice) {
                    // At most three days are collected: the size check runs after each add, so the
                    // loop stops once the third bean is in.
                    weatherBeans = new ArrayList(1);
                    for (WeatherInfoBean weatherInfoBean : (List<WeatherInfoBean>) weathers) {
                        WeatherBean weatherBean = new WeatherBean();
                        weatherBean.setWeatherType(weatherInfoBean.getType());
                        weatherBean.setCurrentTemp(weatherInfoBean.getCurrent());
                        weatherBean.setMaxTemp(weatherInfoBean.getHigh());
                        weatherBean.setMinTemp(weatherInfoBean.getLow());
                        weatherBeans.add(weatherBean);
                        if (weatherBeans.size() > 2) {
                            break;
                        }
                    }
                    // Connection is checked before emptiness, and both early returns report with
                    // the same command byte 49 used for the send.
                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7((byte) 49);
                        return;
                    }
                    if (weatherBeans.isEmpty()) {
                        BleResultHelper.getInstance().notifyFlag8((byte) 49);
                        return;
                    }
                    CommandHandler handler = CommandHandler.getInstance();
                    l6_2.b(l6_2.d, new Object[]{"CmdHelper", "getWeatherCmd " + weatherBeans});
                    // The layout is one count byte followed by four bytes per day, so three days
                    // give 1 + 3*4 = 13 bytes.
                    payload = new byte[(weatherBeans.size() * 4) + 1];
                    payload[0] = (byte) (weatherBeans.size() & 255);
                    for (Object item : weatherBeans) {
                        int next = i + 1;
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        int offset = i * 4;
                        WeatherBean weatherBean2 = (WeatherBean) item;
                        payload[offset + 1] = (byte) (weatherBean2.getWeatherType() & 255);
                        // Temperatures are offset by 100 before masking to one byte, so -5 is sent
                        // as 95 and 30 as 130. Values below -100 or above 155 wrap around.
                        payload[offset + 2] = (byte) ((weatherBean2.getMaxTemp() + 100) & 255);
                        payload[offset + 3] = (byte) ((weatherBean2.getMinTemp() + 100) & 255);
                        // only the first day carries the current temperature
                        payload[offset + 4] = (byte) (((i == 0 ? weatherBean2.getCurrentTemp() + 100 : 0)) & 255);
                        i = next;
                    }
                    handler.sendCommand((byte) 49, payload);
                    return;
                }
                // Clearing first makes the queue head the first day of this response rather than
                // an entry left from an earlier run.
                weatherSync.queue.clear();
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                BindInfoBean bindInfo = UserSettingsStore.instance.getBindInfo();
                // With no bind info, or weather2 off, the shared static valueMap is rebuilt with
                // this fixed table. With weather2 on it is left as it is, so whatever it already
                // holds is used.
                if (bindInfo == null || bindInfo.getWeather2Enable() != 1) {
                    WeatherSync.getInstance();
                    HashMap<Integer, Integer> valueMap = WeatherSync.valueMap;
                    valueMap.clear();
                    valueMap.put(1, 1);
                    valueMap.put(2, 3);
                    valueMap.put(3, 2);
                    valueMap.put(4, 4);
                    valueMap.put(6, 6);
                    valueMap.put(8, 6);
                    valueMap.put(9, 8);
                    valueMap.put(10, 8);
                    valueMap.put(11, 8);
                    valueMap.put(12, 8);
                    valueMap.put(13, 9);
                    valueMap.put(14, 10);
                    valueMap.put(7, 4);
                    valueMap.put(5, 4);
                    valueMap.put(0, 0);
                }
                for (WeatherInfoBean infoBean : (List<WeatherInfoBean>) weathers) {
                    WeatherBean realWeather = new WeatherBean();
                    HashMap<Integer, Integer> valueMap = WeatherSync.valueMap;
                    // Types missing from the map fall back to whatever key 0 maps to.
                    if (valueMap.containsKey(Integer.valueOf(infoBean.getType()))) {
                        realWeather.setWeatherType((Integer) valueMap.get(Integer.valueOf(infoBean.getType())));
                    } else {
                        realWeather.setWeatherType((Integer) valueMap.get(0));
                    }
                    // The date must be three dash-separated numbers. The year is stored minus
                    // 2000, so the byte holds years since 2000. Any other shape leaves the date
                    // fields unset.
                    String[] dateParts = infoBean.getDate().split("-");
                    if (dateParts.length == 3) {
                        realWeather.setYear(Integer.parseInt(dateParts[0]) - 2000);
                        realWeather.setMonth(Integer.parseInt(dateParts[1]));
                        realWeather.setDay(Integer.parseInt(dateParts[2]));
                    }
                    String tme = null;
                    // The hour, minute and second come from the phone's clock at the moment each
                    // day is converted, not from the forecast.
                    DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    try {
                        tme = simpleDateFormat.format(Calendar.getInstance().getTime());
                    } catch (Exception e) {
                        l6_2.c(SqlExecutor.concat("date translate error ", e.getMessage()));
                    }
                    if (tme != null) {
                        String[] timeSplit = tme.split(":");
                        if (timeSplit.length == 3) {
                            realWeather.setHour(Integer.parseInt(timeSplit[0]));
                            realWeather.setMinute(Integer.parseInt(timeSplit[1]));
                            realWeather.setSecond(Integer.parseInt(timeSplit[2]));
                        }
                    }
                    // A current temperature of 255 is stored as 0.
                    if (infoBean.getCurrent() == 255) {
                        realWeather.setCurrentTemp(0);
                    } else {
                        realWeather.setCurrentTemp(infoBean.getCurrent());
                    }
                    realWeather.setMaxTemp(infoBean.getHigh());
                    realWeather.setMinTemp(infoBean.getLow());
                    realWeather.setWindSpeed(infoBean.getWindSpeed());
                    realWeather.setHumidity(infoBean.getHumidity());
                    realWeather.setVisibility(infoBean.getVisibility());
                    realWeather.setUVIntensity(infoBean.getUvIndex());
                    realWeather.setRainfall(infoBean.getPrecip());
                    // Sunrise and sunset are read as "HH:mm" with seconds fixed at 0. Any other
                    // shape leaves these fields unset.
                    String[] splitSunrise = infoBean.getSunrise().split(":");
                    if (splitSunrise.length == 2) {
                        realWeather.setJlSunriseHour(Integer.parseInt(splitSunrise[0]));
                        realWeather.setJlSunriseMin(Integer.parseInt(splitSunrise[1]));
                        realWeather.setJlSunriseSec(0);
                    }
                    String[] splitSunset = infoBean.getSunset().split(":");
                    if (splitSunset.length == 2) {
                        realWeather.setJlSunsetHour(Integer.parseInt(splitSunset[0]));
                        realWeather.setJlSunsetMin(Integer.parseInt(splitSunset[1]));
                        realWeather.setJlSunsetSec(0);
                    }
                    try {
                        // An interrupted put is only printed, and that day is left out of the
                        // queue.
                        weatherSync.queue.put(realWeather);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // When nothing was queued this returns without stopping the sync.
                if (weatherSync.queue.isEmpty()) {
                    return;
                }
                // Only the head is encoded and sent here; the remaining days stay in
                // weatherSync.queue.
                WeatherBean weatherBean = (WeatherBean) weatherSync.queue.peek();
                if (weatherBean == null) {
                    weatherSync.stopSync();
                    return;
                }
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                // The bind info is read again to choose the layout. Without it the sync stops.
                BindInfoBean currentBindInfo = UserSettingsStore.instance.getBindInfo();
                if (currentBindInfo == null) {
                    weatherSync.stopSync();
                    return;
                } else if (currentBindInfo.getWeather2Enable() == 1) {
                    // The connection is checked only after the queue was filled, so a disconnected
                    // device leaves the queue filled.
                    if (!BleGattManager.getInstance().connected) {
                        BleResultHelper.getInstance().notifyFlag7((byte) -76);
                        return;
                    }
                    CommandQueue queue = CommandQueue.getInstance();
                    l6_2.b(l6_2.d, new Object[]{"CmdHelper", "getRealWeatherCmdJL2 " + weatherBean});
                    // In the 95-byte layout, bytes 0-2 are a fixed header, 3-8 the date and time,
                    // and 75-91 the weather fields. The bytes not written stay zero because Java
                    // arrays start zeroed.
                    byte[] complexPayload = new byte[95];
                    complexPayload[0] = 4;
                    complexPayload[1] = 4;
                    complexPayload[2] = 0;
                    complexPayload[3] = (byte) weatherBean.getYear();
                    complexPayload[4] = (byte) weatherBean.getMonth();
                    complexPayload[5] = (byte) weatherBean.getDay();
                    complexPayload[6] = (byte) weatherBean.getHour();
                    complexPayload[7] = (byte) weatherBean.getMinute();
                    complexPayload[8] = (byte) weatherBean.getSecond();
                    complexPayload[75] = (byte) weatherBean.getCurrentTemp();
                    complexPayload[76] = (byte) weatherBean.getMaxTemp();
                    complexPayload[77] = (byte) weatherBean.getMinTemp();
                    // The two bytes from intToBytes are written in reverse index order, [1] then [0].
                    // The rainfall field below does the same.
                    byte[] weatherTypeBytes = ByteUtils.intToBytes(weatherBean.getWeatherType(), 2);
                    complexPayload[78] = weatherTypeBytes[1];
                    complexPayload[79] = weatherTypeBytes[0];
                    complexPayload[80] = (byte) weatherBean.getWindSpeed();
                    complexPayload[81] = (byte) weatherBean.getHumidity();
                    complexPayload[82] = (byte) weatherBean.getVisibility();
                    complexPayload[83] = (byte) weatherBean.getUVIntensity();
                    byte[] rainfallBytes = ByteUtils.intToBytes(weatherBean.getRainfall(), 2);
                    complexPayload[84] = rainfallBytes[1];
                    complexPayload[85] = rainfallBytes[0];
                    complexPayload[86] = (byte) weatherBean.getJlSunriseHour();
                    complexPayload[87] = (byte) weatherBean.getJlSunriseMin();
                    complexPayload[88] = (byte) weatherBean.getJlSunriseSec();
                    complexPayload[89] = (byte) weatherBean.getJlSunsetHour();
                    complexPayload[90] = (byte) weatherBean.getJlSunsetMin();
                    complexPayload[91] = (byte) weatherBean.getJlSunsetSec();
                    queue.sendCommand((byte) -76, complexPayload);
                    return;
                } else if (!BleGattManager.getInstance().connected) {
                    BleResultHelper.getInstance().notifyFlag7((byte) -76);
                    return;
                } else {
                    CommandQueue queue = CommandQueue.getInstance();
                    l6_2.b(l6_2.d, new Object[]{"CmdHelper", "getRealWeatherCmdJL " + weatherBean});
                    // This layout packs the same header, date, time and fields into 3 + 6 + 3 + 1
                    // + 4 + 2 = 19 bytes, with a single-byte weather type and no sunrise or
                    // sunset.
                    byte year = (byte) weatherBean.getYear();
                    byte month = (byte) weatherBean.getMonth();
                    byte day = (byte) weatherBean.getDay();
                    byte hour = (byte) weatherBean.getHour();
                    byte minute = (byte) weatherBean.getMinute();
                    byte second = (byte) weatherBean.getSecond();
                    byte currentTemp = (byte) weatherBean.getCurrentTemp();
                    byte maxTemp = (byte) weatherBean.getMaxTemp();
                    byte minTemp = (byte) weatherBean.getMinTemp();
                    byte weatherType = (byte) weatherBean.getWeatherType();
                    byte windSpeed = (byte) weatherBean.getWindSpeed();
                    byte humidity = (byte) weatherBean.getHumidity();
                    byte visibility = (byte) weatherBean.getVisibility();
                    byte uvIntensity = (byte) weatherBean.getUVIntensity();
                    byte[] rainfallBytes = ByteUtils.intToBytes(weatherBean.getRainfall(), 2);
                    // Rainfall is written as rainfallBytes[1] then [0], the same order as in the
                    // 95-byte layout.
                    queue.sendCommand((byte) -76,
                            new byte[]{4, 4, 0, year, month, day,
                                hour, minute, second, currentTemp, maxTemp, minTemp, weatherType,
                                windSpeed, humidity, visibility, uvIntensity, rainfallBytes[1], rainfallBytes[0]});
                    return;
                }
            default:
                Object[] logArgs = new Object[2];
                logArgs[0] = "WeatherUtils";
                // On failure obj must be a Throwable. The sync is stopped before the error message
                // is built and logged.
                Throwable th = (Throwable) obj;
                this.weatherSync.stopSync();
                logArgs[1] = f_2.q(th, new StringBuilder("获取天气错误 "));
                l6_2.c(logArgs);
        }
    }
}
