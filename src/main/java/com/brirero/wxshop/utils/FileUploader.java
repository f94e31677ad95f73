/*
 * Uploads one file as a multipart POST over HTTPS and reports the reply to a Handler. configure
 * must be called before upload: it stores the URL, file path, name and handler in static fields
 * and opens the connection, so a later configure replaces what the next upload sends. upload runs
 * an AsyncTask whose background step writes the file, reads the reply as UTF-8 text and sends it
 * with what 1000; if an exception is caught, a fixed JSON failure string is sent instead.
 */
package com.brirero.wxshop.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;

public final class FileUploader {

	private static FileUploader instance;
    private static URL url;

    private static HttpsURLConnection connection;
    private static String filePath;
    private static String fileName;
    /**
     * Always set to 1000 by configure; the handler sees the same value for success and failure.
     */
    private static int messageWhat;
    private static Handler handler;

    private FileUploader() {
    }

    /**
     * Each call overwrites the shared static settings and opens a fresh connection, which the next
     * upload uses and then disconnects.
     */
    public static synchronized FileUploader configure(String urlString, String filePath, String fileName, Handler handler) {
        if (instance == null) {
            instance = new FileUploader();
        }
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        FileUploader.filePath = filePath;
        FileUploader.fileName = fileName;
        FileUploader.handler = handler;
        FileUploader.messageWhat = 1000;
        try {
            connection = (HttpsURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Returns at once; the send runs on the AsyncTask's background thread.
     */
    public final synchronized void upload() {
        UploadTask uploader = new UploadTask();
        uploader.execute();
    }

    private synchronized void sendFile() {
        DataOutputStream ds = null;
        FileInputStream is = null;
        InputStream answer = null;
        try {
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // The same boundary opens the file part and, with a trailing --, closes the body.
            String BOUNDARY = "*****";
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);
            ds = new DataOutputStream(
                    connection.getOutputStream());
            // Part layout: boundary line, a Content-Disposition header naming field file1 and the
            // file name, a blank line, then the raw file bytes.
            ds.writeBytes("--" + BOUNDARY + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"file1\";filename=\"" + fileName + "\"\r\n");
            ds.writeBytes("\r\n");
            is = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies the file in 1024-byte chunks until read returns -1 at end of file.
            while ((len = is.read(buffer)) != -1) {
                ds.write(buffer, 0, len);
            }

            ds.writeBytes("\r\n");
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");


            is.close();
            ds.flush();

            // Getting the input stream completes the request and waits for the reply.
            answer = connection.getInputStream();
            InputStreamReader reader = new InputStreamReader(answer, "UTF-8");
            int ch;
            StringBuffer stringBuffer = new StringBuffer();
            while ((ch = reader.read()) != -1) {
                stringBuffer.append((char) ch);
            }
            Message msg = Message.obtain();
            Map<String, String> device_map = new HashMap<String, String>();
            msg.what = FileUploader.messageWhat;
            msg.obj = stringBuffer.toString().trim();
            handler.sendMessage(msg);
            ds.close();
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            Map<String, String> device_map = new HashMap<String, String>();
            msg.what = FileUploader.messageWhat;
            // The handler tells this apart from success only by the JSON body, since what is the
            // same.
            msg.obj = "{\"ret\":1001, \"msg\":\"上传失败\",\"result\":{}}";
            handler.sendMessage(msg);
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(ds);
            IOUtils.closeQuietly(answer);
            connection.disconnect();
        }
    }

    /**
     * AsyncTask with empty pre and post steps; only doInBackground calls back into the outer
     * uploader.
     */
    final class UploadTask extends AsyncTask {

        private FileUploader uploader;

        private UploadTask() {
            uploader = FileUploader.this;
        }

        @Override
        protected final void onPreExecute() {
            // do nothing
        }

        @Override
        protected final Object doInBackground(Object[] objects) {
            uploader.sendFile();
            return null;
        }

        @Override
        protected final void onPostExecute(Object object) {
            // do nothing
        }
    }

}
