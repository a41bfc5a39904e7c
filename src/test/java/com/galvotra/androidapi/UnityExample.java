/*
 * Runs one AndroidAPI call picked at run time by the system properties call and arg, then prints
 * what it left behind. The activity is built and stored in UnityPlayer.currentActivity first, and
 * a camera is registered so lantern calls have a torch. Reflection then finds the public method by
 * name and argument count, converts the text argument to the parameter's type and invokes it
 * statically. The output shows the return value of non-void methods, the latest toast text, the
 * first started intent as a URI and the last permission request.
 */
package com.galvotra.androidapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays Unity's part: sets UnityPlayer.currentActivity as Unity's activity does, then calls the
 * AndroidAPI method named by -Dcall with the argument -Darg, as a C# script's CallStatic does.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void callStatic() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        String name = System.getProperty("call");
        String arg = System.getProperty("arg");
        // Without -Darg only no-argument methods match, and with it only one-argument methods, so
        // StartApp is found only when -Darg is given.
        int arity = arg == null ? 0 : 1;
        // An unknown name or a wrong arity fails with IllegalArgumentException before anything is
        // invoked.
        Method method = Arrays.stream(AndroidAPI.class.getMethods())
                .filter(m -> m.getName().equals(name) && m.getParameterCount() == arity)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException(
                        "AndroidAPI has no method " + name + " taking " + arity + " argument(s)"));
        Object[] args = {};
        if (arity == 1) {
            Class<?> type = method.getParameterTypes()[0];
            // An int parameter gets the text parsed, so -Darg=250 becomes 250; a boolean parameter
            // gets true only for the text true in any case; any other parameter type gets the
            // string unchanged.
            args = new Object[] {type == int.class ? Integer.valueOf(arg)
                    : type == boolean.class ? Boolean.valueOf(arg) : arg};
        }
        // The target is null because the methods are static; an exception thrown inside arrives
        // wrapped in InvocationTargetException and fails the test.
        Object result = method.invoke(null, args);

        if (method.getReturnType() != void.class) {
            System.out.println("returned: " + result);
        }
        // Prints null when no toast was shown.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // toUri(0) puts the action, data and extras into one string.
        System.out.println("started: " + (started == null ? null : started.toUri(0)));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permissions requested: "
                + (request == null ? null : String.join(", ", request.requestedPermissions)));
    }
}
