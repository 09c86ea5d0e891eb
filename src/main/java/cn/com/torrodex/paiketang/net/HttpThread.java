package cn.com.torrodex.paiketang.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.torrodex.paiketang.util.Constants;
import cn.com.torrodex.paiketang.util.Constants.WsMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;

@SuppressWarnings("deprecation")
public class HttpThread extends Thread {
	private Context mContext;
	private String mCategory;
	private WsMethod mMethod;
	private String mParam;
	private Handler handle = null;
	private int mSuccesscode;
	private String mPostCity = "";
	ProgressDialog progressDialog;

	public HttpThread(Handler handler) {
		super();
		this.handle = handler;
	}

	/**
	 * Must be called once per instance; progressMessage must not be null, because equals is called
	 * on it.
	 */
	public void doStart(Context con, String category, WsMethod method,
			String param, String postCity, String progressMessage,
			int successcode) {
		this.mContext = con;
		this.mCategory = category;
		this.mMethod = method;
		this.mParam = param;
		this.mSuccesscode = successcode;
		this.mPostCity = postCity;
		progressMessage.equals("");
		start();
	}

	public void run() {
		super.run();
		JSONArray array;
		try {
			array = QueryServer(this.mContext, this.mCategory, this.mMethod,
					this.mParam, this.mPostCity);
			if (array != null) {
				Message message = this.handle
						.obtainMessage(this.mSuccesscode);
				message.obj = array;
				this.handle.sendMessage(message);

			} else {
				// No answer after the attempts: the handler is told with what -2, like an
				// unexpected failure below, and shows the error itself.
				Message message = this.handle.obtainMessage(-2);
				this.handle.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unexpected failures are sent as what -2, unlike the -1 used by HttpPostThread.
			Message message = this.handle.obtainMessage(-2);
			this.handle.sendMessage(message);
		}
	}

	private JSONArray QueryServer(Context context, String category,
			WsMethod method, String param, String postCity) {
		JSONArray array = new JSONArray();
		HttpParams httpparameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparameters, 5000);
		// Both the connect and read timeouts are 5000 ms, so one attempt can take about 10 s
		// before the 1 s pause.
		HttpConnectionParams.setSoTimeout(httpparameters, 5000);

		HttpClient client = new DefaultHttpClient(httpparameters);
		StringBuilder str = new StringBuilder();
		// The parameter is passed to Constants.getUrl to build the request URL.
		String url = Constants.getUrl(category, method, param);

		HttpGet httpget = new HttpGet(url);
		BufferedReader buffer = null;

		// Up to five attempts with a 1000 ms pause after each failed one; at most about five
		// pauses in total beyond the request time.
		int i = 1;
		while (i <= 5) {
			try {
				HttpResponse httpresponse = client.execute(httpget);
				int res = httpresponse.getStatusLine().getStatusCode();

				if (res == HttpStatus.SC_OK) {

					buffer = new BufferedReader(new InputStreamReader(
							httpresponse.getEntity().getContent(), "UTF-8"));
					String s = buffer.readLine();
					while (s != null) {
						str.append(s);

						s = buffer.readLine();
					}

					buffer.close();

					// Same wrapping as the POST thread: a single object becomes a one-element
					// array, and an empty body throws here.
					if ((str.toString()).subSequence(0, 1).equals("["))
						array = new JSONArray(str.toString());
					else
						array = new JSONArray("[" + str.toString() + "]");

					// A 200 reply stops the retries; a failure on the last attempt leaves array
					// null.
					break;

				} else {
					Thread.sleep(1000);
					array = null;
				}
			} catch (UnknownHostException ex) {

				// An unknown host on the fifth attempt ends the loop with array null; earlier ones
				// just wait and retry.
				if (i == 5) {

					array = null;

					if (buffer != null)
						try {
							buffer.close();

						} catch (IOException e) {
							e.printStackTrace();
						}
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				// Any other failure, such as a timeout, a read error or an empty body, is a failed
				// attempt too: array is null and the next attempt follows the pause.
				array = null;

				if (buffer != null)
					try {
						buffer.close();

					} catch (IOException ex) {
						ex.printStackTrace();
					}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			i++;
		}

		return array;
	}

}
