/*
 * Gson type token capturing ArrayList<BreatheItemBean>, so JSON arrays can be read into that
 * generic list type.
 */
package app.presenter2;

import com.example.blesdk.bean.sync.BreatheItemBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class BreatheItemListType extends TypeToken<ArrayList<BreatheItemBean>> {
}
