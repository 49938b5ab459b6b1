/*
 * Reads CPU facts from sysfs, procfs and a hidden system-property getter, returning -1 or an empty
 * string instead of throwing. Core count tries the possible range, then the present range, then
 * counts per-core directories, stopping at the first answer other than -1. Maximum frequency reads
 * the cpu0 cpufreq maximum in kHz and falls back to the MHz line of /proc/cpuinfo scaled by 1000.
 */
package com.weibo.ssosdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 作用：获取CPU相关信息。
 * 
 */
public final class CpuUtils {

    /**
     * Accepts names that are "cpu" followed only by digits, so cpu0 and cpu12 pass while cpufreq
     * and cpuidle fail; a bare "cpu" also passes since the digit loop never runs.
     */
    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public final boolean accept(File file) {
            String availableCoreCount = file.getName();
            if (availableCoreCount.startsWith("cpu")) {
                for (int i = 3; i < availableCoreCount.length(); ++i) {
                    if (!Character.isDigit(availableCoreCount.charAt(i))) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 获取CPU核心数。
     * 
     * @return CPU核心数，获取失败则返回-1
     */
    public static int getCoreCount() {
        int availableCoreCount = -1;
        try {
            availableCoreCount = readCpuRange("/sys/devices/system/cpu/possible");
            // -1 means the file was missing, unreadable or not in 0-N form, so the next source is
            // tried.
            if (availableCoreCount == -1) {
                availableCoreCount = readCpuRange("/sys/devices/system/cpu/present");
            }
            if (availableCoreCount == -1) {
                availableCoreCount = countCpuDirs();
            }
        } catch (Exception e) {
        }
        return availableCoreCount;
    }

    // 统计名为 cpu 加数字的目录个数
    private static int countCpuDirs() {
        // listFiles returns null when the directory cannot be listed; the resulting exception is
        // caught in getCoreCount, keeping -1.
        return (new File("/sys/devices/system/cpu/"))
                .listFiles(cpuDirFilter).length;
    }

    /**
     * 获取CPU最大频率。
     * 
     * @return CPU最大频率，获取失败则返回-1
     */
    public static int getMaxFrequency() {
        int maxFreq = -1;

        try {
            File cpuInfoMaxFreq = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            // 获取最大频率
            if (cpuInfoMaxFreq.exists() && cpuInfoMaxFreq.canRead()) {
                // A single read fills the buffer; only the leading digits are used, so the
                // trailing newline is dropped.
                byte[] buf = new byte[128];
                FileInputStream fileIs = new FileInputStream(cpuInfoMaxFreq);

                try {
                    fileIs.read(buf);
                    int i = 0;

                    while (Character.isDigit(buf[i]) && i < 128) {
                        ++i;
                    }

                    // For a file holding "1804800\n" this parses 1804800 kHz; an empty digit run
                    // throws, is swallowed, and leaves -1 so the fallback runs.
                    Integer maxCpuFreq = Integer.parseInt(new String(buf, 0, i));
                    if (maxCpuFreq.intValue() >= 0) {
                        maxFreq = maxCpuFreq.intValue();
                    }
                } catch (Exception e) {
                } finally {
                    fileIs.close();
                }
            }

            if (maxFreq == -1) {
                FileInputStream fileIs = new FileInputStream("/proc/cpuinfo");

                int maxCpuFreq;
                try {
                    maxCpuFreq = findCpuMhz("cpu MHz", fileIs);
                } finally {
                    fileIs.close();
                }

                // cpuinfo reports MHz, so 1800 becomes 1800000 kHz; a -1 from findCpuMhz becomes
                // -1000, fails the check below and leaves -1.
                maxCpuFreq *= 1000;
                if (maxCpuFreq > maxFreq) {
                    maxFreq = maxCpuFreq;
                }
            }
        } catch (Exception e) {
            maxFreq = -1;
        }
        return maxFreq;
    }

    /**
     * 获取主板平台名称
     * 
     * @return 主板平台名称
     */
    public static String getBoardPlatform() {
        String boardPlatform = "";

        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection; the
            // receiver passed to the static get is ignored.
            Class cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            boardPlatform = (String) get.invoke(cls, "ro.board.platform", "unknown");
        } catch (Exception e) {
        }
        return boardPlatform;
    }

    // 解析形如 0-N 的范围，返回 N+1
    private static int readCpuRange(String filePath) {
        InputStream inputIs = null;

        int availableCoreCount;
        try {
            inputIs = new FileInputStream(filePath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputIs));

            String rlt = reader.readLine();
            reader.close();
            // Only a whole-line range starting at 0 matches; "0-7" yields 8, while "0-3,5" or
            // "1-7" returns -1 to trigger the next fallback.
            if (rlt != null && rlt.matches("0-[\\d]+$")) {
                int a = Integer.valueOf(rlt.substring(2));
                return a + 1;
            } else {
                return -1;
            }
        } catch (IOException e) {
            availableCoreCount = -1;
        } finally {
            if (inputIs != null) {
                try {
                    inputIs.close();
                } catch (IOException e) {
                }
            }
        }

        return availableCoreCount;
    }

    /**
     * Scans only the first 1024 bytes read for a line starting with findString and returns the
     * first digit run after it on that line, or -1 otherwise.
     */
    private static int findCpuMhz(String findString, FileInputStream stream) {
        byte[] readBuff = new byte[1024];

        try {
            int readCount = stream.read(readBuff);

            for (int i = 0; i < readCount; ++i) {
                if (readBuff[i] == 10 || i == 0) {
                    if (readBuff[i] == 10) {
                        ++i;
                    }

                    int wordStartPos = i;
                    for (int pos = wordStartPos; pos < readCount; ++pos) {
                        int wordLen = pos - wordStartPos;
                        if (readBuff[pos] != findString.charAt(wordLen)) {
                            break;
                        }

                        if (wordLen == findString.length() - 1) {
                            for (; pos < 1024 && readBuff[pos] != 10; ++pos) {
                                if (Character.isDigit(readBuff[pos])) {
                                    int freqStartPos = pos;

                                    for (++pos;
                                         pos < 1024 && Character.isDigit(readBuff[pos]);
                                         ++pos) {
                                    }

                                    // Given "cpu MHz\t\t: 1804.800" this takes the digits 1804 and
                                    // stops at the dot, so fractional MHz is dropped.
                                    Integer cpuFreq = Integer.parseInt(
                                            new String(readBuff, 0, freqStartPos, pos - freqStartPos));
                                    return cpuFreq.intValue();
                                }
                            }
                            // The key matched but its line held no digit, so the search ends
                            // rather than trying later lines.
                            return -1;
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
        }

        return -1;
    }
}
