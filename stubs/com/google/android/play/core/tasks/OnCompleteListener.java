/*
 * Stand-in for the Play Store in-app review service (Play Core 1.x, which no registry here
 * serves): the request gives a successful task with a ReviewInfo, and launching the flow gives a
 * completed task; no review is shown.
 */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
