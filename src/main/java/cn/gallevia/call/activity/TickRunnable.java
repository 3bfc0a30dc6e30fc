package cn.gallevia.call.activity;

final class TickRunnable implements Runnable {
    TickRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public final void run() {
        if (activity.firstUse) {
            activity.contentFragment.disconnect(activity.deviceAddress);
            activity.handler.postDelayed(activity.pollRunnable, 5000);
        }
        activity.traceCount = 1 + activity.traceCount;
    }
    
    private MainActivity activity;
}
