/*
 * Home-screen sport card. convert applies the themed backgrounds and today's date, then shows the
 * first SportDetailBean of a HomeSportModel in three parts: calories on a HalfCircle ring against
 * the stored calorie target, distance per the user's meter unit, and total time as hh:mm:ss. Taps
 * open the sport-type or record screens, and the newer activities are used only when the support
 * menu reports new-sport support.
 */
package app.ring.ui;

import android.content.Intent;

import sport.SportDetailBean;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.database.table.User;
import com.example.test.R;
import com.example.test.ui.main.model.BaseDataModel;
import com.example.test.ui.main.model.HomeSportModel;
import com.example.test.ui.sport.activity.SportNewRecordActivity;
import com.example.test.ui.sport.activity.SportRecordActivity;
import com.example.test.ui.testui.TRingSportTypeActivity;
import com.example.test.ui.testui.TRingSportTypeNewActivity;
import com.example.test.ui.view.HalfCircle;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;

import app.camera.state.BaseHomeAdapter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class SportCardItem extends BaseHomeAdapter {

    public SportCardItem(int i) {
        super(i);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_ring_sport;
    }

    @Override
    public final int getItemViewType() {
        return 8;
    }

    @Override
    public final void onActionClick() {
        SupportMenuBean menu = AppUtils.getSupportMenuChecker().supportMenu;
        // A missing support menu counts as legacy, so the older sport-type screen opens.
        boolean legacySport = menu == null || !menu.isNewSport();
        if (legacySport) {
            getContext().startActivity(new Intent(getContext(), TRingSportTypeActivity.class));
        } else {
            getContext().startActivity(new Intent(getContext(), TRingSportTypeNewActivity.class));
        }
    }

    @Override
    public final void onContentClick() {
        SupportMenuBean menu = AppUtils.getSupportMenuChecker().supportMenu;
        boolean legacySport = menu == null || !menu.isNewSport();
        // The same legacy rule as onActionClick, applied to the two record screens.
        if (legacySport) {
            getContext().startActivity(new Intent(getContext(), SportRecordActivity.class));
        } else {
            getContext().startActivity(new Intent(getContext(), SportNewRecordActivity.class));
        }
    }

    @Override
    public final void convert(BaseViewHolder helper, BaseDataModel data) {
        // The cast comes before the null check. Null passes through to the empty-data branch,
        // while data of another type throws ClassCastException.
        HomeSportModel model = (HomeSportModel) data;
        int style = AppUtils.getSharedInstance().getAppThemeStyle();
        if (style == 1) {
            helper.setBackgroundResource(R.id.step_content, R.mipmap.ring_homepage_sport_bg_1);
            helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white);
        } else if (style == 2) {
            helper.setBackgroundResource(R.id.step_content, R.mipmap.ring_homepage_sport_bg_2);
            helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink);
        } else {
            helper.setBackgroundResource(R.id.step_content, R.mipmap.ring_homepage_sport_bg);
            helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more);
        }

        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        helper.setText(R.id.tv_date, now.format(fmt));

        HalfCircle progressView = (HalfCircle) helper.getView(R.id.step_progress);

        int caluTarget = AppUtils.getSharedInstance().getCaluTarget();

        // With no model or no items, the card shows placeholder text and "--", and the ring gets
        // max 1 and progress 0. The click targets are still wired before the early return.
        if (model == null || model.getDataItems() == null || model.getDataItems().isEmpty()) {
            helper.setText(R.id.tv_desc, R.string.str_no_data);
            progressView.setText("--");
            progressView.setMaxProgress(1);
            progressView.setProgress(0f);
            setContentClick(helper.getView(R.id.step_content));
            setActionClick(helper.getView(R.id.tv_sport_gorun));
            return;
        }

        // Only the first item is shown, and it must be a SportDetailBean.
        SportDetailBean bean = (SportDetailBean) model.getDataItems().get(0);
        helper.setText(R.id.tv_desc, "KCAL");

        // 卡路里 / 距离 / 时长
        float kcal = (int) (bean.getRawCalories() / 1000f * 10) / 10f;
        // Raw calories are divided by 1000 and truncated, not rounded, to one decimal. For
        // example, 12345 gives 12.345, then 123 tenths, then 12.3.
        progressView.setText(String.format(Locale.ENGLISH, "%.1f", kcal));
        progressView.setMaxProgress(caluTarget);
        // Ring progress uses the untruncated value, 12.345 in that example, with caluTarget as the
        // maximum.
        progressView.setProgress(bean.getRawCalories() / 1000f);

        if (AppUtils.getSharedInstance() != null) {
            User user = AppUtils.getSharedInstance().getUser();
            if (user != null) {
                double distance;
                String unit;
                // Meter unit 0 shows kilometres, so a raw distance of 5432 becomes 5.432. Any
                // other value passes the raw distance as a float to AppUtils.kmToMiles and labels
                // the result in miles.
                if (user.getMeterUnit() == 0) {
                    distance = bean.getRawDistance() / 1000.0;
                    unit = context.getString(R.string.str_km);
                } else {
                    distance = AppUtils.kmToMiles((float) bean.getRawDistance());
                    unit = context.getString(R.string.str_mile);
                }
                // The distance is truncated to two decimals: 5.432 gives 543 hundredths, shown as
                // 5.43 followed by the unit string with no space.
                float distVal = (int) ((float) distance * 100) / 100f;
                helper.setText(R.id.tv_ring_sport_distance, String.format(Locale.ENGLISH, "%.2f%s", distVal, unit));
            }
        }

        // A null total time shows as 00:00:00. For example, 3725 seconds splits into 1 hour, 2
        // minutes and 5 seconds, giving 01:02:05, and hours above 99 print with more digits.
        long totalSeconds = bean.getTotalTime() == null ? 0 : bean.getTotalTime();
        helper.setText(R.id.tv_ring_sport_time,
            String.format(Locale.ENGLISH, "%02d:%02d:%02d",
                totalSeconds / 3600,
                (totalSeconds % 3600) / 60,
                (totalSeconds % 3600) % 60));

        // The click targets are wired on this path too, matching the empty-data branch.
        setContentClick(helper.getView(R.id.step_content));
        setActionClick(helper.getView(R.id.tv_sport_gorun));
    }
}
