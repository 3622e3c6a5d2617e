package app.ble2

import com.example.blesdk.bean.function.BaseAnswerBean
import com.example.blesdk.bean.function.DNDModelBean
import com.example.blesdk.bean.function.FirmVersionBean
import com.example.blesdk.bean.function.PowerBean
import com.example.blesdk.bean.function.SwitchStatusBean
import com.example.blesdk.bean.sync.BloodOxyItemBean
import com.example.blesdk.bean.sync.BloodSugarItemBean
import com.example.blesdk.bean.sync.BoPartData
import com.example.blesdk.bean.sync.BpPartData
import com.example.blesdk.bean.sync.HealthDataSyncBean
import com.example.blesdk.bean.sync.HeartRateItemBean
import com.example.blesdk.bean.sync.HrPartData
import com.example.blesdk.bean.sync.HrvItemBean
import com.example.blesdk.bean.sync.JLStepSyncBean
import com.example.blesdk.bean.sync.MuslimCountItemBean
import com.example.blesdk.bean.sync.NewSportBean
import com.example.blesdk.bean.sync.PressureItemBean
import com.example.blesdk.bean.sync.PressurePartData
import com.example.blesdk.bean.sync.TempPartData
import com.google.android.gms.internal.mlkit_vision_common.h6_2
import com.google.android.gms.internal.mlkit_vision_common.l6_2
import app.config.ByteUtils
import app.device.link.DeviceChannel
import app.device.link.DeviceHandler
import app.util.StringHelper
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset
import java.util.HashMap
import java.util.LinkedList
import java.util.TimeZone

// Parses raw BLE response bytes and forwards the parsed results to the registered channels.
class BleResultHelper {
    var lastCmd = -1
    var lastAck = -1
    var counter = 0
    val listeners = ArrayList<DeviceChannel>(1)
    val buffer = ByteArrayOutputStream()
    val callbacks = LinkedList<Any?>()
    val pendingMap = HashMap<Any?, Any?>(1)

