package j2

/**
 * A record handed to Health Connect. Its metadata carries the app's own record id and version, by
 * which Health Connect replaces an older copy and deletes a record.
 */
abstract class e0_2(val metadata: k2.c_2)
