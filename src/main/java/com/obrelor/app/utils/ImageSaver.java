/*
 * Stores and reads one JPEG bitmap at a time in an images folder under the app's private files
 * directory, with the file name set through the chainable setFileName (default image.jpeg). save,
 * load and fileExists all resolve the path through getFileDirectory, which creates the folder on
 * demand, so setFileName must be called before them to target a file other than the default.
 * Errors are printed and swallowed: save simply returns and load returns null.
 */
package com.obrelor.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    private Context context;
    private String directoryName = "images";
    private String fileName = "image.jpeg";

    public ImageSaver(Context context){
        this.context = context;
    }

    public ImageSaver setFileName(String fileName){
        this.fileName = fileName;
        return this;

    }

    public void save(Bitmap bitmapImage){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(createFile());
            // Quality 80 of 100 trades some detail for a smaller file.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null){
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private File getFileDirectory(){
        File fileDirectory = new File(context.getFilesDir() + "/" + directoryName);
        if (!fileDirectory.exists()){
            fileDirectory.mkdir();
        }
        return fileDirectory;
    }

    private File createFile(){
        File fileDirectory = getFileDirectory();
        return new File(fileDirectory, fileName);
    }


    /**
     * Returns null when the file is missing or cannot be decoded, since the exception is caught or
     * decodeStream yields null.
     */
    public Bitmap load(){
        FileInputStream fileInputStream = null;
        Bitmap bitmapImage = null;
        try {
            fileInputStream = new FileInputStream(createFile());
            bitmapImage = BitmapFactory.decodeStream(fileInputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            try {
                if (fileInputStream != null){
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmapImage;
    }

    /**
     * listFiles returns null if the folder cannot be read, which deleteAll checks for.
     */
    public File[] getAllFiles() {
        File parent = new File(getFileDirectory().getPath());
        return parent.listFiles();
    }

    /**
     * Removes every file in the folder, not only the current fileName; individual delete failures
     * are ignored.
     */
    public void deleteAll() {
        File[] files = getAllFiles();
        if (files != null) {
            Log.d("TESTE_ARQUIVO", String.valueOf(files.length));
            for (File file: files) {
                deleteFile(file);
            }
        }
    }

    public boolean fileExists() {
        File fileDirectory = getFileDirectory();
        File file = new File(fileDirectory, fileName);
        return file.exists();
    }

    public boolean deleteFile(File file) {
        return file.delete();
    }
}
