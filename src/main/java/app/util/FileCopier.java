/*
 * Copies a file's bytes through FileChannels, either into a newly created file or into an open
 * ParcelFileDescriptor, and then reports the destination File to an optional callback. Both paths
 * use transferAll, which loops until every byte has moved. Both also use closeQuietly, which
 * closes the streams again in finally blocks without throwing. I/O failures are printed and
 * swallowed, so a caller learns of success only through the callback.
 */
package app.util;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileCopier {
    public void copyFile(File srcFile, File dstFile, FileCopyCallback callback) {
        // Missing parent directories are created first. The mkdirs result is not checked, so if it
        // fails, the failure shows up as an IOException from createNewFile.
        if (dstFile.getParent() != null && !(new File(dstFile.getParent()).exists())) {
            new File(dstFile.getParent()).mkdirs();
        }

        try {
            // createNewFile returns false when dstFile already exists, so an existing file is
            // neither overwritten nor reported to the callback.
            if (dstFile.createNewFile()) {
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                boolean copied = false;
                try {
                    inputStream = new FileInputStream(srcFile);
                    outputStream = new FileOutputStream(dstFile);
                    FileChannel inChannel = inputStream.getChannel();
                    FileChannel outChannel = outputStream.getChannel();
                    transferAll(inChannel, outChannel);
                    outChannel.close();
                    inChannel.close();
                    outputStream.close();
                    inputStream.close();
                    copied = true;
                } finally {
                    closeQuietly(outputStream);
                    closeQuietly(inputStream);
                    // If the copy fails partway, the partial file is deleted here. The exception
                    // then reaches the catch below, and the callback is skipped.
                    if (!copied) {
                        dstFile.delete();
                    }
                }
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
        // The bytes are written to the descriptor. dstFile is only handed to the callback and is
        // never opened.
        final FileOutputStream outputStream = new FileOutputStream(pfd.getFileDescriptor());

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            FileChannel inChannel = inputStream.getChannel();
            FileChannel outChannel = outputStream.getChannel();
            transferAll(inChannel, outChannel);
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
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    // transferTo may move fewer bytes than asked, so it runs until the whole file is copied.
    private static void transferAll(FileChannel inChannel, FileChannel outChannel) throws IOException {
        long size = inChannel.size();
        long position = 0;
        while (position < size) {
            long transferred = inChannel.transferTo(position, size - position, outChannel);
            // A transfer that moves no bytes would make the loop run forever, so it is treated as
            // a failure, which in copyFile also removes the partial file.
            if (transferred <= 0) {
                throw new IOException("Copy ended before " + size + " bytes");
            }
            position += transferred;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Exceptions from closing are swallowed so that cleanup in a finally block cannot
            // replace an exception that is already propagating.
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface FileCopyCallback {
        void onFileCopied(File file);
    }
}
