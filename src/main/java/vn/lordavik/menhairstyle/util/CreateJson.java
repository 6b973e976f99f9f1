/*
 * Fetches a URL and parses the whole response body as one JSON object. With name-value pairs, it
 * first writes them as a form-encoded body, and enabling output turns the request into a POST.
 */
package vn.lordavik.menhairstyle.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the gallery server for a JSON object: a plain GET, or a POST of form-encoded pairs.
 */
public class CreateJson {

	public JSONObject getJsonFile(String url) throws IOException, JSONException {
		// A null pair list skips the body, so this is a plain GET.
		return getJsonFile(url, null);
	}

	public JSONObject getJsonFile(String url, List<NameValuePair> pairs) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (pairs != null) {
				StringBuilder form = new StringBuilder();
				for (NameValuePair pair : pairs) {
					// Pairs are joined with '&', and each name and value is URL-encoded as UTF-8;
					// pairs a=1 and b="x y" give a=1&b=x+y.
					if (form.length() > 0)
						form.append('&');
					form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder text = new StringBuilder();
			String line;
			// readLine drops the line breaks, so the lines are concatenated before parsing.
			while ((line = reader.readLine()) != null)
				text.append(line);
			reader.close();
			return new JSONObject(text.toString());
		} finally {
			// Also runs after an I/O or parse failure, so the connection is released either way.
			connection.disconnect();
		}
	}
}
