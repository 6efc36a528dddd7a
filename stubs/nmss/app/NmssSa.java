// Stand-in for the security module nmss.app.NmssSa (a native module that no registry serves):
// only the members the game calls. It logs each call under one tag and computes its cert value
// from its inputs.
package nmss.app;

import android.app.Activity;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NmssSa
{
    public static final String TAG = "NmssSa";

    private static final NmssSa instance = new NmssSa();

    private String packageName;
    private String userGuid;

    public static NmssSa getInstObj()
    {
        return instance;
    }

    public void init(Activity activity, Object listener)
    {
        packageName = activity.getPackageName();
        Log.i(TAG, "init " + packageName);
    }

    public void run(String userGuid)
    {
        this.userGuid = userGuid;
        Log.i(TAG, "run " + userGuid);
    }

    /**
     * Hex SHA-256 of the package, the user given to run and the token.
     */
    public String getCertValue(String token)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((packageName + ":" + userGuid + ":" + token).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash)
            {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public void detectApkIntgError(boolean checkSignature, boolean checkFiles)
    {
        Log.i(TAG, "detectApkIntgError " + checkSignature + " " + checkFiles);
    }

    public void onPause()
    {
        Log.i(TAG, "onPause");
    }

    public void onResume()
    {
        Log.i(TAG, "onResume");
    }
}
