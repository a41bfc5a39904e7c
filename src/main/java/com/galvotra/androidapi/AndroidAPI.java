/*
 * Static entry points that Unity scripts call to reach Android features: toasts, vibration, music
 * volume, runtime permission requests, sharing, Bluetooth, the flashlight, package checks, device
 * build info, and intents that open the dialer, system settings screens, web pages and maps. The
 * methods keep no state between calls. Most of them take the foreground activity from
 * UnityPlayer.currentActivity as their context, so that activity must exist at the time of the
 * call. Build getters and SetBluetooth do not touch it.
 */
package com.galvotra.androidapi;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

public class AndroidAPI {

    /**
     * Uses the current Unity activity as the Toast context and shows the text for the short
     * duration.
     */
    public static void ShoToast(String StrText){
        Toast.makeText(UnityPlayer.currentActivity, StrText, Toast.LENGTH_SHORT).show();
    }

    /**
     * Time is in milliseconds, so 500 gives half a second. On API 26 and above createOneShot
     * rejects values of zero or less with an IllegalArgumentException. Older versions take the
     * plain millisecond overload.
     */
    public static void onVibrate(int Time) {
        Vibrator vibrator = (Vibrator) UnityPlayer.currentActivity.getSystemService(Service.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//如果 API level 是大于等于 26 (适配8.0)
            vibrator.vibrate(VibrationEffect.createOneShot(Time, VibrationEffect.DEFAULT_AMPLITUDE));//后面的参数：振动强度，使用默认值
        } else {
            vibrator.vibrate(Time);
        }
    }
    public static void SetVoulemeMusic(int Volume){
        AudioManager audioManager = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
        // Volume is an absolute index on the music stream, not a percentage; the valid range runs
        // up to getStreamMaxVolume(STREAM_MUSIC). Flag 0 changes it silently, without showing the
        // volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                Volume,
                0);
    }
    /**
     * getLaunchIntentForPackage gives null when the package isn't installed or has no launcher
     * entry, and the method then returns without doing anything instead of passing null to
     * startActivity.
     */
    public static void StartApp(String Packagename){
        Activity activity =UnityPlayer.currentActivity;
        PackageManager manager = activity.getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage(Packagename);
        if (launchIntent == null) {
            return;
        }
        activity.startActivity(launchIntent);
    }
    /**
     * Below API 23 runtime requests don't exist and dangerous permissions are granted at install,
     * so the request is skipped there. Every PermOn method passes the same code 123, so a result
     * handler can tell them apart only by the permissions array it receives.
     */
    public static void PermOnWRITE_EXTERNAL_STORAGE(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permission, 123);

        }
    }
    public static void PermOnCamera(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.CAMERA};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(        permission, 123);
           
        }
    }
    public static void PermOnRead_Calendar(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.READ_CALENDAR};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                    permission,
                    123);

        }
    }
    public static void PermOnWrite_Calander(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.WRITE_CALENDAR};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                    permission,
                    123);

        }
    }
    public static void PermOnReadContacts(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.READ_CONTACTS};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                    permission,
                    123);

        }
    }
    public static void PermOnWriteContacts(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.WRITE_CONTACTS};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                    permission,
                    123);

        }
    }
    public static void PermOnGetAccount(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.GET_ACCOUNTS};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                    permission,
                    123);

        }
    }
    public static void PermOnRecordAudio(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.RECORD_AUDIO};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                    permission,
                    123);

        }
    }
    public static void PermOnCallPhone(){
        Activity activity = UnityPlayer.currentActivity;
        String[] permission = {Manifest.permission.CALL_PHONE};
        //申请权限，字符串数组内是一个或多个要申请的权限，123是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(
                    permission,
                    123);

        }
    }
    /**
     * Builds a plain-text ACTION_SEND intent and starts it directly without wrapping it in a
     * chooser, so the system's own resolution picks or asks for the target app.
     */
    public static void ToShare(String Text){
        Activity activity = UnityPlayer.currentActivity;
        Intent it = new  Intent();
        it.setAction(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_TEXT,Text);
        it.setType("text/plain");//设置分享内容的类型
        activity.startActivity(it);
    }

    /**
     * The two checks cover both boolean values, so exactly one of enable() or disable() runs.
     * Either call only starts the change, and the adapter reaches its new state later.
     */
    public static void SetBluetooth(boolean IsOn){
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(IsOn){
            bluetoothAdapter.enable();
        }

        if(IsOn==false){
            bluetoothAdapter.disable();
        }
    }
    /**
     * The camera service is fetched only on API 21 and above, and setTorchMode is called only on
     * API 23 and above. Below 23 the torch is left as it is. The first id from getCameraIdList is
     * used as the torch camera.
     */
    public static void SetLantern(boolean StartOn){
        Activity activity = UnityPlayer.currentActivity;
        CameraManager camManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)
                : null;
        try {
            String cameraId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? camManager.getCameraIdList()[0]
                    : null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                camManager.setTorchMode(cameraId, StartOn);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when getPackageInfo finds the package. Flags 0 ask for no extra details. A
     * missing package raises NameNotFoundException, which is turned into false instead of reaching
     * the caller.
     */
    public static boolean getAppInstall(String appPkg){
        final PackageManager packageManager = UnityPlayer.currentActivity.getPackageManager();
        boolean installed =false;
        try {
            if(packageManager.getPackageInfo(appPkg, 0) !=null)
            {
                installed =true;
            } else{ installed =false; }
        } catch(PackageManager.NameNotFoundException e){
            installed=false;
        } return installed;
    }
    /**
     * These getters return fields of android.os.Build directly: manufacturer, model name, SDK
     * level as an int (e.g. 26 for Android 8.0), and the user-visible build ID string.
     */
    public static String GetManufacturePhone (){
        return  Build.MANUFACTURER;

    }
    public static String GetModelPhone(){
        return  Build.MODEL;
    }
    public static int GetSdkPhone(){
        return  Build.VERSION.SDK_INT;
    }
    public static String GetDisplaySettingPhone(){
        return  Build.DISPLAY;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * CALL_PHONE grant is needed. The string is appended after "tel:" unchanged.
     */
    public static void CallPhone(String phone) {
        Activity activity = UnityPlayer.currentActivity;
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Each Open*Settings method starts a system Settings screen by its standard action constant.
     * Devices without a matching screen throw ActivityNotFoundException from startActivity.
     */
    public static void OpenSettings(){
        Activity activity = UnityPlayer.currentActivity;
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public static void OpenBluetoothSettings(){
        UnityPlayer.currentActivity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)); }


    public static void OpenDisplaySettings(){
        UnityPlayer.currentActivity.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
    }
    public static void OpenDeviceInfoSettings(){
        UnityPlayer.currentActivity.startActivity(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS));
    }
    public static void OpenApplicationSettings(){
        UnityPlayer.currentActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
    }
    public static void OpenSoundsSettings(){
        UnityPlayer.currentActivity.startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
    }
    public static void GoOnSite(String site){
        Activity activity = UnityPlayer.currentActivity;

        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site)));
    }
    public static void GoOnMap(String location){
        Activity activity = UnityPlayer.currentActivity;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The URI becomes "geo:" followed by location; location is expected as "lat,lng" or a
        // "0,0?q=" query.
        Uri uri = Uri.parse("geo:"+location);
        intent.setData(uri);
        // If no map app handles geo URIs, this call throws ActivityNotFoundException.
        activity.startActivity(intent);
    }

}
