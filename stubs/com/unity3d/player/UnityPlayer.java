// Stand-in for Unity's own UnityPlayer class, which the Unity engine brings in a game: only the
// member that the plug-in uses. The built jar leaves it out.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /**
     * Null until assigned; in Unity the activity sets it.
     */
    public static Activity currentActivity;
}
