/*
 * Saves a response body as the file fileName inside dirPath, creating the directory and the file
 * when they are missing. It returns that File, or null when the body is null or any step fails.
 * Both path parts are fixed at construction, so every parse on one instance writes to the same
 * file.
 */
package com.obneren.parser;

import com.obneren.AResponseParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将响应体保存成文件 Parser
 */
public class FileParser implements AResponseParser<File> {

    private final String dirPath;
    private final String fileName;

    public FileParser(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public File parse(byte[] response, String parserCharset) {
        if (response == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            boolean mkDir = dir.mkdirs();
            if (!mkDir) {
                return null;
            }
            // Read and write access is only checked for a directory created here; an existing
            // directory skips this check.
            if (!dir.canRead() || !dir.canWrite()) {
                return null;
            }
        }
        File file = new File(dirPath, fileName);
        if (!file.exists()) {
            try {
                boolean createFile = file.createNewFile();
                if (!createFile) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        ByteArrayInputStream is = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            is = new ByteArrayInputStream(response);
            // Opening FileOutputStream without append replaces earlier content, so the file ends
            // up holding only this response.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks; for example, a 2500-byte body is written as 1024, 1024
            // and 452 bytes.
            while ((len = is.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // bos is flushed before closing so buffered bytes reach fos; close errors are only
            // printed and do not change the value already chosen for return.
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
