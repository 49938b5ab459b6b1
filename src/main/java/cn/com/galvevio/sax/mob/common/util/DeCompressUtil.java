/*
 * Extracts entries of a zip archive into a directory, and reads a file back as UTF-8 text.
 * zipFileRead walks the archive's entries, skips names without a dot, and stops at names
 * containing "../". It hands each accepted entry's stream to saveToTempFile, which writes the
 * entry under the output path and closes the stream. Errors are printed, not thrown, so extraction
 * gives its caller no failure signal, while readFile returns null.
 */
package cn.com.galvevio.sax.mob.common.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class DeCompressUtil {

    /**
     * 解压并保存文件到临时目录
     */
    private static void saveToTempFile(InputStream input, String outFile) {
        // An existing target is left untouched, so extracting over an earlier run keeps the old
        // file.
        File file = new File(outFile);
        if (!file.exists()) {
            String outPath = file.getParent();
            File dir = new File(outPath);
            // Missing parent folders are created first; if mkdirs fails, only a message is
            // printed, and the write below then fails with an IOException.
            if (!dir.exists()) {
                // 先创建文件夹
                boolean result = dir.mkdirs();
                if (result) {
                    System.out.println("文件夹创建成功!");
                } else {
                    System.out.println("文件创建失败!");
                }
            }

            BufferedOutputStream bos = null;
            try {
                file.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(file));

                // Copies in 1 KB chunks until read returns -1; a 2500-byte entry takes writes of
                // 1024, 1024 and 452 bytes.
                byte[] buf = new byte[1024];
                int count;
                while ((count = input.read(buf)) != -1) {
                    bos.write(buf, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not the copy failed, and also closes the caller's stream, so
                // each stream can be passed in only once.
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 读取Zip中的文件，第一个字符串为zip路径，第二个为输出路径
     */
    public static void zipFileRead(String zipFileName, String tempPath,String[] namefilter) {

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFileName);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                InputStream inputStream = zipFile.getInputStream(entry);
                // 安全漏洞，不允许有上级目录
                String name = entry.getName();
                // Entries with no dot in the name, such as a directory entry like "assets/", are
                // skipped.
                if(name == null || !name.contains(".")){
                    continue;
                }
                // The exception is caught below, so one such entry ends extraction of all later
                // entries, while files already written stay on disk.
                if(name.contains("../")){
                    throw new Exception("unsecurity zip file!");
                }
                // A null or empty filter array keeps every entry that passed the checks above.
                if(namefilter == null || namefilter.length < 1){
                    saveToTempFile(inputStream, tempPath + "/" + name);
                    continue;
                }
                // Filters are substring matches on the full entry name, and the break means an
                // entry is saved at most once; filter ".png" keeps "img/a.png" and skips
                // "img/a.jpg".
                for (String filter:namefilter){
                    if(name.contains(filter)){
                        saveToTempFile(inputStream, tempPath + "/" + name);
                        break;
                    }
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    // 关闭掉流
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 读出文件的全部文本(UTF-8); 读不到时为null
     */
    public static String readFile(String filePath) {
        InputStream in = null;
        try {
            in = new java.io.FileInputStream(filePath);
            return new String(Strings.readStream(in), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
