package com.quanenor.tma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone's part, for the launcher and the job tests: starts the app from its manifest's
 * launcher intent, does what the device or its user would for each command, and prints the screen
 * after each step. Android's own work between steps (starting the activities and services asked
 * for, finishing the finished ones, drawing) is done here too. Runs inside a Robolectric test.
 */
public class Phone {
    /**
     * The back stack, front last. requestCodes holds at the same index the code each activity was
     * started for, or -1; remove keeps both lists in step.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * Holders already given their surface, so each SurfaceView is announced only once.
     */
    private final Set<SurfaceHolder> surfaces = new HashSet<>();
    private final StringBuilder screen = new StringBuilder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Toasts already printed, so only a newer one is shown.
     */
    private int toasts;
    /** The notifications in the order that the phone first saw them; `open N` opens number N. */
    private final List<StatusBarNotification> notifications = new ArrayList<>();

    /** Starts the app as the launcher does. */
    public Phone() throws Exception {
        // GPS starts enabled so that the app's location requests receive what the gps command
        // simulates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A bind creates the service and hands its binder on, as Android does.
        System.setProperty("robolectric.bindRealServices", "true");
        // -1: the launcher activity returns no result.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle(Duration.ZERO);
    }

    /** Carries out one command and returns the screen after it. */
    public String step(String line) throws Exception {
        // Command word, then the rest of the line as one argument.
        String[] cmd = line.trim().split("\\s+", 2);
        String arg = cmd.length > 1 ? cmd[1] : "";
        Duration wait = Duration.ZERO;
        switch (cmd[0]) {
            case "tap": find(arg, true); break;
            case "hold": find(arg, false); break;
            case "type": {
                String[] a = arg.split("\\s+", 2);
                // The field is found by id or text. Its text is replaced, not appended, and a
                // missing text clears it.
                TextView field = (TextView) find(root(), a[0]);
                field.requestFocus(); // the user's tap on the field
                field.setText(a.length > 1 ? a[1] : "");
                break;
            }
            case "drag": {
                String[] a = arg.split("\\s+");
                drag(find(root(), a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                break;
            }
            case "back": {
                // The back key goes to the window in front, whose focused views take it first.
                for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    root().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            // Seconds, fractions allowed: "wait 1.5" runs the looper for 1500 ms.
            case "wait": wait = Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)); break;
            case "gps": {
                String[] a = arg.split("\\s+");
                Location l = new Location(LocationManager.GPS_PROVIDER);
                l.setLatitude(Double.parseDouble(a[0]));
                l.setLongitude(Double.parseDouble(a[1]));
                l.setTime(System.currentTimeMillis());
                l.setAccuracy(10);
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
                break;
            }
            case "allow": case "deny": {
                // A new int array is all 0, PERMISSION_GRANTED; deny fills it with -1,
                // PERMISSION_DENIED. Allow also grants the permissions to the app before
                // reporting.
                ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
                int[] grants = new int[r.requestedPermissions.length];
                if (cmd[0].equals("allow")) shadowOf(app).grantPermissions(r.requestedPermissions);
                else java.util.Arrays.fill(grants, -1);
                top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, grants);
                // The system's question closes and the activity under it is resumed.
                stack.get(stack.size() - 1).resume();
                break;
            }
            case "push": {
                // Sent only to this app. Each K=V word becomes a string extra; a word without '=',
                // or one that starts with it, is skipped.
                Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
                for (String kv : arg.split("\\s+")) {
                    int eq = kv.indexOf('=');
                    if (eq > 0) i.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
                }
                app.sendOrderedBroadcast(i, null);
                break;
            }
            case "open": {
                // N counts from 1 in the order the notifications were first printed.
                StatusBarNotification s = notifications.get(Integer.parseInt(arg) - 1);
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(s.getTag(), s.getId()).contentIntent.send();
                break;
            }
            case "camera": camera(arg); break;
            case "shot": {
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    // PNG is lossless, so the quality of 100 is ignored.
                    draw().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            }
            default: say("! commands: tap|hold ID|TEXT, type ID TEXT, drag ID DX DY (ID may be PARENT_ID/ID), back, wait S, gps LAT LON, allow, deny, push K=V.., open N, camera FILE.png, shot FILE.png, quit");
        }
        // Every command, known or not, ends by settling and printing the screen.
        settle(wait);
        String shown = screen.toString();
        // Cleared so that each step returns only what it added.
        screen.setLength(0);
        return shown;
    }

