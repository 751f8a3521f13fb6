/*
 * Static helpers, sharing no state, for getting images in and out of the app: camera and gallery
 * intents, Uri-to-path lookup, decode sample sizes, EXIF rotation, writing bitmaps and drawn views
 * to files, face location and image listing. A typical flow calls takePhotoAndSave or choosePhoto,
 * then calls pickedPath in onActivityResult with the path that takePhotoAndSave returned.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.media.FaceDetector;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import entity.FaceDetectResult;
import entity.ResourceEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 图片相关工具：拍照、选图、旋转、保存、人脸检测。
 */
public class ImageUtils {

	/**
	 * 打开相机拍照，照片存到图片保存目录。
	 *
	 * @return 照片文件路径（拍照返回的 data 为空时使用）
	 */
	public static String takePhotoAndSave(Context context, int requestCode, boolean frontCamera) {
		File dir = new File(StorageUtils.SAVE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names have one-second resolution, so two shots in the same second get the same file
		// name.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
		File file = new File(dir, name);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		if (frontCamera) {
			// Only camera apps that read this extra switch to the front camera.
			intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
		}
		((Activity) context).startActivityForResult(intent, requestCode);
		// The path is known before the photo exists; callers keep it and pass it to pickedPath as
		// takePhoto.
		return file.getAbsolutePath();
	}

	/** 打开相册选图 */
	public static void choosePhoto(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	/** Uri 转文件路径 */
	public static String getUriPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || "file".equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// Null is returned when the provider has no DATA column or no row.
			if (index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(index);
			}
			cursor.close();
		}
		return path;
	}

	/** 相册或拍照返回的图片路径，拍照没回传 Uri 时是 takePhoto；文件不存在时为 null */
	public static String pickedPath(Context context, int requestCode, Intent data, String takePhoto) {
		String path = null;
		if (requestCode == AppConstants.RequestCode.ALBUM_REQUEST && data != null) {
			path = getUriPath(context, data.getData());
		} else if (requestCode == AppConstants.RequestCode.TAKE_PHOTO_REQUEST) {
			// A camera app that writes to EXTRA_OUTPUT may return no data or no Uri, so the path
			// given to the camera is used instead.
			path = data != null && data.getData() != null ? getUriPath(context, data.getData()) : takePhoto;
		}
		// The result must be a non-empty path to an existing file; any other request code yields
		// null.
		return path != null && path.length() > 0 && new File(path).exists() ? path : null;
	}

