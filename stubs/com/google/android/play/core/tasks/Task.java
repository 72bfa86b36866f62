/*
 * Stand-in for the Play Store in-app review service (Play Core 1.x, which no registry here
 * serves): the request gives a successful task with a ReviewInfo, and launching the flow gives a
 * completed task; no review is shown.
 */
package com.google.android.play.core.tasks;

/** A task that has already succeeded with its result: listeners run as they are added. */
public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
