/*
 * A started service that, on each start command, posts one fixed notification whose "Go" action
 * opens the Login screen, and shows a toast if building it throws. It returns START_STICKY, so the
 * system may recreate the service after killing it, which posts the notification again. Notifying
 * under the fixed id 1 replaces any earlier copy rather than adding another.
 */
package garlenix.societymanagement.Classes;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import garlenix.societymanagement.Login;
import garlenix.societymanagement.R;

public class BackGroundThread extends Service {

    /**
     * Shared statically through Kvalue; nothing here assigns it, so it keeps the int default 0 and
     * Kvalue returns "0" until another class sets it.
     */
    public  static int k;
    boolean b=true;
    public static String Kvalue()
    {
        return Integer.toString(k);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only used by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            CNotification();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"Error "+e.getMessage(),Toast.LENGTH_SHORT).show();

        }
        return START_STICKY;
    }


    public void CNotification() {

        // FLAG_ONE_SHOT means the "Go" action opens Login only once for each posted
        // notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                1,
                new Intent(this, Login.class),
                PendingIntent.FLAG_ONE_SHOT
        );

        NotificationCompat.Action action =
                new NotificationCompat.Action.Builder(
                        R.mipmap.ic_launcher,
                        "Go", pendingIntent
                ).build();

        Notification notification = new NotificationCompat.Builder(this)

                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText("This is Test Notification ?")
                .setContentTitle("Amazing news")
                .addAction(action).build();

        // The |= adds the system default sound and vibration while keeping any defaults the
        // builder already set.
        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.defaults |= Notification.DEFAULT_VIBRATE;


        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        manager.notify(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b = false;
        Toast.makeText(this, "Service Destroyed", Toast.LENGTH_LONG).show();


    }



}
