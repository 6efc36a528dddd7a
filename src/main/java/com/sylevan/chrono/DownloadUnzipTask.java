/*
 * Downloads a zip archive from a URL to a local path on a background thread, checks its CRC32
 * against an expected value, extracts its entries into the archive's own directory, and then
 * deletes the archive. doInBackground runs the three stages in order and stops at the first one
 * that returns false. Each failing stage reports itself through sendError, which also deletes the
 * archive. Progress, errors and completion go to the Unity object PlatformPatcher as
 * colon-separated strings that start with the sequence number. Download progress fills 0 to 0.9
 * and extraction fills 0.9 to 1.0.
 */
package com.sylevan.chrono;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadUnzipTask extends AsyncTask<Void, Void, Void>
{
    /**
     * 4096-byte buffer shared in size by the download, CRC and extraction copy loops.
     */
    private static final int BUFFER_SIZE = 1024 * 4;
    /**
     * 15000 ms, applied to both connect and read; a read stalled longer than this throws and is
     * reported as a download failure.
     */
    private static final int TIMEOUT_MS = 15 * 1000;
    /**
     * Error codes sent as the second field of a CallbackError message, one per stage that can
     * fail.
     */
    private static final String FAILED_TO_CHECK_CRC_OF_ASSET = "8";
    private static final String FAILED_TO_SAVE_ASSET_FILE = "9";
    private static final String FAILED_TO_DOWNLOAD_ASSET_FILE = "10";
    private static final String INSUFFICIENT_DISK_SPACE = "11";

    /**
     * Path of the downloaded archive; its parent directory is also the extraction root, and the
     * file is removed on any error and at the end of every run.
     */
    private final String mToPath;
    private final String mFromUrl;
    /**
     * Expected CRC32 as a signed int; -1 disables the check.
     */
    private final int mCrc;

    // A sequence number is sent to Unity to identify this download.
    private final int mSequenceNumber;
    
    public DownloadUnzipTask(final String fromUrl, final String toPath, final int crc, final int sequenceNumber)
    {
        mFromUrl = fromUrl;
        mToPath = toPath;
        mCrc = crc;
        mSequenceNumber = sequenceNumber;
    }
    
    /**
     * Each stage runs only if the previous one succeeded, and CallbackFinished is sent only when
     * all three do; a failing stage has already sent its own error, so nothing more is reported
     * here.
     */
    @Override
    protected Void doInBackground(Void... params)
    {
        if (downloadFile())
        {
            if (checkCrc())
            {
                if (unzipFile())
                {
                    UnityPlayer.UnitySendMessage("PlatformPatcher", "CallbackFinished", String.valueOf(mSequenceNumber));
                }
            }
        }
        
        // Runs on success too, so the archive is removed once its contents have been extracted.
        deleteTemporaryFile();
        
        return null;
    }
    
    /**
     * Returns false only when close throws, after logging the stream's class name; callers decide
     * whether that counts as a failure.
     */
    private static boolean safeClose(Closeable c)
    {
        boolean success = true;
        
        if (c != null)
        {
            try
            {
                c.close();
            }
            catch (Exception ioe)
            {
                String clsName = c.getClass().getSimpleName();
                Log.e("DownloadUnzipTask", "Exception while closing " + clsName, ioe);
                success = false;
            }
        }
        
        return success;
    }
    
    /**
     * Free bytes on the filesystem holding path. Before API 18, available blocks and block size
     * are each stored in a long before multiplying, so the product cannot overflow int.
     */
    @SuppressLint("NewApi")
    private static long getAvailableBytes(String path)
    {
        StatFs stat = new StatFs(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            return stat.getAvailableBytes();
        }
        else
        {
            long blockCount = stat.getAvailableBlocks();
            long blockSize = stat.getBlockSize();
            return blockSize * blockCount;
        }
    }
    
    /**
     * Passes only when strictly more bytes are free than required; for example, 500 free for 500
     * required is rejected with an error.
     */
    private boolean checkAvailableSpace(String path, long required)
    {
        boolean success = true;
        long available = getAvailableBytes(path);
        if (available <= required)
        {
            String msg = String.format("Required %d but have %d", required, available);
            sendError(INSUFFICIENT_DISK_SPACE, msg);
            success = false;
        }
        return success;
    }
    
    /**
     * Streams the URL into mToPath, sending scaled progress, and returns false after reporting any
     * error.
     */
    @SuppressLint("NewApi")
    private boolean downloadFile()
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean success = true;
        
        try
        {            
            // remove anything that got left here by previous failed attempts
            deleteTemporaryFile();

            File outputFile = new File(mToPath);
            
            // create the parent dir, if required and download the file
            outputFile.getParentFile().mkdirs();
            URL url = new URL(mFromUrl);
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // The advertised length is used both for the space check and as the divisor for
            // download progress. It is -1 when unknown (chunked): then nothing is checked ahead
            // and the download sends no progress. getContentLengthLong exists only from API 24.
            long fileLength = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? connection.getContentLengthLong() : connection.getContentLength();
            
            // ensure there is enough space to store the downloaded file
            if (!checkAvailableSpace(outputFile.getParent(), fileLength))
            {
                success = false;
            }
            else
            {    
                // The output file is created only after the space check, so a rejected download
                // leaves no file behind.
                inputStream = new BufferedInputStream(connection.getInputStream());
                outputStream = new FileOutputStream(outputFile);
    
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                long total = 0;
                while ((count = inputStream.read(buffer, 0, buffer.length)) != -1)
                {
                    outputStream.write(buffer, 0, count);
                    total += count;
    
                    // The download is reported as only 90% of the total progress.  The remaining 10% will be
                    // reported as unzipping proceeds.
                    float percentComplete = (float) total * 0.9f / (float) fileLength;
                    // For fileLength 1000 and 500 bytes read so far, progress is 500 * 0.9 / 1000
                    // = 0.45; the final chunk brings it to 0.9.
                    if (fileLength > 0)
                        sendProgress(percentComplete);
                }
            }
        }
        catch (Exception e)
        {
            sendError(FAILED_TO_DOWNLOAD_ASSET_FILE, e.toString());
            success = false;
        }
        finally
        {            
            // The non-short-circuit | makes both streams close even when the first close fails.
            if (!safeClose(outputStream) | !safeClose(inputStream))
            {
                sendError(FAILED_TO_DOWNLOAD_ASSET_FILE, "Exception while closing connection");
                success = false;
            }
        }
        
        return success;
    }
        
    /**
     * Recomputes the CRC32 of the downloaded file and compares it with mCrc, returning false after
     * an error is sent on a read failure or a mismatch.
     */
    private boolean checkCrc()
    {
        boolean success = false;
        
        if (mCrc == -1)
        {
            // special case to disable the crc check
            success = true; 
        }
        else
        {
            CRC32 crc = new CRC32();
            
            FileInputStream fileInputStream = null;
            
            try
            {
                fileInputStream = new FileInputStream(mToPath);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = fileInputStream.read(buffer, 0, buffer.length)) != -1)
                {
                    crc.update(buffer, 0, count);
                }
                
                success = true;
            }
            catch (IOException ioe)
            {            
                Log.e("DownloadUnzipTask", "Exception during checkCrc()", ioe);
                sendError(FAILED_TO_CHECK_CRC_OF_ASSET, ioe.toString());
            }
            finally
            {
                safeClose(fileInputStream);
            }
              
            // convert the CRC value into a signed integer
            int crcInt = (int) crc.getValue();      
            // getValue returns the unsigned 32-bit CRC in a long, and the cast keeps only the low
            // 32 bits; for example, 0xFFFFFFFF becomes -1, so it can be compared with a signed
            // expected value.
            if (!success || mCrc != crcInt)
            {     
                String msg = String.format(Locale.US, "Mismatch! %d vs %d", mCrc, crcInt);
                sendError(FAILED_TO_CHECK_CRC_OF_ASSET, msg);                
                success = false;
            }
        }
        
        return success;
    }
    
    /**
     * Extracts entries into mToPath's directory, sending progress for each one, and stops at the
     * first entry that fails the path check, the space check or the copy.
     */
    private boolean unzipFile()
    {
        ZipFile zipFile = null;        
        boolean success = true;
        
        // unzip the file next to the zip file
        File zipFileParent = new File(mToPath).getParentFile();
        Log.d("DownloadUnzipTask", "Unzipping file at: " + mToPath);
              
        try 
        {
            zipFile = new ZipFile(mToPath);
            // The entry count is the progress divisor; with 4 entries, the second sends 0.9 + 2 *
            // 0.1 / 4 = 0.95 and the last sends 1.0.
            int zipFileCount = zipFile.size();
            int zipFileIndex = 0;
            Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();
             
            // loop over all the entries and skip directories
            while (zipFileEntries.hasMoreElements() && success) 
            {
                ZipEntry entry = zipFileEntries.nextElement();
                File destFile = new File(zipFileParent, entry.getName());
    
                zipFileIndex += 1;
                
                // The unzip progress covers the last 10% of the total progress, reported for each entry.
                float percentComplete = 0.9f + (((float) zipFileIndex * 0.1f) / (float) zipFileCount);
                sendProgress(percentComplete);

                // reject entries that would be written outside the target directory
                String parentPath = zipFileParent.getCanonicalPath() + File.separator;
                // Canonical paths resolve ".." and symbolic links, and the trailing separator
                // keeps a sibling such as dir2 from matching dir; a name like ../x resolves
                // outside the root and ends the extraction.
                if (!destFile.getCanonicalPath().startsWith(parentPath))
                {
                    sendError(FAILED_TO_SAVE_ASSET_FILE, "Invalid entry: " + entry.getName());
                    success = false;
                    break;
                }
                
                // Directory entries get only the progress and path checks; their directories are
                // created by mkdirs for the files inside them.
                if (!entry.isDirectory()) 
                {
                    // make sure the parent directory exists
                    destFile.getParentFile().mkdirs();
                    
                    // ensure the destination has enough space for the unzipped file
                    if (!checkAvailableSpace(destFile.getParent(), entry.getSize()))
                    {
                        // Space is judged per entry against getSize, the uncompressed size, which
                        // is -1 when the archive does not record it.
                        success = false;
                        break;                        
                    }
    
                    InputStream in = null;
                    OutputStream out = null;
    
                    try 
                    {
                        in = zipFile.getInputStream(entry);
                        out = new FileOutputStream(destFile);
    
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int count;
    
                        while ((count = in.read(buffer, 0, buffer.length)) != -1) 
                        {
                            out.write(buffer, 0, count);
                        }
                    } 
                    catch (IOException e) 
                    {
                        sendError(FAILED_TO_SAVE_ASSET_FILE, e.toString());
                        Log.e("DownloadUnzipTask", "Exception extracting entry: " + entry.getName(), e);
                        // Clearing success ends the while loop once this entry's streams are
                        // closed.
                        success = false;
                    } 
                    finally 
                    {                        
                        safeClose(in);
                        safeClose(out);                        
                    }

                }
            }
        }
        catch (Exception e)
        {
            sendError(FAILED_TO_SAVE_ASSET_FILE, e.toString());
            Log.e("DownloadUnzipTask", "Exception unzipping file " + mToPath, e);
            success = false;
        }
        finally
        {
            // the zipfile is no longer required after unzipping has occurred
            try
            {
                // A close failure is only logged and does not change the result.
                zipFile.close();
            }
            catch (Exception e)
            {
                Log.e("DownloadUnzipTask", "Exception closing zipfile", e);
            }
        }
                
        return success;
    }
    
    /**
     * The result of delete is ignored. Called before a download, at the end of each run and by
     * every error report.
     */
    private void deleteTemporaryFile()
    {
        File partialFile = new File(mToPath);
        if (partialFile.exists())
        {
            partialFile.delete();
        }
    }
        
    private void sendProgress(float totalProgress)
    {
        // Format is sequence:progress, e.g. 7:0.45.
        String msg = String.format("%s:%s", String.valueOf(mSequenceNumber), String.valueOf(totalProgress));
        UnityPlayer.UnitySendMessage("PlatformPatcher", "CallbackProgress", msg);
    }   
    
    private void sendError(String errorCode, String errorMessage)
    {
        // Format is sequence:code:path:message; deleting the archive here means any failure, even
        // partway through extraction, discards it.
        String msg = String.format("%s:%s:%s:%s", String.valueOf(mSequenceNumber), errorCode, mToPath, errorMessage);
        UnityPlayer.UnitySendMessage("PlatformPatcher", "CallbackError", msg);
        deleteTemporaryFile();
    }
}
