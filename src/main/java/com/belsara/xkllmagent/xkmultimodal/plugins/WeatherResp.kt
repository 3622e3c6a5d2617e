/*
 * Holds one weather report as an immutable record of seventeen String fields, each tagged with a
 * NameAlias matching its property name, so readings such as temp or humidity stay unparsed text.
 */
package com.belsara.xkllmagent.xkmultimodal.plugins

import app.annotation.NameAlias

/**
 * Every field is a non-null String with no default, so each constructor call must supply all
 * seventeen values.
 */
data class WeatherResp(
    @NameAlias("condition") val condition: String,
    @NameAlias("conditionId") val conditionId: String,
    @NameAlias("humidity") val humidity: String,
    @NameAlias("icon") val icon: String,
    @NameAlias("pressure") val pressure: String,
    @NameAlias("realFeel") val realFeel: String,
    @NameAlias("sunRise") val sunRise: String,
    @NameAlias("sunSet") val sunSet: String,
    @NameAlias("temp") val temp: String,
    @NameAlias("tips") val tips: String,
    @NameAlias("updatetime") val updatetime: String,
    @NameAlias("uvi") val uvi: String,
    @NameAlias("vis") val vis: String,
    @NameAlias("windDegrees") val windDegrees: String,
    @NameAlias("windDir") val windDir: String,
    @NameAlias("windLevel") val windLevel: String,
    @NameAlias("windSpeed") val windSpeed: String
)