    private void say(String line) {
        screen.append(line).append('\n');
    }

    /** Runs the main looper for the given time and lets the background work end, as the device would. */
    private void settle(Duration wait) throws Exception {
        // A wait is cut into at least 5 slices of about 100 ms: wait 1.5 gives 15 slices of 100
        // ms, wait 0 gives 5 slices of 0 ms.
        long steps = Math.max(5, wait.toMillis() / 100);
        // Past the given time it goes on while a background task runs or its result waits (at most 15 s).
        long end = System.currentTimeMillis() + 15000;
        // The 15 s is counted from the start of the settle, so a wait of 15 s or more leaves no
        // extra time for busy work.
        for (int i = 0; i < steps || System.currentTimeMillis() < end && busy(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < steps ? wait.toMillis() / steps : 0));
            // Real time for AsyncTask threads to run, since idleFor moves only the main looper's
            // clock.
            Thread.sleep(40);
            system();
            // Drawing each slice moves animations on.
            if (!stack.isEmpty()) draw();
        }
        print();
    }

    private static boolean busy() {
        // Busy while a task runs on the AsyncTask pool or the main looper has work queued, such as
        // a posted result.
        return ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0
                || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** What Android does between steps: starts the activities and services asked for, finishes the finished ones. */
    private void system() {
        // The for-result request is matched by the identity of the Intent object. Any other
        // started activity gets -1.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            ShadowActivity.IntentForResult r = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            start(i, r != null && r.intent == i ? r.requestCode : -1);
        }
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // A service intent with no component cannot be resolved here and is dropped.
            if (i.getComponent() == null) continue;
            try {
                Class<?> c = Class.forName(i.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(c)) {
                    // An IntentService handles the intent and is destroyed at once. Other services
                    // get one startCommand and are not destroyed.
                    Robolectric.buildIntentService(c.asSubclass(IntentService.class), i).create().handleIntent().destroy();
                } else {
                    Robolectric.buildService(c.asSubclass(Service.class), i).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                say("! no service " + i);
            }
        }
        // Walks down from the front so that finish(n) never shifts an index still to be visited.
        for (int n = stack.size() - 1; n >= 0; n--) {
            Activity a = stack.get(n).get();
            if (a.isFinishing() || a.isDestroyed()) {
                finish(n);
            }
        }
    }

    /**
     * The camera sees this picture: the shown SurfaceViews get their surface as the system would
     * give it, then one preview frame of the picture (NV21, the preview size, the picture fitted in
     * grey on white) goes to the preview callback the app set on the camera it opened.
     */
    private void camera(String file) throws Exception {
        // Breadth-first walk of the front activity's views; the list grows as children are
        // appended.
        List<View> views = new ArrayList<>(List.of(top().getWindow().getDecorView()));
        for (int n = 0; n < views.size(); n++) {
            View v = views.get(n);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
            } else if (v instanceof SurfaceView && surfaces.add(((SurfaceView) v).getHolder())) {
                SurfaceHolder h = ((SurfaceView) v).getHolder();
                // A copy, since a callback may add or remove callbacks while it is told.
                for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                    c.surfaceCreated(h);
                    c.surfaceChanged(h, android.graphics.PixelFormat.RGBX_8888, v.getWidth(), v.getHeight());
                }
            }
        }
        Camera camera = DeviceCamera.ShadowOpenedCamera.opened;
        // The frame goes only to a camera that is open, not released and previewing.
        if (camera == null || shadowOf(camera).isReleased() || !shadowOf(camera).isPreviewing()) {
            say("! the camera is not previewing");
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.File(file));
        java.awt.image.BufferedImage grey = new java.awt.image.BufferedImage(size.width, size.height, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
        java.awt.Graphics2D g = grey.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, size.width, size.height);
        // Fit inside the preview keeping the aspect ratio: a 1000×500 picture in 640×480 scales by
        // 0.64 to 640×320, centred with 80 px of white above and below.
        double scale = Math.min((double) size.width / picture.getWidth(), (double) size.height / picture.getHeight());
        int w = (int) (picture.getWidth() * scale), h = (int) (picture.getHeight() * scale);
        g.drawImage(picture, (size.width - w) / 2, (size.height - h) / 2, w, h, null);
        g.dispose();
        // NV21 is a full-size Y plane followed by interleaved V/U at quarter size, 3/2 bytes per
        // pixel: 640×480 gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the V/U half makes the frame grey; the Y plane is overwritten
        // next.
        java.util.Arrays.fill(frame, (byte) 128);
        byte[] y = ((java.awt.image.DataBufferByte) grey.getRaster().getDataBuffer()).getData();
        // The grey image's bytes are its luminance, one per pixel, copied as the Y plane.
        System.arraycopy(y, 0, frame, 0, y.length);
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /**
     * A finger put down at the view's centre, moved by dx, dy pixels in small steps, held still for
     * a moment and lifted (a drag, not a fling); the window in front dispatches each touch event.
     */
    private void drag(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates, where the window's decor view takes touches.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // One move per 10 px of the larger offset, at least 5: a 200 px drag takes 20 steps.
        int steps = (int) Math.max(5, Math.max(Math.abs(dx), Math.abs(dy)) / 10);
        long down = SystemClock.uptimeMillis();
        View window = root();
        // After reaching the end point, 8 more moves stay there, 16 ms apart, before ACTION_UP, so
        // the release has almost no velocity.
        for (int i = 0; i <= steps + 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < steps + 8 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float f = Math.min(i, steps) / (float) steps;
            // Down time stays that of the first event, which ties all the events into one gesture.
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x + dx * f, y + dy * f, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Draws the window as the screen would, which also moves the views' animations on. */
    private Bitmap draw() {
        View v = root();
        // At least 1×1, since createBitmap rejects a zero size before the first layout.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private void start(Intent intent, int requestCode) {
        // A permission request is not started as an activity. It is printed and waits for allow or
        // deny.
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            say("[system] asks for " + java.util.Arrays.toString(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + ": allow or deny");
            // The system's question is shown over the activity, which is paused.
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            return;
        }
        // Intents with no component or for another package are printed, not started, and the stack
        // is left as it is.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            // Intent's own text hides a tel: number; the number the dialler shows is printed after it.
            say("[system] opens " + intent + (intent.getData() != null ? " " + intent.getData() : ""));
            return;
        }
        // CLEAR_TASK empties the stack. CLEAR_TOP removes the nearest matching activity and
        // everything above it, so a new instance replaces it; with no match, nothing is removed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) remove(stack.size() - 1);
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int n = stack.size() - 1; n >= 0; n--) {
                if (stack.get(n).get().getClass().getName().equals(intent.getComponent().getClassName())) {
                    while (stack.size() > n) remove(stack.size() - 1);
                    break;
                }
            }
        }
        // The activity below is only paused, not stopped, while the new one is set up over it.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the new activity through create, start and resume.
            stack.add(Robolectric.buildActivity(c, intent).setup());
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void finish(int n) {
        Activity a = stack.get(n).get();
        // Read before remove, which drops the code at n.
        int requestCode = requestCodes.get(n);
        remove(n);
        // Only when the front activity finished does the one below get the result and resume; one
        // lower down is just removed. If the bottom one was the front, the stack is empty and
        // print reports the app closed.
        if (n > 0 && n == stack.size()) {
            // -1 means not started for a result, so onActivityResult is not called.
            if (requestCode >= 0) {
                shadowOf(top()).callOnActivityResult(requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            stack.get(n - 1).resume();
        }
    }

    private void remove(int n) {
        ActivityController<? extends Activity> c = stack.remove(n);
        requestCodes.remove(n);
        // An activity already destroyed gets no more lifecycle calls.
        if (c.get().isDestroyed()) return;
        // An activity covered by another is already paused: Android pauses it only once.
        if (c.get().isResumed()) c.pause();
        c.stop().destroy();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** The top dialog on the screen: only a dialog of the activity in front is shown over it. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest shown dialog first. An empty stack means no dialog.
        for (int n = shown.size() - 1; n >= 0 && !stack.isEmpty(); n--) {
            if (shown.get(n).isShowing() && owner(shown.get(n)) == top()) return shown.get(n);
        }
        return null;
    }

    /** The activity a dialog belongs to: its owner, else the activity that its context wraps. */
    private static Activity owner(Dialog d) {
        Context c = d.getOwnerActivity() != null ? d.getOwnerActivity() : d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private View root() {
        Dialog d = dialog();
        // Touches, keys and printing go to the dialog's window while one is shown over the front
        // activity.
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void find(String what, boolean click) {
        View v = find(root(), what);
        // A disabled view or any disabled ancestor makes the touch do nothing.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (!p.isEnabled()) {
                say("! " + what + " is disabled: the touch does nothing");
                return;
            }
        }
        if (!click) {
            hold(v);
            return;
        }
        // Walks up the ancestors: a row of an AdapterView gets an item click at its position, else
        // the nearest clickable view, the touched one first, is clicked. The root itself is never
        // tested.
        for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
            if (row.isClickable()) {
                row.performClick();
                return;
            }
        }
        // Nothing clickable or listed above it, so the view is clicked as it stands.
        v.performClick();
    }

    /**
     * A finger put down at the view's centre, held still past the long-press time and lifted; the
     * window in front when it went down takes each touch event, as on a device.
     */
    private void hold(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = root();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
            // Tap timeout plus long-press timeout plus 100 ms lets the long press fire before the
            // up event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(action == MotionEvent.ACTION_DOWN
                    ? ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100 : 16));
        }
    }

    /** The shown view of that id or text, or of a path of them: PARENT_ID/ID is a view inside that parent. */
    private View find(View v, String what) {
        // A plain id or text is tried first. Only if that fails is '/' taken as a path, each part
        // searched inside the view found for the one before.
        View found = findIn(v, what);
        if (found == null && what.contains("/")) {
            found = v;
            for (String name : what.split("/")) found = found == null ? null : findIn(found, name);
        }
        if (found == null) throw new IllegalArgumentException("no view " + what);
        return found;
    }

    private View findIn(View v, String what) {
        // isShown also checks the ancestors, so nothing under a hidden view matches. First match
        // in depth-first order wins, by id name or by text.
        if (v.isShown() && (what.equals(idName(v)) || v instanceof TextView && what.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findIn(((ViewGroup) v).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            // An id with no resource entry throws and counts as having no name.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void print() {
        if (stack.isEmpty()) {
            say("== no activity: the app has closed");
            return;
        }
        Dialog d = dialog();
        say("== " + top().getClass().getSimpleName() + (d != null ? " / dialog " + d.getClass().getSimpleName() : ""));
        print(root(), "  ");
        // Only the latest toast is printed, and only when the count has gone up, so two toasts in
        // one step print as one.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            say("  [toast] " + ShadowToast.getTextOfLatestToast());
        }
        for (StatusBarNotification s : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            // Numbered once, on first sight by key, so a notification still active is not printed
            // again.
            if (notifications.stream().anyMatch(seen -> seen.getKey().equals(s.getKey()))) continue;
            notifications.add(s);
            say("  [notification " + notifications.size() + "] " + s.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + s.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private void print(View v, String indent) {
        // Hidden views and everything under them are left out.
        if (!v.isShown()) return;
        String id = idName(v);
        String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        // Only views with an id or non-empty text get a line, and children are indented deeper
        // only under a view with an id.
        if (id != null || text != null && !text.isEmpty()) {
            say(indent + (id != null ? id : "-") + " " + v.getClass().getSimpleName()
                    + (text != null && !text.isEmpty() ? " \"" + text + "\"" : "")
                    + (v instanceof Checkable ? (((Checkable) v).isChecked() ? " [x]" : " [ ]") : "")
                    + (v.isEnabled() ? "" : " (disabled)"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), id != null ? indent + "  " : indent);
            }
        }
    }
}
