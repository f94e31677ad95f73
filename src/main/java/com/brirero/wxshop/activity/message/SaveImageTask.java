package com.brirero.wxshop.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;

import com.bumptech.glide.h;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

/**
 * Loads the bitmap for the activity's mImageUrl in the background and writes it as a JPEG under
 * Pictures/zmyp. It then asks the media scanner to index the file and sends 10000 to the handler.
 */
final class SaveImageTask extends AsyncTask
{
  private MessageImageViewActivity activity;
  private Handler handler;

  SaveImageTask(MessageImageViewActivity paramMessageImageViewActivity, Handler paramHandler)
  {
    this.activity = paramMessageImageViewActivity;
    this.handler = paramHandler;
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Context localContext = this.activity.getActivity();
    String str1 = this.activity.mImageUrl;
    Bitmap localBitmap1;
    try
    {
      // This blocking get() is allowed only because it runs off the main thread. An interruption
      // or a failed load leaves the bitmap null, and then no file, broadcast or message is
      // produced.
      localBitmap1 = (Bitmap)h.b(localContext).a(str1).a().b(-2147483648, -2147483648).get();
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
      localBitmap1 = null;
    }
    catch (ExecutionException localExecutionException)
    {
      localExecutionException.printStackTrace();
      localBitmap1 = null;
    }
    if (localBitmap1 != null)
    {
      // Write the image as a JPEG into the public pictures folder and let the media scanner index it
      File localFile1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
      // The folder is created on first use.
      File localFile2 = new File(localFile1, "zmyp");
      if (!localFile2.exists())
        localFile2.mkdirs();
      // The name is the current time in milliseconds, e.g. 1234567890123.jpg, so each save gets
      // its own file.
      String str2 = System.currentTimeMillis() + ".jpg";
      File localFile3 = new File(localFile2, str2);
      FileOutputStream localFileOutputStream = null;
      boolean bool = false;
      try
      {
        localFileOutputStream = new FileOutputStream(localFile3);
        // 100 is the top of the 0–100 quality range Bitmap.compress accepts.
        localBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
        localFileOutputStream.flush();
        bool = true;
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localFileNotFoundException.printStackTrace();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      finally
      {
        if (localFileOutputStream != null)
        {
          try
          {
            localFileOutputStream.close();
          }
          catch (IOException localIOException)
          {
            localIOException.printStackTrace();
          }
        }
      }
      // A broadcast carrying the file URI makes the new picture show up in gallery apps.
      if (bool)
      {
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(localFile3.getPath())));
        localContext.sendBroadcast(localIntent);
        this.handler.sendEmptyMessage(10000);
      }
    }
    // The bitmap is recycled after the write and must not be used after this point.
    if (localBitmap1 != null)
      localBitmap1.recycle();
    return null;
  }
}
