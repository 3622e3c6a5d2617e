/*
 * Subclass of a_2 that fixes its type argument to an ArrayList of BreatheItemBean.
 */
package app.sync;

import com.example.blesdk.bean.sync.BreatheItemBean;

import java.util.ArrayList;

import ke.a_2;

public final class BreatheListType extends a_2<ArrayList<BreatheItemBean>> {
}
