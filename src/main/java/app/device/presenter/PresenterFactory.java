/*
 * Produces, on each invoke, an object chosen by kind for the stored target, casting target to the
 * class that kind expects. Kinds 0 to 12 and 21 build a presenter or callback bound to the target.
 * Kinds 13, 14, 16, 18, 19 and 20 return the fragment's "statistics_type" argument as an Integer.
 * Kind 15 builds a BreatheItemAdapter, kind 17 only constructs a TipsDialog and returns Unit, and
 * any other kind builds an ImagePickAdapter for a FeedBackActivity. A target of the wrong class is
 * not caught at construction; it fails with ClassCastException only when invoke runs.
 */
package app.device.presenter;

import android.content.Context;
import android.os.BaseBundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.device.activity.VideoHidActivity;
import com.example.test.ui.device.adapter.BreatheItemAdapter;
import com.example.test.ui.mine.activity.DebugActivity;
import com.example.test.ui.mine.activity.FeedBackActivity;
import com.example.test.ui.mine.adapter.ImagePickAdapter;
import com.example.test.ui.testui.TRingSportTypeNewActivity;

import java.util.List;

import app.callback5.DebugResultCallback;
import app.dialog.TipsDialog;
import app.dispatch.CallbackDispatcher;
import app.device2.BpStatisticsFragment;
import app.device2.BreatheDayFragment;
import app.device2.BreatheStatisticsFragment;
import app.device2.BtStatisticsFragment;
import app.device2.MineFragment;
import app.device2.SleepStatisticsFragment;
import app.device2.StepStatisticsFragment;
import app.device2.SugarStatisticsFragment;
import function.ObjectProvider;
import reminder.BoReminderCallback;
import reminder.BoReminderPresenter;
import reminder.HrReminderPresenter;
import reminder.HrReminderResultHandler;
import reminder.VideoHidPresenter;
import app.sport2.SportTypePresenter;
import app.presenter2.VibrationActivityCallback;
import app.presenter2.VibrationPresenter;

public final class PresenterFactory implements ObjectProvider {
    /**
     * Kept as Object and cast by the chosen case; since kind is final, one factory instance serves
     * a single kind.
     */
    public final Object target;
    /**
     * Fixed at construction; values outside 0 to 21 fall to the default branch, which expects a
     * FeedBackActivity target.
     */
    public final int kind;

