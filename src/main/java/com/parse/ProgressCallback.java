package com.parse;

/**
 * A ProgressCallback receives progress updates of a task. Only values that
 * exceed the highest progress reported so far are passed on to
 * {@link #done(Integer)}.
 */
public abstract class ProgressCallback extends InternalCallback<Integer> {

    /**
     * Override this function with the code you want to run when the progress
     * of the task increases.
     * 
     * @param percentDone
     *            Percentage of the current task that's complete.
     */
    public abstract void done(Integer percentDone);

    Integer maxProgressSoFar = 0;

    @Override final void internalDone(Integer percentDone, ParseException e) {
        if (percentDone > maxProgressSoFar) {
            maxProgressSoFar = percentDone;
            done(percentDone);
        }
    }
}
