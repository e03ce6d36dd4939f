package fileload;

import a1.c_2;

import java.io.File;

import y0.g_2;
import y0.i_2;

public class FileModelLoader implements i_2<File, File> {
    @Override // y0.i_2
    public boolean b(File obj, g_2 options) {
        return acceptsFile(obj, options);
    }

    @Override // y0.i_2
    public c_2<File> a(File obj, int width, int height, g_2 options) {
        return loadFile(obj, width, height, options);
    }

    /**
     * Accepts every File, whatever the options.
     */
    public boolean acceptsFile(File model, g_2 options) {
        return true;
    }

    /**
     * Wraps the File itself; width, height and options are ignored.
     */
    public c_2<File> loadFile(File file, int width, int height, g_2 options) {
        return new FileCacheResource(file);
    }
}
