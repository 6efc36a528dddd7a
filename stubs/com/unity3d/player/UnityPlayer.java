// Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt here): each message the
// Android side sends to a Unity object is written to the log under one tag, so a run shows what
// Unity receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        // Unity would call the method on the object; nothing is delivered here.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
