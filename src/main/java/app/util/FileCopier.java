package app.util;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopier {
    public void copyFile(File srcFile, File dstFile, FileCopyCallback callback) {
        // Missing parent directories are created first. The result of mkdirs is not checked.
        if (dstFile.getParent() != null && !(new File(dstFile.getParent()).exists())) {
            new File(dstFile.getParent()).mkdirs();
        }

        try {
            // The copy runs only when dstFile did not exist yet. An existing destination is left
            // untouched and the callback is not invoked.
            if (dstFile.createNewFile()) {
                FileInputStream inputStream = new FileInputStream(srcFile);
                FileOutputStream outputStream = new FileOutputStream(dstFile);
                FileChannel inChannel = inputStream.getChannel();
                FileChannel outChannel = outputStream.getChannel();
                long size = inChannel.size();
                inChannel.transferTo(0, size, outChannel);
                outChannel.close();
                inChannel.close();
                outputStream.close();
                inputStream.close();
                // The callback fires only after a copy with no exception. IO errors are printed
                // and swallowed, so callers learn of failure only by the missing callback.
                if (callback != null) {
                    callback.onFileCopied(dstFile);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    // COPY FILE TO PFD
    public void copyFileToDescriptor(File srcFile, ParcelFileDescriptor pfd, File dstFile, FileCopyCallback callback) {
        final FileOutputStream outputStream = new FileOutputStream(pfd.getFileDescriptor());

        try {
            FileInputStream inputStream = new FileInputStream(srcFile);
            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            long size = inChannel.size();
            inChannel.transferTo(0, size, outChannel);
            outChannel.close();
            inChannel.close();
            outputStream.close();
            inputStream.close();
            if (callback != null) {
                callback.onFileCopied(dstFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface FileCopyCallback {
        void onFileCopied(File file);
    }
}
