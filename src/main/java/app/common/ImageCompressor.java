/*
 * Shrinks an image file larger than 204800 bytes into a new file. It first decodes the image at a
 * reduced sample size, then lowers JPEG quality until the output is no larger than 204800 bytes.
 * compressImage reads the whole file with readFileBytes and decodes it twice: once for bounds
 * only, once for pixels. It picks the first output format from getFileExtension.
 */
package app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageCompressor {

    public static final String JPEG_EXTENSIONS = "jpg|jpeg";
    public static final String JPG_EXTENSION = "jpg";
    public static final String PNG_EXTENSION = "png";
    public static final String TAG = "x";



    /**
     * Read data from file in bytes.
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static byte[] readFileBytes(final File file) throws Exception {
        // Files longer than Integer.MAX_VALUE cannot fit in a byte array. Any read failure is
        // rethrown as a plain Exception with the same message.
        if (file == null || file.length() > Integer.MAX_VALUE) {
            throw new Exception("File is null or file is to large");
        }
        try {
            FileInputStream fin = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            int len = 0, offset = 0;
            // read may return fewer bytes than asked for, so the loop continues from offset until
            // the buffer is full.
            while (offset < buffer.length && len >= 0) {
                len = fin.read(buffer, offset, buffer.length - offset);
                offset += len;
            }
            fin.close();
            return buffer;
        } catch (Exception e) {
            throw new Exception("File is null or file is to large");
        }
    }

    public static String getFileExtension(File file) {
        String filename = file.getName();
        // Takes the text after the last dot; for example, "a.b.PNG" gives "PNG". With no dot,
        // lastIndexOf returns -1 and the whole name is returned.
        return filename.substring(filename.lastIndexOf(".") + 1,
                filename.length());
    }

    public static boolean compressImage(String oldFile, String newFile) {
        File file = new File(oldFile);
        // Files of 204800 bytes or less return false, and no output file is written.
        if (file.length() > 204800) {
            try {
                String extension = getFileExtension(file);
                byte[] fileByte = readFileBytes(file);//读取源文件的数据
                // 解析原始图像大小
                BitmapFactory.Options mOptions = new BitmapFactory.Options();
                mOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(fileByte, 0, fileByte.length, mOptions);//只读取图片尺寸
                int sampleSize = 0;
                int width = mOptions.outWidth;
                int height = mOptions.outHeight;
                // Integer division finds the larger reduction needed to fit 1280x960 in the
                // image's orientation. A 4000x3000 landscape image gives max(3, 3) = 3, and a
                // 1080x1920 portrait image gives max(1, 1) = 1. BitmapFactory rounds inSampleSize
                // down to a power of two, so 3 decodes at half size.
                if (width > height) {
                    sampleSize = Math.max(width / 1280, height / 960);//Math.max返回两数较大值
                } else {
                    sampleSize = Math.max(width / 960, height / 1280);//Math.max返回两数较大值
                }
                if (sampleSize < 1) {
                    sampleSize = 1;//出现小于1的比率时默认取1：1原值压缩
                }
                // 重新根据缩放大小取出原始图片
                mOptions.inJustDecodeBounds = false;
                mOptions.inSampleSize = sampleSize;
                Bitmap orgBitmap = BitmapFactory.decodeByteArray(fileByte, 0, fileByte.length, mOptions);
                if (null != orgBitmap) {
                    ByteArrayOutputStream newImage = new ByteArrayOutputStream();
                    int quality = 100;
                    // The first pass at quality 100 keeps PNG when the extension is png, matched
                    // case-insensitively; any other extension is written as JPEG.
                    if (extension.equalsIgnoreCase(PNG_EXTENSION)) {
                        orgBitmap.compress(Bitmap.CompressFormat.PNG, 100, newImage);
                    } else {
                        orgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, newImage);
                    }
                    byte[] resultbyte = newImage.toByteArray();
                    // Each pass lowers JPEG quality by 10; an oversized PNG is re-encoded as JPEG.
                    while (resultbyte.length > 204800) {
                        newImage.reset();
                        quality -= 10;
                        orgBitmap.compress(Bitmap.CompressFormat.JPEG, quality, newImage);
                        resultbyte = newImage.toByteArray();//这边要重新赋值
                    }
                    newImage.close();
                    File outFile = new File(newFile);
                    File dir = outFile.getParentFile();
                    // Returns false when the parent folder is missing and cannot be created. An
                    // existing output file is deleted and replaced.
                    if (!dir.exists() && !dir.mkdirs()) {
                        return false;
                    }
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(outFile);
                    fos.write(newImage.toByteArray());
                    fos.flush();
                    fos.close();
                    return true;

                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
