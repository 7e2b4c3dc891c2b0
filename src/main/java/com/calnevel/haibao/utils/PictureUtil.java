package com.calnevel.haibao.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Picking, turning, shrinking and saving the avatar picture.
 */
public class PictureUtil {

	/** the request code under which the gallery's pick comes back (then cropped under 170) */
	private static final int PHOTO_PICKED_WITH_DATA = 169;
	/** the largest side of an avatar kept for upload */
	private static final int MAX_SIDE = 480;

	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), "haibao/photo");

	/**
	 * 从相册选取图片
	 */
	public static void doPickPhotoFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/** where a picked picture is kept when the gallery gives back no uri */
	public static Uri getImageUri() {
		return Uri.fromFile(new File(PHOTO_DIR, "image.jpg"));
	}

	/** where the cropper writes its picture */
	public static Uri getImageCaiUri() {
		return Uri.fromFile(new File(PHOTO_DIR, "image_cai.jpg"));
	}

	/**
	 * 读取图片的旋转角度
	 */
	public static int readPictureDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 压缩图片：最长边不超过 MAX_SIDE
	 */
	public static Bitmap comp(Bitmap image) {
		int side = Math.max(image.getWidth(), image.getHeight());
		if (side <= MAX_SIDE) {
			return image;
		}
		return Bitmap.createScaledBitmap(image, image.getWidth() * MAX_SIDE / side,
				image.getHeight() * MAX_SIDE / side, true);
	}

	/** a file name: the time and a random number */
	public static String getCharacterAndNumber() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + new Random().nextInt(1000);
	}

	/**
	 * 保存图片到本地 (PNG)
	 */
	public static void saveMyBitmap(Bitmap bitmap, File file) {
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
