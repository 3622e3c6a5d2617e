package app.callback5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.ui.mine.activity.SelectActivity;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_barcode.rb_2;
import com.google.android.gms.internal.mlkit_vision_common.z6_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import databinding.SelectBinding;
import app.core.InsetsDispatcher;
import app.device.callbacks.MultiPurposeHandler;

import function.ObjectProvider;

import kotlin.collections.k_2;

import lazy.LazyValue;

import pickerbuilder.PickerBuilder;
import pickerconfig.PickerConfig;
import pickerview.PickerDialog;
import pickerview.WheelHolder;

/**
 * Lazily builds one value for SelectActivity, chosen by type: 0 the column picker, 1 the date
 * picker, 2 to 5 launch-intent extras, 6 the option strings for the current pickerMode, and any
 * other value the decimal-suffix columns.
 */
public final class SelectActivityFactory implements ObjectProvider {
    public final int type;
    public final SelectActivity activity;

    public SelectActivityFactory(SelectActivity selectactivity, int i) {
        this.type = i;
        this.activity = selectactivity;
    }

    @Override // function.ObjectProvider
    public final Object invoke() {
        // type is fixed at construction, so one instance always yields the same kind of value.
        int mode = this.type;
        SelectActivity selectActivity = this.activity;
        switch (mode) {
            case 0: {
                int defaultState = SelectActivity.defaultState;
                // Seed the selection before the picker exists; a null firstValue or secondValue
                // becomes 0, so selectedValue and selectedIndex are always assigned.
                Integer firstNum = (Integer) selectActivity.getFirstValue();
                selectActivity.setSelectedValue(firstNum != null ? firstNum.intValue() : 0);
                Integer secondNum = (Integer) selectActivity.getSecondValue();
                selectActivity.setSelectedIndex(secondNum != null ? secondNum.intValue() : 0);
                return new j4.d_2(selectActivity);
            }
            case 1: {
                int defaultState = SelectActivity.defaultState;
                return new j4.e_2(selectActivity);
            }
            case 2: {
                int defaultState = SelectActivity.defaultState;
                // Returns null when the activity has no intent. A missing select_type extra yields
                // 0.
                Intent intent = selectActivity.getIntent();
                Object selectType = null;
                if (intent != null) {
                    selectType = Integer.valueOf(intent.getIntExtra("select_type", 0));
                }
                return selectType;
            }
            case 3: {
                int defaultState = SelectActivity.defaultState;
                // A missing option_position extra yields 0, and no intent yields null.
                Intent intent = selectActivity.getIntent();
                Object optionPosition = null;
                if (intent != null) {
                    optionPosition = Integer.valueOf(intent.getIntExtra("option_position", 0));
                }
                return optionPosition;
            }
            case 4: {
                int defaultState = SelectActivity.defaultState;
                // A missing option_position2 extra yields 0, and no intent yields null.
                Intent intent = selectActivity.getIntent();
                Object optionPosition2 = null;
                if (intent != null) {
                    optionPosition2 = Integer.valueOf(intent.getIntExtra("option_position2", 0));
                }
                return optionPosition2;
            }
            case 5: {
                int defaultState = SelectActivity.defaultState;
                Intent intent = selectActivity.getIntent();
                // A missing option_date extra defaults to the current time when invoke() runs.
                if (intent != null) {
                    return Long.valueOf(intent.getLongExtra("option_date", System.currentTimeMillis()));
                }
                return null;
            }
            case 6: {
                int defaultState = SelectActivity.defaultState;
                ArrayList list;
                ArrayList arrayList = new ArrayList();
                // The store is created on first use. A null logged user leaves the height and
                // weight lists empty.
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store = UserSettingsStore.instance;
                User loggedUser = null;
                if (store != null) {
                    loggedUser = store.getLoggedUser();
                }
                // pickerMode picks both the list and the title: 0 sex, 2 height, 3 weight, 4
                // target, 5 unit, 6 temperature. Mode 1, a null mode or any other value gives an
                // empty list and leaves the title unchanged.
                Integer num = selectActivity.getPickerMode();
                if (num == null || num.intValue() != 0) {
                    if (num == null || num.intValue() != 2) {
                        if (num == null || num.intValue() != 3) {
                            if (num == null || num.intValue() != 4) {
                                if (num == null || num.intValue() != 5) {
                                    if (num == null || num.intValue() != 6) {
                                        list = arrayList;
                                    } else {
                                        ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_temp);
                                        ArrayList withCentigrade = k_2.x(selectActivity.getString(R.string.str_temp_centigrade), arrayList);
                                        list = k_2.x(selectActivity.getString(R.string.str_temp_fahrenheit), withCentigrade);
                                    }
                                } else {
                                    ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_unit);
                                    ArrayList withMetric = k_2.x(selectActivity.getString(R.string.str_unit_metric), arrayList);
                                    list = k_2.x(selectActivity.getString(R.string.str_unit_imperial), withMetric);
                                }
                            } else {
                                ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_target);
                                // Targets run from 1000 in steps of 1000 up to lastTarget, and the
                                // list stays empty if lastTarget is below 1000. The loop stops
                                // only when target equals lastTarget exactly, so lastTarget must
                                // be 1000 plus a multiple of 1000.
                                int lastTarget = z6_2.a(1000, 38000, 1000);
                                if (1000 <= lastTarget) {
                                    int target = 1000;
                                    while (true) {
                                        arrayList = k_2.x(String.valueOf(target), arrayList);
                                        if (target == lastTarget) {
                                            break;
                                        }
                                        target += 1000;
                                    }
                                }
                                list = arrayList;
                            }
                        } else {
                            ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_weight);
                            list = arrayList;
                            if (loggedUser != null) {
                                // Meter unit 0 lists whole numbers 20 to 200, which is 181
                                // entries. Any other unit lists every integer between the two
                                // rb_2.a results, inclusive, and nothing if the minimum exceeds
                                // the maximum.
                                if (loggedUser.getMeterUnit() == 0) {
                                    list = arrayList;
                                    for (int kg = 20; kg < 201; kg++) {
                                        list = k_2.x(String.valueOf(kg), list);
                                    }
                                } else {
                                    int minWeight = rb_2.a(44.1f);
                                    int maxWeight = rb_2.a(441.0f);
                                    list = arrayList;
                                    if (minWeight <= maxWeight) {
                                        while (true) {
                                            list = k_2.x(String.valueOf(minWeight), list);
                                            if (minWeight == maxWeight) {
                                                break;
                                            }
                                            minWeight++;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_height);
                        list = arrayList;
                        if (loggedUser != null) {
                            // Meter unit 0 lists whole numbers 60 to 280, which is 221 entries.
                            // Any other unit lists the inclusive integer range from the two rb_2.a
                            // results.
                            if (loggedUser.getMeterUnit() == 0) {
                                list = arrayList;
                                for (int cm = 60; cm < 281; cm++) {
                                    list = k_2.x(String.valueOf(cm), list);
                                }
                            } else {
                                int minHeight = rb_2.a(23.622059f);
                                int maxHeight = rb_2.a(110.236275f);
                                list = arrayList;
                                if (minHeight <= maxHeight) {
                                    while (true) {
                                        list = k_2.x(String.valueOf(minHeight), list);
                                        if (minHeight == maxHeight) {
                                            break;
                                        }
                                        minHeight++;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_sex);
                    ArrayList withMan = k_2.x(selectActivity.getString(R.string.str_man), arrayList);
                    list = k_2.x(selectActivity.getString(R.string.str_woman), withMan);
                }
                return list;
            }
            default: {
                int defaultState = SelectActivity.defaultState;
                ArrayList decimals = new ArrayList();
                // Ten entries, ".0" to ".9".
                for (int digit = 0; digit < 10; digit++) {
                    decimals.add("." + digit);
                }
                ArrayList zeroOnly = new ArrayList();
                zeroOnly.add(".0");
                ArrayList columns = new ArrayList();
                List itemList = selectActivity.getItemList();
                // The itemList size sets the column count: size 3 gives decimals, decimals,
                // zeroOnly, and size 0 gives no columns. All non-final columns share the same
                // decimals list instance.
                int size = itemList.size();
                // the last column only offers ".0"
                for (int column = 0; column < size; column++) {
                    columns.add(column == itemList.size() - 1 ? zeroOnly : decimals);
                }
                return columns;
            }
        }
    }
}
