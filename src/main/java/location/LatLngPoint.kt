package location

/**
 * One point of a sport's track as it is stored: a list of these is kept as JSON in DataSport.latLng
 * and read back into map LatLngs.
 */
class LatLngPoint(var latitude: Double?, var longitude: Double?) {
    override fun toString(): String = "LatLngPoint(latitude=$latitude, longitude=$longitude)"
}
