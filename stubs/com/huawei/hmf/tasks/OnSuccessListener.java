package com.huawei.hmf.tasks;

/** Stand-in for HMS Core's com.huawei.hmf.tasks.OnSuccessListener (not obtainable here). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
