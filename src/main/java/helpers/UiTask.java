package helpers;

import com.zaltetor.wot.armorinspector.android2.WebViewActivity;

/**
 * A task run on the UI thread. Task 2 closes the open WebViewActivity.
 */
public final class UiTask implements Runnable {
    public final int task;

    public UiTask(int task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task == 2 && WebViewActivity.instance != null) {
            WebViewActivity.instance.finish();
        }
    }
}
