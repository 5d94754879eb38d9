package garlenix.societymanagement;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import societyserver.SocietyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the society server stand-in from stubs/, started once in
 * this process and named by the "society.server" setting. Volley answers on the main looper, so the
 * tests idle it until what they wait for has come.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    private static SocietyServer server;
    private static int unique;

    @BeforeClass
    public static void startServer() {
        // Static fields persist across test classes in the process, so the server starts once. The
        // property is set before any activity reads it, and port() gives the port actually in use.
        if (server == null) {
            server = SocietyServer.start(0);
            System.setProperty("society.server", "http://127.0.0.1:" + server.port());
        }
    }

    @Before
    public void installPicasso() {
        // Android creates the providers of the manifest at start; Robolectric only when asked.
        Robolectric.setupContentProvider(PicassoProvider.class, "garlenix.societymanagement.com.squareup.picasso");
    }

    /**
     * Lets the replies to requests that the test's screens still have under way arrive in this
     * test: one delivered after it ends would run on the next test's main looper.
     */
    @After
    public void settle() throws Exception {
        idleFor(200);
    }

    /** Idles the main looper again and again for that long, so that what is under way can arrive. */
    protected static void idleFor(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
    }

    /** A number no other test in this run has, for names, contacts and ids. */
    protected static int unique() {
        // Never reset, so n starts at 1 and stays distinct across all classes that share the one
        // server. Data one test made can't clash with another's.
        return ++unique;
    }

    /** Starts the launcher activity that the manifest names, as the home screen does. */
    protected static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Reads the launcher from the manifest, so the test follows a change of the launcher
        // activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Login asks for a permission at start, through an activity of the system's.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        return activity;
    }

    /** Opens the activity that the app started last, checking that it is the one expected. */
    protected static <T extends Activity> T opened(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Selects the tab with that title, as a tap on it does. */
    protected static void tab(Activity activity, int tabsId, String title) {
        TabLayout tabs = (TabLayout) activity.findViewById(tabsId);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals because tab text is a CharSequence.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits at most ten seconds. The sleep gives the network threads time between idles.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            // Reports the last toast, which may be null, to show what came instead.
            throw new AssertionError("expected toast \"" + text + "\", last was \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
    }

    /** Waits until the view shows this text. */
    protected static void waitForText(final View view, final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return text.equals(((TextView) view).getText().toString());
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("expected \"" + text + "\", shown \"" + ((TextView) view).getText() + "\"");
        }
    }

    /** Waits until the list shows this many rows. */
    protected static void waitForRows(final ViewGroup list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Rows exist only after measure and layout. Spec 0 is UNSPECIFIED, and rows below
                // 5000 pixels are not counted.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 5000);
                return list.getChildCount() == rows;
            }
        });
    }

    /** The view of the activity's page (tab) shown by a fragment of that class. */
    protected static View page(Activity activity, Class<? extends Fragment> fragment) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Skips a fragment of that class whose view is gone, such as a page out of view.
            if (fragment.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        // Runs the work the click posted before the caller checks its effects.
        root.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Checks that the field holds a password and shows a dot for each of its characters. */
    protected static void assertMasked(View root, int id) {
        TextView field = (TextView) root.findViewById(id);
        assertTrue(field.length() > 0);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // "." matches every character but a line terminator, so a one-line password must give one
        // dot for each character.
        assertEquals(text(root, id).replaceAll(".", "\u2022"),
                field.getTransformationMethod().getTransformation(field.getText(), field).toString());
    }

    /** A small JPEG, as a camera or gallery would give. */
    protected static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 by 30 image at quality 90.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Answers the gallery pick that the activity started with a small JPEG. */
    protected static void pickPhoto(Activity activity) {
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg()));
        // Answers the latest startActivityForResult and fails if the activity started none.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
    }

    /** Logs in from the launcher's ADMIN tab as the admin of society n. */
    protected static AdminHome admin(int n) throws Exception {
        return login("ADMIN", SecondTab.class, "admin" + n, "pass" + n, AdminHome.class);
    }

    /** Waits until the app starts another activity, and opens it. */
    protected static <T extends Activity> T waitOpened(Class<T> expected) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return opened(expected);
    }

    protected static String phone(int n) {
        // n = 7 gives "9800000007". n above 99999999 would give 11 digits, which PhoneNumber
        // refuses.
        return String.format("98%08d", n);
    }

    /** Registers society n on the server, with admin "admin" + n and password "pass" + n; returns its id. */
    protected static String society(int n) throws Exception {
        String reply = post("Register.php", "name", "Green Park", "reg_no", "R" + n, "address", "12 Green Park Road, Pune",
                "email_id", "soc" + n + "@mail.com", "contact", phone(n), "bank_nme", "State Bank", "acc", "1234567",
                "ifsc", "SBIN0001234", "tot", "20", "admin_name", "Asha Rao", "ID", "admin" + n, "pass", "pass" + n);
        // The id follows the first ':' of the reply.
        return reply.substring(reply.indexOf(':') + 1);
    }

    /** Adds a member of the society with user id "user" + n and password "pass" + n, as its admin would. */
    protected static void member(String society, int n, String flat, String name) throws Exception {
        // An empty "adhar" and "img" are sent, so member() never takes a number the tests later
        // register.
        assertEquals("Done", post("Add_Members.php", "flat_no", flat, "name", name, "contact", phone(n), "email_id", "m" + n + "@mail.com",
                "adhar", "", "AID", society, "ID", "user" + n, "pass", "pass" + n, "img", "", "user_type", "( Owner )"));
    }

    /** Logs in from the launcher's tab (USER or ADMIN) and opens the home that the login starts. */
    protected static <T extends Activity> T login(String tab, Class<? extends Fragment> page, String id, String pass, Class<T> home) throws Exception {
        Activity login = launch();
        tab(login, R.id.tabs, tab);
        View form = page(login, page);
        type(form, R.id.userid, id);
        type(form, R.id.pwd, pass);
        click(form, R.id.login);
        return waitOpened(home);
    }

    /**
     * Sets data up on the server as another user of the app would have: posts the keys and values to
     * the path under /App/API/Society_Manage/ and returns the reply.
     */
    protected static String post(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Keys and values alternate, so an odd count throws. Only the values are URL-encoded.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        // Uses the port directly rather than the "society.server" property.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/App/API/Society_Manage/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        // "\\A" makes the whole body one token, and an empty body gives "".
        Scanner reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return reply.hasNext() ? reply.next() : "";
    }
}
