/*
 * Handles images: memory-saving bitmap decoding from a content Uri, loading Uris into Fresco
 * drawee views with optional downscaling, and converting bitmaps to and from Base64 text. decode
 * relies on calculateInSampleSize, which reads the bounds filled in by a first decode pass. The
 * changeDimen overloads all build the same Fresco request, differing only in where the target size
 * comes from. bitmapToBase64 hands its output to getBase64, so the result carries a data URI
 * header.
 */
package com.obrelor.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obrelor.app.views.zoomable.ZoomableDraweeView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImagemUtil {

	/**
	 * Picks the largest power of two that keeps both halved dimensions at or above the requested
	 * size. Example: a 4000x3000 image with a 1000x750 request gives halves 2000 and 1500;
	 * 2000/1>=1000 and 1500/1>=750 gives 2, 2000/2>=1000 and 1500/2>=750 gives 4, then 1500/4=375
	 * fails, so 4 is returned and the decoded bitmap is 1000x750. An image already within the
	 * request returns 1.
	 */
	public static int calculateInSampleSize(final BitmapFactory.Options options, final int reqWidth,
			final int reqHeight) {

		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		Log.d("Image", "inSampleSize " + String.valueOf(inSampleSize));
		Log.d("Image", "width" + String.valueOf(width));
		Log.d("Image", "height" + String.valueOf(height));

		return inSampleSize;
	}

	public static Bitmap decode(final Context context, final Uri uri, final int reqWidth, final int reqHeight)
			throws IOException {

		Bitmap bitmap;

		// First pass reads only the bounds to compute the sample size
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
		opt.inJustDecodeBounds = true;
		final InputStream boundsIn = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(boundsIn, null, opt);
		if (boundsIn != null)
			boundsIn.close();
		opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

		// The first stream was consumed by the bounds pass, so a fresh one is opened for the real
		// decode.
		final InputStream in = context.getContentResolver().openInputStream(uri);
		opt.inJustDecodeBounds = false;

		bitmap = BitmapFactory.decodeStream(in, null, opt);
		if (in != null)
			in.close();

		return bitmap;
	}

	public static DisplayMetrics getSizeDevice(final Activity activity) {
		final DisplayMetrics metrics = new DisplayMetrics();
		final WindowManager wm = activity.getWindowManager();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	public static void changeDimen(final SimpleDraweeView simpleDraweeView, final Uri uriPath, final int width, final int height) {
		final ImageRequest imageRequest;
		// ResizeOptions are applied only when both dimensions are positive; otherwise the image
		// loads at its own size.
		if (width > 0 && height > 0)
			imageRequest =ImageRequestBuilder.newBuilderWithSource(uriPath)
					.setResizeOptions(new ResizeOptions(width, height))
					.build();
		else
			imageRequest =ImageRequestBuilder.newBuilderWithSource(uriPath)
					.build();

		// Passing the old controller lets Fresco reuse it instead of building a fresh one on each
		// call.
		final DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(imageRequest)
				.setOldController(simpleDraweeView.getController())
				.setAutoPlayAnimations(true)
				.build();

		simpleDraweeView.setController(controller);
	}

	public static void changeDimen(final Activity activity, final ZoomableDraweeView zoomableDraweeView, final Uri uriPath, final int width, final int height) {
		final ImageRequest imageRequest;
		if (width > 0 && height > 0)
			imageRequest =ImageRequestBuilder.newBuilderWithSource(uriPath)
					.setResizeOptions(new ResizeOptions(width, height))
					.build();
		else
			imageRequest =ImageRequestBuilder.newBuilderWithSource(uriPath)
					.build();

		final DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(imageRequest)
				.setOldController(zoomableDraweeView.getController())
				.setAutoPlayAnimations(true)
				.build();

		zoomableDraweeView.setController(controller);
	}

	public static void changeDimen(final Activity activity, final SimpleDraweeView simpleDraweeView, final Uri uriPath) {
		// The view is made square with the screen width as both sides, and the same size is used
		// for the resize request.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(simpleDraweeView.getLayoutParams());
		final int width = Math.round(getSizeDevice(activity).widthPixels);
		params.width = width;
		params.height = width;

		simpleDraweeView.setLayoutParams(params);

		final ImageRequest imageRequest;
		if (params.width > 0 && params.height > 0)
			imageRequest =ImageRequestBuilder.newBuilderWithSource(uriPath)
					.setResizeOptions(new ResizeOptions(params.width, params.height))
					.build();
		else
			imageRequest =ImageRequestBuilder.newBuilderWithSource(uriPath)
					.build();

		final DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(imageRequest)
				.setOldController(simpleDraweeView.getController())
				.setAutoPlayAnimations(true)
				.build();

		simpleDraweeView.setController(controller);
	}

	/**
	 * Adds a JPEG data URI prefix unless the string is empty or already starts with data; for
	 * example abc becomes data:image/jpeg;base64,abc, while null or empty input is returned as
	 * given.
	 */
	public static String getBase64(String base64) {
		return (!TextUtils.isEmpty(base64) && !base64.startsWith("data")) ? "data:image/jpeg;base64,"+base64 : base64;
	}

	public static Bitmap base64ToBitmap(String base64) {
		byte[] decodedString = Base64.decode(base64.getBytes(), Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
	}

	/**
	 * Encodes at JPEG quality 100, and Base64.DEFAULT inserts line breaks into the encoded text.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		byte[] byteArray = byteArrayOutputStream .toByteArray();
		String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
		return getBase64(encoded);
	}
}
