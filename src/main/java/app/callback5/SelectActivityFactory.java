/*
 * Builds one value for a SelectActivity, chosen by type: a wheel picker, a launch-intent extra,
 * the option strings for the current picker mode, or per-column decimal suffixes. Both picker
 * branches register a SelectActivityTimeListener, so a wheel selection writes its value and index
 * back into the same activity. The mode-6 branch reads the logged-in user from UserSettingsStore
 * to choose metric or other ranges. It also sets the screen title through the activity's binding,
 * so calling it changes the UI as well as returning a list. Nothing is cached: each invoke call
 * builds fresh objects.
 */
package app.callback5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import app.callback3.CustomLayoutCallback;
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
    /**
     * Picks the branch of invoke that runs; any value other than 0 to 6 falls through to the
     * decimal-suffix columns.
     */
    public final int type;
    /**
     * Supplies the intent, theme, resources, views, picker mode, binding and item list, and
     * receives the picker selections.
     */
    public final SelectActivity activity;

    public SelectActivityFactory(SelectActivity selectactivity, int type) {
        this.type = type;
        this.activity = selectactivity;
    }

    /**
     * Builds a new result on every call. Cases 2 to 4 return null when the activity has no intent,
     * and case 6 returns an empty list for unlisted modes.
     */
    @Override // function.ObjectProvider
    public final Object invoke() {
        int mode = this.type;
        SelectActivity selectActivity = this.activity;
        switch (mode) {
            case 0: {
                // Seeds selectedValue and selectedIndex from the activity's first and second
                // values, using 0 for null. The activity then holds a selection even if the user
                // never scrolls.
                Integer firstNum = (Integer) selectActivity.getFirstValue();
                selectActivity.setSelectedValue(firstNum != null ? firstNum.intValue() : 0);
                Integer secondNum = (Integer) selectActivity.getSecondValue();
                selectActivity.setSelectedIndex(secondNum != null ? secondNum.intValue() : 0);
                TypedValue typedValue = new TypedValue();
                // The theme's colorOnPrimary, with references resolved, becomes both the
                // centre-text colour and the divider colour.
                selectActivity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnPrimary, typedValue, true);
                final int primaryColor = typedValue.data;
                final SelectActivityTimeListener selectActivityTimeListener = new SelectActivityTimeListener(selectActivity);
                PickerBuilder pickerBuilder = new PickerBuilder(selectActivity, selectActivityTimeListener);
                pickerBuilder.config.textColorCenter = primaryColor;
                PickerConfig pickerConfig = pickerBuilder.config;
                Resources resources = selectActivity.getResources();
                // Uses the color_cccccc resource for unselected rows, with a fixed fallback only
                // when getResources returns null.
                pickerConfig.textColorOut = resources != null ? resources.getColor(R.color.color_cccccc) : -7829368;
                pickerBuilder.config.dividerColor = primaryColor;
                pickerBuilder.config.decorView = (ViewGroup) selectActivity.findViewById(R.id.decor);
                PickerConfig backgroundConfig = pickerBuilder.config;
                Resources backgroundResources = selectActivity.getResources();
                backgroundConfig.backgroundColor = backgroundResources != null ? backgroundResources.getColor(android.R.color.transparent) : 0;
                pickerBuilder.config.lineSpacing = 1.8f;
                // Registers view_time_select as the custom layout together with an
                // InsetsDispatcher(21) callback, before build produces the returned object.
                pickerBuilder.setLayout(R.layout.view_time_select, new InsetsDispatcher(21));
                return pickerBuilder.build();
            }
            case 1: {
                // Starts from the current instant; only year, month and day are overwritten below,
                // so the time of day stays as now.
                final Calendar calendar = Calendar.getInstance();
                Integer num = selectActivity.getPickerMode();
                // Calendar fields 1, 2 and 5 are YEAR, MONTH (0 is January) and DAY_OF_MONTH.
                // Picker mode 7 gives a start of 1 January 2025. Every other mode, including null,
                // gives 1 January 1900.
                if (num == null || num.intValue() != 7) {
                    calendar.set(1, 1900);
                    calendar.set(2, 0);
                    calendar.set(5, 1);
                } else {
                    calendar.set(1, 2025);
                    calendar.set(2, 0);
                    calendar.set(5, 1);
                }
                TypedValue typedValue = new TypedValue();
                selectActivity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnPrimary, typedValue, true);
                final int primaryColor = typedValue.data;
                // The end date is the current instant, so no future day can be chosen.
                final Calendar endCalendar = Calendar.getInstance();
                SelectActivityTimeListener selectActivityTimeListener = new SelectActivityTimeListener(selectActivity);
                // This picker is configured field by field on a PickerConfig and a PickerDialog,
                // not through PickerBuilder.
                PickerConfig pickerConfig = new PickerConfig(2);
                pickerConfig.context = selectActivity;
                pickerConfig.listener = selectActivityTimeListener;
                pickerConfig.textColorCenter = primaryColor;
                Resources resources = selectActivity.getResources();
                pickerConfig.textColorOut = resources != null ? resources.getColor(R.color.color_cccccc) : -7829368;
                pickerConfig.dividerColor = primaryColor;
                pickerConfig.decorView = (ViewGroup) selectActivity.findViewById(R.id.decor);
                Resources backgroundResources = selectActivity.getResources();
                pickerConfig.backgroundColor = backgroundResources != null ? backgroundResources.getColor(android.R.color.transparent) : 0;
                pickerConfig.lineSpacing = 1.8f;
                // Empty but non-null labels make the label step below put "" on every wheel
                // instead of the library's default resource labels.
                pickerConfig.yearLabel = "";
                pickerConfig.monthLabel = "";
                pickerConfig.dayLabel = "";
                pickerConfig.hoursLabel = "";
                pickerConfig.minutesLabel = "";
                pickerConfig.secondsLabel = "";
                // Only the first three of the six wheel flags are on; this array is handed to the
                // WheelHolder as its type.
                pickerConfig.type = new boolean[]{true, true, true, false, false, false};
                pickerConfig.startDate = calendar;
                pickerConfig.endDate = endCalendar;
                InsetsDispatcher customLayout = new InsetsDispatcher(21);
                pickerConfig.layoutRes = R.layout.view_day_select;
                pickerConfig.customLayout = customLayout;
                // The config must be attached before the steps below, because they all read
                // pickerDialog.config. The order is: initialise the dialog, load animations,
                // inflate the layout, build the WheelHolder, validate the range, initWheels, then
                // apply per-wheel styling.
                PickerDialog pickerDialog = new PickerDialog(pickerConfig.context);
                pickerDialog.config = pickerConfig;
                Context context = pickerConfig.context;
                Dialog dialog = pickerDialog.dialog;
                // The cancelable flag is applied only if a dialog object already exists at this
                // point.
                if (dialog != null) {
                    dialog.setCancelable(true);
                }
                pickerDialog.initDialog();
                // Entry and exit use the slide-in-bottom and slide-out-bottom animations.
                pickerDialog.inAnim = AnimationUtils.loadAnimation(pickerDialog.context, com.example.baselibrary.R.anim.pickerview_slide_in_bottom);
                pickerDialog.outAnim = AnimationUtils.loadAnimation(pickerDialog.context, com.example.baselibrary.R.anim.pickerview_slide_out_bottom);
                CustomLayoutCallback customLayoutCallback = pickerDialog.config.customLayout;
                // With no customLayout, the library's pickerview_time layout is inflated and its
                // buttons and title are styled. Otherwise config.layoutRes is inflated and the
                // callback's onLayout runs.
                if (customLayoutCallback == null) {
                    LayoutInflater.from(context).inflate(com.example.baselibrary.R.layout.pickerview_time, pickerDialog.contentView);
                    TextView textView = (TextView) pickerDialog.contentView.findViewById(com.example.baselibrary.R.id.tvTitle);
                    RelativeLayout relativeLayout = (RelativeLayout) pickerDialog.contentView.findViewById(com.example.baselibrary.R.id.rv_topbar);
                    Button button = (Button) pickerDialog.contentView.findViewById(com.example.baselibrary.R.id.btnSubmit);
                    Button button2 = (Button) pickerDialog.contentView.findViewById(com.example.baselibrary.R.id.btnCancel);
                    button.setTag("submit");
                    button2.setTag("cancel");
                    button.setOnClickListener(pickerDialog);
                    button2.setOnClickListener(pickerDialog);
                    pickerDialog.config.getClass();
                    // TextUtils.isEmpty(null) is true, so the submit button always gets the
                    // pickerview_submit string. The cancel button below likewise gets
                    // pickerview_cancel.
                    if (TextUtils.isEmpty(null)) {
                        button.setText(context.getResources().getString(com.example.baselibrary.R.string.pickerview_submit));
                    } else {
                        pickerDialog.config.getClass();
                        button.setText((CharSequence) null);
                    }
                    pickerDialog.config.getClass();
                    if (TextUtils.isEmpty(null)) {
                        button2.setText(context.getResources().getString(com.example.baselibrary.R.string.pickerview_cancel));
                    } else {
                        pickerDialog.config.getClass();
                        button2.setText((CharSequence) null);
                    }
                    String title = null;
                    pickerDialog.config.getClass();
                    if (TextUtils.isEmpty(null)) {
                        title = "";
                    } else {
                        pickerDialog.config.getClass();
                    }
                    // The title text ends up as the empty string.
                    textView.setText(title);
                    pickerDialog.config.getClass();
                    button.setTextColor(-16417281);
                    pickerDialog.config.getClass();
                    button2.setTextColor(-16417281);
                    pickerDialog.config.getClass();
                    textView.setTextColor(Color.BLACK);
                    pickerDialog.config.getClass();
                    relativeLayout.setBackgroundColor(-657931);
                    pickerDialog.config.getClass();
                    float textSize = 17;
                    button.setTextSize(textSize);
                    pickerDialog.config.getClass();
                    button2.setTextSize(textSize);
                    pickerDialog.config.getClass();
                    textView.setTextSize(18);
                } else {
                    // This branch is taken here, because customLayout was set to an
                    // InsetsDispatcher, so view_day_select is inflated into contentView.
                    LayoutInflater.from(context).inflate(pickerDialog.config.layoutRes, pickerDialog.contentView);
                    customLayoutCallback.onLayout();
                }
                // Whichever layout was inflated must contain the timepicker LinearLayout. It
                // becomes the wheels' root and takes the config background, which is transparent
                // here.
                LinearLayout linearLayout = (LinearLayout) pickerDialog.contentView.findViewById(com.example.baselibrary.R.id.timepicker);
                linearLayout.setBackgroundColor(pickerDialog.config.backgroundColor);
                Object sentinel = WheelHolder.sentinel;
                PickerConfig dialogConfig = pickerDialog.config;
                boolean[] wheelTypes = dialogConfig.type;
                WheelHolder wheelHolder = new WheelHolder();
                // The holder starts with the full span: years 1900 to 2100, months 1 to 12, days 1
                // to 31.
                wheelHolder.startYear = 1900;
                wheelHolder.endYear = 2100;
                wheelHolder.startMonth = 1;
                wheelHolder.endMonth = 12;
                wheelHolder.startDay = 1;
                wheelHolder.endDay = 31;
                wheelHolder.root = linearLayout;
                wheelHolder.type = wheelTypes;
                pickerDialog.wheelHolder = wheelHolder;
                // The listener was set above, so a MultiPurposeHandler wrapping the dialog is
                // installed on the holder.
                if (dialogConfig.listener != null) {
                    wheelHolder.listener = new MultiPurposeHandler(pickerDialog, 1);
                }
                Calendar configStart = dialogConfig.startDate;
                // If both bounds are set, start must not be after end, otherwise an
                // IllegalArgumentException is thrown. Here both are set, so only this check
                // applies. For mode 7, for example, it compares 1 January 2025 with now.
                if (configStart != null && dialogConfig.endDate != null) {
                    if (configStart.getTimeInMillis() > pickerDialog.config.endDate.getTimeInMillis()) {
                        throw new IllegalArgumentException("startDate can't be later than endDate");
                    }
                    pickerDialog.setTimeRange();
                } else if (configStart != null) {
                    // A start-only range must begin in 1900 or later.
                    if (configStart.get(1) >= 1900) {
                        pickerDialog.setTimeRange();
                    } else {
                        throw new IllegalArgumentException("The startDate can not as early as 1900");
                    }
                } else {
                    Calendar configEnd = dialogConfig.endDate;
                    if (configEnd != null) {
                        // An end-only range must end in 2100 or earlier.
                        if (configEnd.get(1) <= 2100) {
                            pickerDialog.setTimeRange();
                        } else {
                            throw new IllegalArgumentException("The endDate should not be later than 2100");
                        }
                    } else {
                        pickerDialog.setTimeRange();
                    }
                }
                pickerDialog.initWheels();
                WheelHolder labelHolder = pickerDialog.wheelHolder;
                PickerConfig labelConfig = pickerDialog.config;
                // Labels are read only after initWheels, so the six wheels on the holder are the
                // ones just initialised.
                String yearLabel = labelConfig.yearLabel;
                String monthLabel = labelConfig.monthLabel;
                String dayLabel = labelConfig.dayLabel;
                String hoursLabel = labelConfig.hoursLabel;
                String minutesLabel = labelConfig.minutesLabel;
                String secondsLabel = labelConfig.secondsLabel;
                labelHolder.getClass();
                View root = labelHolder.root;
                // A null label falls back to the string resource. An empty string counts as set,
                // so every wheel here shows no label.
                if (yearLabel != null) {
                    labelHolder.yearWheel.setLabel(yearLabel);
                } else {
                    labelHolder.yearWheel.setLabel(root.getContext().getString(com.example.baselibrary.R.string.pickerview_year));
                }
                if (monthLabel != null) {
                    labelHolder.monthWheel.setLabel(monthLabel);
                } else {
                    labelHolder.monthWheel.setLabel(root.getContext().getString(com.example.baselibrary.R.string.pickerview_month));
                }
                if (dayLabel != null) {
                    labelHolder.dayWheel.setLabel(dayLabel);
                } else {
                    labelHolder.dayWheel.setLabel(root.getContext().getString(com.example.baselibrary.R.string.pickerview_day));
                }
                if (hoursLabel != null) {
                    labelHolder.hoursWheel.setLabel(hoursLabel);
                } else {
                    labelHolder.hoursWheel.setLabel(root.getContext().getString(com.example.baselibrary.R.string.pickerview_hours));
                }
                if (minutesLabel != null) {
                    labelHolder.minutesWheel.setLabel(minutesLabel);
                } else {
                    labelHolder.minutesWheel.setLabel(root.getContext().getString(com.example.baselibrary.R.string.pickerview_minutes));
                }
                if (secondsLabel != null) {
                    labelHolder.secondsWheel.setLabel(secondsLabel);
                } else {
                    labelHolder.secondsWheel.setLabel(root.getContext().getString(com.example.baselibrary.R.string.pickerview_seconds));
                }
                WheelHolder offsetHolder = pickerDialog.wheelHolder;
                pickerDialog.config.getClass();
                pickerDialog.config.getClass();
                pickerDialog.config.getClass();
                pickerDialog.config.getClass();
                pickerDialog.config.getClass();
                pickerDialog.config.getClass();
                // All six wheels get a horizontal text offset of 0.
                offsetHolder.yearWheel.setTextXOffset(0);
                offsetHolder.monthWheel.setTextXOffset(0);
                offsetHolder.dayWheel.setTextXOffset(0);
                offsetHolder.hoursWheel.setTextXOffset(0);
                offsetHolder.minutesWheel.setTextXOffset(0);
                offsetHolder.secondsWheel.setTextXOffset(0);
                WheelHolder countHolder = pickerDialog.wheelHolder;
                // visibleItemCount is not set in this method, so whatever PickerConfig holds by
                // default applies to all six wheels.
                int visibleCount = pickerDialog.config.visibleItemCount;
                countHolder.dayWheel.setItemsVisibleCount(visibleCount);
                countHolder.monthWheel.setItemsVisibleCount(visibleCount);
                countHolder.yearWheel.setItemsVisibleCount(visibleCount);
                countHolder.hoursWheel.setItemsVisibleCount(visibleCount);
                countHolder.minutesWheel.setItemsVisibleCount(visibleCount);
                countHolder.secondsWheel.setItemsVisibleCount(visibleCount);
                WheelHolder gradientHolder = pickerDialog.wheelHolder;
                pickerDialog.config.getClass();
                // Alpha gradient is turned off on every wheel.
                gradientHolder.dayWheel.setAlphaGradient(false);
                gradientHolder.monthWheel.setAlphaGradient(false);
                gradientHolder.yearWheel.setAlphaGradient(false);
                gradientHolder.hoursWheel.setAlphaGradient(false);
                gradientHolder.minutesWheel.setAlphaGradient(false);
                gradientHolder.secondsWheel.setAlphaGradient(false);
                pickerDialog.config.getClass();
                View rootView = pickerDialog.rootView;
                // When a root view exists, touches on its outmost_container go to the dialog's
                // touchListener.
                if (rootView != null) {
                    rootView.findViewById(com.example.baselibrary.R.id.outmost_container).setOnTouchListener(pickerDialog.touchListener);
                }
                WheelHolder cyclicHolder = pickerDialog.wheelHolder;
                pickerDialog.config.getClass();
                // Non-cyclic wheels stop at the ends of their range instead of wrapping around.
                cyclicHolder.yearWheel.setCyclic(false);
                cyclicHolder.monthWheel.setCyclic(false);
                cyclicHolder.dayWheel.setCyclic(false);
                cyclicHolder.hoursWheel.setCyclic(false);
                cyclicHolder.minutesWheel.setCyclic(false);
                cyclicHolder.secondsWheel.setCyclic(false);
                WheelHolder dividerHolder = pickerDialog.wheelHolder;
                // The divider colour, divider type, line spacing (1.8 here) and both text colours
                // are copied from the config onto each of the six wheels, one setting at a time.
                int dividerColor = pickerDialog.config.dividerColor;
                dividerHolder.dayWheel.setDividerColor(dividerColor);
                dividerHolder.monthWheel.setDividerColor(dividerColor);
                dividerHolder.yearWheel.setDividerColor(dividerColor);
                dividerHolder.hoursWheel.setDividerColor(dividerColor);
                dividerHolder.minutesWheel.setDividerColor(dividerColor);
                dividerHolder.secondsWheel.setDividerColor(dividerColor);
                WheelHolder dividerTypeHolder = pickerDialog.wheelHolder;
                WheelView.DividerType dividerType = pickerDialog.config.dividerType;
                dividerTypeHolder.dayWheel.setDividerType(dividerType);
                dividerTypeHolder.monthWheel.setDividerType(dividerType);
                dividerTypeHolder.yearWheel.setDividerType(dividerType);
                dividerTypeHolder.hoursWheel.setDividerType(dividerType);
                dividerTypeHolder.minutesWheel.setDividerType(dividerType);
                dividerTypeHolder.secondsWheel.setDividerType(dividerType);
                WheelHolder spacingHolder = pickerDialog.wheelHolder;
                float lineSpacing = pickerDialog.config.lineSpacing;
                spacingHolder.dayWheel.setLineSpacingMultiplier(lineSpacing);
                spacingHolder.monthWheel.setLineSpacingMultiplier(lineSpacing);
                spacingHolder.yearWheel.setLineSpacingMultiplier(lineSpacing);
                spacingHolder.hoursWheel.setLineSpacingMultiplier(lineSpacing);
                spacingHolder.minutesWheel.setLineSpacingMultiplier(lineSpacing);
                spacingHolder.secondsWheel.setLineSpacingMultiplier(lineSpacing);
                WheelHolder outColorHolder = pickerDialog.wheelHolder;
                int textColorOut = pickerDialog.config.textColorOut;
                outColorHolder.dayWheel.setTextColorOut(textColorOut);
                outColorHolder.monthWheel.setTextColorOut(textColorOut);
                outColorHolder.yearWheel.setTextColorOut(textColorOut);
                outColorHolder.hoursWheel.setTextColorOut(textColorOut);
                outColorHolder.minutesWheel.setTextColorOut(textColorOut);
                outColorHolder.secondsWheel.setTextColorOut(textColorOut);
                WheelHolder centerColorHolder = pickerDialog.wheelHolder;
                int textColorCenter = pickerDialog.config.textColorCenter;
                centerColorHolder.dayWheel.setTextColorCenter(textColorCenter);
                centerColorHolder.monthWheel.setTextColorCenter(textColorCenter);
                centerColorHolder.yearWheel.setTextColorCenter(textColorCenter);
                centerColorHolder.hoursWheel.setTextColorCenter(textColorCenter);
                centerColorHolder.minutesWheel.setTextColorCenter(textColorCenter);
                centerColorHolder.secondsWheel.setTextColorCenter(textColorCenter);
                WheelHolder flagHolder = pickerDialog.wheelHolder;
                pickerDialog.config.getClass();
                flagHolder.dayWheel.g = false;
                flagHolder.monthWheel.g = false;
                flagHolder.yearWheel.g = false;
                flagHolder.hoursWheel.g = false;
                flagHolder.minutesWheel.g = false;
                flagHolder.secondsWheel.g = false;
                // The dialog is returned without being shown.
                return pickerDialog;
            }
            case 2: {
                Intent intent = selectActivity.getIntent();
                Object selectType = null;
                if (intent != null) {
                    // Yields null when there is no intent, and 0 when the select_type extra is
                    // absent.
                    selectType = Integer.valueOf(intent.getIntExtra("select_type", 0));
                }
                return selectType;
            }
            case 3: {
                Intent intent = selectActivity.getIntent();
                Object optionPosition = null;
                if (intent != null) {
                    // Yields null when there is no intent, and 0 when option_position is absent.
                    optionPosition = Integer.valueOf(intent.getIntExtra("option_position", 0));
                }
                return optionPosition;
            }
            case 4: {
                Intent intent = selectActivity.getIntent();
                Object optionPosition2 = null;
                if (intent != null) {
                    // Yields null when there is no intent, and 0 when option_position2 is absent.
                    optionPosition2 = Integer.valueOf(intent.getIntExtra("option_position2", 0));
                }
                return optionPosition2;
            }
            case 5: {
                Intent intent = selectActivity.getIntent();
                if (intent != null) {
                    // Without an option_date extra, this defaults to the current time in
                    // milliseconds.
                    return Long.valueOf(intent.getLongExtra("option_date", System.currentTimeMillis()));
                }
                return null;
            }
            case 6: {
                ArrayList list;
                ArrayList arrayList = new ArrayList();
                // Creates the shared UserSettingsStore on first use.
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store = UserSettingsStore.instance;
                // With no logged-in user, the height and weight branches keep the empty list,
                // though their titles are still set.
                User loggedUser = null;
                if (store != null) {
                    loggedUser = store.getLoggedUser();
                }
                Integer num = selectActivity.getPickerMode();
                // Picker modes map as follows: 0 sex, 2 height, 3 weight, 4 target, 5 unit, 6
                // temperature. Any other mode, including null, gives an empty list and leaves the
                // title unchanged.
                if (num == null || num.intValue() != 0) {
                    if (num == null || num.intValue() != 2) {
                        if (num == null || num.intValue() != 3) {
                            if (num == null || num.intValue() != 4) {
                                if (num == null || num.intValue() != 5) {
                                    if (num == null || num.intValue() != 6) {
                                        // Covers every mode not named in the chain, for example 1
                                        // or 7.
                                        list = arrayList;
                                    } else {
                                        ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_temp);
                                        // Each entry is passed to k_2.x with the running list, and
                                        // the result becomes the new list. Centigrade is passed
                                        // first, then fahrenheit.
                                        ArrayList withCentigrade = k_2.x(selectActivity.getString(R.string.str_temp_centigrade), arrayList);
                                        list = k_2.x(selectActivity.getString(R.string.str_temp_fahrenheit), withCentigrade);
                                    }
                                } else {
                                    ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_unit);
                                    // Metric is passed first, then imperial, through the same
                                    // k_2.x chaining.
                                    ArrayList withMetric = k_2.x(selectActivity.getString(R.string.str_unit_metric), arrayList);
                                    list = k_2.x(selectActivity.getString(R.string.str_unit_imperial), withMetric);
                                }
                            } else {
                                ((SelectBinding) selectActivity.getBindingLazy().getValue()).titleView.setTitle(R.string.str_target);
                                // Values go from 1000 in steps of 1000, and the loop stops when
                                // target equals lastTarget, the value z6_2.a returns for 1000,
                                // 38000 and 1000. If lastTarget is below 1000, the list stays
                                // empty.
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
                                // When getMeterUnit is 0, the options are whole numbers 20 through
                                // 200, which is 181 entries.
                                if (loggedUser.getMeterUnit() == 0) {
                                    list = arrayList;
                                    for (int kg = 20; kg < 201; kg++) {
                                        list = k_2.x(String.valueOf(kg), list);
                                    }
                                } else {
                                    // Otherwise the bounds come from rb_2.a, and every integer
                                    // from minWeight to maxWeight inclusive is listed. If
                                    // minWeight is greater than maxWeight, the list stays empty.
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
                            // When getMeterUnit is 0, the options are whole numbers 60 through
                            // 280, which is 221 entries.
                            if (loggedUser.getMeterUnit() == 0) {
                                list = arrayList;
                                for (int cm = 60; cm < 281; cm++) {
                                    list = k_2.x(String.valueOf(cm), list);
                                }
                            } else {
                                // Otherwise every integer between the two rb_2.a results is listed
                                // inclusively, and none if the lower bound exceeds the upper.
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
                    // Man is passed first, then woman.
                    ArrayList withMan = k_2.x(selectActivity.getString(R.string.str_man), arrayList);
                    list = k_2.x(selectActivity.getString(R.string.str_woman), withMan);
                }
                return list;
            }
            default: {
                ArrayList decimals = new ArrayList();
                // Builds the ten suffixes ".0" to ".9".
                for (int digit = 0; digit < 10; digit++) {
                    decimals.add("." + digit);
                }
                ArrayList zeroOnly = new ArrayList();
                zeroOnly.add(".0");
                ArrayList columns = new ArrayList();
                // There is one column per entry in the activity's item list, and an empty item
                // list yields no columns.
                List itemList = selectActivity.getItemList();
                int size = itemList.size();
                // the last column only offers ".0"
                for (int column = 0; column < size; column++) {
                    // Columns share the same two list instances instead of copies. With three
                    // items, for example, the result is [decimals, decimals, zeroOnly].
                    columns.add(column == itemList.size() - 1 ? zeroOnly : decimals);
                }
                return columns;
            }
        }
    }
}
