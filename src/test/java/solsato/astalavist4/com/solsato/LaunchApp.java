/*
 * settle and loaded are the wait points the screen tests share: each queues an empty task behind
 * the list-loading AsyncTask on the serial executor and blocks until it runs, and settle then also
 * runs the main looper. start prints the title, count label and row addresses, or the empty view's
 * text.
 */
package solsato.astalavist4.com.solsato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/**
 * Starts the app as Android does: resolves the manifest's launcher, starts it, lets its list load
 * and prints what the screen shows. Run by the README's start command; the test patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app, so the launcher entry of its own manifest is
        // found.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // asSubclass throws ClassCastException if the launcher entry names a class that is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(cls, main).setup().get();
        settle();
        System.out.println("Title : " + screen.getTitle());
        System.out.println(((TextView) screen.findViewById(R.id.txtCount)).getText());
        ListView list = screen.findViewById(R.id.lvEmailList);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.contact_name)).getText());
        }
        if (list.getEmptyView().getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) list.getEmptyView()).getText());
        }
    }

    /** Waits for the AsyncTask that loads the list, then for the main thread and the list's layout. */
    static void settle() throws InterruptedException {
        loaded();
        // Advances the main looper 100 ms, running the queued onPostExecute and any layout posted
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the AsyncTask that loads the list, leaving what it posts to the main thread queued. */
    static void loaded() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so the countdown runs only after a
        // load started with execute() has finished its background work.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
    }
}
