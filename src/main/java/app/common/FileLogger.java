/*
 * Copies this process's logcat output into one text file per day under the app's external
 * documents directory. A lazily created singleton records the directory and the process id.
 * startLogging starts a background LogcatWriter thread, which runs a logcat command, reads its
 * output line by line and appends to log_<date>.txt each line that contains the pid. stopLogging
 * only clears the writer's running flag, so the thread ends the next time it checks that flag or
 * when the stream ends, and then releases the process, the reader and the file.
 */
package app.common;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    /**
     * Static, so it is shared by every instance and overwritten whenever one is constructed;
     * startLogging hands it to LogcatWriter as the file's directory.
     */
    public static String logDir;
    public int pid;

    public LogcatWriter logcatWriter = null;
    public static FileLogger INSTANCE = null;

    public FileLogger(Context context) {
        createLogDirectory(context);
        // The pid, turned into a decimal string in startLogging, becomes the tag that decides
        // which logcat lines are kept.
        pid = android.os.Process.myPid();
    }

    /**
     * 创建单例对象
     *
     * @return 返回单例对象
     */
    public static FileLogger getInstance(Context context) {
        // The first call's context fixes logDir; later calls return the same instance and ignore
        // the context they pass.
        if (INSTANCE == null) {
            INSTANCE = new FileLogger(context);
        }
        return INSTANCE;
    }

    /**
     * 在SD卡上创建日志文件夹
     */
    private void createLogDirectory(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            logDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "interprenter";
        } else {
            logDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "interprenter";

        }
        // create this directory
        File dir = new File(logDir);
        // mkdirs also creates any missing parent folders of the path.
        if (!dir.exists())
            dir.mkdirs();

    }

    public String currentDate() {
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        // One file per day; restarting on the same day appends to that day's file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Starts log collection
     */
    public void startLogging() {
        // A writer that already runs is kept; only a new one is started.
        if (logcatWriter == null) {
            logcatWriter = new LogcatWriter(String.valueOf(pid), logDir);
            logcatWriter.start();
        }

    }

    /**
     * Stops log collection thread
     */
    public void stopLogging() {
        // Clearing the field lets a later startLogging build a fresh writer, and so a file name
        // for the current date, even while the old thread is still finishing.
        if (logcatWriter != null) {
            logcatWriter.cancel();
            logcatWriter = null;
        }
    }

    /**
     * Thread that owns the logcat process, the reader and the file stream; the finally block in
     * run releases all three however the loop ends.
     */
    private class LogcatWriter extends Thread {
        public String tag;
        public String command;
        public FileOutputStream output;
        public BufferedReader reader;
        public Process process;
        /**
         * Starts true; cancel clears it from another thread and the loop in run reads it.
         */
        public boolean running;

        public LogcatWriter(String tag, String dir) {
            reader = null;
            process = null;
            running = true;
            command = null;
            output = null;
            this.tag = tag;
            try {
                // Opened in append mode, so a second writer on the same day adds to the existing
                // file; if opening fails, output stays null and run reads lines but writes none.
                output = new FileOutputStream(new File(dir, "log_" + currentDate() + ".txt"), true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The level list asks for error, info, warning, debug and verbose output from every
            // tag.
            command = "logcat *:e *:i *:w *:d *:v| grep " + "\"(" + tag + ")\"";
        }

        /**
         * Stops logcat writer thread
         */
        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line = null;
                // running is checked before each blocking readLine and again after it returns, so
                // a cancel that arrives while waiting stops the loop before that line is written.
                while (running && (line = reader.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // This is a substring match on the pid digits: with pid 12, a line that
                    // contains 1234 is kept as well.
                    if (output != null && line.contains(tag)) {
                        output.write((line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after a normal end of the stream, after a cancel and after an IOException;
                // destroy ends the logcat child process.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Set to null even when close threw, so no later code touches the stream.
                    output = null;
                }
            }
        }
    }
}
