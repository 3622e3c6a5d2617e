/*
 * Holds a sport type and a status as boxed integers. Each can be set from a raw Integer or from an
 * enum, and both setter paths write the same field.
 */
package com.example.blesdk.bean.sync;

import com.example.blesdk.utils.BleActivityMode;
import com.example.blesdk.utils.WorkoutControlType;

public class NewSportBean {

    /**
     * These fields are boxed, so null means not set. A caller that unboxes the getter result must
     * handle null.
     */
    private Integer sportType;
    private Integer status;

    public void setSportType(Integer mSportType) {
        this.sportType = mSportType;
    }

    public void setStatus(Integer mStatus) {
        this.status = mStatus;
    }

    /**
     * The enum overload stores sportType.getValue(). A null enum stores null instead of throwing,
     * which gives the same result as setSportType((Integer) null).
     */
    public void setSportType(BleActivityMode sportType) {
        this.sportType = sportType == null ? null : sportType.getValue();
    }

    public void setStatus(WorkoutControlType status) {
        this.status = status == null ? null : status.getValue();
    }

    public Integer getSportType() {
        return sportType;
    }

    public Integer getStatus() {
        return status;
    }
}
