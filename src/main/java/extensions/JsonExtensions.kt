package extensions

import com.google.gson.Gson

/** The object as JSON text, for logs; null gives "null". */
fun Any?.jsonObjectTran2(): String = Gson().toJson(this)
