/*
 * Wraps a daily step summary and a separate list of step items. The daily bean has its own details
 * list of the same item type, and setting one list does not touch the other.
 */
package com.example.network.bean;

import java.util.List;

public class StepServerBean {
    private StepServerDailyBean daily;
    private List<StepServerItemBean> details;

    public StepServerDailyBean getDaily() {
        return daily;
    }

    public List<StepServerItemBean> getDetails() {
        return details;
    }

    public void setDaily(StepServerDailyBean daily) {
        this.daily = daily;
    }

    public void setDetails(List<StepServerItemBean> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "StepServerBean{" +
                "daily=" + daily +
                ", details=" + details +
                '}';
    }
}
