/*
 * Timed task for MainActivity. While firstUse holds, it asks the content fragment to reconnect to
 * deviceAddress and schedules pollRunnable five seconds later; pollCount grows by one on every
 * run.
 */
package cn.gallevia.call.activity;

final class TickRunnable implements Runnable {
    TickRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public final void run() {
        if (activity.firstUse) {
            activity.contentFragment.reconnect(activity.deviceAddress);
            activity.handler.postDelayed(activity.pollRunnable, 5000);
        }
        activity.pollCount = 1 + activity.pollCount;
    }
    
    private MainActivity activity;
}