    public PresenterFactory(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        // Returned by the statistics kinds when the fragment has no arguments bundle; for example,
        // a fragment never given arguments yields 0.
        int defaultType = 0;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    ContactPresenter contactPresenter = (ContactPresenter) target;
                    return new ContactPresenterCallback(contactPresenter);
                }
            case 1:
                {
                    CustomDialPresenter syncSettingPresenter = (CustomDialPresenter) target;
                    return new CustomDialPresenterCallback(syncSettingPresenter);
                }
            case 2:
                {
                    DialInstallPresenter toggleSettingPresenter = (DialInstallPresenter) target;
                    return new DialDetailCallback(toggleSettingPresenter);
                }
            // GameWatchAppPresenter's presenterLazy uses this kind, and each invoke makes a new
            // callback.
            case 3:
                {
                    GameWatchAppPresenter gameWatchAppPresenter = (GameWatchAppPresenter) target;
                    return new GameWatchAppCallback(gameWatchAppPresenter);
                }
            case 4:
                {
                    // Case 4 names this package's HrReminderPresenter in full because
                    // reminder.HrReminderPresenter is imported for case 10.
                    app.device.presenter.HrReminderPresenter reminderSettingPresenter = (app.device.presenter.HrReminderPresenter) target;
                    return new HrReminderCallback2(reminderSettingPresenter);
                }
            case 5:
                {
                    MessagePushPresenter2 displaySettingPresenter = (MessagePushPresenter2) target;
                    return new MessagePushCallback2(displaySettingPresenter);
                }
            case 6:
                {
                    BreatheSettingPresenter noticeSettingPresenter = (BreatheSettingPresenter) target;
                    return new BreatheSettingCallback(noticeSettingPresenter);
                }
            case 7:
                {
                    QrCodeDetailPresenter modeSettingPresenter = (QrCodeDetailPresenter) target;
                    return new QrCodeSaveCallback(modeSettingPresenter);
                }
            // Kinds 8 and 11 take an activity as target and return a presenter built for it.
            case 8:
                {
                    VideoHidActivity activity = (VideoHidActivity) target;
                    return new VideoHidPresenter(activity);
                }
            case 9:
                {
                    BoReminderPresenter boReminderPresenter = (BoReminderPresenter) target;
                    return new BoReminderCallback(boReminderPresenter);
                }
            case 10:
                {
                    // This is the imported reminder.HrReminderPresenter, a different class from
                    // the one cast in case 4.
                    HrReminderPresenter hrReminderPresenter = (HrReminderPresenter) target;
                    return new HrReminderResultHandler(hrReminderPresenter);
                }
            case 11:
                {
                    TRingSportTypeNewActivity activity = (TRingSportTypeNewActivity) target;
                    return new SportTypePresenter(activity);
                }
            case 12:
                {
                    VibrationPresenter vibrationPresenter = (VibrationPresenter) target;
                    return new VibrationActivityCallback(vibrationPresenter);
                }
            case 13:
                {
                    // Bundle.getInt returns 0 for a missing key, so a bundle without
                    // "statistics_type" gives the same 0 as a missing bundle.
                    BaseBundle arguments = ((BpStatisticsFragment) target).getArguments();
                    // The int is boxed because invoke returns Object, so callers receive an
                    // Integer.
                    return arguments != null ? arguments.getInt("statistics_type") : defaultType;
                }
            case 14:
                {
                    BaseBundle arguments = ((BreatheStatisticsFragment) target).getArguments();
                    return arguments != null ? arguments.getInt("statistics_type") : defaultType;
                }
            case 15:
                {
                    // The fragment's breatheItems value is read once here and passed as the
                    // adapter data with the item_data_breathe layout.
                    List value = (List) ((BreatheDayFragment) target).breatheItems.getValue();
                    int itemLayout = R.layout.item_data_breathe;
                    return new BreatheItemAdapter(itemLayout, value);
                }
            case 16:
                {
                    BaseBundle arguments = ((BtStatisticsFragment) target).getArguments();
                    return arguments != null ? arguments.getInt("statistics_type") : defaultType;
                }
            case 17:
                {
                    // The dialog is only constructed; the caller receives kotlin.Unit.INSTANCE, not
                    // the dialog.
                    Context context = ((MineFragment) target).getViewContext();
                    new TipsDialog(context);
                    return kotlin.Unit.INSTANCE;
                }
            case 18:
                {
                    BaseBundle arguments = ((SleepStatisticsFragment) target).getArguments();
                    return arguments != null ? arguments.getInt("statistics_type") : defaultType;
                }
            case 19:
                {
                    BaseBundle arguments = ((StepStatisticsFragment) target).getArguments();
                    return arguments != null ? arguments.getInt("statistics_type") : defaultType;
                }
            case 20:
                {
                    BaseBundle arguments = ((SugarStatisticsFragment) target).getArguments();
                    return arguments != null ? arguments.getInt("statistics_type") : defaultType;
                }
            case 21:
                {
                    int flag = DebugActivity.stateFlag;
                    DebugActivity activity = (DebugActivity) target;
                    return new DebugResultCallback(activity);
                }
            default:
                {
                    int flag = FeedBackActivity.DEFAULT_FLAG;
                    FeedBackActivity activity = (FeedBackActivity) target;
                    // The click listener, a CallbackDispatcher with 26 that holds both the
                    // activity and this adapter, is set before return, so the caller receives an
                    // adapter with its listener in place.
                    List list = activity.getImageList();
                    BaseQuickAdapter<String, BaseViewHolder> adapter = new ImagePickAdapter(list);
                    adapter.setOnItemClickListener(new CallbackDispatcher(26, activity, adapter));
                    return adapter;
                }
        }
    }
}
