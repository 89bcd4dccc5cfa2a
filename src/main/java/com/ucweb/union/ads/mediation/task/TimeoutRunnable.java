/*
 * Runs after the load timeout and resumes the task at state 7, its timeout step.
 */
package com.ucweb.union.ads.mediation.task;

final class TimeoutRunnable implements Runnable {
    private AdRequestTask task;

    TimeoutRunnable(AdRequestTask adRequestTask) {
        this.task = adRequestTask;
    }

    @Override
    public final void run() {
        this.task.state = 7;
        this.task.runStateMachine(0);
    }
}
