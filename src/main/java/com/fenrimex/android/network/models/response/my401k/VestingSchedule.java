package com.fenrimex.android.network.models.response.my401k;

import org.parceler.Parcel;

/**
 * Carries only vestingScheduleKey; VestingSchedule$$Parcelable writes and reads that one string,
 * so a new field must be added there too.
 */
@Parcel
public class VestingSchedule {

    private String vestingScheduleKey;

    /**
     * Gets vesting schedule key.
     *
     * @return the vesting schedule key
     */
    public String getVestingScheduleKey() {
        return vestingScheduleKey;
    }

    /**
     * Sets vesting schedule key.
     *
     * @param vestingScheduleKey the vesting schedule key
     */
    public void setVestingScheduleKey(String vestingScheduleKey) {
        this.vestingScheduleKey = vestingScheduleKey;
    }
}
