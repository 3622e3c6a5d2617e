/*
 * Home-screen card that renders the menstrual-cycle state. convert applies the themed backgrounds
 * and today's date, then works out where today falls in the cycle from the stored start date,
 * cycle length and period length. It fills a HalfCircle ring with the day and its progress within
 * the current phase, sets the current-phase label and a countdown to the next phase, and hands the
 * content area and period row to the base click hooks. The click overrides open the statistics and
 * settings screens.
 */
package app.ring.ui;

import android.content.Context;
import android.content.Intent;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.test.R;
import com.example.test.ui.main.model.BaseDataModel;
import com.example.test.ui.testui.TRingPCycleSettingsActivity;
import com.example.test.ui.testui.TRingPCycleStatisticsActivity;
import com.example.test.ui.view.HalfCircle;
import com.example.test.utils.AppUtils;
import com.belsara.xkllmagent.asr.SqlExecutor;

import app.camera.state.BaseHomeAdapter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public final class PeriodCardItem extends BaseHomeAdapter {

    /**
     * Reassigned on every convert call, so it refers to the ring of the most recently bound row.
     */
    public HalfCircle progressView;

    public PeriodCardItem(int i) {
        super(i);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_ring_pcycle;
    }

    @Override
    public final int getItemViewType() {
        // The sport card returns 8, so this card is told apart by 15.
        return 15;
    }

    @Override
    public final void onActionClick() {
        getContext().startActivity(new Intent(getContext(), TRingPCycleSettingsActivity.class));
    }

    @Override
    public final void onContentClick() {
        getContext().startActivity(new Intent(getContext(), TRingPCycleStatisticsActivity.class));
    }

    @Override
    public final void convert(BaseViewHolder helper, BaseDataModel data) {
        // Theme styles 1 and 2 get their own backgrounds. Any other value falls back to the
        // default pair.
        int style = AppUtils.getSharedInstance().getAppThemeStyle();
        if (style == 1) {
            helper.setBackgroundResource(R.id.pcycle_content, R.mipmap.homepage_pcycle_bg_1);
            helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_white);
        } else if (style == 2) {
            helper.setBackgroundResource(R.id.pcycle_content, R.mipmap.homepage_pcycle_bg_2);
            helper.setBackgroundResource(R.id.iv_more, R.mipmap.ring_home_more_pink);
        } else {
            helper.setBackgroundResource(R.id.pcycle_content, R.mipmap.homepage_pcycle_bg);
            helper.setBackgroundResource(R.id.iv_more, R.mipmap.ic_homepage_more);
        }

        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy/MM/dd");
        helper.setText(R.id.tv_date, now.format(fmt));
        progressView = helper.getView(R.id.pcycle_progress);

        // 计算周期数据
        int cycleDays = AppUtils.getSharedInstance().getMenstrualCycleDays();
        int periodDuration = AppUtils.getSharedInstance().getMenstrualDays();
        // The stored start date must match yyyy/MM/dd, the same pattern used for tv_date, or parse
        // throws DateTimeParseException.
        LocalDate startDate = LocalDate.parse(AppUtils.getSharedInstance().getMenstrualStartDate(), fmt);
        LocalDate today = now.toLocalDate();
        long daysBetween = ChronoUnit.DAYS.between(startDate, today);

        // This is the position within the current cycle, counting from 0 on the start date.
        // cycleDays must be nonzero or the modulo throws, and a start date in the future gives -1.
        // Example: with cycleDays 28 and a start 30 days ago, 30 % 28 = 2.
        int daysSinceStart = daysBetween >= 0 ? (int) (daysBetween % cycleDays) : -1;
        // With periodDuration 5, safeStart is 8 and safeEnd is 18. Status 1 then covers cycle
        // indices 8 through 17, a span of 10 that matches the fixed totalDays below.
        int safeStart = periodDuration + 3;
        int safeEnd = periodDuration + 13;

        // zqj is the days left in the current phase and nzqj is the phase that follows, using the
        // same 0/1/2 codes as status. day is the 1-based day within the phase and totalDays is the
        // phase length.
        int zqj, nzqj, day, totalDays;
        int status = 2; // 0:经期 1:排卵期 2:安全期

        // For a future start date the ring shows 0 with no progress, status stays 2 and the
        // next-phase label uses code 2.
        if (daysSinceStart < 0) {
            day = 0;
            zqj = 0;
            totalDays = 0;
            nzqj = 2;
        } else {
            if (daysSinceStart < periodDuration) {
                // 经期
                status = 0;
                zqj = periodDuration - daysSinceStart;
                day = daysSinceStart + 1;
                totalDays = periodDuration;
                // After the period comes the stretch before safeStart, coded 2. The next label
                // jumps to 1 only when safeStart reaches cycleDays. Example: index 2 with
                // periodDuration 5 gives zqj 3, day 3 and totalDays 5.
                nzqj = safeStart >= cycleDays ? 1 : 2;
            } else if (daysSinceStart >= safeStart && daysSinceStart < safeEnd) {
                // 排卵期
                status = 1;
                zqj = safeEnd - daysSinceStart;
                // Example: with periodDuration 5, index 10 gives zqj 18 - 10 = 8 and day 10 - 8 +
                // 1 = 3 of 10, so progress is 30.
                day = daysSinceStart - safeStart + 1;
                totalDays = 10;
                nzqj = 2;
            } else if (daysSinceStart < safeStart) {
                // 安全期(经期到排卵期之间)
                zqj = safeStart - daysSinceStart;
                // This stretch covers indices periodDuration through safeStart - 1 and is always 3
                // days long. Index 6 with periodDuration 5 gives day 2 of 3 with 2 days left.
                day = daysSinceStart - periodDuration + 1;
                totalDays = safeStart - periodDuration;
                nzqj = 1;
            } else {
                // 安全期(排卵期到下次经期之间)
                zqj = cycleDays - daysSinceStart;
                // Reached only when cycleDays exceeds safeEnd, so totalDays here is positive. With
                // cycleDays 28, index 20 gives day 3 of 10 and zqj 8 until the next period.
                day = daysSinceStart - safeEnd + 1;
                totalDays = cycleDays - safeEnd;
                nzqj = 0;
            }
        }

        // 设置进度圆环
        progressView.setText("" + day);
        progressView.setMaxProgress(100);
        // The progress is the percentage of the phase elapsed. The guard covers the future-start
        // case, where totalDays is 0, and gives 0 instead of 0/0.
        progressView.setProgress(totalDays > 0 ? day * 100f / totalDays : 0f);

        // 更新文本
        Context ctx = context;
        if (status == 0) {
            helper.setText(R.id.tv_women_curtype, R.string.ring_women_jingqi);
        } else if (status == 1) {
            helper.setText(R.id.tv_women_curtype, R.string.ring_women_pailuanqi);
        } else {
            helper.setText(R.id.tv_women_curtype, R.string.ring_women_anquanqi);
        }

        String daysLabel = ctx.getString(R.string.ring_women_after_enter);
        // zqj is substituted into the ring_women_after_enter format string. That label, a space
        // argument and the name of phase nzqj then go through SqlExecutor.newBuilder and append to
        // form the next-phase text.
        String nextLabel = String.format(daysLabel, zqj);
        if (nzqj == 0) {
            helper.setText(R.id.tv_women_nexttype, SqlExecutor.newBuilder(nextLabel, " ").append(ctx.getString(R.string.ring_women_jingqi)).toString());
        } else if (nzqj == 1) {
            helper.setText(R.id.tv_women_nexttype, SqlExecutor.newBuilder(nextLabel, " ").append(ctx.getString(R.string.ring_women_pailuanqi)).toString());
        } else {
            helper.setText(R.id.tv_women_nexttype, SqlExecutor.newBuilder(nextLabel, " ").append(ctx.getString(R.string.ring_women_anquanqi)).toString());
        }

        // The click hooks are set on every bind, on the content area and on the rl_period row.
        setContentClick(helper.getView(R.id.pcycle_content));
        setActionClick(helper.getView(R.id.rl_period));
    }
}
