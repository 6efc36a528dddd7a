/*
 * Starts MainActivity in a new task and finishes immediately, so the launcher itself never stays
 * on the back stack.
 */
package com.sylevan.chrono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class MainActivityLauncher extends Activity
{
    @Override
    protected void onCreate(Bundle bundle)
    {
        Log.d("ChronoBlade", "Launcher Created");
        super.onCreate(bundle);
        
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Needed because the intent is started from the application context rather than from this
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        
        finish();
    }
    
    @Override
    protected void onDestroy()
    {    
        Log.d("ChronoBlade", "Launcher Destroyed");
        super.onDestroy();
    }    
    
}