    companion object {
        var instance: BleResultHelper? = null

        fun getInstance(): BleResultHelper? {
            if (instance == null) {
                synchronized(BleResultHelper::class.java) {
                    instance = BleResultHelper()
                }
            }
            return instance
        }

        fun notifySwitchStatus(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            val bean = SwitchStatusBean()
            // The bytes are read in reverse: bytes[6] holds the first eight flags and bytes[3] the
            // last eight, each from bit index 0 up. Packets shorter than 7 bytes send a bean with
            // every flag left at its default.
            if (bytes.size >= 7) {
                val firstByte = bytes[6]
                bean.setOther(ByteUtils.getBit(firstByte, 0))
                bean.setPhoneCall(ByteUtils.getBit(firstByte, 1))
                bean.setSms(ByteUtils.getBit(firstByte, 2))
                bean.setEmail(ByteUtils.getBit(firstByte, 3))
                bean.setSkype(ByteUtils.getBit(firstByte, 4))
                bean.setFacebook(ByteUtils.getBit(firstByte, 5))
                bean.setWhatsApp(ByteUtils.getBit(firstByte, 6))
                bean.setLine(ByteUtils.getBit(firstByte, 7))
                val secondByte = bytes[5]
                bean.setInstagram(ByteUtils.getBit(secondByte, 0))
                bean.setKakaoTalk(ByteUtils.getBit(secondByte, 1))
                bean.setGmail(ByteUtils.getBit(secondByte, 2))
                bean.setTwitter(ByteUtils.getBit(secondByte, 3))
                bean.setLinkedin(ByteUtils.getBit(secondByte, 4))
                bean.setWeibo(ByteUtils.getBit(secondByte, 5))
                bean.setQQ(ByteUtils.getBit(secondByte, 6))
                bean.setWeChat(ByteUtils.getBit(secondByte, 7))
                val thirdByte = bytes[4]
                bean.setBand(ByteUtils.getBit(thirdByte, 0))
                bean.setTelegram(ByteUtils.getBit(thirdByte, 1))
                bean.setBetween(ByteUtils.getBit(thirdByte, 2))
                bean.setNaverCafe(ByteUtils.getBit(thirdByte, 3))
                bean.setYoutube(ByteUtils.getBit(thirdByte, 4))
                bean.setNetFlix(ByteUtils.getBit(thirdByte, 5))
                bean.setMax(ByteUtils.getBit(thirdByte, 6))
                bean.setVk(ByteUtils.getBit(thirdByte, 7))
                val fourthByte = bytes[3]
                bean.setRuMail(ByteUtils.getBit(fourthByte, 0))
                bean.setYandexMail(ByteUtils.getBit(fourthByte, 1))
                bean.setYandexTaxi(ByteUtils.getBit(fourthByte, 2))
                bean.setVkontakte(ByteUtils.getBit(fourthByte, 3))
                bean.setWildberries(ByteUtils.getBit(fourthByte, 4))
                bean.setOzon(ByteUtils.getBit(fourthByte, 5))
                bean.setMakc(ByteUtils.getBit(fourthByte, 6))
                bean.setAll(ByteUtils.getBit(fourthByte, 7))
            }
            // Only bytes 7 and bit 0 of byte 8 are read in this block, but it requires at least 11
            // bytes.
            if (bytes.size >= 11) {
                val fifthByte = bytes[7]
                val sixthByte = bytes[8]
                bean.setYandexMarket(ByteUtils.getBit(fifthByte, 0))
                bean.setGosuslugi(ByteUtils.getBit(fifthByte, 1))
                bean.setYandexFood(ByteUtils.getBit(fifthByte, 2))
                bean.setSberbank(ByteUtils.getBit(fifthByte, 3))
                bean.setAvito(ByteUtils.getBit(fifthByte, 4))
                bean.setTBank(ByteUtils.getBit(fifthByte, 5))
                bean.setAlfaBank(ByteUtils.getBit(fifthByte, 6))
                bean.setVtb(ByteUtils.getBit(fifthByte, 7))
                bean.setOdnoklassniki(ByteUtils.getBit(sixthByte, 0))
            }
            for (channel in channels) {
                channel.sendResult(bean)
            }
        }

        fun notifyDndModel(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            val bean = DNDModelBean()
            // There is no length check, so fewer than 9 bytes throws. Hour and minute bytes are
            // taken unsigned as 0..255 with no range check.
            val startHour = bytes[5].toInt() and 0xff
            val startMin = bytes[6].toInt() and 0xff
            val endHour = bytes[7].toInt() and 0xff
            val endMin = bytes[8].toInt() and 0xff
            val openFlag = bytes[3]
            // Only an exact 1 means on. All-day is always reported as false from this packet.
            bean.setOpen(openFlag.toInt() == 1)
            bean.setAllDay(false)
            bean.setStartHour(startHour)
            bean.setStartMin(startMin)
            bean.setEndHour(endHour)
            bean.setEndMin(endMin)
            for (channel in channels) {
                channel.sendResult(bean)
            }
        }

        fun notifyFirmwareVersion(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            if (bytes.size < 4) {
                for (channel in channels) {
                    // A packet too short to parse is reported to every channel through sendCommand
                    // instead of a result. The other short-packet branches below work the same way
                    // with their own first argument.
                    channel.sendCommand(-14, 2001)
                }
            } else {
                val bean = FirmVersionBean()
                // If any step throws, the bean is still sent below with only the fields set before
                // the failure.
                try {
                    val builder = StringBuilder()
                    // Bytes 3..5 become dotted decimals, e.g. 1, 2, 30 gives "1.2.30". The
                    // substring trims the trailing dot.
                    for (index in 3 until 6) {
                        builder.append(bytes[index].toInt() and 0xff)
                        builder.append(".")
                    }
                    bean.setDeviceNo(builder.substring(0, builder.length - 1))
                    val screenType: Int
                    val screenWidth: Int
                    val screenHeight: Int
                    if (bytes.size > 16) {
                        screenType = bytes[6].toInt() and 0xff
                        // Little-endian 16-bit value: bytes 0xF0, 0x00 give 240.
                        screenWidth = (bytes[7].toInt() and 0xff) + ((bytes[8].toInt() and 0xff) shl 8)
                        screenHeight = (bytes[9].toInt() and 0xff) + ((bytes[10].toInt() and 0xff) shl 8)
                        val classBytes = ByteArray(8)
                        System.arraycopy(bytes, 11, classBytes, 0, 8)
                        // These 8 bytes are decoded with the platform default charset.
                        val deviceClass = String(classBytes, Charset.defaultCharset())
                        if (bytes.size > 19) {
                            val uiBuilder = StringBuilder()
                            for (index in 20 until 23) {
                                uiBuilder.append(bytes[index].toInt() and 0xff)
                                uiBuilder.append(".")
                            }
                            bean.setUiVersion(uiBuilder.substring(0, uiBuilder.length - 1))
                        } else {
                            bean.setUiVersion("1.0.0")
                        }
                        bean.setDeviceClazz(deviceClass)
                    } else {
                        // With a packet of 16 bytes or fewer, these fixed defaults are used, and
                        // neither the UI version nor the device class is set.
                        screenWidth = 240
                        screenHeight = 284
                        screenType = 0
                    }
                    bean.setScreenType(screenType)
                    bean.setScreenWidth(screenWidth)
                    bean.setScreenHeight(screenHeight)
                } catch (e: Exception) {
                    e.printStackTrace()
                    l6_2.b(l6_2.d, "BleResultHelper", StringHelper.appendMessage(e, StringBuilder("analysisFirmware ")))
                }
                for (channel in channels) {
                    channel.sendResult(bean)
                }
            }
        }

        fun notifyNewSport(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            if (bytes.size < 5) {
                for (channel in channels) {
                    channel.sendCommand(71, 2001)
                }
            } else {
                val bean = NewSportBean()
                val sportType = bytes[3].toInt() and 0xff
                val status = bytes[4].toInt() and 0xff
                bean.setSportType(sportType)
                bean.setStatus(status)
                for (channel in channels) {
                    // Only DeviceHandler channels get sport results; the other channels receive
                    // nothing.
                    if (channel is DeviceHandler) {
                        channel.sendResult(bean)
                    }
                }
            }
        }

        // Device timestamps are seconds since 2000-01-01 in local time.
        fun notifyHealthDataSync(type: Byte, bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            val bean = HealthDataSyncBean()
            var offset = 3
            if (type.toInt() == -59) {
                bean.setDataType(1)
                val parts = ArrayList<HrPartData>(1)
                val items = ArrayList<Any?>(1)
                // Records start after the 3-byte header and are 6 bytes each: a 4-byte time, a
                // 1-byte value and a byte that is not read. A trailing partial record makes
                // arraycopy or the value read throw. If the time conversion throws, the record is
                // still added without a time.
                while (offset < bytes.size) {
                    val item = HeartRateItemBean()
                    val part = HrPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        // 946684800 is the Unix time of 2000-01-01 UTC, so adding it moves the
                        // device count onto the Unix epoch. Subtracting the zone offset in seconds
                        // then turns local wall time into UTC. For example, a raw 0 in a UTC+8
                        // zone gives 946684800 - 28800 = 946656000. The offset is the one in
                        // effect now, not at the record's own time.
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
                        item.setTimeMills(time)
                        part.setTime(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setHr(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    part.setHr(item.getHr())
                    items.add(item)
                    parts.add(part)
                }
                bean.setHrPartData(parts)
            } else if (type.toInt() == 34) {
                bean.setDataType(13)
                val parts = ArrayList<HrPartData>(1)
                val items = ArrayList<Any?>(1)
                while (offset < bytes.size) {
                    val item = HrvItemBean()
                    val part = HrPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
                        item.setTimeMills(time)
                        part.setTime(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setHrv(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    // HRV values travel in the heart-rate part field.
                    part.setHr(item.getHrv())
                    items.add(item)
                    parts.add(part)
                }
                bean.setHrPartData(parts)
            } else if (type.toInt() == 37) {
                bean.setDataType(9)
                val parts = ArrayList<TempPartData>(1)
                while (offset < bytes.size) {
                    val item = BloodSugarItemBean()
                    val part = TempPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L
                        item.setTimeMills(time)
                        part.setTime(time)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setSugar(ByteUtils.bytesToInt(offset + 4, offset + 5, bytes))
                    offset += 6
                    // Sugar values travel in the temperature part field as a float.
                    part.setTemp(item.getSugar().toFloat())
                    parts.add(part)
                }
                bean.setTempPartData(parts)
            } else if (type.toInt() == 46) {
                bean.setDataType(10)
                val item = MuslimCountItemBean()
                // Only one item is reused for every 8-byte record, so each record overwrites the
                // last and only the final record's values reach the bean.
                while (offset < bytes.size) {
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b() / 1000L
                        item.setTimeMills(time)
                        val timeMillis = time * 1000L
                        item.setDate(h6_2.f(timeMillis))
                        item.setHour(h6_2.e(timeMillis))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setCount(ByteUtils.bytesToInt(offset + 4, offset + 7, bytes))
                    offset += 8
                }
                bean.setMuslimCountPartData(item)
            } else if (type.toInt() == -100) {
                bean.setDataType(3)
                val parts = ArrayList<BoPartData>(1)
                while (offset < bytes.size) {
                    val item = BloodOxyItemBean()
                    val part = BoPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        item.setTimeMills(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setBloodOxy(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    part.setTime(item.getTimeMills())
                    part.setBo(item.getBloodOxy())
                    parts.add(part)
                }
                bean.setBoPartData(parts)
            } else if (type.toInt() == -101) {
                bean.setDataType(8)
                val parts = ArrayList<PressurePartData>(1)
                while (offset < bytes.size) {
                    val item = PressureItemBean()
                    val part = PressurePartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        item.setTimeMills(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    item.setPressure(bytes[offset + 4].toInt() and 0xff)
                    offset += 6
                    part.setTime(item.getTimeMills())
                    part.setPressure(item.getPressure())
                    parts.add(part)
                }
                bean.setPressurePartData(parts)
            } else if (type.toInt() == -99) {
                val steps = ArrayList<JLStepSyncBean>()
                bean.setDataType(0)
                while (offset < bytes.size) {
                    val item = JLStepSyncBean()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        val time: Long = ByteUtils.bytesToLong(timeBytes) + 946684800L - h6_2.b() / 1000L
                        item.setTime(time)
                        val timeMillis = time * 1000L
                        item.setDate(h6_2.f(timeMillis))
                        item.setHour(h6_2.e(timeMillis))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The byte at offset+4 is skipped. Calorie and distance use integer division,
                    // so 12345 becomes 1234 and a raw distance of 25000 becomes 2.
                    item.setSteps(ByteUtils.bytesToInt(offset + 5, offset + 7, bytes))
                    item.setCalorie(ByteUtils.bytesToInt(offset + 8, offset + 11, bytes) / 10)
                    item.setDistance(ByteUtils.bytesToInt(offset + 12, offset + 15, bytes) / 10000)
                    // Step records are 16 bytes, unlike the 6-byte records of the other types.
                    offset += 16
                    steps.add(item)
                }
                bean.setStepJLPartData(steps)
            } else if (type.toInt() == 117) {
                bean.setDataType(14)
                val parts = ArrayList<BpPartData>(1)
                while (offset < bytes.size) {
                    BloodOxyItemBean()
                    val part = BpPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        part.setTime(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    part.setSp(bytes[offset + 4].toInt() and 0xff)
                    part.setDp(bytes[offset + 5].toInt() and 0xff)
                    offset += 6
                    parts.add(part)
                }
                bean.setBpPartData(parts)
            } else if (type.toInt() == 115) {
                bean.setDataType(4)
                val parts = ArrayList<TempPartData>(1)
                while (offset < bytes.size) {
                    val part = TempPartData()
                    val timeBytes = ByteArray(4)
                    System.arraycopy(bytes, offset, timeBytes, 0, 4)
                    try {
                        part.setTime(ByteUtils.bytesToLong(timeBytes) + 946684800L - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val whole = bytes[offset + 4].toInt() and 0xff
                    val fraction = bytes[offset + 5].toInt() and 0xff
                    // Integer division drops the fraction byte's last digit. With whole=36 and
                    // fraction=50: 50/10 = 5, 360 + 5 = 365, and 365/10f = 36.5. Any fraction
                    // below 10 adds nothing.
                    part.setTemp((fraction / 10 + whole * 10) / 10.0f)
                    offset += 6
                    parts.add(part)
                }
                bean.setTempPartData(parts)
            }
            // An unrecognised type still sends a bean, carrying only default fields.
            for (channel in channels) {
                channel.sendResult(bean)
            }
        }

        fun notifyBaseAnswer(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            if (bytes.size < 4) {
                for (channel in channels) {
                    channel.sendCommand(-5, 2001)
                }
            } else {
                val bean = BaseAnswerBean()
                // The status code is passed on as the raw signed byte.
                bean.setStatusCode(bytes[3])
                for (channel in channels) {
                    channel.sendResult(bean)
                }
            }
        }

        fun notifyByteValue(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            // Expects at least 4 bytes. The value is sent as an unsigned Int, 0..255.
            val value = bytes[3].toInt() and 0xff
            for (channel in channels) {
                channel.sendResult(value)
            }
        }

        fun notifyPower(bytes: ByteArray, channels: ArrayList<DeviceChannel>) {
            var statusValue = 0
            var powerStatus = 0
            if (bytes.size < 4) {
                l6_2.b(l6_2.d, "BleResultHelper", "电量数据长度不足: ${bytes.size}")
                for (channel in channels) {
                    channel.sendCommand(-13, 2001)
                }
            } else {
                val bean = PowerBean()
                bean.setPower(bytes[3].toInt() and 0xff)
                // With exactly 5 bytes, byte 4 is the status. With 6 or more, bytes 4-5 are the
                // voltage and the status comes from byte 6 if it is present. With 4 bytes, only
                // the power is set.
                if (bytes.size != 5) {
                    if (bytes.size >= 6) {
                        val voltageBytes = byteArrayOf(bytes[4], bytes[5])
                        bean.setVoltage(ByteUtils.bytesToShort(voltageBytes).toInt())
                        if (bytes.size >= 7) {
                            statusValue = bytes[6].toInt() and 0xff
                        }
                    }
                } else {
                    statusValue = bytes[4].toInt() and 0xff
                }
                // Any status other than exactly 1 is reported as 0.
                if (statusValue == 1) {
                    powerStatus = 1
                }
                bean.setPowerStatus(powerStatus)
                // An out-of-range power is only logged; the bean is still sent.
                if (bean.getPower() < 0 || bean.getPower() > 100) {
                    l6_2.b(l6_2.d, "BleResultHelper", "电量数值异常: ${bean.getPower()}")
                }
                for (channel in channels) {
                    channel.sendResult(bean)
                }
            }
        }
    }
}
