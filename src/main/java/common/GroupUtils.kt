package common

/** Groups records by the text of one of their fields. */
object GroupUtils {
    /**
     * Groups list by the value of the field named fieldName (declared on the record's class or a
     * superclass), in the order the values first appear; a null value groups under "null".
     */
    @JvmStatic
    fun <T : Any> groupByField(fieldName: String, list: List<T>): LinkedHashMap<String, MutableList<T>> {
        val groups = LinkedHashMap<String, MutableList<T>>()
        for (item in list) {
            var type: Class<*>? = item.javaClass
            var field: java.lang.reflect.Field? = null
            while (type != null && field == null) {
                field = type.declaredFields.firstOrNull { it.name == fieldName }
                type = type.superclass
            }
            requireNotNull(field) { "${item.javaClass.name} has no field $fieldName" }
            field.isAccessible = true
            groups.getOrPut(field.get(item).toString()) { ArrayList() }.add(item)
        }
        return groups
    }
}
