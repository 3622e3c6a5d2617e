// The rest of app.callback5.SelectActivityFactory: the wheel-picker dialog builds of types 0 and 1,
// written for another shape of the picker (stubs/pickerbuilder has no such dialogs);
// SelectActivity shows j4.d_2 and j4.e_2 instead.
// case 0, after the seeding of selectedValue and selectedIndex:
                TypedValue typedValue = new TypedValue();
                selectActivity.getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnPrimary, typedValue, true);
                final int primaryColor = typedValue.data;
                // The listener overwrites selectedValue and selectedIndex with the picked values,
                // replacing the seeds above.
                final SelectActivityTimeListener selectActivityTimeListener = new SelectActivityTimeListener(selectActivity);
                PickerBuilder pickerBuilder = new PickerBuilder(selectActivity, selectActivityTimeListener);
                pickerBuilder.config.textColorCenter = primaryColor;
                PickerConfig pickerConfig = pickerBuilder.config;
                Resources resources = selectActivity.getResources();
                // Fall back to a fixed colour when getResources() returns null, so textColorOut is
                // always assigned.
                pickerConfig.textColorOut = resources != null ? resources.getColor(R.color.color_cccccc) : -7829368;
                pickerBuilder.config.dividerColor = primaryColor;
                pickerBuilder.config.decorView = (ViewGroup) selectActivity.findViewById(R.id.decor);
                PickerConfig backgroundConfig = pickerBuilder.config;
                Resources backgroundResources = selectActivity.getResources();
                // Without Resources the background is 0, the int of a fully transparent ARGB
                // colour, matching android.R.color.transparent.
                backgroundConfig.backgroundColor = backgroundResources != null ? backgroundResources.getColor(android.R.color.transparent) : 0;
                pickerBuilder.config.lineSpacing = 1.8f;
                pickerBuilder.setLayout(R.layout.view_time_select, new InsetsDispatcher(21));
                return pickerBuilder.build();
