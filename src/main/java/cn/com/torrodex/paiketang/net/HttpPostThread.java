/*
 * Posts form parameters to a URL built by Constants.getUrl on a background thread and hands the
 * parsed reply to a Handler. A caller constructs it with the Handler, then calls doStart, which
 * stores the request and starts the thread. run calls QueryServer, which sends the UTF-8 form body
 * and reads the whole reply into one string. It then turns that string into a JSONArray, which run
 * passes to the handler under the caller's success code.
 */
package cn.com.torrodex.paiketang.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.torrodex.paiketang.R;
import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.Constants.WsMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class HttpPostThread extends Thread {
	private Context mContext;
	private String mCategory;
	private WsMethod mMethod;
	private List<NameValuePair> mParams;
	/**
	 * Receives the result message and also runs the error toast, so it must be non-null before
	 * doStart.
	 */
	private Handler handle = null;
	/**
	 * The success what value must differ from -1, or the handler cannot tell a reply from a
	 * failure.
	 */
	private int mSuccesscode;
	private String mPostCity = "";
	ProgressDialog progressDialog;

	public HttpPostThread(Handler handler) {
		super();
		this.handle = handler;
	}

	/**
	 * Calls start(), so calling it a second time on the same instance throws
	 * IllegalThreadStateException.
	 */
	public void doStart(Context con, String category, WsMethod method,
			List<NameValuePair> params, String postCity,
			String progressMessage, int successcode) {
		this.mContext = con;
		this.mCategory = category;
		this.mMethod = method;
		this.mSuccesscode = successcode;
		this.mParams = params;
		this.mPostCity = postCity;
		start();
	}

	public void run() {
		super.run();
		Object array;
		try {
			array = QueryServer(this.mContext, this.mCategory, this.mMethod,
					this.mParams, this.mPostCity);
			// The reply arrives as message.what equal to successcode with the JSONArray in obj; a
			// non-200 status or a failed request arrives as what -1.
			if (array != null) {
				Message message = this.handle
						.obtainMessage(this.mSuccesscode);
				message.obj = array;
				this.handle.sendMessage(message);

			} else {
				Message message = this.handle
						.obtainMessage(-1);
				this.handle.sendMessage(message);
			}
		} catch (Exception e) {
			// A failure outside QueryServer's own try, such as while building the URL, also ends
			// here.
			e.printStackTrace();
			Message message = this.handle.obtainMessage(-1);
			this.handle.sendMessage(message);
		}
	}

	private Object QueryServer(Context context, String category,
			WsMethod method, List<NameValuePair> params, String postCity) {

		// After a 200 reply it holds a JSONArray, and otherwise null.
		Object array = new Object();
		HttpParams httpparameters = new BasicHttpParams();
		// Connecting waits at most 5000 ms before the attempt fails.
		HttpConnectionParams.setConnectionTimeout(httpparameters, 5000);

		HttpClient client = new DefaultHttpClient(httpparameters);
		StringBuilder str = new StringBuilder();
		// The third argument is empty because the parameters travel in the POST body rather than
		// the URL.
		String url = Constants.getUrl(category, method, "");

		HttpPost httppost = new HttpPost(url);
		BufferedReader buffer = null;
		try {
			// For example, pairs name=a and city=b become the body name=a&city=b.
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpResponse httpresponse = client.execute(httppost);
			int res = httpresponse.getStatusLine().getStatusCode();
			if (res == HttpStatus.SC_OK) {

				buffer = new BufferedReader(new InputStreamReader(httpresponse
						.getEntity().getContent(), "UTF-8"));
				// readLine drops line breaks, so a reply spread over several lines is joined
				// without them before parsing.
				String s = buffer.readLine();
				while (s != null) {
					str.append(s);
					s = buffer.readLine();
				}
				buffer.close();

				// A reply starting with [ is parsed as an array, and any other reply, such as one
				// object {...}, is wrapped into a one-element array. An empty body makes
				// subSequence throw, which the catch turns into null.
				if ((str.toString()).subSequence(0, 1).equals("["))
					array = new JSONArray(str.toString());
				else
					array = new JSONArray("[" + str.toString() + "]");
			} else {
				array = null;
			}

		} catch (Exception ex) {

			// The worker thread has no Looper, and Toast needs one, so the toast is shown on the
			// handler's thread; array is null, and run() then sends what -1 to the handler.
			handle.post(new Runnable() {
				@Override
				public void run() {
					// Runs on the handler's thread, but it still reads mContext, which doStart
					// set.
					Toast.makeText(mContext, mContext.getResources()
							.getString(R.string.process_error), Toast.LENGTH_SHORT)
							.show();
				}
			});

			array = null;
			// buffer is non-null only if the 200 branch opened it, so this covers a failure while
			// reading or parsing.
			if (buffer != null)
				try {
					buffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		}

		return array;
	}

}
