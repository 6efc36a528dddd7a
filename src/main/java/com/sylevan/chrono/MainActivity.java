/*
 * Unity player activity that, when a manifest meta-data flag allows it, initializes the NmssSa
 * singleton and forwards lifecycle and login calls to it. It also offers public methods for Google
 * Play Games achievements, leaderboards and video capture. The flag is a static read in onCreate,
 * so the guarded methods depend on onCreate having run. The Games methods use the client from
 * GooglePlus and do nothing when it is null. Results from the screens they open are filtered by
 * request code and can send a message back to Unity.
 */
package com.sylevan.chrono;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

import net.zalvovan.GooglePlus;
import net.zalvovan.NMUnityPlayerActivity;

import nmss.app.NmssSa;

public class MainActivity extends NMUnityPlayerActivity
{
	/**
	 * Request codes passed to startActivityForResult, so that onActivityResult can tell the
	 * launched Games screens apart.
	 */
	private static final int REQUEST_CODE_GET_ACCOUNTS = 1234;
	private static final int REQUEST_ACHIEVEMENTS = 1235;
	private static final int REQUEST_LEADERBOARD = 1236;
	private static final int REQUEST_VIDEO = 1237;
	
    private static final String TAG = "CB";
    /**
     * Static, so the value read by the most recent onCreate applies to every instance; defaults to
     * true.
     */
    private static boolean USE_NMSSSA = true;

	@SuppressWarnings("unused")
	private String requestPermission = android.Manifest.permission.GET_ACCOUNTS;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);    

        Log.d("ChronoBlade", "MainActivity Created");
        
        try
        {
            // metadata
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundleMeta = ai.metaData;
            // When the manifest has no meta-data bundle, this throws the NullPointerException
            // caught below and the flag keeps its value; a missing key yields true.
            USE_NMSSSA = bundleMeta.getBoolean("com.sylevan.chrono.nmsssa.using", true);                    
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e)
        {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        
        // Runs after super.onCreate; every later call to the singleton is guarded by the same
        // flag.
        if (USE_NMSSSA)
        {
            NmssSa.getInstObj().init(this, null);
        }
        
        Log.d("ChronoBlade", "NmssSa Created");
 
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the three Games screens are handled; when one returns 10001, NMUnityObject receives
		// DisconnentChannel with an empty argument.
		switch(requestCode) {
		case REQUEST_ACHIEVEMENTS:
		case REQUEST_LEADERBOARD:
        case REQUEST_VIDEO:
			if (resultCode == 10001)
            {
                Log.d(TAG, "Google Play ResultCode = 10001");
                UnityPlayer.UnitySendMessage("NMUnityObject", "DisconnentChannel", "");
            }
			break;
		}
	}
    
    @Override
    protected void onDestroy()
    {    
        Log.d("ChronoBlade", "MainActivity Destroyed");
        super.onDestroy();
    }  
    
    public void InitSecurityLoginGame(String userGuid)
    {
        if (USE_NMSSSA)
        {
            NmssSa.getInstObj().run(userGuid);
        }
    }
    
    /**
     * Returns the empty string when the library is disabled.
     */
    public String GetSecurityCertValue(String strToken)
    {
        String strCertValue = "";
        
        if (USE_NMSSSA)
        {        
            strCertValue = NmssSa.getInstObj().getCertValue(strToken);
        }
        
        return strCertValue;
    }
    
    public void DetectAppFalsification()
    {
        if (USE_NMSSSA)
        {            
            NmssSa.getInstObj().detectApkIntgError(true, true);
        }
    }
    
    @Override
    protected void onPause()
    {            
        // The library is paused before super.onPause here, and resumed before super.onResume
        // below.
        if (USE_NMSSSA)
        {
            NmssSa.getInstObj().onPause();
        }
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {            
        if (USE_NMSSSA)
        {            
            NmssSa.getInstObj().onResume();
        }        
        AppEventsLogger.activateApp(getApplicationContext(), "YOUR_FACEBOOK_APP_ID");
        super.onResume();
    }
    
    /**
     * Each Games method fetches the client on every call and skips the request when GooglePlus
     * returns null.
     */
    public void AchievementUnlock(String id) {
    	
    	Log.d(TAG, "AchievementUnlock() called, id: " + id);
		GoogleApiClient googleApiClient = GooglePlus.getGoogleAPIClient();
		if (googleApiClient != null)
        {        	
			Games.Achievements.unlock(googleApiClient, id);
        }
    }
    
    public void AchievementIncrement(String id, int step) {
    	
    	Log.d(TAG, "AchievementIncrement() called, id: "+id);
    	GoogleApiClient googleApiClient = GooglePlus.getGoogleAPIClient();
		if (googleApiClient != null)
        {
			Games.Achievements.increment(googleApiClient, id, step);
        }
    }
    
    public void AchievementShow() {
    	
    	Log.d(TAG, "AchievementShow()");
    	GoogleApiClient googleApiClient = GooglePlus.getGoogleAPIClient();
		if (googleApiClient != null)
        {
			startActivityForResult(Games.Achievements.getAchievementsIntent(googleApiClient), REQUEST_ACHIEVEMENTS);
        }
    }
    
    public void LeaderboardSummit(String strID, long lScore) {
    	
    	Log.d(TAG, "LeaderboardSummit() id: " + strID);
    	GoogleApiClient googleApiClient = GooglePlus.getGoogleAPIClient();
		if (googleApiClient != null)
        {
			Games.Leaderboards.submitScore(googleApiClient, strID, lScore);
        }
    }
    
	/**
	 * A null or empty id opens the list of all leaderboards; otherwise only the named one is
	 * shown.
	 */
	public void LeaderboardShow(final String strLeaderboard) {
		
        GoogleApiClient googleApiClient = GooglePlus.getGoogleAPIClient();
        if (googleApiClient != null)
        {
    		if (strLeaderboard != null && strLeaderboard.length()!=0){
    			Log.d(TAG, "LeaderboardShow() called, id: " + strLeaderboard);
    			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, strLeaderboard), REQUEST_LEADERBOARD);
    		}else{
    			Log.d(TAG, "LeaderboardShow() called");
    			startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(googleApiClient), REQUEST_LEADERBOARD);
    		}
        }
    }

    public void ShowVideoOverlay() {
    	
    	GoogleApiClient googleApiClient = GooglePlus.getGoogleAPIClient();
		if (googleApiClient != null)
		{
			// When capture is unsupported, Unity is told through CaptureState with an empty
			// argument instead of opening the overlay.
			boolean isCaptureSupported = Games.Videos.isCaptureSupported(googleApiClient);

			if (isCaptureSupported)
			{
				Log.d(TAG, "CaptureSupported = true");
				startActivityForResult(Games.Videos.getCaptureOverlayIntent(googleApiClient), REQUEST_VIDEO);
			}
			else
			{
				Log.d(TAG, "CaptureSupported = false");
				UnityPlayer.UnitySendMessage("NMUnityObject", "CaptureState", "");
			}
		}
    }
    
}