	/** 计算采样率：边长不小于 minSideLength，像素数不超过 maxNumOfPixels（-1 表示不限） */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		// Example: a 4000x3000 image with minSideLength -1 and maxNumOfPixels 1000000 gives an
		// initial size of 4, which stays 4.
		int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		// Up to 8, the size rounds up to a power of two, so 3 becomes 4 and 5 becomes 8. Above 8,
		// it rounds up to a multiple of 8, so 10 becomes 16.
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * options must carry the source outWidth and outHeight, as filled by a decode with
	 * inJustDecodeBounds.
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double width = options.outWidth;
		double height = options.outHeight;
		// lowerBound is the smallest sample that keeps the pixel count within maxNumOfPixels:
		// 12000000 pixels over 1000000 gives ceil(3.46) = 4.
		int lowerBound = (maxNumOfPixels <= 0) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
		// upperBound is the largest sample that keeps both sides at least minSideLength, so
		// 1000x800 with 400 gives min(2, 2) = 2. 128 is used when there is no side limit.
		int upperBound = (minSideLength <= 0) ? 128
				: (int) Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));
		// When the two limits conflict, the pixel limit wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		// With neither limit, the result is 1; with only a pixel limit, it is lowerBound;
		// otherwise it is the side limit.
		if (maxNumOfPixels <= 0 && minSideLength <= 0) {
			return 1;
		} else if (minSideLength <= 0) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/** 读取图片 EXIF 旋转角度 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Flipped or transposed orientations, a missing tag and a read error all give 0.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/** 旋转图片 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// A filter value of true smooths the rotated pixels; for 90 or 270 degrees the result has
		// width and height swapped.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 按采样率读入、旋转并另存到 dir，返回新文件路径 */
	public static String rotaingFile2New(int degree, String srcPath, int inSampleSize, String dir) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		Bitmap bitmap = rotaingImageView(degree, BitmapFactory.decodeFile(srcPath, options));
		String fileName = "rotate_" + System.currentTimeMillis() + ".jpg";
		saveBitmap2File(bitmap, dir, fileName, Bitmap.CompressFormat.JPEG);
		// saveBitmap2File reports no failure, so this path is returned whether or not the write
		// worked.
		return new File(dir, fileName).getAbsolutePath();
	}

	public static void saveBitmap2File(Bitmap bitmap, String dir, String fileName, Bitmap.CompressFormat format) {
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		OutputStream out = null;
		try {
			out = new FileOutputStream(new File(dirFile, fileName));
			// Quality 100 is the highest JPEG quality, and PNG ignores it. An existing file of
			// that name is overwritten.
			bitmap.compress(format, 100, out);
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

	/** 把 View 绘制成 JPEG 存到资源目录，返回文件路径 */
	public static String saveView2File(View view, String fileName) {
		return saveView2File(view, fileName, Bitmap.CompressFormat.JPEG);
	}

	public static String saveView2File(View view, String fileName, Bitmap.CompressFormat format) {
		// The view must be laid out, because a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		saveBitmap2File(bitmap, StorageUtils.DIR_RESOURCE, fileName, format);
		bitmap.recycle();
		// Directory and name are joined directly, so the path matches the written file only when
		// DIR_RESOURCE ends with a separator.
		return StorageUtils.DIR_RESOURCE + fileName;
	}

	/** 人脸区域 {left, top, right, bottom}，未检测到时为居中区域 */
	public static int[] getFaceRect(Bitmap bitmap) {
		return getFace(bitmap).faceRect;
	}

	public static FaceDetectResult getFace(Bitmap bitmap) {
		FaceDetectResult result = new FaceDetectResult();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// FaceDetector 只接受宽度为偶数的 RGB_565 图片
		Bitmap src = Bitmap.createBitmap(bitmap, 0, 0, width - width % 2, height).copy(Bitmap.Config.RGB_565, false);
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		int count = new FaceDetector(src.getWidth(), height, 1).findFaces(src, faces);
		if (count > 0 && faces[0] != null) {
			PointF mid = new PointF();
			faces[0].getMidPoint(mid);
			float eyesDistance = faces[0].eyesDistance();
			result.hasFace = true;
			// The box spans one eye distance left, right and above the midpoint between the eyes,
			// and 1.5 eye distances below it. Midpoint (200, 300) with distance 50 gives {150,
			// 250, 250, 375}, and the box is not clamped to the bitmap.
			result.faceRect = new int[]{(int) (mid.x - eyesDistance), (int) (mid.y - eyesDistance), (int) (mid.x + eyesDistance), (int) (mid.y + eyesDistance * 1.5f)};
		} else {
			// The fallback is the central half of the image, so 400x600 gives {100, 150, 300,
			// 450}; hasFace is not set here.
			result.faceRect = new int[]{width / 4, height / 4, width * 3 / 4, height * 3 / 4};
		}
		return result;
	}

	/** 相册中最新一张图片的路径 */
	public static String getLastImagePath(Context context) {
		String path = null;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column 0 is DATA, the only column requested, and the first row is the most
				// recently modified image.
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/** 目录中的图片，按修改时间从新到旧 */
	public static List<ResourceEntity> getImagesUrlsFromPath(String dirPath) {
		List<ResourceEntity> list = new ArrayList<ResourceEntity>();
		// listFiles returns null for a missing path or a non-directory, which gives an empty list.
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return list;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File first, File second) {
				return Long.compare(second.lastModified(), first.lastModified());
			}
		});
		for (File file : files) {
			// The extension check ignores case, so PHOTO.JPG is listed.
			String name = file.getName().toLowerCase(Locale.US);
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
					|| name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".bmp"))) {
				ResourceEntity entity = new ResourceEntity();
				entity.imagePath = file.getAbsolutePath();
				list.add(entity);
			}
		}
		return list;
	}
}
