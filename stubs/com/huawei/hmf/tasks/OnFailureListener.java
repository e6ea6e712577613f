package com.huawei.hmf.tasks;

/** Stand-in for HMS Core's com.huawei.hmf.tasks.OnFailureListener (not obtainable here). */
public interface OnFailureListener {
    void onFailure(Exception e);
}
