// Stand-in for the Unity engine's UnityPlayerActivity (the engine is not rebuilt here): a plain
// activity with no engine view, so the game's activities can run on Android alone.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