// case 1:
                // Earliest selectable date. Only year, month and day are overwritten, so it keeps
                // the current time of day.
                final Calendar calendar = Calendar.getInstance();
                Integer num = (Integer) selectActivity.pickerMode.getValue();
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, with MONTH
                // zero-based. Mode 7 starts on 1 January 2025, and every other mode, including a
                // null mode, starts on 1 January 1900.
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
                // The end is the moment of creation, so no later day can be picked. If that moment
                // precedes the start date, the order check below throws IllegalArgumentException.
                final Calendar endCalendar = Calendar.getInstance();
                SelectActivityTimeListener selectActivityTimeListener = new SelectActivityTimeListener(selectActivity);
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
                // Empty labels rather than null: a null label makes the wheel use the
                // pickerview_year-style default strings below, while "" shows no unit text.
                pickerConfig.yearLabel = "";
                pickerConfig.monthLabel = "";
                pickerConfig.dayLabel = "";
                pickerConfig.hoursLabel = "";
                pickerConfig.minutesLabel = "";
                pickerConfig.secondsLabel = "";
                // Flags follow year, month, day, hours, minutes, seconds order, so only the three
                // date wheels are shown.
                pickerConfig.type = new boolean[]{true, true, true, false, false, false};
                pickerConfig.startDate = calendar;
                pickerConfig.endDate = endCalendar;
                InsetsDispatcher customLayout = new InsetsDispatcher(21);
                pickerConfig.layoutRes = R.layout.view_day_select;
                // customLayout is non-null from here on, so the default pickerview_time title bar
                // below is never inflated. view_day_select supplies the controls instead.
                pickerConfig.customLayout = customLayout;
                PickerDialog pickerDialog = new PickerDialog(pickerConfig.context);
                pickerDialog.config = pickerConfig;
                Context context = pickerConfig.context;
                Dialog dialog = pickerDialog.dialog;
                if (dialog != null) {
                    dialog.setCancelable(true);
                }
                pickerDialog.initDialog();
                pickerDialog.inAnim = AnimationUtils.loadAnimation(pickerDialog.context, com.example.baselibrary.R.anim.pickerview_slide_in_bottom);
                pickerDialog.outAnim = AnimationUtils.loadAnimation(pickerDialog.context, com.example.baselibrary.R.anim.pickerview_slide_out_bottom);
                CustomLayoutCallback customLayoutCallback = pickerDialog.config.customLayout;
                // This branch is not taken for this dialog, because customLayout was set above.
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
                    textView.setText(title);
                    pickerDialog.config.getClass();
                    button.setTextColor(-16417281);
                    pickerDialog.config.getClass();
                    button2.setTextColor(-16417281);
                    pickerDialog.config.getClass();
                    textView.setTextColor(-16777216);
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
                    LayoutInflater.from(context).inflate(pickerDialog.config.layoutRes, pickerDialog.contentView);
                    customLayoutCallback.onLayout();
                }
                // Whichever layout was inflated must hold a LinearLayout with id timepicker. A
                // missing view gives a NullPointerException on the next line, and another view
                // type gives a ClassCastException.
                LinearLayout linearLayout = (LinearLayout) pickerDialog.contentView.findViewById(com.example.baselibrary.R.id.timepicker);
                linearLayout.setBackgroundColor(pickerDialog.config.backgroundColor);
                Object sentinel = WheelHolder.sentinel;
                PickerConfig dialogConfig = pickerDialog.config;
                boolean[] wheelTypes = dialogConfig.type;
                WheelHolder wheelHolder = new WheelHolder();
                // Default bounds are 1900 to 2100. The checks below reject a lone start year
                // before 1900 or a lone end year after 2100.
                wheelHolder.startYear = 1900;
                wheelHolder.endYear = 2100;
                wheelHolder.startMonth = 1;
                wheelHolder.endMonth = 12;
                wheelHolder.startDay = 1;
                wheelHolder.endDay = 31;
                wheelHolder.root = linearLayout;
                wheelHolder.type = wheelTypes;
                pickerDialog.wheelHolder = wheelHolder;
                // Selection callbacks are wired only when a listener is configured. This dialog
                // always has one.
                if (dialogConfig.listener != null) {
                    wheelHolder.listener = new MultiPurposeHandler(pickerDialog, 1);
                }
                Calendar configStart = dialogConfig.startDate;
                // With both dates set, only their order is checked: a start later than the end
                // throws, and equal dates are accepted. A single date is checked against the 1900
                // or 2100 bound, and with neither date the range is set unconditionally.
                if (configStart != null && dialogConfig.endDate != null) {
                    if (configStart.getTimeInMillis() > pickerDialog.config.endDate.getTimeInMillis()) {
                        throw new IllegalArgumentException("startDate can't be later than endDate");
                    }
                    pickerDialog.setTimeRange();
                } else if (configStart != null) {
                    if (configStart.get(1) >= 1900) {
                        pickerDialog.setTimeRange();
                    } else {
                        throw new IllegalArgumentException("The startDate can not as early as 1900");
                    }
                } else {
                    Calendar configEnd = dialogConfig.endDate;
                    if (configEnd != null) {
                        if (configEnd.get(1) <= 2100) {
                            pickerDialog.setTimeRange();
                        } else {
                            throw new IllegalArgumentException("The endDate should not be later than 2100");
                        }
                    } else {
                        pickerDialog.setTimeRange();
                    }
                }
                // Every setter below goes through the WheelHolder's six wheels, so those calls
                // follow setTimeRange and initWheels.
                pickerDialog.initWheels();
                WheelHolder labelHolder = pickerDialog.wheelHolder;
                PickerConfig labelConfig = pickerDialog.config;
                String yearLabel = labelConfig.yearLabel;
                String monthLabel = labelConfig.monthLabel;
                String dayLabel = labelConfig.dayLabel;
                String hoursLabel = labelConfig.hoursLabel;
                String minutesLabel = labelConfig.minutesLabel;
                String secondsLabel = labelConfig.secondsLabel;
                labelHolder.getClass();
                View root = labelHolder.root;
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
                // The hidden hour, minute and second wheels get the same styling, so all six match
                // if the type flags change.
                offsetHolder.yearWheel.setTextXOffset(0);
                offsetHolder.monthWheel.setTextXOffset(0);
                offsetHolder.dayWheel.setTextXOffset(0);
                offsetHolder.hoursWheel.setTextXOffset(0);
                offsetHolder.minutesWheel.setTextXOffset(0);
                offsetHolder.secondsWheel.setTextXOffset(0);
                WheelHolder countHolder = pickerDialog.wheelHolder;
                int visibleCount = pickerDialog.config.visibleItemCount;
                countHolder.dayWheel.setItemsVisibleCount(visibleCount);
                countHolder.monthWheel.setItemsVisibleCount(visibleCount);
                countHolder.yearWheel.setItemsVisibleCount(visibleCount);
                countHolder.hoursWheel.setItemsVisibleCount(visibleCount);
                countHolder.minutesWheel.setItemsVisibleCount(visibleCount);
                countHolder.secondsWheel.setItemsVisibleCount(visibleCount);
                WheelHolder gradientHolder = pickerDialog.wheelHolder;
                pickerDialog.config.getClass();
                gradientHolder.dayWheel.setAlphaGradient(false);
                gradientHolder.monthWheel.setAlphaGradient(false);
                gradientHolder.yearWheel.setAlphaGradient(false);
                gradientHolder.hoursWheel.setAlphaGradient(false);
                gradientHolder.minutesWheel.setAlphaGradient(false);
                gradientHolder.secondsWheel.setAlphaGradient(false);
                pickerDialog.config.getClass();
                View rootView = pickerDialog.rootView;
                // The outside-touch listener is attached only when rootView exists.
                if (rootView != null) {
                    rootView.findViewById(com.example.baselibrary.R.id.outmost_container).setOnTouchListener(pickerDialog.touchListener);
                }
                WheelHolder cyclicHolder = pickerDialog.wheelHolder;
                pickerDialog.config.getClass();
                cyclicHolder.yearWheel.setCyclic(false);
                cyclicHolder.monthWheel.setCyclic(false);
                cyclicHolder.dayWheel.setCyclic(false);
                cyclicHolder.hoursWheel.setCyclic(false);
                cyclicHolder.minutesWheel.setCyclic(false);
                cyclicHolder.secondsWheel.setCyclic(false);
                WheelHolder dividerHolder = pickerDialog.wheelHolder;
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
                return pickerDialog;
