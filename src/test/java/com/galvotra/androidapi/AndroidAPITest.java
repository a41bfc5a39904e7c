/*
 * Checks, under Robolectric, each static AndroidAPI entry point against the Android state it
 * should leave behind: the latest toast, the vibrator and audio shadows, started activity intents,
 * recorded permission requests, the Bluetooth adapter and the camera torch. setUp builds a fresh
 * activity before every test and puts it in UnityPlayer.currentActivity, which these tests treat
 * as the context AndroidAPI acts on, so it has to run before any call. The helpers read started
 * intents off the activity's shadow queue and fake installed packages through the shadow package
 * manager. The table-driven tests pair each call with its expected action or permission by array
 * index.
 */
package com.galvotra.androidapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AndroidAPITest {

    /**
     * Rebuilt by setUp before every test, so started intents and permission requests never carry
     * over from one test to the next.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Unity's activity sets this before any C# script calls the plug-in.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The field is static, so each test overwrites the activity the previous test stored here.
        UnityPlayer.currentActivity = activity;
    }

    /**
     * Removes and returns the oldest intent the activity started that has not yet been read, or
     * null when the queue is empty; the StartApp test relies on that null.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Consumes exactly one started intent and checks both its action and its data URI string, for
     * example ACTION_DIAL with tel:5551234.
     */
    private void assertStarted(String action, String data) {
        Intent started = nextStarted();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getDataString());
    }

    /**
     * Registers a PackageInfo that carries only a package name, so the package counts as installed
     * but has no activities; the shadow is returned so callers can add activities and intent
     * filters to it.
     */
    private ShadowPackageManager install(String packageName) {
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
        return packages;
    }

    @Test
    public void showsShortToast() {
        AndroidAPI.ShoToast("Hello");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void vibratesForTheGivenMilliseconds() {
        AndroidAPI.onVibrate(250);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The shadow keeps the requested duration, so the 250 ms must reach the vibrator
        // unchanged.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void setsMusicVolumeIndex() {
        AndroidAPI.SetVoulemeMusic(5);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Read back through the AudioManager API, so index 5 has to land on STREAM_MUSIC and not
        // on another stream.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void startsLaunchActivityOfInstalledPackageOnly() {
        ComponentName main = new ComponentName("org.example.game", "org.example.game.Main");
        ShadowPackageManager packages = install(main.getPackageName());
        packages.addActivityIfNotPresent(main);
        // Main gets a MAIN action with the LAUNCHER category, the pair that launcher lookups match
        // on.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);

        // A package that is not installed must start nothing, so nextStarted returns null; the
        // installed package must start exactly its main component.
        AndroidAPI.StartApp("org.example.missing");
        assertNull(nextStarted());
        AndroidAPI.StartApp(main.getPackageName());
        assertEquals(main, nextStarted().getComponent());
    }

    @Test
    public void eachPermOnRequestsItsOwnPermissionWithCode123() {
        // The two arrays are parallel, so calls[i] must request permissions[i]; a new method needs
        // its permission added at the same index.
        Runnable[] calls = {AndroidAPI::PermOnWRITE_EXTERNAL_STORAGE, AndroidAPI::PermOnCamera,
                AndroidAPI::PermOnRead_Calendar, AndroidAPI::PermOnWrite_Calander,
                AndroidAPI::PermOnReadContacts, AndroidAPI::PermOnWriteContacts,
                AndroidAPI::PermOnGetAccount, AndroidAPI::PermOnRecordAudio, AndroidAPI::PermOnCallPhone};
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE};
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // Joining with commas makes the check fail if a call asks for more than its one
            // expected permission.
            assertEquals(permissions[i], String.join(",", request.requestedPermissions));
            assertEquals(123, request.requestCode);
        }
    }

    @Test
    public void sharesText() {
        AndroidAPI.ToShare("my score");
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("my score", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void turnsBluetoothOnThenOff() {
        AndroidAPI.SetBluetooth(true);
        // The adapter is read after each call, so the switch is checked in both directions.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        AndroidAPI.SetBluetooth(false);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void turnsFirstCameraTorchOnThenOff() {
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        // Registers one camera with id "0", so the lantern has a torch to switch and the test can
        // read that torch back.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        AndroidAPI.SetLantern(true);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        AndroidAPI.SetLantern(false);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void tellsWhetherAppIsInstalled() {
        install("org.example.game");
        assertTrue(AndroidAPI.getAppInstall("org.example.game"));
        assertFalse(AndroidAPI.getAppInstall("org.example.missing"));
    }

    @Test
    public void givesDeviceBuildValues() {
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setModel("Phone 1");
        // Build.DISPLAY is a static field, so it is written by reflection.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "build.42");
        assertEquals("Maker", AndroidAPI.GetManufacturePhone());
        assertEquals("Phone 1", AndroidAPI.GetModelPhone());
        // The SDK value is not set here, so the expected 35 has to match the API level the runner
        // simulates.
        assertEquals(35, AndroidAPI.GetSdkPhone());
        assertEquals("build.42", AndroidAPI.GetDisplaySettingPhone());
    }

    @Test
    public void opensDialerWithNumber() {
        AndroidAPI.CallPhone("5551234");
        assertStarted(Intent.ACTION_DIAL, "tel:5551234");
    }

    @Test
    public void opensEachSettingsScreen() {
        Runnable[] calls = {AndroidAPI::OpenSettings, AndroidAPI::OpenBluetoothSettings,
                AndroidAPI::OpenDisplaySettings, AndroidAPI::OpenDeviceInfoSettings,
                AndroidAPI::OpenApplicationSettings, AndroidAPI::OpenSoundsSettings};
        String[] actions = {Settings.ACTION_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_DEVICE_INFO_SETTINGS,
                Settings.ACTION_APPLICATION_SETTINGS, Settings.ACTION_SOUND_SETTINGS};
        // Each call has to start exactly one intent, because each pass consumes one; an extra
        // intent would shift the comparisons for every later entry.
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            assertEquals(actions[i], nextStarted().getAction());
        }
    }

    @Test
    public void opensSite() {
        AndroidAPI.GoOnSite("https://example.org/");
        assertStarted(Intent.ACTION_VIEW, "https://example.org/");
    }

    @Test
    public void opensMapAtLocation() {
        AndroidAPI.GoOnMap("37.4,-122.1");
        // The test expects the argument appended to geo: unchanged, so "37.4,-122.1" gives
        // geo:37.4,-122.1.
        assertStarted(Intent.ACTION_VIEW, "geo:37.4,-122.1");
    }
}
