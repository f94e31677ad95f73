/*
 * Fetches the activity's current image through Glide on a background thread and writes it as a
 * JPEG into a folder under the public pictures directory. It then asks the media scanner to index
 * the file and sends 10000 to the activity's handler. A failed download or write is printed and
 * ends the task without that signal.
 */
package com.brirero.wxshop.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

final class SaveImageTask extends AsyncTask
{
  private MessageImageViewActivity activity;
  private Handler handler;

  SaveImageTask(MessageImageViewActivity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
  }

  protected final Object doInBackground(Object[] params)
  {
    Context context = this.activity.getActivity();
    String imageUrl = this.activity.mImageUrl;
    Bitmap bitmap;
    try
    {
      // get() blocks until Glide finishes, which is why this runs in doInBackground;
      // Integer.MIN_VALUE for both sides asks for the original size.
      bitmap = (Bitmap)Glide.with(context).load(imageUrl).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
      bitmap = null;
    }
    catch (ExecutionException e)
    {
      e.printStackTrace();
      bitmap = null;
    }
    if (bitmap != null)
    {
      // Write the image as a JPEG into the public pictures folder and let the media scanner index it
      File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
      File folder = new File(picturesDir, "zmyp");
      // If the folder cannot be made, opening the stream throws, saved stays false and no signal
      // is sent.
      if (!folder.exists())
        folder.mkdirs();
      // A millisecond timestamp name gives each save its own file, so saving twice keeps both
      // copies.
      String fileName = System.currentTimeMillis() + ".jpg";
      File file = new File(folder, fileName);
      FileOutputStream out = null;
      // Set only after compress and flush have both run, so the scan and the toast follow only a
      // written file.
      boolean saved = false;
      try
      {
        out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        saved = true;
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      finally
      {
        // The stream is closed on every path; a close failure is only printed and does not undo
        // saved.
        if (out != null)
        {
          try
          {
            out.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
      if (saved)
      {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath())));
        context.sendBroadcast(intent);
        this.handler.sendEmptyMessage(10000);
      }
    }
    if (bitmap != null)
      bitmap.recycle();
    return null;
  }
}
