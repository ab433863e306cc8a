package com.lanritro.boc.insurance.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanritro.boc.insurance.constant.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	public static class IO {
		public static void postData(String webAddress,
				Map<String, Object> params) {
			// Create a new HttpClient and Post Header
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(webAddress);

			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						params.size());
				Iterator<String> it = params.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					// Every value must be a String, otherwise this throws ClassCastException,
					// which is not caught here.
					String val = (String) params.get(key);
					nameValuePairs.add(new BasicNameValuePair(key, val));
				}
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				httpclient.execute(httppost);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public static String uploadUserPhoto(Context context, String webAddress,
				ArrayList<String> imageURIs, Map<String, String> params) {

			try {
				HttpParams httpParameters = new BasicHttpParams();
				httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
				DefaultHttpClient httpclient = new DefaultHttpClient(
						httpParameters);
				HttpPost httppost = new HttpPost(webAddress);
				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				for (String key : params.keySet()) {
					reqEntity.addPart(key, new StringBody(params.get(key),
							Charset.forName("UTF-8")));
				}

				// Parts are named "file0", "file1", ... in list order; entries are used as plain
				// file paths, not content URIs.
				for (int i = 0; i < imageURIs.size(); i++) {
					File imageFile = new File(imageURIs.get(i));
					reqEntity.addPart("file" + i, new FileBody(imageFile));
				}
				httppost.setEntity(reqEntity);

				PhotoUploadResponseHandler handler = new PhotoUploadResponseHandler(context);
				// Any failure, including a missing image file or a non-JSON body, comes back as ""
				// rather than an exception.
				return httpclient.execute(httppost, handler).toString();
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		/**
		 * To get Inputstream of HttpURLConnection
		 * 
		 * @param url
		 *            a URL
		 * @return return the Inputstream
		 */
		public static InputStreamReader getInputStreamReader(String url) {
			URL locUrl = null;
			InputStream is;
			try {
				locUrl = new URL(url);
				if (url.startsWith("http://")) {
					is = locUrl.openConnection()
							.getInputStream();
				} else {
					is = ((HttpsURLConnection) locUrl.openConnection())
							.getInputStream();
				}
				// Decodes with the platform default charset; the caller owns and must close the
				// reader. Returns null on a malformed URL or I/O error.
				InputStreamReader reader = new InputStreamReader(is);

				return reader;

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}
		
		public static class PhotoUploadResponseHandler implements
		ResponseHandler {
			String referenceNo = "";
			Context context;
			public PhotoUploadResponseHandler(Context context){
				this.context = context;
			}

			@Override
			public Object handleResponse(HttpResponse response)
					throws ClientProtocolException, IOException {
				HttpEntity httpEntity = response.getEntity();
				String string = EntityUtils.toString(httpEntity);
				JSONObject json_data;
				try {
					json_data = new JSONObject(string);
					Iterator<String> keys = json_data.keys();
					Map<String, String> results = new HashMap<String, String>();
					while (keys.hasNext()) {
						String key = keys.next();
						Log.d("IO", "string:" + string);
						results.put(key, json_data.getString(key));
						// referenceNo is a field, so reusing one handler keeps the previous value
						// when a later response lacks "reference_no".
						if (key.equals("reference_no"))
							referenceNo = json_data.getString(key);
					}
					String status = results.get(Constant.STATUS);
					// Throws NullPointerException if the response JSON has no "status" key; a
					// JSONException leaves referenceNo as "" and skips the download, and a failed
					// download still returns the reference number.
					if (status.equals(Constant.SUCCESS) && results.containsKey(Constant.CERT_IMAGE_LINK)) {
						String certImageLink = results.get(Constant.CERT_IMAGE_LINK);
						String[] splitURL = certImageLink.split("/");
						String filename = splitURL[splitURL.length-1];
						// Runs on the thread that called execute(), so the certificate download
						// finishes before the reference number is returned.
						Utils.saveFileFromUrl(context, certImageLink,filename, Constant.BOC_DIRECTORY);
					}

				} catch (JSONException | IOException e) {
					e.printStackTrace();
				}

				return referenceNo;
			}

		}
		
		public static Object getJsonData(String url, Object templateObj) {
			Gson gson = new Gson();
			Object returnObj;

			Log.d("HIHI", "Get Json data with url : " + url);
			InputStreamReader reader = getInputStreamReader(url);
			// A failed request gives no reader, and so no data.
			if (reader == null) {
				return null;
			}

			try {
				// templateObj only supplies the target class, its field values are ignored.
				returnObj = gson.fromJson(reader, templateObj.getClass());
				return returnObj;
			} catch (JsonParseException e) {
				e.printStackTrace();
			}

			return null;

		}
	}

	public static class Image {
		/**
		 * Can resize the Drawable
		 * 
		 * @param image
		 * @param width
		 * @param height
		 * @return
		 */
		public static Drawable resizeBitmap(Drawable image, int width, int height) {
			// Only BitmapDrawable inputs work; any other Drawable throws ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
			// getResizedBitmap takes height before width.
			Bitmap resizedBitmap = Utils.Image.getResizedBitmap(bitmap, height, width);
			return new BitmapDrawable(resizedBitmap);
		}

		/**
		 * Can resize the Bitmap
		 * 
		 * @param bm
		 * @param newHeight
		 * @param newWidth
		 * @return
		 */
		public static Bitmap getResizedBitmap(Bitmap bm, int newHeight,
				int newWidth) {
			int width = bm.getWidth();
			int height = bm.getHeight();
			// Scale factors are target over source, e.g. 200 to 100 wide gives 0.5; a zero-sized
			// source divides by zero into Infinity.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// CREATE A MATRIX FOR THE MANIPULATION
			Matrix matrix = new Matrix();
			// RESIZE THE BIT MAP
			matrix.postScale(scaleWidth, scaleHeight);

			// "RECREATE" THE NEW BITMAP
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, false);
			return resizedBitmap;
		}
		
		public static Drawable getDrawableFromUrl(String url) {
			try (InputStream in = new URL(url).openStream()) {
				Drawable d = Drawable.createFromStream(in, "src");
				return d;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		public static Bitmap getBitmapFromURL(String url) throws HttpDownloaderException {
			Bitmap bitmap = null;
			InputStream in = null;

			try {
				URL inputURL = new URL(url);
				HttpURLConnection httpURLConnection = (HttpURLConnection) inputURL
						.openConnection();
				httpURLConnection.setDoInput(true);
				httpURLConnection.connect();
				in = httpURLConnection.getInputStream();
				// decodeStream returns null for data it cannot decode, so callers may get null
				// without an exception.
				bitmap = BitmapFactory.decodeStream(in);

			} catch (IOException e) {

				throw new HttpDownloaderException(
						"image to Drawable error");
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}
	}

	/**
	 * For simple display popup dialog to inform user
	 * 
	 * @param context
	 * @param message
	 * @param buttonTitle
	 */

	public static void showAlertDialogWithoutTitle(Context context,
			String message, String buttonTitle) {
		new AlertDialog.Builder(context)

				.setMessage(message)
				.setNeutralButton(buttonTitle, null).show();
	}

	/**
	 * Show WebView Loading Progress bar
	 * 
	 * @param pb
	 * @param show
	 */
	public static void setProgressBar(ProgressBar pb, boolean show) {
		// isShown() is also false when an ancestor is hidden, so VISIBLE may be set again in that
		// case; this has no other effect.
		if (show && !pb.isShown()) {
			pb.setVisibility(View.VISIBLE);
		} else if (!show) {
			pb.setVisibility(View.GONE);
		}
	}
	
	public static void setWebviewProgressBar(ProgressBar pb, boolean show, String url) {
		// Only http(s) pages that are not PDFs show the bar, matching what loadUrl loads inside
		// the WebView.
		if (show && !pb.isShown() && isHttpUrl(url) && !isPdfUrl(url)) {
			pb.setVisibility(View.VISIBLE);
		} else if (!show) {
			pb.setVisibility(View.GONE);
		}
	}

	/**
	 * Load Url at WebView for detect the url is open at WebView (or PDF/other
	 * app by Intent)
	 * 
	 * @param a
	 * @param url
	 * @param w
	 */
	public static void loadUrl(Activity a, String url, WebView w) {
		if (Utils.isHttpUrl(url)) {
			if (Utils.isPdfUrl(url)) {
				// The split pattern needs "/?type=pdf", so a URL ending "x.pdf?type=pdf" without
				// the slash stays whole.
				if (url.endsWith("?type=pdf"))
					url = url.split("/\\?type=pdf")[0];
				// PDFs load through the Google Docs viewer; the target URL is encoded, so its own
				// query string stays within the viewer's url parameter.
				w.loadUrl(Constant.GOOGLE_DOC_URL
						+ Uri.encode(url));
			} else {
				w.loadUrl(url);
			}
		} else {
			Utils.startExternalApp(a, url);
		}
	}

	/**
	 * Check the url if it is HTTP link
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isHttpUrl(String url) {
		// Case-sensitive and throws on null, unlike isPdfUrl.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check the url if it is PDF
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isPdfUrl(String url) {
		if (url == null) {
			return false;
		}

		url = url.toLowerCase();
		// Any URL ending in "pdf" matches, including "?type=pdf" or a path like "/getpdf", not
		// just a ".pdf" extension.
		if (url.endsWith("pdf")) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isImageType(String url) {
		url = url.toLowerCase();
		if (url.endsWith(".jpg")||url.endsWith(".jpeg")||url.endsWith(".png")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Start the external app (except the app related with http or https)
	 * 
	 * @param a
	 * @param url
	 */
	public static void startExternalApp(Activity a, String url) {
		Intent externalApp = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Throws ActivityNotFoundException if no app handles the scheme.
		a.startActivity(externalApp);
	}

	public static int getDipToPixel(Context c, float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, c.getResources().getDisplayMetrics());
	}

	public static int getPxTodip(Context c, float px) {
		final float scale = c.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest, e.g. 3 px at density 2.0 gives 2 dp.
		return (int) (px / scale + 0.5f);
	}

	public static int getPxToPixel(Context c, float px) {
		// Round trip through whole dp, so the result is px rounded to a multiple of the density,
		// e.g. 3 px at 2.0 gives 4.
		return getDipToPixel(c, getPxTodip(c, px));
	}

	/**
	 * Trigger for network connection before call web service or something need
	 * network
	 * 
	 * @param context
	 * @return
	 */
	public static boolean haveNetworkConnection(Context context) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			// Only WIFI and MOBILE count; other types such as Ethernet or VPN are ignored.
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Get String base on current selected language
	 * 
	 * @param en
	 * @param tc
	 * @param sc
	 * @return
	 */
	public static String getStringByLang(String en, String tc, String sc) {
		// The language codes include a trailing slash; any other value, including unset, falls
		// back to English, and a null value throws.
		if (Constant.sLanguage.equals(Constant.LANG_TC)) {
			return tc;
		} else if (Constant.sLanguage.equals(Constant.LANG_SC)) {
			return sc;
		} else {
			return en;
		}
	}

	/**
	 * Get Integer base on current selected language
	 * 
	 * @param en
	 * @param tc
	 * @param sc
	 * @return
	 */
	public static int getIntByLang(int en, int tc, int sc) {
		if (Constant.sLanguage.equals(Constant.LANG_TC)) {
			return tc;
		} else if (Constant.sLanguage.equals(Constant.LANG_SC)) {
			return sc;
		} else {
			return en;
		}
	}

	/**
	 * saveImageFromUrl
	 * 
	 * @param context
	 * @param url
	 * @param title
	 */
	public static void saveImageFromUrl(final Context context, final String url, final String title) {
		try {
			Bitmap bitmap = Utils.Image.getBitmapFromURL(url);
			MediaStore.Images.Media.insertImage(
					context.getContentResolver(), bitmap, title, title);
		} catch (HttpDownloaderException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves images to the media store and other files to the given directory
	 * 
	 * @param a
	 * @param sURL
	 * @param fileName
	 * @param saveDir
	 */
	public static void saveFileFromUrl(final Context a, final String sURL,
			final String fileName,final String saveDir) throws IOException {
		// Only the URL's extension decides the route; image URLs go to the media store under
		// fileName and never reach saveDir or the directory check.
		if (Utils.isImageType(sURL)) {
			try {
				Bitmap bitmap = Utils.Image.getBitmapFromURL(sURL);
				MediaStore.Images.Media.insertImage(
						a.getContentResolver(), bitmap, fileName, fileName);
			} catch (HttpDownloaderException e) {
				e.printStackTrace();
			}
		} else{
			// A failed connection, a file that cannot be written or a failed read throws IOException
			// to the caller; a partly written file is deleted first.
			InputStream stream = new URL(sURL).openStream();
			try {

				File dir = new File(saveDir);
				if(!dir.exists()){
					dir.mkdirs();
				}
				String filePath = dir.getPath()+"/"+fileName;
				// Both paths are canonicalized before comparing, so a file name holding "../"
				// segments or resolving through a symlink to somewhere outside saveDir is refused
				// before any byte is written.
				if (!isInsideDirectory(new File(dir.getPath() + "/"), new File(filePath))) {
					throw new IOException("Invalid file name: " + fileName);
				}
				// The directory check above must stay before this line, because opening the output
				// stream already creates or truncates the file.
				OutputStream output = new FileOutputStream(filePath);
				try {
					byte[] buffer = new byte[1024];
					int length;

					// read() returns -1 only at end of stream; a 0-byte read loops again and
					// writes nothing.
					while ((length = stream.read(buffer, 0, buffer.length)) >= 0) {
						output.write(buffer, 0, length);
					}
				} catch (Exception e) {
					System.out.println("Exception:" + e);
					new File(filePath).delete();
					throw e;
				} finally {
					output.close();
				}
			} catch (Exception e) {
				System.out.println("Exception:" + e);
				throw e;
			} finally {
				stream.close();
			}
		}
	}

	private static boolean isInsideDirectory(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		// The separator is appended so a sibling such as "certs2" is not taken as inside "certs"
		// by a bare prefix match; canonical paths carry no trailing separator.
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

	public static void saveCertImage(final Context a,final String url){
		Thread t = new Thread(){
			public void run(){
				Uri uri = Uri.parse(url);
				String sURL = uri.getQueryParameter("url");
				// Throws NullPointerException on this background thread when the link has no "url"
				// query parameter.
				String[] splitURL = sURL.split("/");
				String filename = splitURL[splitURL.length-1];
				try {
					saveFileFromUrl(a, sURL,filename, Constant.BOC_DIRECTORY);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}
	
	public static void saveElectronicCard(final Context a,final String url){
		Thread t = new Thread(){
			public void run(){
				Uri uri = Uri.parse(url);
				String sURL = uri.getQueryParameter("url");
				// The file name comes from the link itself, so the inside-directory check in
				// saveFileFromUrl is what keeps it within E_CARDS_DIRECTORY.
				String fileName = uri.getQueryParameter("attachment_name");
				try {
					saveFileFromUrl(a, sURL,fileName, Constant.E_CARDS_DIRECTORY);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}
	
	public static void googleAnalyticsSendView(Context context, String name) {
	}

	public static void setChildViewInteraction(Context context, boolean enable) {
		// The context must be an Activity; FLAG_NOT_TOUCHABLE blocks touches on the whole window,
		// not only child views.
		Activity a = (Activity) context;
		if (enable)
			a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		else
			a.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	/* Use getStripUnderlines(Spannable) to strip html underlines */

	public static Spannable getStripUnderlines(Spannable span) {
		URLSpan[] spans = span.getSpans(0, span.length(), URLSpan.class);
		for (URLSpan us : spans) {
			// Drawn after the URLSpan, this turns the underline off while keeping the link color
			// and click handling.
			UnderlineSpan underline = new UnderlineSpan() {
				@Override
				public void updateDrawState(TextPaint tp) {
					tp.setUnderlineText(false);
				}
			};
			span.setSpan(underline, span.getSpanStart(us), span.getSpanEnd(us), 0);
		}
		return span;
	}

	public static Uri getUriForFile(Activity a, Context c, File f) {
		if (Build.VERSION.SDK_INT >= 24) {
			return FileProvider.getUriForFile(c, a.getPackageName() + ".fileprovider", f);
		} else {
			return Uri.fromFile(f);
		}
	}

	public static void setIntentDataAndType(Activity a, Context c, Intent i, String mime, File f) {
		Uri fileUrl = getUriForFile(a, c, f);
		// The URI is built a second time instead of reusing fileUrl; both calls give the same URI.
		i.setDataAndType(getUriForFile(a, c, f), mime);
		i.putExtra(MediaStore.EXTRA_OUTPUT, fileUrl);

		// grant read uri permission to other apps
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // the receiving
															// activity is
															// allowed to read
															// the URI
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // set the flag to avoid
													// creating new instance of
													// an activity if it is
													// already associated with
													// current task
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); // keep the viewer out of
														// the history stack
	}

	public static void openLocalPdf(Activity a, String path, Context c) {
		try {
			File pdfFile = new File(path);
			if (pdfFile.exists()) {
				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
				setIntentDataAndType(a, c, pdfIntent, "application/pdf", pdfFile);
				a.startActivity(pdfIntent);
			}
		} catch(ActivityNotFoundException e) {
			Toast.makeText(a, "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
		}
	}
}
